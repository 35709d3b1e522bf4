package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.rentavik.idi.model.search.Search;

import veldavex.network.JsonConverter;

import f2.g0_2;
import f2.i0_2;

import h2.a_2;
import h2.b_2;

import j2.k_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stores recent searches in table_search. Reads return the five newest by currentTimeStamp.
 */
public final class SearchDaoImpl implements SearchDao {
    private final RoomDatabase database;
    private final f2.g_2<Search> __insertionAdapterOfSearch;
    private final i0_2 __preparedStmtOfDeleteByContentId;
    private final i0_2 __preparedStmtOfTrimOld;

    /**
     * Empty, because the JSON conversions here call JsonConverter directly instead of going
     * through registered converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public int deleteByContentId(String id) {
        this.database.d();
        k_2 statement = this.__preparedStmtOfDeleteByContentId.b();
        if (id == null) {
            statement.L0(1);
        } else {
            statement.G(1, id);
        }

        this.database.e();

        int result;
        try {
            result = statement.M();

            // B() is reached only if the statement completes without throwing, while j() and h()
            // run in finally on every path.
            this.database.B();
        } finally {
            this.database.j();
            this.__preparedStmtOfDeleteByContentId.h(statement);
        }

        return result;
    }

    @Override
    public long insertSearch(Search item) {
        this.database.e();

        long id;
        try {
            // Trim and insert both run between this method's e() and j(). Their own e()/j() pairs
            // nest inside it.
            id = SearchDao.DefaultImpls.insertWithTrim(this, item);
            this.database.B();
        } finally {
            this.database.j();
        }

        return id;
    }

   public SearchDaoImpl(RoomDatabase database) {
       this.database = database;
       this.__insertionAdapterOfSearch = new f2.g_2<Search>(database) {
           @Override
           public void i(k_2 statement, Search value) {
               String contentIdString;

               String moleculeIngredient;

               // Every index from 1 to 11 is bound on each call, whichever branch runs.
               if (value.getId() == null) {
                   statement.L0(1);
               } else {
                   statement.G(1, value.getId());
               }

               if (value.getContentId() == null) {
                   statement.L0(2);
               } else {
                   contentIdString = value.getContentId();

                   statement.G(2, contentIdString);
               }

               if (value.getContentType() == null) {
                   statement.L0(3);
               } else {
                   statement.G(3, value.getContentType());
               }

               if (value.getPharmaType() == null) {
                   statement.L0(4);
               } else {
                   statement.g0(4, value.getPharmaType());
               }

               if (value.getManufacturer() == null) {
                   statement.L0(5);
               } else {
                   statement.G(5, value.getManufacturer());
               }

               // sortOrder and currentTimeStamp have no null branch and are bound directly on
               // every insert.
               statement.g0(6, value.getSortOrder());
               if (value.getIngredient() == null) {
                   statement.L0(7);
               } else {
                   moleculeIngredient = value.getIngredient();

                   statement.G(7, moleculeIngredient);
               }

               // Lists and maps are stored as JSON text and rebuilt by jsonToStringList and
               // jsonToMap in getAllSearches, so both sides must agree on the format.
               String ingredientListArray = JsonConverter.INSTANCE.stringListToJson(value.getIngredientList());

               if (ingredientListArray == null) {
                   statement.L0(8);
               } else {
                   statement.G(8, ingredientListArray);
               }

               String jsonIngredientsMap = JsonConverter.mapToJson(value.getIngredients());
               if (jsonIngredientsMap == null) {
                   statement.L0(9);
               } else {
                   statement.G(9, jsonIngredientsMap);
               }

               if (value.getTitle() == null) {
                   statement.L0(10);
               } else {
                   statement.G(10, value.getTitle());
               }

               statement.g0(11, value.getCurrentTimeStamp());
           }

           @Override
           public String e() {
               // The bind indexes 1 to 11 in i() follow this column order, so change both
               // together. INSERT OR REPLACE overwrites a row with the same id instead of adding
               // one.
               return "INSERT OR REPLACE INTO `table_search` (`id`,`contentId`,`contentType`,`pharmaType`,`manufacturer`,`sortOrder`,`ingredient`,`ingredientList`,`ingredients`,`title`,`currentTimeStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
           }
       };

       this.__preparedStmtOfDeleteByContentId = new i0_2(database) {
           @Override
           public String e() {
               // If the bound value is SQL NULL, nothing matches, since NULL never compares equal.
               // `==` is SQLite's spelling of `=`.
               String sql = "DELETE FROM table_search WHERE contentId == ?";
               return sql;
           }
       };

       new i0_2(database) {
           @Override
           public String e() {
               String sql = "DELETE FROM table_search";
               return sql;
           }
       };

       this.__preparedStmtOfTrimOld = new i0_2(database) {
           @Override
           public String e() {
               // Deletes only the single row with the lowest currentTimeStamp, and only when the
               // table has more than five rows. For example, 7 rows become 6, while 5 rows stay 5.
               String sql = "DELETE FROM table_search WHERE id = (SELECT id FROM table_search ORDER BY currentTimeStamp LIMIT 1) AND (SELECT COUNT(*) FROM table_search) > 5";
               return sql;
           }
       };
   }

    @Override
    public List<Search> getAllSearches() throws IOException {
        // Only the five newest rows are read, though the trim can leave a sixth in the table.
        String sql = "SELECT * FROM table_search ORDER BY currentTimeStamp DESC LIMIT 5 ";
        final g0_2 _statement = g0_2.e(sql, 0);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);

        List<Search> result;
        try {
            // Indexes are looked up by name once, before the loop, so SELECT * works whatever the
            // column order, including the `ingredient` column added by ALTER TABLE.
            final int _cursorIndexOfId = a_2.e(_cursor, "id");
            final int _cursorIndexOfContentId = a_2.e(_cursor, "contentId");
            final int _cursorIndexOfContentType = a_2.e(_cursor, "contentType");
            final int _cursorIndexOfPharmaType = a_2.e(_cursor, "pharmaType");
            final int _cursorIndexOfManufacturer = a_2.e(_cursor, "manufacturer");
            final int _cursorIndexOfSortOrder = a_2.e(_cursor, "sortOrder");
            final int _cursorIndexOfIngredient = a_2.e(_cursor, "ingredient");
            final int _cursorIndexOfIngredientList = a_2.e(_cursor, "ingredientList");
            final int _cursorIndexOfIngredients = a_2.e(_cursor, "ingredients");
            final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
            final int _cursorIndexOfCurrentTimeStamp = a_2.e(_cursor, "currentTimeStamp");
            // Sized from getCount(), which is at most five because of the LIMIT.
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
                // There is no null check here: sortOrder and currentTimeStamp are read as
                // primitives, so these columns are treated as always set.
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
            // This runs even when a JSON conversion throws, so the cursor and statement are always
            // released.
            _cursor.close();
            _statement.release();
        }
        return result;
    }

    @Override
    public long insertOrReplaceSearch(Search item) {
        this.database.d();
        this.database.e();

        long result;
        try {
            result = this.__insertionAdapterOfSearch.k(item);
            this.database.B();
        } finally {
            this.database.j();
        }

        return result;
    }

    @Override
    public void trimOldSearches() {
        this.database.d();
        k_2 statement = this.__preparedStmtOfTrimOld.b();

        this.database.e();
        try {
            statement.M();
            this.database.B();
        } finally {
            this.database.j();
            this.__preparedStmtOfTrimOld.h(statement);
        }
    }
}
