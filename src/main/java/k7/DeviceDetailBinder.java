package k7;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity;

/**
 * Binds the seven columns of device_details, in table order, to arguments 1 to 7.
 */
final class DeviceDetailBinder {

  private DeviceDetailBinder() {
  }

  static void bind(SupportSQLiteStatement statement, DeviceDetailEntity entity) {
    statement.bindLong(1, entity.getId());
    bindText(statement, 2, entity.getBlueToothName());
    bindText(statement, 3, entity.getModelName());
    bindText(statement, 4, entity.getMacAddress());
    bindText(statement, 5, entity.getSerialNumber());
    bindText(statement, 6, entity.getFirmwareVersion());
    statement.bindLong(7, entity.isActivated() ? 1 : 0);
  }

  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }
}
