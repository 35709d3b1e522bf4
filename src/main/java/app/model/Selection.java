/*
 * Holds selected string values and a multi-select flag on SyncStatus.
 */
package app.model;

import app.api.SyncStatus;

public class Selection extends SyncStatus {

    public boolean isMulti;
    public String[] values;


}
