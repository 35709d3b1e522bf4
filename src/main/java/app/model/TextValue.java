/*
 * Wraps text; hasText is false when it is null or empty.
 */
package app.model;

import android.text.TextUtils;

import app.api.SyncStatus;

public class TextValue extends SyncStatus {

    public String text;

    public boolean hasText() {
        return !TextUtils.isEmpty(text);
    }


}
