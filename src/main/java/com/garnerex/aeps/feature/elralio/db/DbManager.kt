/*
 * Opens the elralio.db Room database once, when this object is first used, and hands out both the
 * device-details DAO and the database itself.
 */
package com.garnerex.aeps.feature.elralio.db

import androidx.room.Room

import com.zalmevex.apblib.ApblApplication
import com.garnerex.aeps.feature.elralio.db.dao.DeviceDetailsDao

object DbManager {


    private val appDatabase = Room.databaseBuilder(
        ApblApplication.appContext,
        ElraLioDatabase::class.java, "elralio.db"
    ).build()

    fun getDeviceDetailsDao(): DeviceDetailsDao {
        return appDatabase.deviceDetailDao()
    }

    fun getElraLioDb() = appDatabase

}
