/*
 * Room data-access implementation for the device_details table. Each instance wraps one
 * RoomDatabase and builds the insert adapter, update adapter and shared delete statement once, in
 * its constructor, for the write methods to reuse. Each write runs inside an explicit transaction
 * that commits only when the adapter call returns normally. Each read runs a SELECT, maps every
 * cursor row to a DeviceDetailEntity column by column, then frees the cursor and query. All
 * methods block the calling thread and first assert that no suspending Room transaction is active.
 */
package com.garnerex.aeps.feature.elralio.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import k7.DeviceDetailInsertionAdapter;
import k7.DeviceDetailUpdateAdapter;
import k7.NukeTableStatement;

public final class DeviceDetailsDao_Impl implements DeviceDetailsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceDetailEntity> __insertionAdapterOfDeviceDetailEntity;

  private final EntityDeletionOrUpdateAdapter<DeviceDetailEntity> __updateAdapterOfDeviceDetailEntity;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * The three write helpers are created once per DAO, bound to the same database, and reused by
   * every later call.
   */
  public DeviceDetailsDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDetailEntity = new DeviceDetailInsertionAdapter(__db);
    this.__updateAdapterOfDeviceDetailEntity = new DeviceDetailUpdateAdapter(__db);
    this.__preparedStmtOfNukeTable = new NukeTableStatement(__db);
  }

  @Override
  public void insert(final DeviceDetailEntity deviceDetails) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // instead of proceeding.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceDetailEntity.insert(deviceDetails);
      // Marks the transaction for commit; if insert throws, this step is skipped and
      // endTransaction in finally rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DeviceDetailEntity deviceDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle applies the update adapter to this one entity; a failure skips
      // setTransactionSuccessful, so nothing is committed.
      __updateAdapterOfDeviceDetailEntity.handle(deviceDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally after
    // endTransaction, so it is released whether the delete succeeds or throws and the next call
    // can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which this method does not return
      // to its caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public List<DeviceDetailEntity> getAll() {
    final String _sql = "SELECT * FROM `device_details`";
    // The query has no placeholders, so it is acquired with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false and null mean no cursor copy and no cancellation signal, so rows are read straight
    // from the returned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBlueToothName = CursorUtil.getColumnIndexOrThrow(_cursor, "blueToothName");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivated");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<DeviceDetailEntity> _result = new ArrayList<DeviceDetailEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceDetailEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBlueToothName;
        // Each nullable text column maps SQL NULL to a Java null instead of reading it with
        // getString.
        if (_cursor.isNull(_cursorIndexOfBlueToothName)) {
          _tmpBlueToothName = null;
        } else {
          _tmpBlueToothName = _cursor.getString(_cursorIndexOfBlueToothName);
        }
        final String _tmpModelName;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModelName = null;
        } else {
          _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpFirmwareVersion;
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _tmpFirmwareVersion = null;
        } else {
          _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        final boolean _tmpIsActivated;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        // SQLite has no boolean type, so isActivated is stored as an integer: 1 becomes true, 0
        // becomes false, and any other nonzero value is also true.
        _tmpIsActivated = _tmp != 0;
        _item = new DeviceDetailEntity(_tmpId,_tmpBlueToothName,_tmpModelName,_tmpMacAddress,_tmpSerialNumber,_tmpFirmwareVersion,_tmpIsActivated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are released in finally, so an exception while mapping rows does not
      // leak them.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose macAddress equals the argument, mapped exactly as in getAll; no match
   * gives an empty list, and several rows with the same address all come back.
   */
  @Override
  public List<DeviceDetailEntity> getDeviceDetailsEntity(final String macAddress) {
    final String _sql = "SELECT * FROM `device_details` where macAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions are 1-based. A null address binds SQL NULL, and because macAddress = NULL is
    // never true in SQL, that call returns an empty list even when rows hold a null address.
    int _argIndex = 1;
    if (macAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, macAddress);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBlueToothName = CursorUtil.getColumnIndexOrThrow(_cursor, "blueToothName");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
      final int _cursorIndexOfIsActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivated");
      final List<DeviceDetailEntity> _result = new ArrayList<DeviceDetailEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceDetailEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBlueToothName;
        if (_cursor.isNull(_cursorIndexOfBlueToothName)) {
          _tmpBlueToothName = null;
        } else {
          _tmpBlueToothName = _cursor.getString(_cursorIndexOfBlueToothName);
        }
        final String _tmpModelName;
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _tmpModelName = null;
        } else {
          _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
        }
        final String _tmpMacAddress;
        if (_cursor.isNull(_cursorIndexOfMacAddress)) {
          _tmpMacAddress = null;
        } else {
          _tmpMacAddress = _cursor.getString(_cursorIndexOfMacAddress);
        }
        final String _tmpSerialNumber;
        if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
          _tmpSerialNumber = null;
        } else {
          _tmpSerialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
        }
        final String _tmpFirmwareVersion;
        if (_cursor.isNull(_cursorIndexOfFirmwareVersion)) {
          _tmpFirmwareVersion = null;
        } else {
          _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
        }
        final boolean _tmpIsActivated;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActivated);
        _tmpIsActivated = _tmp != 0;
        _item = new DeviceDetailEntity(_tmpId,_tmpBlueToothName,_tmpModelName,_tmpMacAddress,_tmpSerialNumber,_tmpFirmwareVersion,_tmpIsActivated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so Room is given an empty list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
