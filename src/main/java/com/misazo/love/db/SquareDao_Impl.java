/*
 * Runs SquareDao's operations on the RoomDatabase passed in. The insert adapter and the delete
 * statement are built once in the constructor and reused. Each read acquires a pooled query, walks
 * the cursor and releases both in finally. insertList runs the adapter inside a transaction, so if
 * any row fails, setTransactionSuccessful is skipped and endTransaction rolls back the whole list.
 */
package com.misazo.love.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.misazo.love.bean.Square;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads build new Square objects from the cursor; each write runs in its own transaction.
 */
public class SquareDao_Impl implements SquareDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfSquare;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SquareDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfSquare = new EntityInsertionAdapter<Square>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): a Square whose sid is still 0 gets the next AUTOINCREMENT key.
        return "INSERT OR ABORT INTO `Square`(`sid`,`id`,`content`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Square value) {
        // A sid of 0 becomes NULL through nullif in the query, so SQLite assigns the next key. For
        // example, three new Squares get keys such as 5, 6 and 7.
        stmt.bindLong(1, value.getSid());
        // id and content are nullable TEXT columns, so a null value is bound as SQL NULL rather
        // than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
      }
    };
    // A single shared statement. deleteAll acquires it and must release it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "delete from square";
        return _query;
      }
    };
  }

  @Override
  public void insertList(final List<Square> squares) {
    this.db.beginTransaction();
    try {
      this.__insertionAdapterOfSquare.insert(squares);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Square> getAllData() {
    final String _sql = "select * from square";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = this.db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of select * does not matter. A missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("sid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      // An empty table gives an empty list, never null.
      final List<Square> _result = new ArrayList<Square>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Square _item;
        _item = new Square();
        final long _tmpSid;
        // sid is NOT NULL and is read with getLong. id and content may be NULL, and getString then
        // returns null.
        _tmpSid = _cursor.getLong(_cursorIndexOfSid);
        _item.setSid(_tmpSid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Square findById(final int id) {
    final String _sql = "select * from square where sid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding, so sids beyond the int range cannot be looked up
    // here.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = this.db.query(_statement);
    try {
      final int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("sid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final Square _result;
      // Only the first row is read; sid is the primary key, so at most one row matches.
      if(_cursor.moveToFirst()) {
        _result = new Square();
        final long _tmpSid;
        _tmpSid = _cursor.getLong(_cursorIndexOfSid);
        _result.setSid(_tmpSid);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result.setContent(_tmpContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
