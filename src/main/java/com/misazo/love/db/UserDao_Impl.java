/*
 * Implements the user-table operations by turning User objects into bound SQLite statements, and
 * cursor rows back into User objects. The constructor builds an insert, a delete and an update
 * adapter plus a shared delete-all statement, all bound to the same RoomDatabase. Each write
 * method reuses these inside a begin, mark-successful, end transaction, so a thrown error rolls
 * the write back. The insert and update adapters bind the thirteen columns in the order of their
 * column lists, so parameter positions must change together with those lists. The two read methods
 * run plain queries and copy each column into a new User through its setters.
 */
package com.misazo.love.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.misazo.love.bean.User;

import java.util.ArrayList;
import java.util.List;

public class UserDao_Impl implements UserDao {
  /**
   * Owns every statement and transaction used here; each adapter is handed the same instance so
   * its SQL is compiled against it.
   */
  private final RoomDatabase db;

  /**
   * Created once and reused for every insert, rebinding the same compiled statement for each User.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * Deletes by primary key, so only the uid of the passed User matters.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  /**
   * Borrowed by deleteAll with acquire and handed back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL so AUTOINCREMENT assigns a new key: uid 0 is
        // stored as the next free id, while uid 7 is stored as 7. OR ABORT makes a clash with an
        // existing uid throw instead of replacing the row.
        return "INSERT OR ABORT INTO `User`(`uid`,`userId`,`shipUserId`,`shipAvatar`,`faceToken`,`avatar`,`nextPwd`,`loginStatus`,`sex`,`relationStatus`,`createTime`,`token`,`checkPassword`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Positions 1 to 13 follow the column list in createQuery; a new column needs a matching
        // bind here and in the update adapter.
        stmt.bindLong(1, value.getUid());
        // A null String field is written as SQL NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getShipUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShipUserId());
        }
        if (value.getShipAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShipAvatar());
        }
        if (value.getFaceToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFaceToken());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        // The Integer fields are boxed; checking for null first avoids unboxing a null into
        // bindLong, which would throw NullPointerException.
        if (value.getNextPwd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNextPwd());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLoginStatus());
        }
        if (value.getSex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSex());
        }
        if (value.getRelationStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRelationStatus());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        if (value.getToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getToken());
        }
        // Stored as 1 or 0 because the column is INTEGER NOT NULL; the read methods turn any
        // nonzero value back into true.
        stmt.bindLong(13, value.isCheckPassword() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(db) {
      @Override
      public String createQuery() {
        // Only uid is bound, so the stored row is removed even if the User's other fields differ;
        // a uid with no row deletes nothing and does not throw.
        return "DELETE FROM `User` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getUid());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(db) {
      @Override
      public String createQuery() {
        // uid appears in both SET and WHERE, so a row is matched by its key and the key is
        // rewritten with the same value; a User whose uid is not stored updates no row.
        return "UPDATE OR ABORT `User` SET `uid` = ?,`userId` = ?,`shipUserId` = ?,`shipAvatar` = ?,`faceToken` = ?,`avatar` = ?,`nextPwd` = ?,`loginStatus` = ?,`sex` = ?,`relationStatus` = ?,`createTime` = ?,`token` = ?,`checkPassword` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Positions 1 to 13 mirror the insert binding; position 14 feeds the WHERE clause.
        stmt.bindLong(1, value.getUid());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getShipUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getShipUserId());
        }
        if (value.getShipAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getShipAvatar());
        }
        if (value.getFaceToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFaceToken());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getNextPwd() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNextPwd());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getLoginStatus());
        }
        if (value.getSex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getSex());
        }
        if (value.getRelationStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRelationStatus());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        if (value.getToken() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getToken());
        }
        stmt.bindLong(13, value.isCheckPassword() ? 1 : 0);
        stmt.bindLong(14, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Lower-case user still names the User table because SQLite table names are
        // case-insensitive; with no WHERE clause every row is removed.
        final String _query = "delete from user ";
        return _query;
      }
    };
  }

  @Override
  public void insertData(final User model) {
    // If insert throws on an ABORT conflict, setTransactionSuccessful is skipped and
    // endTransaction discards the change.
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfUser.insert(model);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertList(final List<User> modelList) {
    this.db.beginTransaction();
    try {
      // The whole list shares one transaction, so a single conflicting uid throws and rolls back
      // every row inserted before it.
      this.__insertionAdapterOfUser.insert(modelList);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteData(final User model) {
    this.db.beginTransaction();
    try {
      // handle binds this User's uid and runs the DELETE once.
      this.__deletionAdapterOfUser.handle(model);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void updateUser(final User... users) {
    this.db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per array element inside the same transaction; a call
      // with no arguments commits without touching any row.
      this.__updateAdapterOfUser.handleMultiple(users);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is borrowed before the transaction and given back in finally after
    // endTransaction, so a failed delete still returns it.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.db.beginTransaction();
    try {
      // The count of removed rows that executeUpdateDelete returns is dropped.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<User> getUsers() {
    final String _sql = "select * from user";
    // 0 is the number of bind arguments; the query object comes from Room's pool and must be
    // released when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.db.query(_statement);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column this mapping expects.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfShipUserId = _cursor.getColumnIndexOrThrow("shipUserId");
      final int _cursorIndexOfShipAvatar = _cursor.getColumnIndexOrThrow("shipAvatar");
      final int _cursorIndexOfFaceToken = _cursor.getColumnIndexOrThrow("faceToken");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfNextPwd = _cursor.getColumnIndexOrThrow("nextPwd");
      final int _cursorIndexOfLoginStatus = _cursor.getColumnIndexOrThrow("loginStatus");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfRelationStatus = _cursor.getColumnIndexOrThrow("relationStatus");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfCheckPassword = _cursor.getColumnIndexOrThrow("checkPassword");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpUserId;
        // getString returns null for a NULL column, so the text fields need no separate check.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpShipUserId;
        _tmpShipUserId = _cursor.getString(_cursorIndexOfShipUserId);
        _item.setShipUserId(_tmpShipUserId);
        final String _tmpShipAvatar;
        _tmpShipAvatar = _cursor.getString(_cursorIndexOfShipAvatar);
        _item.setShipAvatar(_tmpShipAvatar);
        final String _tmpFaceToken;
        _tmpFaceToken = _cursor.getString(_cursorIndexOfFaceToken);
        _item.setFaceToken(_tmpFaceToken);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.setAvatar(_tmpAvatar);
        final Integer _tmpNextPwd;
        // getInt would give 0 for NULL, so isNull is checked first to keep a stored NULL as a null
        // Integer instead of 0.
        if (_cursor.isNull(_cursorIndexOfNextPwd)) {
          _tmpNextPwd = null;
        } else {
          _tmpNextPwd = _cursor.getInt(_cursorIndexOfNextPwd);
        }
        _item.setNextPwd(_tmpNextPwd);
        final Integer _tmpLoginStatus;
        if (_cursor.isNull(_cursorIndexOfLoginStatus)) {
          _tmpLoginStatus = null;
        } else {
          _tmpLoginStatus = _cursor.getInt(_cursorIndexOfLoginStatus);
        }
        _item.setLoginStatus(_tmpLoginStatus);
        final Integer _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        }
        _item.setSex(_tmpSex);
        final Integer _tmpRelationStatus;
        if (_cursor.isNull(_cursorIndexOfRelationStatus)) {
          _tmpRelationStatus = null;
        } else {
          _tmpRelationStatus = _cursor.getInt(_cursorIndexOfRelationStatus);
        }
        _item.setRelationStatus(_tmpRelationStatus);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _item.setToken(_tmpToken);
        final boolean _tmpCheckPassword;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheckPassword);
        // Any nonzero value counts as true: 1 gives true, 0 gives false.
        _tmpCheckPassword = _tmp != 0;
        _item.setCheckPassword(_tmpCheckPassword);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally happens even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getUserById(final String userId) {
    final String _sql = "select * from user where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and since userId = NULL is never true in SQL, the lookup then
    // matches no row and returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = this.db.query(_statement);
    try {
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfShipUserId = _cursor.getColumnIndexOrThrow("shipUserId");
      final int _cursorIndexOfShipAvatar = _cursor.getColumnIndexOrThrow("shipAvatar");
      final int _cursorIndexOfFaceToken = _cursor.getColumnIndexOrThrow("faceToken");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfNextPwd = _cursor.getColumnIndexOrThrow("nextPwd");
      final int _cursorIndexOfLoginStatus = _cursor.getColumnIndexOrThrow("loginStatus");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfRelationStatus = _cursor.getColumnIndexOrThrow("relationStatus");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
      final int _cursorIndexOfCheckPassword = _cursor.getColumnIndexOrThrow("checkPassword");
      final User _result;
      // Only the first row is read; if several rows share this userId, one is returned and the
      // rest ignored, with no ORDER BY deciding which.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpShipUserId;
        _tmpShipUserId = _cursor.getString(_cursorIndexOfShipUserId);
        _result.setShipUserId(_tmpShipUserId);
        final String _tmpShipAvatar;
        _tmpShipAvatar = _cursor.getString(_cursorIndexOfShipAvatar);
        _result.setShipAvatar(_tmpShipAvatar);
        final String _tmpFaceToken;
        _tmpFaceToken = _cursor.getString(_cursorIndexOfFaceToken);
        _result.setFaceToken(_tmpFaceToken);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final Integer _tmpNextPwd;
        if (_cursor.isNull(_cursorIndexOfNextPwd)) {
          _tmpNextPwd = null;
        } else {
          _tmpNextPwd = _cursor.getInt(_cursorIndexOfNextPwd);
        }
        _result.setNextPwd(_tmpNextPwd);
        final Integer _tmpLoginStatus;
        if (_cursor.isNull(_cursorIndexOfLoginStatus)) {
          _tmpLoginStatus = null;
        } else {
          _tmpLoginStatus = _cursor.getInt(_cursorIndexOfLoginStatus);
        }
        _result.setLoginStatus(_tmpLoginStatus);
        final Integer _tmpSex;
        if (_cursor.isNull(_cursorIndexOfSex)) {
          _tmpSex = null;
        } else {
          _tmpSex = _cursor.getInt(_cursorIndexOfSex);
        }
        _result.setSex(_tmpSex);
        final Integer _tmpRelationStatus;
        if (_cursor.isNull(_cursorIndexOfRelationStatus)) {
          _tmpRelationStatus = null;
        } else {
          _tmpRelationStatus = _cursor.getInt(_cursorIndexOfRelationStatus);
        }
        _result.setRelationStatus(_tmpRelationStatus);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final boolean _tmpCheckPassword;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCheckPassword);
        _tmpCheckPassword = _tmp != 0;
        _result.setCheckPassword(_tmpCheckPassword);
      } else {
        // No matching row gives null, not an empty User, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
