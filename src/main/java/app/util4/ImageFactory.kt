package app.util4

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import app.core.AppContextHolder
import com.google.gson.Gson
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto

/**
 * The home screen's segments (menus, quick icons, banners) kept across starts as JSON in the
 * default preferences under "segments", the key PrefsHelper.clearPrefs removes; with the byte-copy
 * and main-thread helpers that share this class.
 */
object ImageFactory {
    private const val SEGMENTS = "segments"

    @JvmStatic
    fun saveSegments(segments: SegmentsResponseDto?) {
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext()).edit()
            .putString(SEGMENTS, Gson().toJson(segments)).apply()
    }

    @JvmStatic
    fun storeSegments(segments: SegmentsResponseDto?) = saveSegments(segments)

    @JvmStatic
    fun setSegments(segments: SegmentsResponseDto?) = saveSegments(segments)

    /** The segments saved last, or null when none are. */
    @JvmStatic
    fun loadSegments(context: Context): SegmentsResponseDto? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(SEGMENTS, null)
            ?.let { Gson().fromJson(it, SegmentsResponseDto::class.java) }

    @JvmStatic
    fun getSavedSegments(context: Context): SegmentsResponseDto? = loadSegments(context)

    @JvmStatic
    fun getCachedSegments(context: Context): SegmentsResponseDto? = loadSegments(context)

    @JvmStatic
    fun getSegments(context: Context): SegmentsResponseDto? = loadSegments(context)

    /** No segments from the server yet: an empty set, so the home screen shows its fixed items only. */
    @JvmStatic
    fun getDefaultSegments(context: Context): SegmentsResponseDto = SegmentsResponseDto()

    @JvmStatic
    fun copy(bytes: ByteArray): ByteArray = bytes.clone()

    @JvmStatic
    fun ensureMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}
