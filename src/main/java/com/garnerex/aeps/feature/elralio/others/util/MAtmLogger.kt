package com.garnerex.aeps.feature.elralio.others.util

import android.util.Log
import com.zalmevex.apblib.util.Logger2

/**
 * Forwards to Logger2 and prefixes each message with "value = ".
 */
class MAtmLogger {

    companion object {
            @JvmStatic
            fun v(className: String, value: String, e: Exception? = null) {
                val message = "value = $value"
                val mod = Logger2.getInstance().logLevel
                // Only logs when Logger2's level is 0; at any other level the message is dropped.
                when (mod) {
                    0 -> {
                        var mLogPriority = Log.VERBOSE
                        Logger2.log(
                            mLogPriority,
                            className,
                            message,
                            e
                        )
                    }
                }
            }

            @JvmStatic
            fun w(className: String, value: String, e: Exception? = null) {
                val message = "value = $value"
                // Warnings are always forwarded, whatever the log level.
                Logger2.logWarning(
                    className,
                    message,
                    e
                )
            }

            @JvmStatic
            fun d(className: String, value: String, e: Exception? = null) {
                val message = "value = $value"
                // Same rule as v: dropped unless the log level is 0.
                when (Logger2.getInstance().logLevel) {
                    0 -> {
                        val mLogPriority = Log.DEBUG
                        Logger2.log(
                            mLogPriority,
                            className,
                            message,
                            e
                        )
                    }
                }
            }

            @JvmStatic
            fun i(className: String, value: String, e: Exception? = null) {
                val message = "value = $value"
                when (Logger2.getInstance().logLevel) {
                    0 -> {
                        val mLogPriority = Log.INFO
                        Logger2.log(
                            mLogPriority,
                            className,
                            message,
                            e
                        )
                    }
                }
            }

            @JvmStatic
            fun e(className: String, value: String, e: Exception? = null) {
                val message = "value = $value"
                // Same rule as v: dropped unless the log level is 0, so a caught error can go
                // unrecorded.
                when (Logger2.getInstance().logLevel) {
                    0 -> {
                        val mLogPriority = Log.ERROR
                        Logger2.log(
                            mLogPriority,
                            className,
                            message,
                            e
                        )
                    }
                }
        }
    }
}
