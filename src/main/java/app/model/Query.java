/*
 * Search term with exact and strict flags, both false by default.
 */
package app.model;

import app.api.SyncStatus;

public class Query extends SyncStatus {

    public String term;

    public boolean isExact = false;
    public boolean isStrict = false;

}
