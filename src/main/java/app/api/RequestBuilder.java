/*
 * Fluent holder pairing a SyncStatus with a public Context; setResponse returns this for chaining.
 */
package app.api;

import android.content.Context;

public class RequestBuilder {
    public SyncStatus response = null;
    public Context context;

    public RequestBuilder setResponse(SyncStatus response) {
        this.response = response;
        return this;
    }
}
