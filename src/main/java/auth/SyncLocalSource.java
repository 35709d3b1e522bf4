package auth;

import io.reactivex.Single;

/**
 * Source of the sync count exposed by BrandSyncRepository.observeSyncCount.
 */
public interface SyncLocalSource {
    Single<Integer> observeCount();
}
