/*
 * Room-style implementation of SpotlightDao over table_spotlight. Inserts go through one
 * EntityInsertionAdapter built in the constructor. It binds each SpotlightResponse into a
 * twelve-column INSERT OR REPLACE, turning the reference, detail, image and HTML fields into JSON
 * text through JsonConverter. Reads run a fixed query inside a Callable that RxRoom wraps in a
 * Flowable, rebuilding each SpotlightResponse from the cursor with the matching JSON-to-object
 * calls. Because that Flowable watches table_spotlight, a commit by insertAll makes subscribers of
 * loadPublished receive a freshly queried list.
 */
package app.spotlight;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentavik.idi.model.spotlight.Details;
import com.rentavik.idi.model.spotlight.HtmlBody;
import com.rentavik.idi.model.spotlight.References;
import com.rentavik.idi.model.spotlight.SpotlightImageDetails;
import com.rentavik.idi.model.spotlight.SpotlightResponse;

import veldavex.network.JsonConverter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SpotlightDaoImpl implements SpotlightDao {
  private final RoomDatabase __db;

  // Created once per DAO and reused for every insertAll call; its statement text and bind order
  // define the stored row layout.
  private final EntityInsertionAdapter<SpotlightResponse> __insertionAdapterOfSpotlightResponse;

  public SpotlightDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpotlightResponse = new EntityInsertionAdapter<SpotlightResponse>(__db) {
      @Override
      public String createQuery() {
        // A row that collides on a unique or primary key replaces the stored one, so syncing a
        // spotlight that is already saved updates it instead of failing. Placeholders are bound by
        // position, so this column list must stay in the same order as the bind indices below and
        // the constructor call in loadPublished.
        return "INSERT OR REPLACE INTO `table_spotlight` (`id`,`title`,`publishedAt`,`publishedStatus`,`order`,`references`,`molecules`,`brands`,`categories`,`image`,`html`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpotlightResponse value) {
        // Nullable string fields bind SQL NULL explicitly instead of passing null to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // publishedAt, order and lastUpdated are primitives, so these three columns always get a
        // value and are never NULL; the float order is widened to double for binding.
        stmt.bindLong(3, value.getPublishedAt());
        if (value.getPublishedStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPublishedStatus());
        }
        stmt.bindDouble(5, value.getOrder());
        // Each structured field is serialized to JSON text, and whenever the converter returns
        // null the column is stored as NULL.
        final String _tmp = JsonConverter.INSTANCE.referencesToJson(value.getReferences());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = JsonConverter.INSTANCE.detailsListToJson(value.getMolecules());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2 = JsonConverter.INSTANCE.detailsListToJson(value.getBrands());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = JsonConverter.INSTANCE.detailsListToJson(value.getCategories());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4 = JsonConverter.INSTANCE.spotlightImageListToJson(value.getImage());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        final String _tmp_5 = JsonConverter.INSTANCE.htmlBodyListToJson(value.getHtml());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        stmt.bindLong(12, value.getLastUpdated());
      }
    };
  }

  // No Room type converters are declared because all JSON conversion is done by direct
  // JsonConverter calls in bind and in the query Callable.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flowable<List<SpotlightResponse>> loadPublished() {
    // Yields at most the 20 published rows with the highest order, highest first. Rows whose
    // status is anything but the exact text published, including NULL, are left out.
    final String _sql = "SELECT * FROM table_spotlight WHERE publishedStatus = 'published' ORDER BY `order` DESC LIMIT 20";
    // The query takes no arguments, hence a bind count of 0; the pooled statement is released only
    // from the Callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name makes RxRoom re-run the Callable and emit a new list each time
    // table_spotlight is invalidated, for example after an insertAll commit; false means the query
    // is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"table_spotlight"}, new Callable<List<SpotlightResponse>>() {
      @Override
      public List<SpotlightResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per query rather than per row, and a missing
          // column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
          final int _cursorIndexOfPublishedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedStatus");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfReferences = CursorUtil.getColumnIndexOrThrow(_cursor, "references");
          final int _cursorIndexOfMolecules = CursorUtil.getColumnIndexOrThrow(_cursor, "molecules");
          final int _cursorIndexOfBrands = CursorUtil.getColumnIndexOrThrow(_cursor, "brands");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          // Presized from the cursor's row count, which the LIMIT keeps at 20 or fewer.
          final List<SpotlightResponse> _result = new ArrayList<SpotlightResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpotlightResponse _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpPublishedAt;
            _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
            final String _tmpPublishedStatus;
            if (_cursor.isNull(_cursorIndexOfPublishedStatus)) {
              _tmpPublishedStatus = null;
            } else {
              _tmpPublishedStatus = _cursor.getString(_cursorIndexOfPublishedStatus);
            }
            final float _tmpOrder;
            _tmpOrder = _cursor.getFloat(_cursorIndexOfOrder);
            final References _tmpReferences;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfReferences)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfReferences);
            }
            // Each JSON column follows the same pattern: read the text, or null for a NULL column,
            // then pass it to the matching converter; an exception from decoding propagates out of
            // call.
            _tmpReferences = JsonConverter.INSTANCE.jsonToReferences(_tmp);
            final List<Details> _tmpMolecules;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMolecules)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMolecules);
            }
            _tmpMolecules = JsonConverter.INSTANCE.jsonToDetailsList(_tmp_1);
            final List<Details> _tmpBrands;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBrands)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBrands);
            }
            _tmpBrands = JsonConverter.INSTANCE.jsonToDetailsList(_tmp_2);
            final List<Details> _tmpCategories;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCategories);
            }
            _tmpCategories = JsonConverter.INSTANCE.jsonToDetailsList(_tmp_3);
            final List<SpotlightImageDetails> _tmpImage;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImage);
            }
            _tmpImage = JsonConverter.INSTANCE.jsonToSpotlightImageList(_tmp_4);
            final List<HtmlBody> _tmpHtml;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfHtml)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfHtml);
            }
            _tmpHtml = JsonConverter.INSTANCE.jsonToHtmlBodyList(_tmp_5);
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            // Arguments follow the same twelve-column order as the insert statement.
            _item = new SpotlightResponse(_tmpId,_tmpTitle,_tmpPublishedAt,_tmpPublishedStatus,_tmpOrder,_tmpReferences,_tmpMolecules,_tmpBrands,_tmpCategories,_tmpImage,_tmpHtml,_tmpLastUpdated);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor both after a full read and when reading or
          // decoding throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the acquired query object to Room's pool only when this Callable is garbage
        // collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> insertAll(final List<SpotlightResponse> spotlights) {
    // the insert runs inside a database transaction
    __db.assertNotSuspendingTransaction();
    // Success is marked only after every row is inserted, so an exception from any bind or insert
    // skips setTransactionSuccessful and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      // Returns one row id per input element, in input order; an empty input list inserts nothing
      // and yields an empty list.
      List<Long> _result = __insertionAdapterOfSpotlightResponse.insertAndReturnIdsList(spotlights);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
