package com.belvono.robot.utils;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.robot.widget.CustomToast;

/**
 * register must be called before any show, otherwise show throws NullPointerException. Only one
 * toast is kept at a time.
 */
public class ToastUtils {
    public static Context mContext;
    private static CustomToast toast;

    public static void register(Context context) {
        mContext = context;
    }


    /**
     * showToast with String resId
     *
     * @param resId pass id of string resource
     */
    public static void show(int resId) {
        if (mContext == null) {
            throw new NullPointerException("please register context firstly.");
        }

        // Cancels the previous toast so the new message replaces it instead of queueing behind it.
        if (toast != null) {
            toast.cancel();
        }
        // 创建自定义样式的Toast
        toast = new CustomToast(mContext);
        toast.show(resId);
    }

    /**
     * showToast
     *
     * @param text pass string wants to show
     */
    public static void show(String text) {
        if (mContext == null) {
            throw new NullPointerException("please register context firstly.");
        }

        // The context check comes first, so even empty text throws when unregistered. Null or
        // empty text then shows nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }
        // 创建自定义样式的Toast
        toast = new CustomToast(mContext);
        toast.show(text);
    }

    /**
     * Only checks that a context is registered; nothing is shown.
     *
     * @param text string that would be shown
     */
    public static void show(String text, int duration) {
        if (mContext == null) {
            throw new NullPointerException("please register context firstly.");
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

    }

}
