/*
 * Reads and writes rows of the VideoSaved table for suspend callers. Every method wraps its work
 * in a Callable run by CoroutinesRoom.execute and passes the Continuation through, with writes run
 * as transactions and reads not. The constructor prepares an insert adapter, an update adapter and
 * reusable delete statements against the shared database. Each write method acquires its
 * statement, runs it between beginTransaction and endTransaction, then releases it. Rows become
 * VideoSaved objects through a seven-argument constructor, with the id column carried separately
 * through setTimestamp and read back through getTimestamp when binding inserts and updates.
 */
package com.jaltenor.videostatus.data.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltenor.videostatus.data.model.VideoSaved;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VideoSavedDao_Impl implements VideoSavedDao {
  /**
   * All adapters and shared statements below are created against this one database instance.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<VideoSaved> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<VideoSaved> updateAdapter;

  /**
   * Prepared statement reused by deleteById. It is acquired before each use and released
   * afterwards so the next call can take it.
   */
  private final SharedSQLiteStatement deleteByItemIdQuery;

  private final SharedSQLiteStatement deleteAllQuery;

  public VideoSavedDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<VideoSaved>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
        // Any other id is kept, and OR REPLACE then overwrites the row with that id. For example,
        // getTimestamp() of 0 adds a new row, while 7 replaces row 7.
        return "INSERT OR REPLACE INTO `VideoSaved` (`id`,`itemId`,`title`,`loveCount`,`playCount`,`download`,`file`,`thumb`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VideoSaved entity) {
        // Parameter indexes follow the column list of the query. Nullable strings bind NULL
        // explicitly, while the three long fields are always bound as numbers.
        statement.bindLong(1, entity.getTimestamp());
        if (entity.getItemId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getItemId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        statement.bindLong(4, entity.getLoveCount());
        statement.bindLong(5, entity.getPlayCount());
        statement.bindLong(6, entity.getDownload());
        if (entity.getFile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFile());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumb());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<VideoSaved>(database) {
      @Override
      public String createQuery() {
        // The row is matched by its id and every column, id included, is rewritten. OR ABORT makes
        // a constraint failure abort the statement.
        return "UPDATE OR ABORT `VideoSaved` SET `id` = ?,`itemId` = ?,`title` = ?,`loveCount` = ?,`playCount` = ?,`download` = ?,`file` = ?,`thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VideoSaved entity) {
        statement.bindLong(1, entity.getTimestamp());
        if (entity.getItemId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getItemId());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        statement.bindLong(4, entity.getLoveCount());
        statement.bindLong(5, entity.getPlayCount());
        statement.bindLong(6, entity.getDownload());
        if (entity.getFile() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFile());
        }
        if (entity.getThumb() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumb());
        }
        // The ninth parameter is the WHERE id. It comes from the same getTimestamp() value as the
        // first, so the SET never moves the row to another id.
        statement.bindLong(9, entity.getTimestamp());
      }
    };
    // Delete-by-id statement; created but not used by any method here.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "Delete from VideoSaved where id = ? ";
        return query;
      }
    };
    this.deleteByItemIdQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on itemId, not on the id column, so every row sharing that itemId is removed.
        final String query = "Delete from VideoSaved where itemId = ?";
        return query;
      }
    };
    this.deleteAllQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The condition 1 = 1 matches every row, so this empties the table.
        final String query = "Delete from VideoSaved where 1 = 1";
        return query;
      }
    };
  }

  @Override
  public Object insert(final VideoSaved videoSaved, final Continuation<? super Long> p1) {
    // The true flag asks CoroutinesRoom to run the Callable as a transaction. insertAndReturnId
    // yields the row id, which is the id that was passed when a row is replaced.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns normally. If the insert
        // throws, endTransaction in finally rolls it back.
        database.beginTransaction();
        try {
          final Long _result = insertionAdapter.insertAndReturnId(videoSaved);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(final VideoSaved videoSaved, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle runs the UPDATE for this entity. A VideoSaved whose id matches no row changes
          // nothing and raises no error.
          updateAdapter.handle(videoSaved);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteById(final String itemId, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction opens. It is released in
        // finally after endTransaction, so it goes back to its shared slot even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = deleteByItemIdQuery.acquire();
        // A null itemId binds NULL, and itemId = NULL never matches in SQL, so nothing is deleted.
        if (itemId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, itemId);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteByItemIdQuery.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object getById(final String itemId, final Continuation<? super VideoSaved> p1) {
    final String _sql = "Select * from VideoSaved where itemId = ?";
    // The single argument is bound on the calling thread before the Callable runs. The false flag
    // passed to execute means this read uses no transaction.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return CoroutinesRoom.execute(database, false, new Callable<VideoSaved>() {
      @Override
      public VideoSaved call() throws Exception {
        // Column indexes are looked up by name once, so mapping does not depend on the column
        // order of Select *. A missing column throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLoveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loveCount");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          final VideoSaved _result;
          // Only the first matching row is read. If several rows share the itemId the rest are
          // ignored, and if none match the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpLoveCount;
            _tmpLoveCount = _cursor.getLong(_cursorIndexOfLoveCount);
            final long _tmpPlayCount;
            _tmpPlayCount = _cursor.getLong(_cursorIndexOfPlayCount);
            final long _tmpDownload;
            _tmpDownload = _cursor.getLong(_cursorIndexOfDownload);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            // The constructor takes no id, so the id column is applied afterwards through
            // setTimestamp.
            _result = new VideoSaved(_tmpItemId,_tmpTitle,_tmpLoveCount,_tmpPlayCount,_tmpDownload,_tmpFile,_tmpThumb);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setTimestamp(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when mapping throws. A released query
          // goes back to a pool and must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Follows the same acquire, transaction and release order as deleteById, with no argument
        // to bind.
        final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllQuery.release(_stmt);
        }
      }
    }, p1);
  }

  @Override
  public Object getAll(final Continuation<? super List<VideoSaved>> p1) {
    // Rows come back with the highest id first: with ids 3, 7 and 5 stored, the list holds 7, 5,
    // 3.
    final String _sql = "Select * from VideoSaved where 1 = 1 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<VideoSaved>>() {
      @Override
      public List<VideoSaved> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLoveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loveCount");
          final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
          final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
          // Capacity is sized from the row count. An empty table yields an empty list, not null.
          final List<VideoSaved> _result = new ArrayList<VideoSaved>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoSaved _item;
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final long _tmpLoveCount;
            _tmpLoveCount = _cursor.getLong(_cursorIndexOfLoveCount);
            final long _tmpPlayCount;
            _tmpPlayCount = _cursor.getLong(_cursorIndexOfPlayCount);
            final long _tmpDownload;
            _tmpDownload = _cursor.getLong(_cursorIndexOfDownload);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            _item = new VideoSaved(_tmpItemId,_tmpTitle,_tmpLoveCount,_tmpPlayCount,_tmpDownload,_tmpFile,_tmpThumb);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Each item gets its id before being added, so its getTimestamp() value can be passed
            // straight back to update.
            _item.setTimestamp(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }
}
