/*
 * Linear snap helper whose fling distance can be forced to zero through a static flag that all
 * instances share.
 */
package com.belvono.robot.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.util.Log;

public class CustomLinearSnapHelper extends LinearSnapHelper {
    public static boolean mStateIdle = false;

    @Override
    public int[] calculateScrollDistance(int velocityX, int velocityY) {
        // While mStateIdle is true, a fling yields {0, 0} and no snap scroll is computed;
        // otherwise each axis of the parent's distance is logged and the parent's result is
        // returned.
        if (mStateIdle) {
            return new int[]{0, 0};
        }
        int[] arr = super.calculateScrollDistance(velocityX, velocityY);
        for (int i : arr) {
            Log.e("tests", "==i==" + i);
        }
        return super.calculateScrollDistance(velocityX, velocityY);
    }
}
