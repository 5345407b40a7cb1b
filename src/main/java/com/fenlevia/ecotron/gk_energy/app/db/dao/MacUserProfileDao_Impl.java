package com.fenlevia.ecotron.gk_energy.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlevia.ecotron.gk_energy.app.db.entity.MacUserProfile;
import com.fenlevia.ecotron.gk_energy.app.db.typecon.StSMapTypeCon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MacUserProfileDao_Impl implements MacUserProfileDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MacUserProfile> __insertionAdapterOfMacUserProfile;

  private final StSMapTypeCon __stSMapTypeCon = new StSMapTypeCon();

  private final EntityDeletionOrUpdateAdapter<MacUserProfile> __deletionAdapterOfMacUserProfile;

  private final EntityDeletionOrUpdateAdapter<MacUserProfile> __updateAdapterOfMacUserProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public MacUserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMacUserProfile = new EntityInsertionAdapter<MacUserProfile>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites an existing row with the same macName, so insert behaves as
        // an upsert.
        return "INSERT OR REPLACE INTO `machine_user_profile` (`macName`,`map`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacUserProfile value) {
        if (value.getMacName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacName());
        }
        final String _tmp;
        _tmp = __stSMapTypeCon.toString(value.getMap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfMacUserProfile = new EntityDeletionOrUpdateAdapter<MacUserProfile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `machine_user_profile` WHERE `macName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacUserProfile value) {
        if (value.getMacName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacName());
        }
      }
    };
    this.__updateAdapterOfMacUserProfile = new EntityDeletionOrUpdateAdapter<MacUserProfile>(__db) {
      @Override
      public String createQuery() {
        // macName is bound both as the new value and as the WHERE key, so update cannot rename a
        // profile; it only rewrites the map of an existing row. OR ABORT makes a constraint
        // violation roll back this statement.
        return "UPDATE OR ABORT `machine_user_profile` SET `macName` = ?,`map` = ? WHERE `macName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacUserProfile value) {
        if (value.getMacName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMacName());
        }
        final String _tmp;
        _tmp = __stSMapTypeCon.toString(value.getMap());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Third parameter is the WHERE key; a null macName matches no row, so the update changes
        // nothing.
        if (value.getMacName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMacName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from machine_user_profile";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from machine_user_profile where macName = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MacUserProfile macUserProfile) {
    // All the write methods here are blocking; they throw inside a suspending transaction and must
    // run off the main thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMacUserProfile.insert(macUserProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MacUserProfile macUserProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes by macName only; the map of the passed profile is ignored.
      __deletionAdapterOfMacUserProfile.handle(macUserProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MacUserProfile macUserProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has this macName nothing is written; unlike insert, update never creates a
      // row.
      __updateAdapterOfMacUserProfile.handle(macUserProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByName(final String mName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, which matches no row, so nothing is deleted.
    if (mName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  @Override
  public LiveData<List<MacUserProfile>> getAll() {
    final String _sql = "Select * from machine_user_profile";
    // The query is kept for as long as the LiveData lives, because the callable re-runs it each
    // time the table is invalidated; it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to machine_user_profile makes observers re-query and receive the whole table
    // again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"machine_user_profile"}, false, new Callable<List<MacUserProfile>>() {
      @Override
      public List<MacUserProfile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMacName = CursorUtil.getColumnIndexOrThrow(_cursor, "macName");
          final int _cursorIndexOfMap = CursorUtil.getColumnIndexOrThrow(_cursor, "map");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<MacUserProfile> _result = new ArrayList<MacUserProfile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MacUserProfile _item;
            final String _tmpMacName;
            if (_cursor.isNull(_cursorIndexOfMacName)) {
              _tmpMacName = null;
            } else {
              _tmpMacName = _cursor.getString(_cursorIndexOfMacName);
            }
            final HashMap<String, String> _tmpMap;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMap);
            }
            // The converter gets null for a NULL map column, and whatever it returns is stored in
            // the profile unchanged.
            _tmpMap = __stSMapTypeCon.fromString(_tmp);
            _item = new MacUserProfile(_tmpMacName,_tmpMap);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must survive for later re-runs.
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
  public LiveData<MacUserProfile> getByName(final String mName) {
    final String _sql = "Select * from machine_user_profile where macName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mName);
    }
    // A change to any row in the table re-runs this lookup, not just changes to the named profile.
    return __db.getInvalidationTracker().createLiveData(new String[]{"machine_user_profile"}, false, new Callable<MacUserProfile>() {
      @Override
      public MacUserProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMacName = CursorUtil.getColumnIndexOrThrow(_cursor, "macName");
          final int _cursorIndexOfMap = CursorUtil.getColumnIndexOrThrow(_cursor, "map");
          final MacUserProfile _result;
          // Observers receive null while no profile with this name exists, and also when mName is
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpMacName;
            if (_cursor.isNull(_cursorIndexOfMacName)) {
              _tmpMacName = null;
            } else {
              _tmpMacName = _cursor.getString(_cursorIndexOfMacName);
            }
            final HashMap<String, String> _tmpMap;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMap)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMap);
            }
            _tmpMap = __stSMapTypeCon.fromString(_tmp);
            _result = new MacUserProfile(_tmpMacName,_tmpMap);
          } else {
            _result = null;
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

  // No converters need to be supplied from outside; StSMapTypeCon is created directly in this
  // class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
