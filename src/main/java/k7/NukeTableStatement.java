package k7;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The shared statement that deletes every row of device_details.
 */
public final class NukeTableStatement extends SharedSQLiteStatement {

  public NukeTableStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  protected String createQuery() {
    return "DELETE FROM `device_details`";
  }
}
