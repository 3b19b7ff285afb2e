package appmode

import com.pridelor.merchant.BuildConfig

/** The build mode the app runs in. */
object AppMode {
    @JvmStatic
    val value: String = BuildConfig.BUILD_TYPE
}
