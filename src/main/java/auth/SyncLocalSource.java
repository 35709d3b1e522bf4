package auth;

import io.reactivex.Single;

/**
 * Sign-out store behind BrandSyncRepository.signOut: it clears preferences and every table.
 */
public interface SyncLocalSource {
    Single<Integer> signOut();
}
