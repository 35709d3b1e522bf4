/*
 * Maps BrandDetailResponse objects to and from rows of table_dosage through Room.
 * insertBrandDetails and deleteAll each run in their own transaction and block the calling thread,
 * while fetchBrandDetails returns a Single that runs its query only when subscribed, and
 * getPageCount reads a count directly. The insert binder and the row mapping in fetchBrandDetails
 * must keep the same eleven columns in step, including the BestPrice pair held in currency and
 * value. fetchBrandDetails selects every column, so its mapping assumes the full table.
 */
package com.rentavik.idi.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import io.reactivex.Single;

import com.rentavik.idi.model.brand.BestPrice;
import com.rentavik.idi.model.brand.BrandDetailResponse;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores BrandDetailResponse rows in table_dosage. The nested BestPrice is flattened into the
 * currency and value columns, which are separate from the priceCurrency and priceValue columns.
 */
public final class BrandDetailDaoImpl implements app.dao.BrandDetailDao {
  /**
   * The single database behind every transaction, statement and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every insertBrandDetails call; its SQL and binder are the only way rows enter
   * table_dosage here.
   */
  private final androidx.room.EntityInsertionAdapter<BrandDetailResponse> __insertionAdapterOfBrandDetailResponse;

  /**
   * Holds the DELETE FROM table_dosage statement; deleteAll is the only method that acquires it.
   */
  private final SharedSQLiteStatement __preparedStmtOfGetPageSize;

  public BrandDetailDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandDetailResponse = new androidx.room.EntityInsertionAdapter<BrandDetailResponse>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique key overwrites the old one instead of
        // failing the batch. Parameter indexes 1 to 11 follow this column list, and BestPrice
        // fills the last two.
        return "INSERT OR REPLACE INTO `table_dosage` (`id`,`dose`,`doseType`,`pharmaBrandId`,`priceCurrency`,`priceValue`,`publishedStatus`,`quantity`,`title`,`currency`,`value`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs once per item on a reused statement, binding all eleven indexes every time so that no
      // value from the previous item remains.
      @Override
      public void bind(SupportSQLiteStatement stmt, BrandDetailResponse value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDose() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDose());
        }
        if (value.getDoseType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDoseType());
        }
        // pharmaBrandId is the column fetchBrandDetails filters on, so a row stored with a null
        // one can never be fetched by it.
        if (value.getPharmaBrandId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPharmaBrandId());
        }
        // priceCurrency and priceValue are bound as given and have no link to the BestPrice pair
        // in indexes 10 and 11; an item may fill either pair, both or neither.
        if (value.getPriceCurrency() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPriceCurrency());
        }
        if (value.getPriceValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPriceValue());
        }
        if (value.getPublishedStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublishedStatus());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuantity());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        // A null BestPrice stores both columns as NULL. fetchBrandDetails turns a row with both
        // NULL back into a null BestPrice.
        final BestPrice _tmpBestPrice = value.getBestPrice();
        if (_tmpBestPrice != null) {
          if (_tmpBestPrice.getCurrency() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpBestPrice.getCurrency());
          }
          if (_tmpBestPrice.getValue() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpBestPrice.getValue());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Built once with the DELETE SQL and kept for the life of this object, so repeated deleteAll
    // calls reuse it.
    this.__preparedStmtOfGetPageSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_dosage";
        return _query;
      }
    };
  }

  /**
   * B() is reached only when every item was written without an exception. j() runs on every exit
   * path.
   */
  @Override
  public List<Long> insertBrandDetails(final List<BrandDetailResponse> items) {
    // Fails fast when called from inside a coroutine-based Room transaction, where a blocking
    // transaction must not begin.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One insert per item, returning each new row id in item order; an empty list writes nothing
      // and returns an empty list.
      List<Long> _result = __insertionAdapterOfBrandDetailResponse.insertAndReturnIdsList(items);
      // Skipped when an insert throws, and then endTransaction rolls back every row this call
      // already wrote.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row of table_dosage and returns the number of rows removed.
  @Override
  public int deleteAll() {
    // The statement taken from b() is handed back through h() in the finally block, after j(). It
    // is returned even when M() throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfGetPageSize.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows the DELETE removed; on an empty table that is 0.
      final int _result = _stmt.executeUpdateDelete();
      // Marks the delete for commit; endTransaction in the finally block commits it only because
      // of this call.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfGetPageSize.release(_stmt);
    }
  }

  @Override
  public Single<List<BrandDetailResponse>> fetchBrandDetails(final String id) {
    // A null id binds NULL, and `pharmaBrandId = NULL` matches no row, so the list comes back
    // empty.
    final String _sql = "SELECT * FROM table_dosage WHERE pharmaBrandId = ?";
    // Takes a pooled query with room for one argument; it goes back to the pool through release in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The work is deferred: the Callable runs on each subscription and reuses the same bound
    // query, so a later subscriber sees the table as it is at that time.
    return RxRoom.createSingle(new Callable<List<BrandDetailResponse>>() {
      @Override
      public List<BrandDetailResponse> call() throws Exception {
        // The bound query is used as it is; its single argument was set before the Single was
        // created.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These indexes are used without a -1 check. SELECT * returns every column of the table,
          // so renaming a column means renaming it here as well.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDose = CursorUtil.getColumnIndexOrThrow(_cursor, "dose");
          final int _cursorIndexOfDoseType = CursorUtil.getColumnIndexOrThrow(_cursor, "doseType");
          final int _cursorIndexOfPharmaBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "pharmaBrandId");
          final int _cursorIndexOfPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrency");
          final int _cursorIndexOfPriceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "priceValue");
          final int _cursorIndexOfPublishedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedStatus");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          // The list is sized from getCount; when no row matches, it comes back empty, never null.
          final List<BrandDetailResponse> _result = new ArrayList<BrandDetailResponse>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final com.rentavik.idi.model.brand.BrandDetailResponse _item;
            final String _tmpId;
            // Every column of this entity is read as text, each with the same isNull check, so SQL
            // NULL becomes a null field.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDose;
            if (_cursor.isNull(_cursorIndexOfDose)) {
              _tmpDose = null;
            } else {
              _tmpDose = _cursor.getString(_cursorIndexOfDose);
            }
            final String _tmpDoseType;
            if (_cursor.isNull(_cursorIndexOfDoseType)) {
              _tmpDoseType = null;
            } else {
              _tmpDoseType = _cursor.getString(_cursorIndexOfDoseType);
            }
            final String _tmpPharmaBrandId;
            if (_cursor.isNull(_cursorIndexOfPharmaBrandId)) {
              _tmpPharmaBrandId = null;
            } else {
              _tmpPharmaBrandId = _cursor.getString(_cursorIndexOfPharmaBrandId);
            }
            final String _tmpPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfPriceCurrency)) {
              _tmpPriceCurrency = null;
            } else {
              _tmpPriceCurrency = _cursor.getString(_cursorIndexOfPriceCurrency);
            }
            final String _tmpPriceValue;
            if (_cursor.isNull(_cursorIndexOfPriceValue)) {
              _tmpPriceValue = null;
            } else {
              _tmpPriceValue = _cursor.getString(_cursorIndexOfPriceValue);
            }
            final String _tmpPublishedStatus;
            if (_cursor.isNull(_cursorIndexOfPublishedStatus)) {
              _tmpPublishedStatus = null;
            } else {
              _tmpPublishedStatus = _cursor.getString(_cursorIndexOfPublishedStatus);
            }
            final String _tmpQuantity;
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final BestPrice _tmpBestPrice;
            // BestPrice is null only when both currency and value are NULL; one non-null side is
            // enough to build it.
            if (!(_cursor.isNull(_cursorIndexOfCurrency) && _cursor.isNull(_cursorIndexOfValue))) {
              final String _tmpCurrency;
              if (_cursor.isNull(_cursorIndexOfCurrency)) {
                _tmpCurrency = null;
              } else {
                _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
              }
              final String _tmpValue;
              if (_cursor.isNull(_cursorIndexOfValue)) {
                _tmpValue = null;
              } else {
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
              }
              _tmpBestPrice = new BestPrice(_tmpCurrency,_tmpValue);
            }  else  {
              _tmpBestPrice = null;
            }
            // The constructor takes bestPrice fifth, between pharmaBrandId and priceCurrency,
            // which is not the column order.
            _item = new com.rentavik.idi.model.brand.BrandDetailResponse(_tmpId,_tmpDose,_tmpDoseType,_tmpPharmaBrandId,_tmpBestPrice,_tmpPriceCurrency,_tmpPriceValue,_tmpPublishedStatus,_tmpQuantity,_tmpTitle);
            // Rows are appended in cursor order; the SQL has no ORDER BY, so that order is
            // whatever SQLite produces.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every exit, including when building an item throws.
          _cursor.close();
        }
      }

      // The query cannot be released after one run, because a later subscription runs the Callable
      // again with it; it goes back to the pool only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs on the calling thread and returns the count directly, unlike fetchBrandDetails.
   * COUNT(DISTINCT id) skips NULL ids and counts a repeated id once; for example, ids a, a, b and
   * NULL give 2.
   */
  @Override
  public int getPageCount() {
    final String _sql = "SELECT COUNT(DISTINCT id) FROM table_dosage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as in insertBrandDetails: this blocking read must not start inside a
    // coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    // Runs at once on the calling thread; Room rejects this on the main thread unless main-thread
    // queries were allowed when the database was built.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so the fallback to 0 only covers a cursor that has no rows at
      // all.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column the SELECT returns, so no name lookup is needed.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released right after the single read, because it is never reused.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this class uses no type converters; BestPrice is split into
   * columns by hand in bind and fetchBrandDetails.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
