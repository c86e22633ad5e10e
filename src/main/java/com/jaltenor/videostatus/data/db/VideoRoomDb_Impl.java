/*
 * Builds the database for two tables, VideoStatus and VideoSaved, which share the same column
 * layout, and hands out one DAO instance per table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and validates the version 1 schema and forwards create, open and
 * destructive-migration events to registered callbacks. createInvalidationTracker registers both
 * table names so writes to them can be reported to observers. clearAllTables empties both tables
 * in one transaction. The DAO getters create their instance lazily and only once, using the
 * volatile fields with double-checked locking so concurrent callers share it.
 */
package com.jaltenor.videostatus.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jaltenor.videostatus.data.db.dao.VideoSavedDao;
import com.jaltenor.videostatus.data.db.dao.VideoSavedDao_Impl;
import com.jaltenor.videostatus.data.db.dao.VideoStatusDao;
import com.jaltenor.videostatus.data.db.dao.VideoStatusDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VideoRoomDb_Impl extends VideoRoomDb {
  /**
   * Set once by videoStatusDao(). It is volatile so a thread reading it outside the lock sees a
   * fully constructed DAO.
   */
  private volatile VideoStatusDao _videoStatusDao;

  private volatile VideoSavedDao _videoSavedDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // No shadow tables or views are registered, so only writes to these two named tables raise
    // invalidations.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideoStatus","VideoSaved");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      final DatabaseConfiguration config) {
    // The argument 1 is the schema version. The first hash string passed after the delegate is the
    // same value that createAllTables writes into room_master_table.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // id is an auto-incrementing primary key and the three count columns are NOT NULL. The
        // text columns may hold null, which is why the DAOs bind NULL for missing strings.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT, `title` TEXT, `loveCount` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `download` INTEGER NOT NULL, `file` TEXT, `thumb` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoSaved` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT, `title` TEXT, `loveCount` INTEGER NOT NULL, `playCount` INTEGER NOT NULL, `download` INTEGER NOT NULL, `file` TEXT, `thumb` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the existing row with the same id, so running creation
        // again does not fail on a duplicate key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '27a54f7f7596376a99808d93d7f4d782')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table is left in place. Each
        // callback is then told that a destructive migration happened, and mCallbacks may be null
        // when none were added.
        _db.execSQL("DROP TABLE IF EXISTS `VideoStatus`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoSaved`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // The opened database is stored on the instance and invalidation tracking is started on it
        // before any user callback sees the open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        // This removes FTS sync triggers before migrating; createAllTables declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Builds the expected layout of VideoStatus and compares it with what TableInfo.read finds
        // on disk. The Column arguments are name, type, notNull, primary-key position, default
        // value and created-from, and only id has primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsVideoStatus = new HashMap<String, TableInfo.Column>(8);
        _columnsVideoStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVideoStatus.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
        _columnsVideoStatus.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsVideoStatus.put("loveCount", new TableInfo.Column("loveCount", "INTEGER", true, 0, null, 1));
        _columnsVideoStatus.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0, null, 1));
        _columnsVideoStatus.put("download", new TableInfo.Column("download", "INTEGER", true, 0, null, 1));
        _columnsVideoStatus.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsVideoStatus.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoStatus = new TableInfo("VideoStatus", _columnsVideoStatus, _foreignKeysVideoStatus, _indicesVideoStatus);
        final TableInfo _existingVideoStatus = TableInfo.read(_db, "VideoStatus");
        // Any difference, such as a missing column or a changed NOT NULL flag, fails validation.
        // The message includes both layouts, and VideoSaved is not checked.
        if (!_infoVideoStatus.equals(_existingVideoStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoStatus(com.jaltenor.videostatus.data.model.VideoStatus).\n"
                  + " Expected:\n" + _infoVideoStatus + "\n"
                  + " Found:\n" + _existingVideoStatus);
        }
        // VideoSaved gets the same expected layout as VideoStatus and is checked only after
        // VideoStatus has passed.
        final HashMap<String, TableInfo.Column> _columnsVideoSaved = new HashMap<String, TableInfo.Column>(8);
        _columnsVideoSaved.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVideoSaved.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, 1));
        _columnsVideoSaved.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsVideoSaved.put("loveCount", new TableInfo.Column("loveCount", "INTEGER", true, 0, null, 1));
        _columnsVideoSaved.put("playCount", new TableInfo.Column("playCount", "INTEGER", true, 0, null, 1));
        _columnsVideoSaved.put("download", new TableInfo.Column("download", "INTEGER", true, 0, null, 1));
        _columnsVideoSaved.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        _columnsVideoSaved.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoSaved = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoSaved = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoSaved = new TableInfo("VideoSaved", _columnsVideoSaved, _foreignKeysVideoSaved, _indicesVideoSaved);
        final TableInfo _existingVideoSaved = TableInfo.read(_db, "VideoSaved");
        if (!_infoVideoSaved.equals(_existingVideoSaved)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoSaved(com.jaltenor.videostatus.data.model.VideoSaved).\n"
                  + " Expected:\n" + _infoVideoSaved + "\n"
                  + " Found:\n" + _existingVideoSaved);
        }
        // Both tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }
    }, "27a54f7f7596376a99808d93d7f4d782", "40d7ca7314beb85c539bef278f8ca933");
    // The helper receives the configured context, the database name and the RoomOpenHelper as its
    // callback, so every create, open and migrate event passes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _configSqlite = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _configSqlite.name(config.name);
    _configSqlite.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configSqlite.build();
    // The factory from the configuration chooses the concrete SQLite helper implementation.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread. Both deletes run inside one transaction, so if
    // either throws, endTransaction rolls back both and neither table is left half cleared.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideoStatus`");
      _db.execSQL("DELETE FROM `VideoSaved`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public VideoStatusDao videoStatusDao() {
    // Once the DAO exists, this returns it without locking. The null check is repeated inside the
    // lock so two racing first callers still build only one instance.
    if (_videoStatusDao != null) {
      return _videoStatusDao;
    } else {
      synchronized(this) {
        if(_videoStatusDao == null) {
          _videoStatusDao = new VideoStatusDao_Impl(this);
        }
        return _videoStatusDao;
      }
    }
  }

  @Override
  public VideoSavedDao videoSavedDao() {
    // Uses the same double-checked lazy creation as videoStatusDao(), guarded by the same monitor
    // on this database.
    if (_videoSavedDao != null) {
      return _videoSavedDao;
    } else {
      synchronized(this) {
        if(_videoSavedDao == null) {
          _videoSavedDao = new VideoSavedDao_Impl(this);
        }
        return _videoSavedDao;
      }
    }
  }
}
