/*
 * Persists and loads rows of the VideoStatus table for suspend callers. It mirrors the VideoSaved
 * DAO column for column: each method hands a Callable to CoroutinesRoom.execute together with the
 * caller's Continuation, with writes run as transactions and reads not. The constructor builds an
 * insert adapter, an update adapter and reusable delete statements on the shared database. Writes
 * acquire a statement, run it inside a transaction and release it in finally. Reads map each row
 * into a VideoStatus through its seven-argument constructor and then set the id column through
 * setTimestamp, the same value that getTimestamp supplies when rows are written.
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

import com.jaltenor.videostatus.data.model.VideoStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VideoStatusDao_Impl implements VideoStatusDao {
  /**
   * Every adapter and shared statement in this class is tied to this database instance.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<VideoStatus> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<VideoStatus> updateAdapter;

  /**
   * Prepared statement held for deleteById. Each call acquires it and releases it when done.
   */
  private final SharedSQLiteStatement deleteByItemIdQuery;

  private final SharedSQLiteStatement deleteAllQuery;

  public VideoStatusDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<VideoStatus>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) maps an id of 0 to NULL, which makes SQLite pick a fresh AUTOINCREMENT id.
        // A non-zero id is used as given, and OR REPLACE swaps out any row already holding it. For
        // example, getTimestamp() of 0 adds a row, while 12 replaces row 12.
        return "INSERT OR REPLACE INTO `VideoStatus` (`id`,`itemId`,`title`,`loveCount`,`playCount`,`download`,`file`,`thumb`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VideoStatus entity) {
        // Bind positions match the column list in the INSERT. Null strings are bound as NULL, and
        // the count fields always as longs.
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
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<VideoStatus>(database) {
      @Override
      public String createQuery() {
        // Rewrites every column, id included, of the row whose id matches. OR ABORT stops the
        // statement on a constraint failure.
        return "UPDATE OR ABORT `VideoStatus` SET `id` = ?,`itemId` = ?,`title` = ?,`loveCount` = ?,`playCount` = ?,`download` = ?,`file` = ?,`thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final VideoStatus entity) {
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
        // Position nine feeds the WHERE clause from the same getTimestamp() value bound at
        // position one, so an update keeps the row's id unchanged.
        statement.bindLong(9, entity.getTimestamp());
      }
    };
    // Delete-by-id statement; created but not used by any method here.
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "Delete from VideoStatus where id = ? ";
        return query;
      }
    };
    this.deleteByItemIdQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on itemId rather than on the id column, so all rows with that itemId go.
        final String query = "Delete from VideoStatus where itemId = ?";
        return query;
      }
    };
    this.deleteAllQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The condition 1 = 1 holds for every row, so the whole table is cleared.
        final String query = "Delete from VideoStatus where 1 = 1";
        return query;
      }
    };
  }

  @Override
  public Object insert(final VideoStatus videoStatus, final Continuation<? super Long> p1) {
    // The true flag makes CoroutinesRoom run the Callable as a transaction. The returned value is
    // the inserted row id, which equals the given id when an existing row was replaced.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // undoes the insert.
        database.beginTransaction();
        try {
          final Long _result = insertionAdapter.insertAndReturnId(videoStatus);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object update(final VideoStatus videoStatus, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Executes the UPDATE for this entity. If no row has its id, nothing changes and no
          // error is raised.
          updateAdapter.handle(videoStatus);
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
        // The statement is bound before the transaction begins and is released in finally only
        // after endTransaction, whether or not the delete throws.
        final SupportSQLiteStatement _stmt = deleteByItemIdQuery.acquire();
        // Binding NULL makes itemId = NULL, which SQL never treats as true, so a null itemId
        // deletes no rows.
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
  public Object getById(final String itemId, final Continuation<? super VideoStatus> p1) {
    final String _sql = "Select * from VideoStatus where itemId = ?";
    // The query takes one argument, bound here on the caller's thread before the Callable is run.
    // The false flag means the read runs without a transaction.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    return CoroutinesRoom.execute(database, false, new Callable<VideoStatus>() {
      @Override
      public VideoStatus call() throws Exception {
        // Each column position is resolved by name before reading, so the mapping survives changes
        // to the column order of Select *. An absent column throws.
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
          final VideoStatus _result;
          // Only the first row found is returned. Extra rows with the same itemId are ignored, and
          // if there are no rows the result is null.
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
            // The id is not a constructor argument, so it is set on the object afterwards with
            // setTimestamp.
            _result = new VideoStatus(_tmpItemId,_tmpTitle,_tmpLoveCount,_tmpPlayCount,_tmpDownload,_tmpFile,_tmpThumb);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setTimestamp(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released on every exit path. The query must
          // not be reused after release.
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
        // Uses the same acquire, transaction and release sequence as deleteById, but there is
        // nothing to bind.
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
  public Object getAll(final Continuation<? super List<VideoStatus>> p1) {
    // Results are sorted by id, descending: stored ids 2, 9 and 4 come back as 9, 4, 2.
    final String _sql = "Select * from VideoStatus where 1 = 1 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<List<VideoStatus>>() {
      @Override
      public List<VideoStatus> call() throws Exception {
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
          // The list is presized to the row count. No rows gives an empty list, never null.
          final List<VideoStatus> _result = new ArrayList<VideoStatus>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoStatus _item;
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
            _item = new VideoStatus(_tmpItemId,_tmpTitle,_tmpLoveCount,_tmpPlayCount,_tmpDownload,_tmpFile,_tmpThumb);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Each item's id is set before adding, so an item from this list can be passed to
            // update unchanged.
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
