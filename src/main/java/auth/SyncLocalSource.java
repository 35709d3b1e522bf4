package auth;

import app.rx.u_2;

/**
 * Source of the sync count exposed by BrandSyncRepository.observeSyncCount.
 */
public interface SyncLocalSource {
    u_2<Integer> observeCount();
}
