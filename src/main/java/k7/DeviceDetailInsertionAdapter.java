package k7;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity;

/**
 * Inserts a DeviceDetailEntity into device_details, replacing a row with the same id; an id of 0
 * lets SQLite pick the next one.
 */
public final class DeviceDetailInsertionAdapter extends EntityInsertionAdapter<DeviceDetailEntity> {

  public DeviceDetailInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  protected String createQuery() {
    return "INSERT OR REPLACE INTO `device_details` (`id`,`blueToothName`,`modelName`,`macAddress`,`serialNumber`,`firmwareVersion`,`isActivated`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  protected void bind(SupportSQLiteStatement statement, DeviceDetailEntity entity) {
    DeviceDetailBinder.bind(statement, entity);
  }
}
