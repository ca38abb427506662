/*
 * Provides the Room database for the User table: an open helper that creates, drops and checks the
 * schema, a change tracker for that table, a wipe of all rows, and one shared UserDao_Impl.
 * RoomOpenHelper calls the delegate's methods while the file is opened, and onOpen stores the live
 * connection so the DAO's queries and transactions run against it.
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

public class UserDatabase_Impl extends UserDatabase {
  /**
   * volatile, so a thread that sees a non-null value in the unlocked check in dao() also sees a
   * fully built instance.
   */
  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version; the identity string that createAllTables writes must equal the
    // first string passed to RoomOpenHelper below, which compares them when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `shipUserId` TEXT, `shipAvatar` TEXT, `faceToken` TEXT, `avatar` TEXT, `nextPwd` INTEGER, `loginStatus` INTEGER, `sex` INTEGER, `relationStatus` INTEGER, `createTime` TEXT, `token` TEXT, `checkPassword` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single identity row under a fixed id, so running this again
        // overwrites that row instead of failing.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b270d4590d121807e71e53fa503c38ba\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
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
        mDatabase = _db;
        // The change tracker is set up on this connection before any registered callback's onOpen
        // runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the expected User table; after a migration the real table is read back, and
        // any difference in columns, types, nullability or primary-key position throws.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(13);
        _columnsUser.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsUser.put("shipUserId", new TableInfo.Column("shipUserId", "TEXT", false, 0));
        _columnsUser.put("shipAvatar", new TableInfo.Column("shipAvatar", "TEXT", false, 0));
        _columnsUser.put("faceToken", new TableInfo.Column("faceToken", "TEXT", false, 0));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUser.put("nextPwd", new TableInfo.Column("nextPwd", "INTEGER", false, 0));
        _columnsUser.put("loginStatus", new TableInfo.Column("loginStatus", "INTEGER", false, 0));
        _columnsUser.put("sex", new TableInfo.Column("sex", "INTEGER", false, 0));
        _columnsUser.put("relationStatus", new TableInfo.Column("relationStatus", "INTEGER", false, 0));
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUser.put("checkPassword", new TableInfo.Column("checkPassword", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.misazo.love.bean.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "b270d4590d121807e71e53fa503c38ba", "4e447bdaad4723c090b9cc8572121b01");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint copies write-ahead log pages into the main file, and VACUUM runs only
      // outside a transaction because SQLite rejects it inside one; both sit in finally, so they
      // also run when the delete throws.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao dao() {
    // Unlocked fast path; the synchronized block checks again so that concurrent first calls build
    // only one UserDao_Impl.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
