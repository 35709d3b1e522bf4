/*
 * A shared record passed into every legacy call, with the parameter fields declared after the
 * result fields.
 */
package app.api;

/**
 * The request and result of one legacy API call. The call reads its parameters from these fields and
 * writes back the HTTP status and raw body (errorCode, responseBody), then what ResponseParser reads
 * from the body (success, statusCode and errorMessage from an in-body "code", nextPage and the
 * load_more/flush_cache flags). errorCode 1001 means no request was sent (no connection).
 */
public class SyncStatus {
    public int errorCode;
    public String responseBody;
    public boolean success;
    public int statusCode;
    public String errorMessage;
    public boolean hasMoreData;
    public boolean hasMore;
    public String nextPage;
    public boolean isFlagged;

    /**
     * DataSyncHelper.authorize fills userId and clientId from the signed-in session when they are
     * null; clientId carries the access token.
     */
    public String userId;
    public String clientId;
    public String lastError;
    public String secondaryId;
    public String bulkDownloadId;
    public long lastSyncTime;
    public int retryCount;
    public boolean isCompleted;
    public String tag;
    public String label;
    public String hashListId;
    public String lastUpdated;
}
