/*
 * Runs blocking reads and writes on the device_details table, either in bulk or by MAC address.
 * The builder does not allow main-thread queries, so Room rejects calls made from the main thread.
 */
package com.garnerex.aeps.feature.elralio.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity

@Dao
interface DeviceDetailsDao {

    @Query("SELECT * FROM `device_details`")
    fun getAll(): MutableList<DeviceDetailEntity>

    /**
     * Returns an empty list when nothing matches, and it can return several rows because
     * macAddress is not unique.
     */
    @Query("SELECT * FROM `device_details` where macAddress = :macAddress")
    fun getDeviceDetailsEntity(macAddress: String): MutableList<DeviceDetailEntity>

    /**
     * REPLACE deletes any row with the same id before inserting, so an existing id is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceDetails: DeviceDetailEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(deviceDetails: DeviceDetailEntity)

    @Query("DELETE FROM `device_details`")
    fun nukeTable()
}
