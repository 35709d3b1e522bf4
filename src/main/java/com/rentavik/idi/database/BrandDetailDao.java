package com.rentavik.idi.database;

import android.database.Cursor;

import androidx.room.g_2;
import androidx.room.h_2;

import app.rx.u_2;

import com.rentavik.idi.model.brand.BestPrice;
import com.rentavik.idi.model.brand.BrandDetailResponse;

import f2.g0_2;
import f2.i0_2;

import h2.a_2;
import h2.b_2;

import j2.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores BrandDetailResponse rows in table_dosage. The nested BestPrice is flattened into the
 * currency and value columns, which are separate from the priceCurrency and priceValue columns.
 */
public final class BrandDetailDao implements dao.BrandDetailDao {
  private final g_2 __db;

  private final f2.g_2<BrandDetailResponse> __insertionAdapterOfBrandDetailResponse;

  private final i0_2 __preparedStmtOfGetPageSize;

  public BrandDetailDao(final g_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandDetailResponse = new f2.g_2<BrandDetailResponse>(__db) {
      @Override
      public String e() {
        // With OR REPLACE, a row that clashes on a unique key overwrites the old one instead of
        // failing the batch. Parameter indexes 1 to 11 follow this column list, and BestPrice
        // fills the last two.
        return "INSERT OR REPLACE INTO `table_dosage` (`id`,`dose`,`doseType`,`pharmaBrandId`,`priceCurrency`,`priceValue`,`publishedStatus`,`quantity`,`title`,`currency`,`value`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(k_2 stmt, BrandDetailResponse value) {
        if (value.getId() == null) {
          stmt.L0(1);
        } else {
          stmt.G(1, value.getId());
        }
        if (value.getDose() == null) {
          stmt.L0(2);
        } else {
          stmt.G(2, value.getDose());
        }
        if (value.getDoseType() == null) {
          stmt.L0(3);
        } else {
          stmt.G(3, value.getDoseType());
        }
        if (value.getPharmaBrandId() == null) {
          stmt.L0(4);
        } else {
          stmt.G(4, value.getPharmaBrandId());
        }
        if (value.getPriceCurrency() == null) {
          stmt.L0(5);
        } else {
          stmt.G(5, value.getPriceCurrency());
        }
        if (value.getPriceValue() == null) {
          stmt.L0(6);
        } else {
          stmt.G(6, value.getPriceValue());
        }
        if (value.getPublishedStatus() == null) {
          stmt.L0(7);
        } else {
          stmt.G(7, value.getPublishedStatus());
        }
        if (value.getQuantity() == null) {
          stmt.L0(8);
        } else {
          stmt.G(8, value.getQuantity());
        }
        if (value.getTitle() == null) {
          stmt.L0(9);
        } else {
          stmt.G(9, value.getTitle());
        }
        // A null BestPrice stores both columns as NULL. fetchBrandDetails turns a row with both
        // NULL back into a null BestPrice.
        final BestPrice _tmpBestPrice = value.getBestPrice();
        if (_tmpBestPrice != null) {
          if (_tmpBestPrice.getCurrency() == null) {
            stmt.L0(10);
          } else {
            stmt.G(10, _tmpBestPrice.getCurrency());
          }
          if (_tmpBestPrice.getValue() == null) {
            stmt.L0(11);
          } else {
            stmt.G(11, _tmpBestPrice.getValue());
          }
        } else {
          stmt.L0(10);
          stmt.L0(11);
        }
      }
    };
    this.__preparedStmtOfGetPageSize = new i0_2(__db) {
      @Override
      public String e() {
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
    __db.d();
    __db.e();
    try {
      List<Long> _result = __insertionAdapterOfBrandDetailResponse.l(items);
      __db.B();
      return _result;
    } finally {
      __db.j();
    }
  }

  // Deletes every row of table_dosage and returns the number of rows removed.
  @Override
  public int getPageSize() {
    // The statement taken from b() is handed back through h() in the finally block, after j(). It
    // is returned even when M() throws.
    __db.d();
    final k_2 _stmt = __preparedStmtOfGetPageSize.b();
    __db.e();
    try {
      final int _result = _stmt.M();
      __db.B();
      return _result;
    } finally {
      __db.j();
      __preparedStmtOfGetPageSize.h(_stmt);
    }
  }

  @Override
  public u_2<List<BrandDetailResponse>> fetchBrandDetails(final String id) {
    // A null id binds NULL, and `pharmaBrandId = NULL` matches no row, so the list comes back
    // empty.
    final String _sql = "SELECT * FROM table_dosage WHERE pharmaBrandId = ?";
    final g0_2 _statement = g0_2.e(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.L0(_argIndex);
    } else {
      _statement.G(_argIndex, id);
    }
    return h_2.c(new Callable<List<BrandDetailResponse>>() {
      @Override
      public List<BrandDetailResponse> call() throws Exception {
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
          // These indexes are used without a -1 check. SELECT * returns every column of the table,
          // so renaming a column means renaming it here as well.
          final int _cursorIndexOfId = a_2.e(_cursor, "id");
          final int _cursorIndexOfDose = a_2.e(_cursor, "dose");
          final int _cursorIndexOfDoseType = a_2.e(_cursor, "doseType");
          final int _cursorIndexOfPharmaBrandId = a_2.e(_cursor, "pharmaBrandId");
          final int _cursorIndexOfPriceCurrency = a_2.e(_cursor, "priceCurrency");
          final int _cursorIndexOfPriceValue = a_2.e(_cursor, "priceValue");
          final int _cursorIndexOfPublishedStatus = a_2.e(_cursor, "publishedStatus");
          final int _cursorIndexOfQuantity = a_2.e(_cursor, "quantity");
          final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
          final int _cursorIndexOfCurrency = a_2.e(_cursor, "currency");
          final int _cursorIndexOfValue = a_2.e(_cursor, "value");
          final List<BrandDetailResponse> _result = new ArrayList<BrandDetailResponse>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final com.rentavik.idi.model.brand.BrandDetailResponse _item;
            final String _tmpId;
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
            _result.add(_item);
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
   * Runs on the calling thread and returns the count directly, unlike fetchBrandDetails.
   * COUNT(DISTINCT id) skips NULL ids and counts a repeated id once; for example, ids a, a, b and
   * NULL give 2.
   */
  @Override
  public int getPageCount() {
    final String _sql = "SELECT COUNT(DISTINCT id) FROM table_dosage";
    final g0_2 _statement = g0_2.e(_sql, 0);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT always yields one row, so the fallback to 0 only covers a cursor that has no rows at
      // all.
      if (_cursor.moveToFirst()) {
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

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
