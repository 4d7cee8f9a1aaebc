/*
 * Writes debug log messages under the single tag "robot" through android.util.Log.
 */
package com.belvono.robot.utils

import android.util.Log

object LogUtils {
    private const val TAG = "robot"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
