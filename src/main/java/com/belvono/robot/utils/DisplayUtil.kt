package com.belvono.robot.utils

import android.content.res.Resources

/**
 * dp and px conversions at the screen's density.
 */
object DisplayUtil {

    fun dip2px(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun px2dip(px: Float): Float {
        return px / Resources.getSystem().displayMetrics.density
    }
}
