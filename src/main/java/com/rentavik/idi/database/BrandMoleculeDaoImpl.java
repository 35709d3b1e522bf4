/*
 * Persists BrandMoleculeResponse rows in table_brand and reads them back either as entities or as
 * single columns. Writes go through one insertion adapter that turns each entity into thirteen
 * positional bindings. __entityCursorConverterOfBrandMoleculeResponse reverses that mapping by
 * column name, so both sides must agree on every column and its encoding. Inserts, deleteAll and
 * getTotalCount run synchronously on the calling thread. Every fetch and find method binds its
 * arguments at once and runs the query on each subscription of the returned Single. The helpers
 * text and bindText supply the null handling both directions share.
 */
package com.rentavik.idi.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import com.rentavik.idi.model.brand.BestPrice;
import com.rentavik.idi.model.brand.BrandMoleculeResponse;

import veldavex.network.JsonConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores BrandMoleculeResponse rows in table_brand, in the form of the other DAOs: lists and the
 * ingredients map as JSON text, the nested BestPrice flattened into the currency and value columns.
 */
public final class BrandMoleculeDaoImpl implements app.dao.BrandMoleculeDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertMolecules call. Its bind method fills
   * the thirteen ? marks of createQuery by position.
   */
  private final EntityInsertionAdapter<BrandMoleculeResponse> __insertionAdapterOfBrandMoleculeResponse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BrandMoleculeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandMoleculeResponse = new EntityInsertionAdapter<BrandMoleculeResponse>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites a row that clashes on a unique key instead of failing the
        // batch. The column list here and the indexes in bind below must stay in the same order.
        // currency and value, at 12 and 13, hold the two halves of the flattened BestPrice.
        return "INSERT OR REPLACE INTO `table_brand` (`id`,`dosageTypes`,`ingredient`,`ingredientList`,`ingredients`,`mostPopular`,`manufacturer`,`pharmaType`,`title`,`formulations`,`combinationString`,`currency`,`value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandMoleculeResponse value) {
        // The id goes straight to bindString, while every other text column passes through
        // bindText, which binds NULL for a null value.
        stmt.bindString(1, value.getId());
        // dosageTypes and ingredientList are stored as JSON text and decoded with jsonToStringList
        // on read, where a NULL column becomes an empty list rather than null.
        bindText(stmt, 2, JsonConverter.INSTANCE.stringListToJson(value.getDosageTypes()));
        bindText(stmt, 3, value.getIngredient());
        bindText(stmt, 4, JsonConverter.INSTANCE.stringListToJson(value.getIngredientList()));
        // mapToJson is called on JsonConverter itself rather than on INSTANCE. The read side
        // decodes this column with jsonToMap.
        bindText(stmt, 5, JsonConverter.mapToJson(value.getIngredients()));
        if (value.getMostPopular() == null) {
          stmt.bindNull(6);
        } else {
          // mostPopular is stored as a REAL. The reader fetches it as text and parses it back with
          // Float.valueOf, so a stored 4.5 returns as the string "4.5" and then as 4.5f.
          stmt.bindDouble(6, value.getMostPopular());
        }
        bindText(stmt, 7, value.getManufacturer());
        if (value.getPharmaType() == null) {
          stmt.bindNull(8);
        } else {
          // pharmaType is stored as an INTEGER and parsed back from its text form with
          // Integer.valueOf, so 3 is read as "3" and then 3.
          stmt.bindLong(8, value.getPharmaType());
        }
        bindText(stmt, 9, value.getTitle());
        bindText(stmt, 10, value.getFormulations());
        bindText(stmt, 11, value.getCombinationString());
        // A null BestPrice binds NULL to both currency and value. On read, a BestPrice is rebuilt
        // only when at least one of them is non-null, so a BestPrice whose currency and value are
        // both null also comes back as null.
        final BestPrice _tmpBestPrice = value.getBestPrice();
        bindText(stmt, 12, _tmpBestPrice == null ? null : _tmpBestPrice.getCurrency());
        bindText(stmt, 13, _tmpBestPrice == null ? null : _tmpBestPrice.getValue());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause this empties table_brand.
        return "DELETE FROM table_brand";
      }
    };
  }

  @Override
  public List<Long> insertMolecules(final List<BrandMoleculeResponse> items) {
    __db.assertNotSuspendingTransaction();
    // All rows are written in one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole list back.
    __db.beginTransaction();
    try {
      // The returned row ids follow the order of items, one per entity.
      List<Long> _result = __insertionAdapterOfBrandMoleculeResponse.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from the shared holder and handed back in finally after the
    // transaction has ended, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and deleteAll passes that number
      // on, so an already empty table gives 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int getTotalCount() {
    // COUNT(DISTINCT id) counts each id once and skips NULL ids. The query runs on the calling
    // thread and is used only once, so it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT id) FROM table_brand", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always yields one row, so the 0 branch covers only a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<BrandMoleculeResponse>> fetchMoleculesByBrand(final String brandId, final int offset) {
    // brandId is matched as a substring of title, padded with % on both sides, so a % or _ inside
    // it acts as a wildcard. Results are ordered by title in pages of ten, and offset counts rows,
    // so offset 10 returns rows 11 to 20.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_brand WHERE title LIKE '%'||?||'%' ORDER BY title LIMIT 10 OFFSET ?", 2);
    bindText(_statement, 1, brandId);
    _statement.bindLong(2, offset);
    // Passing true lets entities release this RoomSQLiteQuery in finalize, once the Single can no
    // longer rerun it.
    return entities(_statement, true);
  }

  @Override
  public Single<List<BrandMoleculeResponse>> fetchMoleculesByPage(final int offset) {
    // Without ORDER BY, the ten rows in a page follow SQLite's row order rather than any column.
    // Offset 20 skips the first twenty rows of that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_brand LIMIT 10 OFFSET ?", 1);
    _statement.bindLong(1, offset);
    return entities(_statement, true);
  }

  @Override
  public Single<List<BrandMoleculeResponse>> fetchMoleculesByQuery(final SupportSQLiteQuery query) {
    // The caller built this query, so false stops entities from releasing it and from casting it
    // to RoomSQLiteQuery, which it need not be.
    return entities(query, false);
  }

  @Override
  public Single<List<BrandMoleculeResponse>> fetchMoleculesPaged(final SupportSQLiteQuery query) {
    return entities(query, false);
  }

  /**
   * Manufacturers of the combinations that contain the molecule (a %-wrapped pattern).
   */
  @Override
  public Single<List<String>> findSlugsByMolecule(final String moleculeId) {
    // moleculeId is bound as the whole LIKE pattern, so the caller supplies the % marks, and a
    // bare id matches only an ingredients value equal to it. IS NOT '' also drops rows whose
    // combinationString is empty.
    return strings(__db, "SELECT manufacturer FROM table_brand WHERE ingredients LIKE ? AND combinationString IS NOT NULL AND combinationString IS NOT ''", moleculeId);
  }

  /**
   * Manufacturers of the molecule's own brands.
   */
  @Override
  public Single<List<String>> findTitlesByMolecule(final String moleculeId) {
    return strings(__db, "SELECT manufacturer FROM table_brand WHERE ingredient = ?", moleculeId);
  }

  /**
   * The comma-separated molecules of the combinations that contain the molecule (a %-wrapped
   * pattern).
   */
  @Override
  public Single<List<String>> findIdsByMolecule(final String moleculeId) {
    // Unlike findSlugsByMolecule, this filter keeps empty combinationString values, so an empty
    // string can appear in the result.
    return strings(__db, "SELECT combinationString FROM table_brand WHERE ingredients LIKE ? AND combinationString IS NOT NULL", moleculeId);
  }

  @Override
  public Single<List<Object>> findDosagesByMolecule(final String moleculeId) {
    // Returns the decoded dosageTypes of each matching row, one list per row, under the same
    // filter as findSlugsByMolecule.
    return stringLists(__db, "SELECT dosageTypes FROM table_brand WHERE ingredients LIKE ? AND combinationString IS NOT NULL AND combinationString IS NOT ''", moleculeId);
  }

  @Override
  public Single<List<Object>> findFormulationsByMolecule(final String moleculeId) {
    // Reads dosageTypes, not formulations, from the rows whose ingredient equals moleculeId
    // exactly.
    return stringLists(__db, "SELECT dosageTypes FROM table_brand WHERE ingredient = ?", moleculeId);
  }

  /** The first column of each row the query gives for one text argument, read when subscribed. */
  static Single<List<String>> strings(final RoomDatabase __db, final String _sql, final String arg) {
    // The statement is bound once here, so every subscription reruns the query with the same
    // argument. It is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindText(_statement, 1, arg);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // A NULL column is kept as a null entry, so the result has exactly one element per
            // row.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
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

  /** The first column of each row, a JSON list of strings, decoded into a list. */
  static Single<List<Object>> stringLists(final RoomDatabase __db, final String _sql, final String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    bindText(_statement, 1, arg);
    return RxRoom.createSingle(new Callable<List<Object>>() {
      @Override
      public List<Object> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Object> _result = new ArrayList<Object>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each row becomes one List<String>, and the outer list is typed Object to match the
            // declared return type.
            _result.add(JsonConverter.INSTANCE.jsonToStringList(_cursor.getString(0)));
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

  /**
   * Shared body of the four fetch methods: the query runs on each subscription, and every row goes
   * through __entityCursorConverterOfBrandMoleculeResponse.
   */
  private Single<List<BrandMoleculeResponse>> entities(final SupportSQLiteQuery query, final boolean release) {
    return RxRoom.createSingle(new Callable<List<BrandMoleculeResponse>>() {
      @Override
      public List<BrandMoleculeResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final List<BrandMoleculeResponse> _result = new ArrayList<BrandMoleculeResponse>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverterOfBrandMoleculeResponse(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The cast holds only for a RoomSQLiteQuery, which is why only callers that acquired one
        // pass release as true.
        if (release) {
          ((RoomSQLiteQuery) query).release();
        }
      }
    });
  }

  // Reads the current row; columns absent from the query result are left null.
  private BrandMoleculeResponse __entityCursorConverterOfBrandMoleculeResponse(final Cursor _cursor) throws java.io.IOException {
    // Columns are looked up by name for each row, so both SELECT * and a caller's narrower
    // projection work, and any column the query lacks reads as null.
    final String _tmpCurrency = text(_cursor, "currency");
    final String _tmpValue = text(_cursor, "value");
    final BestPrice _tmpBestPrice = _tmpCurrency == null && _tmpValue == null ? null : new BestPrice(_tmpCurrency, _tmpValue);
    final String _tmpDosageTypes = text(_cursor, "dosageTypes");
    final String _tmpIngredientList = text(_cursor, "ingredientList");
    final String _tmpIngredients = text(_cursor, "ingredients");
    final String _tmpMostPopular = text(_cursor, "mostPopular");
    final String _tmpPharmaType = text(_cursor, "pharmaType");
    // Arguments follow the BrandMoleculeResponse constructor, whose order differs from the
    // insert's columns: bestPrice comes second here.
    return new BrandMoleculeResponse(text(_cursor, "id"), _tmpBestPrice,
        _tmpDosageTypes == null ? Collections.<String>emptyList() : JsonConverter.INSTANCE.jsonToStringList(_tmpDosageTypes),
        text(_cursor, "ingredient"),
        _tmpIngredientList == null ? Collections.<String>emptyList() : JsonConverter.INSTANCE.jsonToStringList(_tmpIngredientList),
        _tmpIngredients == null ? null : JsonConverter.jsonToMap(_tmpIngredients),
        _tmpMostPopular == null ? null : Float.valueOf(_tmpMostPopular),
        text(_cursor, "manufacturer"),
        _tmpPharmaType == null ? null : Integer.valueOf(_tmpPharmaType),
        text(_cursor, "title"), text(_cursor, "formulations"), text(_cursor, "combinationString"));
  }

  private static String text(final Cursor _cursor, final String column) {
    final int _index = CursorUtil.getColumnIndex(_cursor, column);
    // getColumnIndex gives -1 for a column the cursor lacks, and that case and a NULL value both
    // yield null.
    return _index == -1 || _cursor.isNull(_index) ? null : _cursor.getString(_index);
  }

  private static void bindText(final androidx.sqlite.db.SupportSQLiteProgram stmt, final int index, final String value) {
    // Binding NULL for a null value keeps every position filled, because the insert and the
    // queries bind by index.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * The JSON conversions in this class call JsonConverter directly, and this list stays empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
