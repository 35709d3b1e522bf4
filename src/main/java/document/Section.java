/*
 * Extends SyncStatus with a title that this class only exposes, never sets.
 */
package document;

import app.api.SyncStatus;

public class Section extends SyncStatus {
    private String title;

    public String getTitle() {
        return title;
    }

}
