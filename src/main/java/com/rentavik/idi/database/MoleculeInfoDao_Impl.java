package com.rentavik.idi.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.rx.j_2;

import com.rentavik.idi.model.info.InfoBody;
import com.rentavik.idi.model.info.MoleculeInfoResponse;
import com.rentavik.idi.model.info.Web;

import veldavex.network.JsonConverter;

import dao.MoleculeInfoDao;

import f2.g0_2;
import f2.g_2;
import f2.i0_2;

import h2.a_2;
import h2.b_2;

import j2.k_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed MoleculeInfoDao over table_molecule_info. Inserts and the delete run synchronously
 * inside a transaction, while fetchMoleculeInfo defers its query to each subscription of the
 * returned j_2.
 */
public final class MoleculeInfoDao_Impl implements MoleculeInfoDao {
    private final RoomDatabase database;

    private final g_2<MoleculeInfoResponse> insertionAdapter;

    private final i0_2 deleteAllStatement;

    public MoleculeInfoDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new g_2<MoleculeInfoResponse>(database) {
            @Override
            public String e() {
                // Sixteen columns are bound by position in i. `order` is backquoted because ORDER
                // is an SQL keyword, and any new column must be added here and in i at the same
                // index. INSERT OR REPLACE replaces a clashing row rather than failing.
                return "INSERT OR REPLACE INTO `table_molecule_info` (`_id`,`body`,`comment_count`,`data_type`,`last_updated`,`order`,`parent_id`,`published_status`,`sub_title`,`thanked_count`,`theight`,`thumbnail`,`title`,`twidth`,`view_count`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(k_2 statement,
                             MoleculeInfoResponse value) {
                if (value.get_id() == null) {
                    statement.L0(1);
                } else {
                    statement.G(1, value.get_id());
                }
                // body is stored as one JSON text column. Whatever infoBodyListToJson returns here
                // is what fetchMoleculeInfo later passes to jsonToInfoBodyList.
                final String _tmp = JsonConverter.INSTANCE.infoBodyListToJson(value.getBody());
                if (_tmp == null) {
                    statement.L0(2);
                } else {
                    statement.G(2, _tmp);
                }
                // comment_count is the only numeric field that may be null. data_type,
                // last_updated, order, thanked_count and view_count are bound unconditionally.
                if (value.getComment_count() == null) {
                    statement.L0(3);
                } else {
                    statement.g0(3, value.getComment_count());
                }
                statement.g0(4, value.getData_type());
                statement.g0(5, value.getLast_updated());
                statement.g0(6, value.getOrder());
                if (value.getParent_id() == null) {
                    statement.L0(7);
                } else {
                    statement.G(7, value.getParent_id());
                }
                if (value.getPublished_status() == null) {
                    statement.L0(8);
                } else {
                    statement.G(8, value.getPublished_status());
                }
                if (value.getSub_title() == null) {
                    statement.L0(9);
                } else {
                    statement.G(9, value.getSub_title());
                }
                statement.g0(10, value.getThanked_count());
                if (value.getTheight() == null) {
                    statement.L0(11);
                } else {
                    statement.G(11, value.getTheight());
                }
                if (value.getThumbnail() == null) {
                    statement.L0(12);
                } else {
                    statement.G(12, value.getThumbnail());
                }
                if (value.getTitle() == null) {
                    statement.L0(13);
                } else {
                    statement.G(13, value.getTitle());
                }
                if (value.getTwidth() == null) {
                    statement.L0(14);
                } else {
                    statement.G(14, value.getTwidth());
                }
                statement.g0(15, value.getView_count());
                // The nested Web is flattened into the url column. A null Web and a Web with a
                // null url both take the L0 branch, so on read both come back as a null Web.
                final Web _tmpWeb = value.getWeb();
                if (_tmpWeb != null) {
                    if (_tmpWeb.getUrl() == null) {
                        statement.L0(16);
                    } else {
                        statement.G(16, _tmpWeb.getUrl());
                    }
                } else {
                    statement.L0(16);
                }
            }
        };
        // single-entry delete statement; created but never kept
        new i0_2(database) {
            @Override
            public String e() {
                return "DELETE FROM table_molecule_info WHERE _id = ?";
            }
        };
        this.deleteAllStatement = new i0_2(database) {
            @Override
            public String e() {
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
            long _result = insertionAdapter.k(entity);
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
            List<Long> result = insertionAdapter.l(list);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int getMoleculeInfoLimit() {
        database.assertNotSuspendingTransaction();
        // This executes deleteAllStatement, whose SQL has no WHERE and so empties
        // table_molecule_info. The int returned is _stmt.M().
        final k_2 _stmt = deleteAllStatement.b();
        database.beginTransaction();
        try {
            final int _result = _stmt.M();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            // _stmt is handed back to deleteAllStatement in finally, after the transaction ends,
            // even when execution throws.
            deleteAllStatement.h(_stmt);
        }
    }

    @Override
    public int getMoleculeInfoPageSize() {
        // COUNT(DISTINCT _id) skips rows whose _id is NULL and counts repeated ids once. It runs
        // on the calling thread, and because the statement is used only once it is released in
        // finally rather than in finalize.
        final String _sql = "SELECT COUNT(DISTINCT _id) FROM table_molecule_info";
        final g0_2 _statement = g0_2.e(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = b_2.b(database, _statement, false, null);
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
    public j_2<MoleculeInfoResponse> fetchMoleculeInfo(String id) {
        // LIMIT 1 keeps a single row even if _id repeats. With no match, call() returns null.
        final String _sql = "SELECT * FROM table_molecule_info WHERE _id = ? LIMIT 1";
        final g0_2 _statement = g0_2.e(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.L0(_argIndex);
        } else {
            _statement.G(_argIndex, id);
        }
        return j_2.l(new Callable<MoleculeInfoResponse>() {
            @Override
            public MoleculeInfoResponse call() throws Exception {
                // The statement was bound once above, so each subscription reruns with the same
                // id. It is released only when the callable is finalized.
                final Cursor _cursor = b_2.b(database, _statement, false, null);
                try {
                    final int _cursorIndexOf_id = a_2.e(_cursor, "_id");
                    final int _cursorIndexOfBody = a_2.e(_cursor, "body");
                    final int _cursorIndexOfCommentCount = a_2.e(_cursor, "comment_count");
                    final int _cursorIndexOfDataType = a_2.e(_cursor, "data_type");
                    final int _cursorIndexOfLastUpdated = a_2.e(_cursor, "last_updated");
                    final int _cursorIndexOfOrder = a_2.e(_cursor, "order");
                    final int _cursorIndexOfParentId = a_2.e(_cursor, "parent_id");
                    final int _cursorIndexOfPublishedStatus = a_2.e(_cursor, "published_status");
                    final int _cursorIndexOfSubTitle = a_2.e(_cursor, "sub_title");
                    final int _cursorIndexOfThankedCount = a_2.e(_cursor, "thanked_count");
                    final int _cursorIndexOfTheight = a_2.e(_cursor, "theight");
                    final int _cursorIndexOfThumbnail = a_2.e(_cursor, "thumbnail");
                    final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
                    final int _cursorIndexOfTwidth = a_2.e(_cursor, "twidth");
                    final int _cursorIndexOfViewCount = a_2.e(_cursor, "view_count");
                    final int _cursorIndexOfUrl = a_2.e(_cursor, "url");
                    final MoleculeInfoResponse _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmp_id;
                        if (_cursor.isNull(_cursorIndexOf_id)) {
                            _tmp_id = null;
                        } else {
                            _tmp_id = _cursor.getString(_cursorIndexOf_id);
                        }
                        final List<InfoBody> _tmpBody;
                        final String _tmp;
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
                            _tmpWeb = new Web(_tmpUrl);
                        } else {
                            _tmpWeb = null;
                        }
                        _result = new MoleculeInfoResponse(_tmp_id, _tmpBody, _tmpComment_count, _tmpData_type, _tmpLast_updated, _tmpOrder, _tmpParent_id, _tmpPublished_status, _tmpSub_title, _tmpThanked_count, _tmpTheight, _tmpThumbnail, _tmpTitle, _tmpTwidth, _tmpView_count, _tmpWeb);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
