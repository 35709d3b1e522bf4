/*
 * Exposes a fixed set of tables of VeldaVexOpenHelper's database to content resolvers, each call
 * naming its table by the URI's last path segment. Every operation first passes the URI through
 * table(), so an unknown name fails before the database is touched. Writes then go through
 * notifyChange, and queries register their cursor on the same URI, so a change notified there
 * reaches cursors opened on it. One helper is made in onCreate and shared by all calls.
 */
package com.rentavik.veldavex.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import veldavex.db.VeldaVexOpenHelper;

/**
 * The provider behind KeyValueStore, AppDataWriter and the legacy response parser: one table of
 * VeldaVexOpenHelper's database per URI, content://com.rentavik.veldavex.contentprovider/&lt;table&gt;
 * (see ContentUris). A change made through a URI with notify=false tells no observer; any other
 * change notifies the URI it was made through.
 */
public class VeldaVexContentProvider extends ContentProvider {
    /**
     * Only these names reach SQLite, so a new table must be added here as well.
     */
    private static final Set<String> TABLES = new HashSet<>(Arrays.asList("folders", "public_user", "local_user",
            "registry", "network_retry", "inappmessages", "recentfilesearch", "con", "pharma_folders", "pharma_file",
            "view_count", "pharma_brand", "att_speciality"));
    private VeldaVexOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new VeldaVexOpenHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        // Only the exact text false silences it; a missing parameter or notify=0 still notifies.
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.rentavik.veldavex." + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert reports failure as -1 rather than throwing; then nothing is
        // notified.
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        // For example, …/folders with row id 7 gives …/folders/7.
        return android.content.ContentUris.withAppendedId(uri, id);
    }

    /** One transaction; null entries of the array are skipped. Returns the number of rows inserted. */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        // If anything throws before setTransactionSuccessful, endTransaction rolls back every row
        // of the batch; a row that insert refuses with -1 is only skipped, and the rest commit.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (value != null && db.insert(table, null, value) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // One notification for the whole batch, and none when no row went in.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        // Notifies even when no row matched.
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
