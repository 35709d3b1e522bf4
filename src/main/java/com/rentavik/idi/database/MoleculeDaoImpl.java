/*
 * Stores MoleculeResponse rows in table_molecules and reads them back for title search and title
 * lookup. insertMoleculeList writes a whole list through the insertion adapter in one transaction
 * on the calling thread. fetchMolecules and fetchMoleculeTitle each acquire and bind a
 * RoomSQLiteQuery up front, then return a Single whose callable runs the query on every
 * subscription and maps the cursor by column. Each statement lives until its callable is
 * finalized. The column order in createQuery, in bind and in the MoleculeResponse constructor
 * calls must stay in step.
 */
package com.rentavik.idi.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Single;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import app.dao.MoleculeDao;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed MoleculeDao over table_molecules. Writes go through insertionAdapter. Each read
 * binds its arguments once and wraps the query in a Single from RxRoom.createSingle.
 */
public final class MoleculeDaoImpl implements MoleculeDao {
    /**
     * Shared by the insertion adapter and every query, so all reads and writes here go to this one
     * database.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insertMoleculeList call.
     */
    private final EntityInsertionAdapter<MoleculeResponse> insertionAdapter;

    public MoleculeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MoleculeResponse>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that clashes on a unique key instead of failing
                // the batch. The seven columns are bound by position 1 to 7 in i below, so adding
                // or reordering a column means changing both lists together.
                return "INSERT OR REPLACE INTO `table_molecules` (`id`,`dataType`,`lastUpdated`,`parentId`,`publishedStatus`,`title`,`linkToID`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             MoleculeResponse value) {
                // Each nullable field is checked before binding. A null takes the L0 branch at the
                // same index, so no position is skipped.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getDataType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDataType());
                }
                // lastUpdated is bound with no null check, unlike the other six fields.
                statement.bindLong(3, value.getLastUpdated());
                if (value.getParentId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getParentId());
                }
                if (value.getPublishedStatus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPublishedStatus());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getTitle());
                }
                if (value.getLinkToID() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getLinkToID());
                }
            }
        };
    }

    @Override
    public List<Long> insertMoleculeList(List<MoleculeResponse> entities) {
        database.assertNotSuspendingTransaction();
        // The whole list is written in one transaction. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the batch back, so no
        // partial list is kept.
        database.beginTransaction();
        try {
            // The ids come back in the order of entities, one per row.
            List<Long> result = insertionAdapter.insertAndReturnIdsList(entities);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<List<MoleculeResponse>> fetchMolecules(String
                                                                 searchQuery, int offset) {
        // The search term is padded with % on both sides, so it matches anywhere in the title.
        // LIKE in SQLite ignores ASCII case, and a % or _ in the term acts as a wildcard. A null
        // searchQuery makes the concatenation NULL and matches no row, while an empty one matches
        // every non-null title.
        final String _sql = "SELECT * FROM table_molecules WHERE title LIKE '%'||?||'%' " +
                "AND publishedStatus = 'published' " +
                "AND dataType = 1 " +
                "ORDER BY title " +
                "LIMIT 10 OFFSET ?";

        // Only rows whose publishedStatus is 'published' and whose dataType equals 1 qualify, so a
        // matching title on an unpublished row is never returned. The 2 is the number of ? marks
        // and must match the bindings below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

        // Arguments are bound in the order of the ? marks: index 1 is the search term and index 2
        // is the offset, matching the 2 passed above.
        int _argIndex = 1;
        if (searchQuery == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchQuery);
        }
        _argIndex++;
        // offset counts rows, not pages. With LIMIT 10, offset 20 returns rows 21 to 30, the third
        // page. Rows with equal titles have no defined order between them under ORDER BY title.
        _statement.bindLong(_argIndex, offset);

        // Binding happens once here, so every subscription to the returned Single reruns the query
        // with the same searchQuery and offset.
        return RxRoom.createSingle(new Callable<List<MoleculeResponse>>() {
            @Override
            public List<MoleculeResponse> call() throws Exception {
                // Each run opens a fresh cursor over the statement that was already bound.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indexes are resolved by name once per run, before the loop.
                    // getColumnIndexOrThrow throws if the SELECT * result ever lacks one of these
                    // columns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
                    final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
                    final int _cursorIndexOfPublishedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedStatus");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfLinkToID = CursorUtil.getColumnIndexOrThrow(_cursor, "linkToID");

                    // The list is sized to the row count, which LIMIT caps at 10.
                    final List<MoleculeResponse> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _item_id;
                        // Every text column is checked with isNull first, so a NULL column becomes
                        // a null field instead of being read through getString.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item_id = null;
                        } else {
                            _item_id = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _item_dataType;
                        if (_cursor.isNull(_cursorIndexOfDataType)) {
                            _item_dataType = null;
                        } else {
                            _item_dataType = _cursor.getString(_cursorIndexOfDataType);
                        }
                        // lastUpdated is read with getLong and no isNull check, matching the
                        // unconditional bind in the insert.
                        final long _item_lastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
                        final String _item_parentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _item_parentId = null;
                        } else {
                            _item_parentId = _cursor.getString(_cursorIndexOfParentId);
                        }
                        final String _item_publishedStatus;
                        if (_cursor.isNull(_cursorIndexOfPublishedStatus)) {
                            _item_publishedStatus = null;
                        } else {
                            _item_publishedStatus = _cursor.getString(_cursorIndexOfPublishedStatus);
                        }
                        final String _item_title;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _item_title = null;
                        } else {
                            _item_title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _item_linkToID;
                        if (_cursor.isNull(_cursorIndexOfLinkToID)) {
                            _item_linkToID = null;
                        } else {
                            _item_linkToID = _cursor.getString(_cursorIndexOfLinkToID);
                        }
                        // Arguments follow the MoleculeResponse constructor order, which is also
                        // the insert's column order.
                        _result.add(new MoleculeResponse(_item_id, _item_dataType, _item_lastUpdated,
                                _item_parentId, _item_publishedStatus, _item_title, _item_linkToID));
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement stays bound so the query
                    // can run again, and it is released only in finalize.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // finalize is the only place the statement is released, since the Single may be
                // subscribed again until the callable is collected.
                _statement.release();
            }
        });
    }

    @Override
    public Single<String> fetchMoleculeTitle(String id) {
        // Only the title column is selected, so the result is read from column 0.
        final String _sql = "SELECT title FROM  table_molecules WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL is never true in SQL, so in that case the Single
        // always fails with EmptyResultSetException.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // This Single never succeeds with null: a missing or NULL title is reported as an error.
        return RxRoom.createSingle(new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final String _result;
                    // An absent row and a NULL title both end in the EmptyResultSetException thrown below, so callers
                    // cannot tell the two apart. The message appends _statement.getSql().
                    if (_cursor.moveToFirst()) {
                        // Only the first row is read. If several rows share the id, the others are
                        // ignored.
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getString(0);
                        }
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        throw new EmptyResultSetException(
                                "Query returned empty result set: " + _statement.getSql());
                    }
                    // Reaching this line means a row was found and its title is non-null.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is released here rather than in finally, because it must survive
                // for later subscriptions.
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        // This DAO uses no Room type converters, so the list is empty.
        return Collections.emptyList();
    }
}
