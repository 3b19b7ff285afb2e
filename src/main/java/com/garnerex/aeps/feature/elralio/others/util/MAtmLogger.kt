/*
 * Maps five log methods onto ApbLogger and chooses the Android Log priority for each. Verbose,
 * debug, info and error write only while ApbLogger's logLevel is 0 and stay silent at every other
 * level. Warnings go through ApbLogger.logWarning with no level check. Each call may pass an
 * exception, which is handed on with the message.
 */
package com.garnerex.aeps.feature.elralio.others.util

import android.util.Log
import com.zalmevex.apblib.util.ApbLogger

/**
 * Forwards to ApbLogger and prefixes each message with "value = ".
 */
class MAtmLogger {

    companion object {
            @JvmStatic
            fun v(className: String, value: String, e: Exception? = null) {
                // The message is built before the level check, so it is formatted even when it is
                // dropped.
                val message = "value = $value"
                // logLevel is read on every call, so a change in ApbLogger takes effect at once.
                val mod = ApbLogger.getInstance().logLevel
                // Only logs when ApbLogger's level is 0; at any other level the message is dropped.
                when (mod) {
                    0 -> {
                        var mLogPriority = Log.VERBOSE
                        ApbLogger.log(
                            mLogPriority,
                            className,
                            message,
                            e
                        )
                    }
                }
            }

            /**
             * Warnings are written at any logLevel, so they are the only output from this class
             * once the level leaves 0.
             */
            @JvmStatic
            fun w(className: String, value: String, e: Exception? = null) {
                val message = "value = $value"
                ApbLogger.logWarning(
                    className,
                    message,
                    e
                )
            }

            @JvmStatic
            fun d(className: String, value: String, e: Exception? = null) {
                val message = "value = $value"
                when (ApbLogger.getInstance().logLevel) {
                    0 -> {
                        val mLogPriority = Log.DEBUG
                        ApbLogger.log(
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
                when (ApbLogger.getInstance().logLevel) {
                    0 -> {
                        val mLogPriority = Log.INFO
                        ApbLogger.log(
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
                // FragmentNavigationImp and MAtmUtils.stringToHash report caught exceptions
                // through e, so those failures go unrecorded unless logLevel is 0.
                when (ApbLogger.getInstance().logLevel) {
                    0 -> {
                        val mLogPriority = Log.ERROR
                        ApbLogger.log(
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
