/*
 * Builds Room's open helper for SquareDatabase. On a new file it creates the Square table and
 * room_master_table with the identity hash. On open it records the database, starts invalidation
 * tracking and runs the registered callbacks. On migration it checks that the Square table matches
 * the entity. The DAO is created lazily, once per database instance. clearAllTables empties
 * Square, then checkpoints and vacuums the file.
 */
package com.misazo.love.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema version 1 with the single table Square. The identity hash is the MD5 of the table's
 * CREATE statement.
 */
public class SquareDatabase_Impl extends SquareDatabase {
  private volatile SquareDao _squareDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version, which matches version 1 of SquareDatabase's
    // @Database. The two hash arguments are compared with the hash stored in room_master_table
    // when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Square` (`sid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `content` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the single identity hash, and INSERT OR REPLACE keeps it to one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d3650cc0b5d8a94e41ea7f1719e974a0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops Square only; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `Square`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the callbacks run, so callbacks already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSquare = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, type, notNull and primary key position. sid is NOT NULL at key
        // position 1, while id and content are nullable and not part of the key.
        _columnsSquare.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1));
        _columnsSquare.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsSquare.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSquare = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSquare = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSquare = new TableInfo("Square", _columnsSquare, _foreignKeysSquare, _indicesSquare);
        final TableInfo _existingSquare = TableInfo.read(_db, "Square");
        // Any difference, for example a missing content column or sid no longer NOT NULL, throws
        // here instead of opening a mismatched table.
        if (! _infoSquare.equals(_existingSquare)) {
          throw new IllegalStateException("Migration didn't properly handle Square(com.misazo.love.bean.Square).\n"
                  + " Expected:\n" + _infoSquare + "\n"
                  + " Found:\n" + _existingSquare);
        }
      }
    }, "d3650cc0b5d8a94e41ea7f1719e974a0", "d3650cc0b5d8a94e41ea7f1719e974a0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Square is the only table whose changes are tracked for observers.
    return new InvalidationTracker(this, "Square");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Square`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL is checkpointed after the transaction ends so the deleted pages reach the main
      // file. VACUUM runs only outside a transaction, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SquareDao squareDao() {
    // The volatile field allows an unlocked fast read. The second check inside the lock keeps two
    // threads from each building a SquareDao_Impl.
    if (_squareDao != null) {
      return _squareDao;
    } else {
      synchronized(this) {
        if(_squareDao == null) {
          _squareDao = new SquareDao_Impl(this);
        }
        return _squareDao;
      }
    }
  }
}
