/*
 * Implements CategoryDao over a Room database with two queries on table_molecules, one matching id
 * and one matching parentId. Each method binds its argument into a pooled RoomSQLiteQuery straight
 * away and returns a Single. The Single's callable runs the query on subscription, maps every
 * cursor row to a MoleculeResponse by column name, and closes the cursor. The bound statement is
 * held by the callable and returned to the pool in its finalize, so one Single can be subscribed
 * more than once with the same argument.
 */
package app.categories;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import io.reactivex.Single;

import com.rentavik.idi.model.molecule.MoleculeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase __db;

  public CategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  // No type converters are needed, because every column maps directly to a String or a long.
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<MoleculeResponse>> getCategory(final String categoryId) {
    final String _sql = "SELECT * FROM table_molecules WHERE id = ?";
    // Acquired from Room's shared pool with room for one bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and "id = NULL" is never true in SQL, so the query then returns an
    // empty list rather than failing.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    // The query does not run here; it runs on each subscription, and no matching rows gives an
    // empty list.
    return RxRoom.createSingle(new Callable<List<MoleculeResponse>>() {
      @Override
      public List<MoleculeResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so the mapping still holds if the table's
          // column order differs.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
          final int _cursorIndexOfPublishedStatus = CursorUtil.getColumnIndex(_cursor, "publishedStatus");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfLinkToId = CursorUtil.getColumnIndex(_cursor, "linkToID");
          // Presized to the row count so adding rows never grows the list.
          final List<MoleculeResponse> _result = new ArrayList<MoleculeResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            // Each text column is tested for NULL first, so NULL columns give null fields.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
            }
            final long _tmpLastUpdated;
            // lastUpdated is a primitive long and has no NULL branch.
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final String _tmpPublishedStatus;
            if (_cursor.isNull(_cursorIndexOfPublishedStatus)) {
              _tmpPublishedStatus = null;
            } else {
              _tmpPublishedStatus = _cursor.getString(_cursorIndexOfPublishedStatus);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLinkToId;
            if (_cursor.isNull(_cursorIndexOfLinkToId)) {
              _tmpLinkToId = null;
            } else {
              _tmpLinkToId = _cursor.getString(_cursorIndexOfLinkToId);
            }
            // Arguments follow the constructor's order: id, dataType, lastUpdated, parentId,
            // publishedStatus, title, linkToId.
            _result.add(new MoleculeResponse(_tmpId,_tmpDataType,_tmpLastUpdated,_tmpParentId,_tmpPublishedStatus,_tmpTitle,_tmpLinkToId));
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

  @Override
  public Single<List<MoleculeResponse>> getChildCategories(final String parentId) {
    // Same mapping as getCategory but filtered on parentId. With no ORDER BY, children come back
    // in whatever order the database yields them.
    final String _sql = "SELECT * FROM table_molecules WHERE parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parentId binds NULL, which matches no row, so this query cannot fetch rows whose
    // parentId is NULL.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    return RxRoom.createSingle(new Callable<List<MoleculeResponse>>() {
      @Override
      public List<MoleculeResponse> call() throws Exception {
        // Runs on each subscription, and the cursor is closed in finally whether mapping succeeds
        // or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndex(_cursor, "dataType");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndex(_cursor, "lastUpdated");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
          final int _cursorIndexOfPublishedStatus = CursorUtil.getColumnIndex(_cursor, "publishedStatus");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
          final int _cursorIndexOfLinkToId = CursorUtil.getColumnIndex(_cursor, "linkToID");
          final List<MoleculeResponse> _result = new ArrayList<MoleculeResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
            }
            final long _tmpLastUpdated;
            _tmpLastUpdated = _cursor.getLong(_cursorIndexOfLastUpdated);
            final String _tmpParentId;
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            }
            final String _tmpPublishedStatus;
            if (_cursor.isNull(_cursorIndexOfPublishedStatus)) {
              _tmpPublishedStatus = null;
            } else {
              _tmpPublishedStatus = _cursor.getString(_cursorIndexOfPublishedStatus);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpLinkToId;
            if (_cursor.isNull(_cursorIndexOfLinkToId)) {
              _tmpLinkToId = null;
            } else {
              _tmpLinkToId = _cursor.getString(_cursorIndexOfLinkToId);
            }
            // One MoleculeResponse per child row, in cursor order.
            _result.add(new MoleculeResponse(_tmpId,_tmpDataType,_tmpLastUpdated,_tmpParentId,_tmpPublishedStatus,_tmpTitle,_tmpLinkToId));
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
}
