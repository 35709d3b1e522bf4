/*
 * Maps AlternateBrandsResponse objects to and from rows of the alternate_brands table through
 * Room. Writes go only through the insertion adapter built in the constructor, whose SQL and
 * binder run inside the transaction opened by insertAlternateBrands. Reads come in two kinds: the
 * four single-column lookups hand their SQL to static helpers of BrandMoleculeDaoImpl, and
 * fetchAlternateBrands runs a caller-built query and maps each row with the private cursor
 * converter, which tolerates missing columns. The binder and that converter must agree on every
 * column name, storage type and JSON encoding, because each undoes what the other does.
 */
package com.rentavik.idi.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Single;

import com.rentavik.idi.model.brand.AlternateBrandsResponse;
import com.rentavik.idi.model.brand.BestPrice;

import veldavex.network.JsonConverter;

import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stores AlternateBrandsResponse rows in the alternate_brands table. List and map properties are
 * kept as JSON text, and the nested BestPrice is flattened into the currency and value columns.
 */
public final class AlternateBrandDaoImpl implements app.dao.AlternateBrandDao {
  /**
   * The one database that the transaction in insertAlternateBrands and every query here run
   * against; the adapter is tied to the same instance in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every call to insertAlternateBrands; its createQuery fixes the SQL and its bind
   * writes one item's fourteen values, so this field is the whole write path of the class.
   */
  private final androidx.room.EntityInsertionAdapter<AlternateBrandsResponse> __insertionAdapterOfAlternateBrandsResponse;

  /**
   * Only builds objects around the given database; inserts and queries happen later, in the
   * methods below.
   */
  public AlternateBrandDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlternateBrandsResponse = new androidx.room.EntityInsertionAdapter<AlternateBrandsResponse>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique key overwrites it
        // instead of aborting the statement. The column order here fixes the parameter indexes
        // bound in i(), from 1 for id to 14 for value.
        return "INSERT OR REPLACE INTO `alternate_brands` (`id`,`dosageTypes`,`ingredient`,`ingredientList`,`ingredients`,`manufacturer`,`pharmaType`,`mostPopular`,`sortOrder`,`title`,`formulations`,`combinationString`,`currency`,`value`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called by the adapter once per item with the same statement each time, so every one of the
      // fourteen indexes is bound on each call and no index keeps a value from the previous item.
      @Override
      public void bind(SupportSQLiteStatement stmt, AlternateBrandsResponse value) {
        // Every nullable property binds SQL NULL instead of a value, so a missing field never
        // stops the batch.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // A null result from the converter is stored as NULL. On read, that null is passed back to
        // jsonToStringList.
        final String _tmp = JsonConverter.INSTANCE.stringListToJson(value.getDosageTypes());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // ingredient holds plain text and is the column that findIdsByBrand and
        // findFormulationsByBrand compare with equals.
        if (value.getIngredient() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIngredient());
        }
        // ingredientList goes through the same list converter as dosageTypes, so both columns read
        // back with jsonToStringList.
        final String _tmp_1 = JsonConverter.INSTANCE.stringListToJson(value.getIngredientList());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        // The ingredients map is stored as one JSON text. The LIKE queries below match against
        // that whole text, not against single entries.
        final String _tmp_2 = JsonConverter.mapToJson(value.getIngredients());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        // manufacturer is the column that findIdsByBrand and findTitlesByBrand return.
        if (value.getManufacturer() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getManufacturer());
        }
        if (value.getPharmaType() == null) {
          stmt.bindNull(7);
        } else {
          // The reader fetches pharmaType and sortOrder with getInt and mostPopular with getFloat.
          // These bindings and those reads must change together.
          stmt.bindLong(7, value.getPharmaType());
        }
        if (value.getMostPopular() == null) {
          stmt.bindNull(8);
        } else {
          // The Float widens to double exactly, and the reader's getFloat narrows it back, so for
          // example 4.25 is stored and read unchanged.
          stmt.bindDouble(8, value.getMostPopular());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(9);
        } else {
          // sortOrder is an Integer widened to a long for binding; getInt on read gives the same
          // number back.
          stmt.bindLong(9, value.getSortOrder());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTitle());
        }
        // formulations is stored as plain text, not through the JSON converter, unlike dosageTypes
        // and ingredientList.
        if (value.getFormulations() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFormulations());
        }
        if (value.getCombinationString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCombinationString());
        }
        // A null BestPrice leaves both columns NULL. The reader rebuilds a BestPrice only when at
        // least one of them is non-null, so a BestPrice whose currency and value are both null
        // also reads back as null.
        final BestPrice _tmpBestPrice = value.getBestPrice();
        if (_tmpBestPrice != null) {
          if (_tmpBestPrice.getCurrency() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpBestPrice.getCurrency());
          }
          if (_tmpBestPrice.getValue() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpBestPrice.getValue());
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE alternate_brands SET formulations = ? WHERE id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE alternate_brands SET combinationString = ? WHERE ingredient = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE alternate_brands SET ingredients = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * B() is reached only if every item in the list was written without an exception. j() runs on
   * every exit, including after a failure partway through the list.
   */
  @Override
  public List<Long> insertAlternateBrands(final List<AlternateBrandsResponse> items) {
    // Throws if the calling thread is inside a coroutine-based Room transaction, where this
    // blocking transaction must not begin.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs the insert once per item and collects each new row id in item
      // order; an empty list writes nothing and yields an empty list.
      List<Long> _result = __insertionAdapterOfAlternateBrandsResponse.insertAndReturnIdsList(items);
      // Without this mark, endTransaction rolls back all rows written above, so a failing item
      // leaves none of the list stored.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each result entry is a manufacturer value from a row whose ingredient equals type; no ORDER BY
   * is given, so the order is whatever SQLite produces.
   */
  @Override
  public Single<List<String>> findIdsByBrand(final String type) {
    // A null type binds NULL, and `ingredient = NULL` matches no row in SQL, so the result is
    // empty. Duplicate manufacturers are kept, and rows with a NULL manufacturer add null entries.
    return BrandMoleculeDaoImpl.strings(__db, "SELECT manufacturer FROM alternate_brands WHERE ingredient = ?", type);
  }

  /**
   * Returns manufacturer values again, but filters on the whole ingredients JSON text instead of
   * the ingredient column.
   */
  @Override
  public Single<List<String>> findTitlesByBrand(final String type) {
    // The argument is used as the LIKE pattern exactly as given, and the caller adds any % or _
    // wildcards. Without a wildcard, a row matches only when its whole stored ingredients text
    // equals the pattern. SQLite LIKE ignores ASCII case by default. A null argument matches no
    // row.
    return BrandMoleculeDaoImpl.strings(__db, "SELECT manufacturer FROM alternate_brands WHERE ingredients LIKE ?", type);
  }

  /**
   * Filters exactly like findTitlesByBrand but returns the dosageTypes column instead of
   * manufacturer.
   */
  @Override
  public Single<List<Object>> findDosagesByBrand(final String type) {
    // Each row's dosageTypes JSON is decoded back into a list, so every element of the result is
    // itself a decoded list. A NULL column gives whatever jsonToStringList returns for null.
    return BrandMoleculeDaoImpl.stringLists(__db, "SELECT dosageTypes FROM alternate_brands WHERE ingredients LIKE ?", type);
  }

  @Override
  public Single<List<Object>> findFormulationsByBrand(final String type) {
    // Decodes rows the same way as findDosagesByBrand, but requires an exact match on ingredient
    // instead of a pattern.
    return BrandMoleculeDaoImpl.stringLists(__db, "SELECT dosageTypes FROM alternate_brands WHERE ingredient = ?", type);
  }

  /**
   * Runs whatever query the caller built, so the selected columns may be fewer than the table's,
   * and the cursor converter fills absent ones with null. RxRoom.createSingle defers the work
   * until subscription and runs the Callable again on each one, so no result is cached here, and
   * an exception thrown inside reaches the subscriber as an error.
   */
  @Override
  public Single<List<AlternateBrandsResponse>> fetchAlternateBrands(final SupportSQLiteQuery query) {
    return RxRoom.createSingle(new Callable<List<AlternateBrandsResponse>>() {
      @Override
      public List<AlternateBrandsResponse> call() throws Exception {
        // The caller's query object is used as it is; nothing is bound here, so any arguments must
        // already be set in it.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // getCount sizes the list before the loop; a query with no matching rows gives an empty
          // list, never null.
          final List<AlternateBrandsResponse> _result = new ArrayList<AlternateBrandsResponse>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final com.rentavik.idi.model.brand.AlternateBrandsResponse _item;
            _item = __entityCursorConverterOfAlternateBrandsResponse(_cursor);
            // Rows are added in cursor order, so any ORDER BY in the caller's query is kept.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on every exit, including when the converter throws partway through, so no cursor
          // is left open.
          _cursor.close();
        }
      }
    });
  }

  // Reads the current row; columns absent from the query result are left null.
  private AlternateBrandsResponse __entityCursorConverterOfAlternateBrandsResponse(final Cursor _cursor) throws java.io.IOException {
    // An index of -1 marks a column absent from the result. The lookups run again for every row,
    // because this method is called once per row.
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfDosageTypes = CursorUtil.getColumnIndex(_cursor, "dosageTypes");
    final int _cursorIndexOfIngredient = CursorUtil.getColumnIndex(_cursor, "ingredient");
    final int _cursorIndexOfIngredientList = CursorUtil.getColumnIndex(_cursor, "ingredientList");
    final int _cursorIndexOfIngredients = CursorUtil.getColumnIndex(_cursor, "ingredients");
    final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndex(_cursor, "manufacturer");
    final int _cursorIndexOfPharmaType = CursorUtil.getColumnIndex(_cursor, "pharmaType");
    final int _cursorIndexOfMostPopular = CursorUtil.getColumnIndex(_cursor, "mostPopular");
    final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndex(_cursor, "sortOrder");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
    final int _cursorIndexOfFormulations = CursorUtil.getColumnIndex(_cursor, "formulations");
    final int _cursorIndexOfCombinationString = CursorUtil.getColumnIndex(_cursor, "combinationString");
    final int _cursorIndexOfCurrency = CursorUtil.getColumnIndex(_cursor, "currency");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndex(_cursor, "value");
    final String _tmpId;
    // Each property below is set in two steps: first whether the column is in the result, then
    // whether the row holds SQL NULL; the typed getter runs only when both checks pass.
    if (_cursorIndexOfId == -1) {
      _tmpId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getString(_cursorIndexOfId);
      }
    }
    final List<String> _tmpDosageTypes;
    if (_cursorIndexOfDosageTypes == -1) {
      _tmpDosageTypes = null;
    } else {
      final String _tmp;
      if (_cursor.isNull(_cursorIndexOfDosageTypes)) {
        _tmp = null;
      } else {
        _tmp = _cursor.getString(_cursorIndexOfDosageTypes);
      }
      _tmpDosageTypes = JsonConverter.INSTANCE.jsonToStringList(_tmp);
    }
    final String _tmpIngredient;
    if (_cursorIndexOfIngredient == -1) {
      _tmpIngredient = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfIngredient)) {
        _tmpIngredient = null;
      } else {
        _tmpIngredient = _cursor.getString(_cursorIndexOfIngredient);
      }
    }
    final List<String> _tmpIngredientList;
    if (_cursorIndexOfIngredientList == -1) {
      _tmpIngredientList = null;
    } else {
      final String _tmp_1;
      if (_cursor.isNull(_cursorIndexOfIngredientList)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = _cursor.getString(_cursorIndexOfIngredientList);
      }
      _tmpIngredientList = JsonConverter.INSTANCE.jsonToStringList(_tmp_1);
    }
    final Map<String, String> _tmpIngredients;
    if (_cursorIndexOfIngredients == -1) {
      _tmpIngredients = null;
    } else {
      final String _tmp_2;
      if (_cursor.isNull(_cursorIndexOfIngredients)) {
        _tmp_2 = null;
      } else {
        _tmp_2 = _cursor.getString(_cursorIndexOfIngredients);
      }
      // The map is decoded with the static jsonToMap, matching the static mapToJson used in bind,
      // while the list columns go through JsonConverter.INSTANCE.
      _tmpIngredients = JsonConverter.jsonToMap(_tmp_2);
    }
    final String _tmpManufacturer;
    if (_cursorIndexOfManufacturer == -1) {
      _tmpManufacturer = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfManufacturer)) {
        _tmpManufacturer = null;
      } else {
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
      }
    }
    // pharmaType, mostPopular and sortOrder are boxed types, so a NULL column stays null instead
    // of turning into 0.
    final Integer _tmpPharmaType;
    if (_cursorIndexOfPharmaType == -1) {
      _tmpPharmaType = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfPharmaType)) {
        _tmpPharmaType = null;
      } else {
        // getInt matches the bindLong of an Integer in bind, so a value written by this class
        // reads back unchanged.
        _tmpPharmaType = _cursor.getInt(_cursorIndexOfPharmaType);
      }
    }
    final Float _tmpMostPopular;
    if (_cursorIndexOfMostPopular == -1) {
      _tmpMostPopular = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfMostPopular)) {
        _tmpMostPopular = null;
      } else {
        _tmpMostPopular = _cursor.getFloat(_cursorIndexOfMostPopular);
      }
    }
    final Integer _tmpSortOrder;
    if (_cursorIndexOfSortOrder == -1) {
      _tmpSortOrder = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfSortOrder)) {
        _tmpSortOrder = null;
      } else {
        _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
      }
    }
    final String _tmpTitle;
    if (_cursorIndexOfTitle == -1) {
      _tmpTitle = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
      }
    }
    final String _tmpFormulations;
    if (_cursorIndexOfFormulations == -1) {
      _tmpFormulations = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfFormulations)) {
        _tmpFormulations = null;
      } else {
        _tmpFormulations = _cursor.getString(_cursorIndexOfFormulations);
      }
    }
    final String _tmpCombinationString;
    if (_cursorIndexOfCombinationString == -1) {
      _tmpCombinationString = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfCombinationString)) {
        _tmpCombinationString = null;
      } else {
        _tmpCombinationString = _cursor.getString(_cursorIndexOfCombinationString);
      }
    }
    final BestPrice _tmpBestPrice;
    // A BestPrice is built when currency or value is present and non-null. For example, currency
    // NULL and value "120" gives BestPrice(null, "120"), while both NULL gives null.
    if (!((_cursorIndexOfCurrency == -1 || _cursor.isNull(_cursorIndexOfCurrency)) && (_cursorIndexOfValue == -1 || _cursor.isNull(_cursorIndexOfValue)))) {
      // At this point at least one of currency and value holds a value; the other may still be
      // absent or NULL, and then becomes null inside BestPrice.
      final String _tmpCurrency;
      if (_cursorIndexOfCurrency == -1) {
        _tmpCurrency = null;
      } else {
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
      }
      final String _tmpValue;
      if (_cursorIndexOfValue == -1) {
        _tmpValue = null;
      } else {
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
      }
      // Currency comes first and value second, the same order as the currency and value columns.
      _tmpBestPrice = new BestPrice(_tmpCurrency,_tmpValue);
    }  else  {
      _tmpBestPrice = null;
    }
    // The constructor takes bestPrice as its second argument, which differs from the column order
    // of the insert.
    return new com.rentavik.idi.model.brand.AlternateBrandsResponse(_tmpId,_tmpBestPrice,_tmpDosageTypes,_tmpIngredient,_tmpIngredientList,_tmpIngredients,_tmpManufacturer,_tmpPharmaType,_tmpMostPopular,_tmpSortOrder,_tmpTitle,_tmpFormulations,_tmpCombinationString);
  }

  /**
   * The JSON conversions in this class call JsonConverter directly, and this list stays empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
