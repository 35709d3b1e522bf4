/*
 * Wraps a SharedPreferences instance with typed getters and setters plus a check of whether a
 * stored timestamp is old enough to sync again. Reads go straight to the preferences, while every
 * write goes through one editor created at construction.
 */
package app.support

import android.content.SharedPreferences

class PrefsHelper(private val mSharedPreferences: SharedPreferences) {

    companion object {
    }

    /**
     * One editor is shared by all writes, so each put or clear acts on the same pending edit set
     * before it is applied or committed.
     */
    private val editor: SharedPreferences.Editor = mSharedPreferences.edit()

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean =
        mSharedPreferences.getBoolean(key, defaultValue)

    fun getString(key: String?, default: String?): String? = mSharedPreferences.getString(key, default)

    fun getLong(key: String?, defaultValue: Long): Long =
        mSharedPreferences.getLong(key, defaultValue)

    fun putBoolean(key: String?, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun putString(key: String?, value: String?) {
        editor.putString(key, value).apply()
    }

    /**
     * Unlike the other setters this writes synchronously and returns whether the write reached
     * storage.
     */
    fun putStringCommit(key: String?, value: String?): Boolean {
        return editor.putString(key, value).commit()
    }

    fun putLong(key: String?, value: Long) {
        editor.putLong(key, value).apply()
    }

    fun putInt(key: String?, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun clearAll() {
        // clear is followed by commit, so the removal is written synchronously.
        editor.clear()
        editor.commit()
    }

    /** Returns true if the timeout has elapsed since the time stored under [lastSyncKey], or if [DateUtils.isDifferentDay] reports a different day. */
    fun isSyncDue(lastSyncKey: String, minutes: Int): Boolean {
        // A missing key reads as 0, so nowMs - lastMs is the whole epoch time and the sync is
        // reported as due.
        val lastMs = mSharedPreferences.getLong(lastSyncKey, 0L)
        val nowMs = System.currentTimeMillis()
        val timeoutMs = minutes * DateUtils.INSTANCE.minuteMillis
        val differentDay = DateUtils.INSTANCE.isDifferentDay(lastMs, nowMs)
        // Either condition is enough: a sync one minute old with minutes set to 30 is still due if
        // the two instants fall on different days.
        return nowMs - lastMs >= timeoutMs || differentDay
    }
}
