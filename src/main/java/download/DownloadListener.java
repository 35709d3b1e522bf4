package download;

/**
 * Told by auth.PageLoader how the offline download goes. DownloadService implements it and passes
 * each call on as a local "progress" broadcast.
 */
public interface DownloadListener {

    /**
     * Percent of the records loaded so far.
     */
    void onProgress(float progress);

    /**
     * The download stopped on an error.
     */
    void onDownloadCanceled();
}
