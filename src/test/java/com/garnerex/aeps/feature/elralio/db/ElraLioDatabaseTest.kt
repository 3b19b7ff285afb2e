package com.garnerex.aeps.feature.elralio.db

import android.app.Application
import androidx.room.Room
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The paired terminal's record, which decides whether the micro-ATM screens treat it as activated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElraLioDatabaseTest {

    @Test
    fun deviceRecordIsStoredActivatedAndCleared() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ElraLioDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.deviceDetailDao()
        dao.insert(DeviceDetailEntity(0, "EPOS600-1", "EPOS600", "00:11:22:33:44:55", "SN1"))
        val stored = dao.getDeviceDetailsEntity("00:11:22:33:44:55").single()
        assertEquals("SN1", stored.serialNumber)

        stored.isActivated = true
        dao.update(stored)
        assertTrue(dao.getDeviceDetailsEntity("00:11:22:33:44:55").single().isActivated)
        assertTrue(dao.getDeviceDetailsEntity("66:77:88:99:AA:BB").isEmpty())

        dao.nukeTable()
        assertTrue(dao.getAll().isEmpty())
        db.close()
    }
}
