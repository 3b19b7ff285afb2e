/*
 * Provides static text checks and a cached lookup of the current process name. The name is
 * computed once and kept in processName. On API 28 and above it comes from
 * Application.getProcessName(). Below that it comes from the first line of /proc/<pid>/cmdline,
 * with the pid cached in processId. If that read fails, processName stays null, so a later call
 * tries again.
 */
package app.logging2

import android.app.Application
import android.os.Build
import android.os.StrictMode
import android.text.TextUtils
import com.bumptech.glide.d_2
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

object ProcessUtils {
    @JvmField var instance: CallerClassResolver? = null
    @JvmField var initialized = false
    @JvmField var processName: String? = null
    @JvmField var processId: Int = 0

    @JvmStatic
    fun isBlank(text: String?): Boolean {
        if (TextUtils.isEmpty(text)) {
            return true
        }
        // Trimming drops every character up to and including space, so text made only of tabs or
        // newlines counts as blank.
        return text?.trim { it <= ' ' }?.isEmpty()!!
    }

    @JvmStatic
    fun isNullOrBlankText(text: String?): Boolean {
        // Unlike isBlank, this also treats the word null in any case as blank, e.g. " NULL ".
        return text == null || TextUtils.isEmpty(text) || text.trim { it <= ' ' }.length == 0 || text.trim { it <= ' ' }.equals("null", ignoreCase = true)
    }

    @JvmStatic
    fun currentProcessName(): String? {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName()
            } else {
                if (processId == 0) {
                    processId = android.os.Process.myPid()
                }
                var name: String? = null
                if (processId > 0) {
                    var cmdlineReader: BufferedReader? = null
                    try {
                        // Before API 28 the process name is read from /proc/<pid>/cmdline
                        val path = "/proc/" + processId + "/cmdline"
                        // Disk reads are allowed only while the file is opened, and the previous
                        // thread policy is restored even if opening throws.
                        val previousPolicy = StrictMode.allowThreadDiskReads()
                        val reader = try {
                            BufferedReader(FileReader(path))
                        } finally {
                            StrictMode.setThreadPolicy(previousPolicy)
                        }
                        cmdlineReader = reader
                        val line = reader.readLine()
                        d_2.p(line)
                        name = line.trim()
                    } catch (e: IOException) {
                        // an unreadable cmdline leaves the name unset
                    } finally {
                        d_2.u(cmdlineReader)
                    }
                }
                processName = name
            }
        }
        return processName
    }

    @JvmStatic
    fun logSlf4jWarning(argument: String) {
        System.err.println("SLF4J: $argument")
    }
}
