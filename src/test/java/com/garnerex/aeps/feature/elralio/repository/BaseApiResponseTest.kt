package com.garnerex.aeps.feature.elralio.repository

import android.app.Application
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** The micro-ATM session gates: the codes that send the retailer to two-factor or to a new login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseApiResponseTest {

    private val api = object : BaseApiResponse() {}

    @Test
    fun expiredMatmSessionKeepsItsCode() {
        val body = """{"meta":{"code":"AH005","description":"Session expired"}}"""
        val result = runBlocking {
            api.safeApiCall<Any> { Response.error(401, body.toResponseBody("application/json".toMediaType())) }
        }
        assertTrue(result is MAtmResult.Error)
        assertEquals(MAtmConstants.CODE_MATM_SESSION_EXPIRED, result.code)
        assertEquals("Session expired", result.message)
    }

    @Test
    fun failedMetaWithMitraExpiryBecomesAnError() {
        val body = mapOf("meta" to mapOf("status" to "1", "code" to "999998", "description" to "Login again"))
        val result = runBlocking { api.safeApiCall<Any> { Response.success(body) } }
        assertTrue(result is MAtmResult.Error)
        assertEquals(MAtmConstants.CODE_MITRA_SESSION_EXPIRED, result.code)
        assertEquals("Login again", result.message)
    }
}
