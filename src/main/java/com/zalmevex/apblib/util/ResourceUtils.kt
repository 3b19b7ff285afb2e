package com.zalmevex.apblib.util

import android.content.Context
import android.content.res.Resources

/**
 * Strings, arrays and numbers from the app's resources, read through the application context that
 * RetailerModuleInitializer stores in [AppUtils2.context].
 */
object ResourceUtils {

    @JvmStatic
    val context: Context
        get() = AppUtils2.context ?: throw IllegalStateException("AppUtils2.context is not set")

    @JvmStatic
    val appContext: Context
        get() = context

    @JvmStatic
    val resources: Resources
        get() = context.resources

    @JvmStatic
    fun getString(resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    @JvmStatic
    fun getResString(resId: Int): String = getString(resId)

    @JvmStatic
    fun getResourceString(resId: Int): String = getString(resId)

    @JvmStatic
    fun toString(resId: Int): String = getString(resId)

    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any?): String = getString(resId, *args)

    @JvmStatic
    fun formatString(resId: Int, vararg args: Any?): String = getString(resId, *args)

    @JvmStatic
    fun getStringArray(resId: Int): Array<String> = resources.getStringArray(resId)

    @JvmStatic
    fun getInteger(resId: Int): Int = resources.getInteger(resId)

    @JvmStatic
    fun getInt(resId: Int): Int = getInteger(resId)
}
