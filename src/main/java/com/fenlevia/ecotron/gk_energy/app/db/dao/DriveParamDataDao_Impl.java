package com.fenlevia.ecotron.gk_energy.app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveParamData;
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacDpd;
import com.fenlevia.ecotron.gk_energy.app.db.typecon.DpdTypeCon;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DriveParamDataDao_Impl implements DriveParamDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MacDpd> __insertionAdapterOfMacDpd;

  private final DpdTypeCon __dpdTypeCon = new DpdTypeCon();

  private final EntityDeletionOrUpdateAdapter<MacDpd> __deletionAdapterOfMacDpd;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllById;

  public DriveParamDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMacDpd = new EntityInsertionAdapter<MacDpd>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a second insert with an existing mId overwrites that row instead
        // of failing, so insert also acts as upsert.
        return "INSERT OR REPLACE INTO `drive_param_data` (`mId`,`responses`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacDpd value) {
        if (value.getMId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMId());
        }
        final String _tmp;
        // The responses list becomes a single string; a null result is stored as SQL NULL rather
        // than an empty string.
        _tmp = __dpdTypeCon.toString(value.getResponses());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__deletionAdapterOfMacDpd = new EntityDeletionOrUpdateAdapter<MacDpd>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on mId only, so the responses in the passed object play no part in
        // which row goes.
        return "DELETE FROM `drive_param_data` WHERE `mId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacDpd value) {
        if (value.getMId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from drive_param_data";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from drive_param_data where mId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MacDpd dpds, final Continuation<? super Unit> continuation) {
    // The true flag runs the block inside a transaction on Room's transaction executor, so the
    // explicit begin and end here nest within it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMacDpd.insert(dpds);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final List<MacDpd> dpds, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every entity in the list is deleted in this one transaction, so either all deletions
          // commit or none do; an empty list deletes nothing.
          __deletionAdapterOfMacDpd.handleMultiple(dpds);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public void deleteAllById(final String macId) {
    // This is a blocking call; it throws if invoked from inside a suspending transaction, and
    // callers must keep it off the main thread.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllById.acquire();
    int _argIndex = 1;
    // A null macId binds NULL, and "mId = NULL" never matches in SQL, so nothing is deleted.
    if (macId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, macId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllById.release(_stmt);
    }
  }

  @Override
  public Object getAsync(final String macId, final Continuation<? super MacDpd> continuation) {
    final String _sql = "Select * from drive_param_data where mId = ?";
    // The query is acquired from Room's pool and released in the finally below, after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (macId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macId);
    }
    // The cancellation signal lets cancelling the coroutine also stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<MacDpd>() {
      @Override
      public MacDpd call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfResponses = CursorUtil.getColumnIndexOrThrow(_cursor, "responses");
          final MacDpd _result;
          // Only the first row is read; because mId is the match column, the result is null when
          // no row matches, including when macId is null.
          if(_cursor.moveToFirst()) {
            final String _tmpMId;
            if (_cursor.isNull(_cursorIndexOfMId)) {
              _tmpMId = null;
            } else {
              _tmpMId = _cursor.getString(_cursorIndexOfMId);
            }
            final List<DriveParamData> _tmpResponses;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfResponses)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfResponses);
            }
            // The converter always receives the raw column value, which is null when the column is
            // NULL.
            _tmpResponses = __dpdTypeCon.fromString(_tmp);
            _result = new MacDpd(_tmpMId,_tmpResponses);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters need to be supplied from outside; DpdTypeCon is created directly in this
  // class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
