/*
 * Stores MoleculeInfoResponse rows in table_molecule_info and reads one back by _id. The insertion
 * adapter maps each entity onto sixteen positional bindings, encoding the body list as JSON text
 * and flattening the nested Web into the url column. fetchMoleculeInfo reverses that mapping by
 * column name, so both sides must agree on every column. The inserts, deleteAll and
 * getMoleculeInfoPageSize run synchronously on the calling thread, while fetchMoleculeInfo binds
 * its id at once and runs the query on each subscription. Statements used once are released in
 * finally, and those held by a reusable Maybe are released in finalize.
 */
package com.rentavik.idi.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import io.reactivex.Maybe;

import com.rentavik.idi.model.info.InfoBody;
import com.rentavik.idi.model.info.MoleculeInfoResponse;
import com.rentavik.idi.model.info.Web;

import veldavex.network.JsonConverter;

import app.dao.MoleculeInfoDao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed MoleculeInfoDao over table_molecule_info. Inserts and the delete run synchronously
 * inside a transaction, while fetchMoleculeInfo defers its query to each subscription of the
 * returned Maybe.
 */
public final class MoleculeInfoDaoImpl implements MoleculeInfoDao {
    /**
     * The single database that every statement and query in this class uses.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by both insert methods, so the column mapping lives
     * in one place.
     */
    private final EntityInsertionAdapter<MoleculeInfoResponse> insertionAdapter;

    /**
     * Holds the DELETE that deleteAll runs. Each use must pair acquire with release.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public MoleculeInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        // bind fills the sixteen ? marks strictly by position, from _id at index 1 to url at index
        // 16.
        this.insertionAdapter = new EntityInsertionAdapter<MoleculeInfoResponse>(database) {
            @Override
            public String createQuery() {
                // Sixteen columns are bound by position in i. `order` is backquoted because ORDER
                // is an SQL keyword, and any new column must be added here and in i at the same
                // index. INSERT OR REPLACE replaces a clashing row rather than failing.
                return "INSERT OR REPLACE INTO `table_molecule_info` (`_id`,`body`,`comment_count`,`data_type`,`last_updated`,`order`,`parent_id`,`published_status`,`sub_title`,`thanked_count`,`theight`,`thumbnail`,`title`,`twidth`,`view_count`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             MoleculeInfoResponse value) {
                // Every nullable text field is checked first, and a null binds NULL at the same
                // index so that later positions do not shift.
                if (value.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.get_id());
                }
                // body is stored as one JSON text column. Whatever infoBodyListToJson returns here
                // is what fetchMoleculeInfo later passes to jsonToInfoBodyList.
                final String _tmp = JsonConverter.INSTANCE.infoBodyListToJson(value.getBody());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // comment_count is the only numeric field that may be null. data_type,
                // last_updated, order, thanked_count and view_count are bound unconditionally.
                if (value.getComment_count() == null) {
                    statement.bindNull(3);
                } else {
                    // The Integer is unboxed only after the null check, so a null comment_count
                    // never reaches bindLong.
                    statement.bindLong(3, value.getComment_count());
                }
                // data_type, last_updated and order come from primitive getters and are bound
                // directly as longs.
                statement.bindLong(4, value.getData_type());
                statement.bindLong(5, value.getLast_updated());
                statement.bindLong(6, value.getOrder());
                if (value.getParent_id() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getParent_id());
                }
                if (value.getPublished_status() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getPublished_status());
                }
                if (value.getSub_title() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSub_title());
                }
                // thanked_count at 10 is likewise bound without a null check.
                statement.bindLong(10, value.getThanked_count());
                if (value.getTheight() == null) {
                    statement.bindNull(11);
                } else {
                    // theight and twidth are strings, so they are stored as text rather than
                    // numbers.
                    statement.bindString(11, value.getTheight());
                }
                if (value.getThumbnail() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getThumbnail());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getTitle());
                }
                if (value.getTwidth() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTwidth());
                }
                // view_count at 15 is the last primitive column before url.
                statement.bindLong(15, value.getView_count());
                // The nested Web is flattened into the url column. A null Web and a Web with a
                // null url both take the L0 branch, so on read both come back as a null Web.
                final Web _tmpWeb = value.getWeb();
                if (_tmpWeb != null) {
                    if (_tmpWeb.getUrl() == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, _tmpWeb.getUrl());
                    }
                } else {
                    statement.bindNull(16);
                }
            }
        };
        // single-entry delete statement; created but never kept
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM table_molecule_info WHERE _id = ?";
            }
        };
        // Holds the unconditional delete. deleteAll borrows this holder's statement for each call.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM table_molecule_info";
                return _query;
            }
        };
    }

    @Override
    public long insertMoleculeInfo(MoleculeInfoResponse entity) {
        database.assertNotSuspendingTransaction();
        // The single insert still opens a transaction, so its write and its rollback on failure
        // behave like insertMoleculeInfos.
        database.beginTransaction();
        try {
            // insertAndReturnId gives the row id of the written row.
            long _result = insertionAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<Long> insertMoleculeInfos(List<MoleculeInfoResponse> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All rows commit together or none do. A throw skips setTransactionSuccessful, and
            // endTransaction rolls the batch back.
            List<Long> result = insertionAdapter.insertAndReturnIdsList(list);
            // The ids follow the order of list, one per entity.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteAll() {
        database.assertNotSuspendingTransaction();
        // This executes deleteAllStatement, whose SQL has no WHERE and so empties
        // table_molecule_info. The int returned is _stmt.executeUpdateDelete().
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // deleteAll returns the number of deleted rows, so an already empty table gives 0.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // _stmt is handed back to deleteAllStatement in finally, after the transaction ends,
            // even when execution throws.
            deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public int getMoleculeInfoPageSize() {
        // COUNT(DISTINCT _id) skips rows whose _id is NULL and counts repeated ids once. It runs
        // on the calling thread, and because the statement is used only once it is released in
        // finally rather than in finalize.
        final String _sql = "SELECT COUNT(DISTINCT _id) FROM table_molecule_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // DBUtil.query runs the count immediately on the calling thread.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // COUNT always yields one row, so the 0 branch covers only a cursor with no row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Maybe<MoleculeInfoResponse> fetchMoleculeInfo(String id) {
        // LIMIT 1 keeps a single row even if _id repeats. With no match, call() returns null.
        final String _sql = "SELECT * FROM table_molecule_info WHERE _id = ? LIMIT 1";
        // The 1 is the number of ? marks. The id is bound just below, before the Maybe exists.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            // A null id binds NULL, and _id = NULL never matches, so the Maybe then completes
            // empty.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Maybe.fromCallable runs call on the subscribing thread and completes empty when call
        // returns null. A missing id therefore gives an empty Maybe rather than an error.
        return Maybe.fromCallable(new Callable<MoleculeInfoResponse>() {
            @Override
            public MoleculeInfoResponse call() throws Exception {
                // The statement was bound once above, so each subscription reruns with the same
                // id. It is released only when the callable is finalized.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // All sixteen indexes are looked up by name before any value is read.
                    // getColumnIndexOrThrow throws if the SELECT * result lacks any of them.
                    final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "data_type");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfPublishedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "published_status");
                    final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
                    final int _cursorIndexOfThankedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "thanked_count");
                    final int _cursorIndexOfTheight = CursorUtil.getColumnIndexOrThrow(_cursor, "theight");
                    final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfTwidth = CursorUtil.getColumnIndexOrThrow(_cursor, "twidth");
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final MoleculeInfoResponse _result;
                    // Only the first row is read, and with no row the result stays null.
                    if (_cursor.moveToFirst()) {
                        final String _tmp_id;
                        if (_cursor.isNull(_cursorIndexOf_id)) {
                            _tmp_id = null;
                        } else {
                            _tmp_id = _cursor.getString(_cursorIndexOf_id);
                        }
                        final List<InfoBody> _tmpBody;
                        final String _tmp;
                        // The body text is read first and then decoded in a separate step.
                        if (_cursor.isNull(_cursorIndexOfBody)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfBody);
                        }
                        // jsonToInfoBodyList is called even when the body column is NULL, with a
                        // null argument.
                        _tmpBody = JsonConverter.INSTANCE.jsonToInfoBodyList(_tmp);
                        final Integer _tmpComment_count;
                        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
                            _tmpComment_count = null;
                        } else {
                            // comment_count keeps its null through the Integer, the counterpart of
                            // the null check in bind.
                            _tmpComment_count = _cursor.getInt(_cursorIndexOfCommentCount);
                        }
                        final int _tmpData_type;
                        // These int and long columns are read without isNull checks, matching the
                        // insert, which binds them unconditionally.
                        _tmpData_type = _cursor.getInt(_cursorIndexOfDataType);
                        final long _tmpLast_updated;
                        _tmpLast_updated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        final int _tmpOrder;
                        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        final String _tmpParent_id;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParent_id = null;
                        } else {
                            _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _tmpPublished_status;
                        if (_cursor.isNull(_cursorIndexOfPublishedStatus)) {
                            _tmpPublished_status = null;
                        } else {
                            _tmpPublished_status = _cursor.getString(_cursorIndexOfPublishedStatus);
                        }
                        final String _tmpSub_title;
                        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
                            _tmpSub_title = null;
                        } else {
                            _tmpSub_title = _cursor.getString(_cursorIndexOfSubTitle);
                        }
                        final int _tmpThanked_count;
                        // thanked_count is read with getInt and no null check, like the other
                        // primitive columns.
                        _tmpThanked_count = _cursor.getInt(_cursorIndexOfThankedCount);
                        final String _tmpTheight;
                        if (_cursor.isNull(_cursorIndexOfTheight)) {
                            _tmpTheight = null;
                        } else {
                            _tmpTheight = _cursor.getString(_cursorIndexOfTheight);
                        }
                        final String _tmpThumbnail;
                        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                            _tmpThumbnail = null;
                        } else {
                            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpTwidth;
                        if (_cursor.isNull(_cursorIndexOfTwidth)) {
                            _tmpTwidth = null;
                        } else {
                            _tmpTwidth = _cursor.getString(_cursorIndexOfTwidth);
                        }
                        final int _tmpView_count;
                        // view_count is read the same way as thanked_count.
                        _tmpView_count = _cursor.getInt(_cursorIndexOfViewCount);
                        final Web _tmpWeb;
                        // A NULL url yields a null Web rather than a Web holding null, the reverse
                        // of the flattening in the insert.
                        if (!(_cursor.isNull(_cursorIndexOfUrl))) {
                            final String _tmpUrl;
                            if (_cursor.isNull(_cursorIndexOfUrl)) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            }
                            // A Web is built only around a non-null url.
                            _tmpWeb = new Web(_tmpUrl);
                        } else {
                            _tmpWeb = null;
                        }
                        // Arguments follow the MoleculeInfoResponse constructor, which matches the
                        // insert's sixteen columns, with the Web last in place of url.
                        _result = new MoleculeInfoResponse(_tmp_id, _tmpBody, _tmpComment_count, _tmpData_type, _tmpLast_updated, _tmpOrder, _tmpParent_id, _tmpPublished_status, _tmpSub_title, _tmpThanked_count, _tmpTheight, _tmpThumbnail, _tmpTitle, _tmpTwidth, _tmpView_count, _tmpWeb);
                    } else {
                        // With no matching row the result is null, which the Maybe turns into an
                        // empty completion.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Release waits for finalize because each new subscription reruns the same bound
                // statement.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // No Room type converters are listed. The JSON conversions call JsonConverter directly.
        return Collections.emptyList();
    }
}
