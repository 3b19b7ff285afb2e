/*
 * Declares the Room database with DeviceDetailEntity as its only table at schema version 1. Room
 * generates the implementation that supplies the DAO.
 */
package com.garnerex.aeps.feature.elralio.db

import androidx.room.Database
import androidx.room.RoomDatabase

import com.garnerex.aeps.feature.elralio.db.dao.DeviceDetailsDao
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity

@Database(entities = [DeviceDetailEntity::class], version = 1, exportSchema = false)
abstract class ElraLioDatabase : RoomDatabase() {

    abstract fun deviceDetailDao(): DeviceDetailsDao
}
