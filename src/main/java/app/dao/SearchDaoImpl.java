/*
 * Implements SearchDao over a RoomDatabase with hand-written statements against table_search, a
 * short history of recent searches. Writes go through one insertion adapter and two shared delete
 * statements, all built in the constructor. Each write method opens its own transaction, and
 * insertSearch wraps the trim and the insert in an outer one so that both commit or roll back
 * together. Reads map each cursor row back into a Search, and the two JSON columns pass through
 * JsonConverter in both directions.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.rentavik.idi.model.search.Search;

import veldavex.network.JsonConverter;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class SearchDaoImpl implements SearchDao {
    private final RoomDatabase database;
    private final androidx.room.EntityInsertionAdapter<Search> __insertionAdapterOfSearch;
    /**
     * Shared statements are acquired for each call and must be released afterwards so the next
     * caller can reuse them.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByContentId;
    private final SharedSQLiteStatement __preparedStmtOfTrimOld;

    /**
     * Reports no required converters; the JSON columns are converted by direct JsonConverter calls
     * in bind and getAllSearches.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int deleteByContentId(String id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByContentId.acquire();
        // A null id binds SQL NULL, and contentId == NULL is never true, so nothing is deleted and
        // 0 is returned.
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }

        this.database.beginTransaction();

        int result;
        try {
            // Returns the number of rows removed, for example 2 when two stored searches share the
            // contentId.
            result = statement.executeUpdateDelete();

            this.database.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls the delete back if executeUpdateDelete
            // threw, and releasing here returns the statement even on failure.
            this.database.endTransaction();
            this.__preparedStmtOfDeleteByContentId.release(statement);
        }

        return result;
    }

    @Override
    public long insertSearch(Search item) {
        // The outer transaction makes the trim and the insert one unit: the nested transactions
        // opened by trimOldSearches and insertOrReplaceSearch commit only when this one ends
        // successfully.
        this.database.beginTransaction();

        long id;
        try {
            // Worked case: with five rows stored, the trim deletes nothing and the insert makes
            // six; on the next call the trim removes the oldest row and the insert brings the
            // count back to six, unless the new row replaces an existing one.
            id = SearchDao.DefaultImpls.insertWithTrim(this, item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return id;
    }

   /**
    * Builds the insertion adapter and the shared statements once per DAO instance, all tied to the
    * given database.
    */
   public SearchDaoImpl(RoomDatabase database) {
       this.database = database;
       this.__insertionAdapterOfSearch = new androidx.room.EntityInsertionAdapter<Search>(database) {
           @Override
           public void bind(SupportSQLiteStatement statement, Search value) {
               String contentIdString;

               String moleculeIngredient;

               // Nullable fields bind SQL NULL when absent instead of passing null to bindString.
               if (value.getId() == null) {
                   statement.bindNull(1);
               } else {
                   statement.bindString(1, value.getId());
               }

               if (value.getContentId() == null) {
                   statement.bindNull(2);
               } else {
                   contentIdString = value.getContentId();

                   statement.bindString(2, contentIdString);
               }

               if (value.getContentType() == null) {
                   statement.bindNull(3);
               } else {
                   statement.bindString(3, value.getContentType());
               }

               if (value.getPharmaType() == null) {
                   statement.bindNull(4);
               } else {
                   // pharmaType is a boxed Integer that is widened to long for binding after the
                   // null check.
                   statement.bindLong(4, value.getPharmaType());
               }

               if (value.getManufacturer() == null) {
                   statement.bindNull(5);
               } else {
                   statement.bindString(5, value.getManufacturer());
               }

               statement.bindLong(6, value.getSortOrder());
               if (value.getIngredient() == null) {
                   statement.bindNull(7);
               } else {
                   moleculeIngredient = value.getIngredient();

                   statement.bindString(7, moleculeIngredient);
               }

               // The ingredient list is stored as JSON text, a null conversion result is stored as
               // NULL, and getAllSearches converts it back with jsonToStringList.
               String ingredientListArray = JsonConverter.INSTANCE.stringListToJson(value.getIngredientList());

               if (ingredientListArray == null) {
                   statement.bindNull(8);
               } else {
                   statement.bindString(8, ingredientListArray);
               }

               // The ingredients map is likewise stored as JSON text and read back through
               // jsonToMap.
               String jsonIngredientsMap = JsonConverter.mapToJson(value.getIngredients());
               if (jsonIngredientsMap == null) {
                   statement.bindNull(9);
               } else {
                   statement.bindString(9, jsonIngredientsMap);
               }

               if (value.getTitle() == null) {
                   statement.bindNull(10);
               } else {
                   statement.bindString(10, value.getTitle());
               }

               statement.bindLong(11, value.getCurrentTimeStamp());
           }

           @Override
           public String createQuery() {
               // OR REPLACE means a row that conflicts on a unique key is deleted and replaced, so
               // the insert does not fail.
               return "INSERT OR REPLACE INTO `table_search` (`id`,`contentId`,`contentType`,`pharmaType`,`manufacturer`,`sortOrder`,`ingredient`,`ingredientList`,`ingredients`,`title`,`currentTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
           }
       };

       this.__preparedStmtOfDeleteByContentId = new SharedSQLiteStatement(database) {
           @Override
           public String createQuery() {
               String sql = "DELETE FROM table_search WHERE contentId == ?";
               return sql;
           }
       };

       new SharedSQLiteStatement(database) {
           @Override
           public String createQuery() {
               String sql = "DELETE FROM table_search";
               return sql;
           }
       };

       // Deletes the single oldest row by currentTimeStamp, but only while the table holds more
       // than five rows. Example: with six rows stamped 10 to 60, the count check passes and the
       // row stamped 10 is removed, leaving five; with five rows the count is not above 5, so
       // nothing is deleted. Each run removes at most one row.
       this.__preparedStmtOfTrimOld = new SharedSQLiteStatement(database) {
           @Override
           public String createQuery() {
               String sql = "DELETE FROM table_search WHERE id = (SELECT id FROM table_search ORDER BY currentTimeStamp LIMIT 1) AND (SELECT COUNT(*) FROM table_search) > 5";
               return sql;
           }
       };
   }

    @Override
    public List<Search> getAllSearches() throws IOException {
        // Returns at most the five newest searches, newest first, however many rows the table
        // holds.
        String sql = "SELECT * FROM table_search ORDER BY currentTimeStamp DESC LIMIT 5 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        List<Search> result;
        try {
            // Column indices are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfPharmaType = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmaType");
            final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfIngredient = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredient");
            final int _cursorIndexOfIngredientList = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredientList");
            final int _cursorIndexOfIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCurrentTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimeStamp");
            final List<Search> _result = new ArrayList<Search>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpContentId;
                if (_cursor.isNull(_cursorIndexOfContentId)) {
                    _tmpContentId = null;
                } else {
                    _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                }
                final String _tmpContentType;
                if (_cursor.isNull(_cursorIndexOfContentType)) {
                    _tmpContentType = null;
                } else {
                    _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                }
                final Integer _tmpPharmaType;
                if (_cursor.isNull(_cursorIndexOfPharmaType)) {
                    _tmpPharmaType = null;
                } else {
                    _tmpPharmaType = _cursor.getInt(_cursorIndexOfPharmaType);
                }
                final String _tmpManufacturer;
                if (_cursor.isNull(_cursorIndexOfManufacturer)) {
                    _tmpManufacturer = null;
                } else {
                    _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
                }
                final int _tmpSortOrder;
                // sortOrder and currentTimeStamp are read without a null check, matching how bind
                // writes them as plain numbers.
                _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                final String _tmpIngredient;
                if (_cursor.isNull(_cursorIndexOfIngredient)) {
                    _tmpIngredient = null;
                } else {
                    _tmpIngredient = _cursor.getString(_cursorIndexOfIngredient);
                }
                final List<String> _tmpIngredientList;
                final String _tmpIngredientListJson;
                if (_cursor.isNull(_cursorIndexOfIngredientList)) {
                    _tmpIngredientListJson = null;
                } else {
                    _tmpIngredientListJson = _cursor.getString(_cursorIndexOfIngredientList);
                }

                // The JSON text goes to the converter even when the column is NULL, so the
                // converter decides what a missing list becomes.
                _tmpIngredientList = JsonConverter.INSTANCE.jsonToStringList(_tmpIngredientListJson);
                final Map<String, String> _tmpIngredients;
                final String _tmpIngredientsJson;
                if (_cursor.isNull(_cursorIndexOfIngredients)) {
                    _tmpIngredientsJson = null;
                } else {
                    _tmpIngredientsJson = _cursor.getString(_cursorIndexOfIngredients);
                }

                _tmpIngredients = JsonConverter.jsonToMap(_tmpIngredientsJson);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final long _tmpCurrentTimeStamp;
                _tmpCurrentTimeStamp = _cursor.getLong(_cursorIndexOfCurrentTimeStamp);
                final Search _item = new Search(_tmpId, _tmpContentId, _tmpContentType, _tmpPharmaType, _tmpManufacturer, _tmpSortOrder, _tmpIngredient, _tmpIngredientList, _tmpIngredients, _tmpTitle, _tmpCurrentTimeStamp);
                _result.add(_item);
            }
            result = _result;
        } finally {
            // The cursor is closed and the query released here even if a column lookup or a JSON
            // conversion throws.
            _cursor.close();
            _statement.release();
        }
        return result;
    }

    @Override
    public long insertOrReplaceSearch(Search item) {
        // Runs in its own transaction; when called from insertSearch, that transaction nests
        // inside the outer one and commits only with it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        long result;
        try {
            result = this.__insertionAdapterOfSearch.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public void trimOldSearches() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.__preparedStmtOfTrimOld.acquire();

        this.database.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell whether a row was
            // trimmed.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.__preparedStmtOfTrimOld.release(statement);
        }
    }
}
