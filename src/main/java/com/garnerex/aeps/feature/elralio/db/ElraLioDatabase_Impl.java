package com.garnerex.aeps.feature.elralio.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garnerex.aeps.feature.elralio.db.dao.DeviceDetailsDao;
import com.garnerex.aeps.feature.elralio.db.dao.DeviceDetailsDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ElraLioDatabase that Room.databaseBuilder loads by name: version 1 with the one table
 * device_details, whose columns follow DeviceDetailEntity.
 */
public final class ElraLioDatabase_Impl extends ElraLioDatabase {
  private static final String IDENTITY_HASH = "a9760c289bdd24daa68ac266afab6746";

  private volatile DeviceDetailsDao _deviceDetailsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `blueToothName` TEXT, `modelName` TEXT, `macAddress` TEXT, `serialNumber` TEXT, `firmwareVersion` TEXT, `isActivated` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[] {IDENTITY_HASH});
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `device_details`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final Map<String, TableInfo.Column> columns = new HashMap<>();
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("blueToothName", new TableInfo.Column("blueToothName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("macAddress", new TableInfo.Column("macAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("isActivated", new TableInfo.Column("isActivated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo expected = new TableInfo("device_details", columns, Collections.emptySet(), Collections.emptySet());
        final TableInfo existing = TableInfo.read(db, "device_details");
        if (!expected.equals(existing)) {
          return new RoomOpenHelper.ValidationResult(false, "device_details(DeviceDetailEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(openCallback).build();
    return config.sqliteOpenHelperFactory.create(sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "device_details");
  }

  @Override
  public void clearAllTables() {
    assertNotMainThread();
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      db.execSQL("DELETE FROM `device_details`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
    converters.put(DeviceDetailsDao.class, DeviceDetailsDao_Impl.getRequiredConverters());
    return converters;
  }

  @Override
  public DeviceDetailsDao deviceDetailDao() {
    if (_deviceDetailsDao == null) {
      synchronized (this) {
        if (_deviceDetailsDao == null) {
          _deviceDetailsDao = new DeviceDetailsDao_Impl(this);
        }
      }
    }
    return _deviceDetailsDao;
  }
}
