package k7;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity;

/**
 * Updates the device_details row whose id is the entity's id.
 */
public final class DeviceDetailUpdateAdapter extends EntityDeletionOrUpdateAdapter<DeviceDetailEntity> {

  public DeviceDetailUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  protected String createQuery() {
    return "UPDATE OR REPLACE `device_details` SET `id` = ?,`blueToothName` = ?,`modelName` = ?,`macAddress` = ?,`serialNumber` = ?,`firmwareVersion` = ?,`isActivated` = ? WHERE `id` = ?";
  }

  @Override
  protected void bind(SupportSQLiteStatement statement, DeviceDetailEntity entity) {
    DeviceDetailBinder.bind(statement, entity);
    statement.bindLong(8, entity.getId());
  }
}
