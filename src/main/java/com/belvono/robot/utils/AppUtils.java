/*
 * Static helpers for an Android app: resource and display lookups through a context stored by
 * init, posting runnables to the main thread, scaling sizes to the screen width, reading the
 * package version, blocking copy and paste in an EditText, and formatting elapsed milliseconds as
 * strings. init must run before any method that reads mContext, or that method throws
 * NullPointerException. Every runnable goes through the single shared sHandler, so removeRunnable
 * can cancel what runOnUI and runOnUIDelayed queued.
 */
package com.belvono.robot.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

public class AppUtils {

    /**
     * Set only by init; the resource, asset and screen methods all read it.
     */
    private static Context mContext;
    /**
     * The thread that called init; isUIThread compares against it, so it is true only when init
     * ran on the main thread.
     */
    private static Thread mUiThread;
    /**
     * Bound to the main looper when the class loads, so posts reach the main thread whichever
     * thread calls runOnUI.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context){
        mContext = context;
        mUiThread = Thread.currentThread();
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static AssetManager getAssets() {
        return mContext.getAssets();
    }

    public static float getDimension(int id) {
        return AppUtils.getResource().getDimension(id);
    }

    public static Resources getResource() {
        return mContext.getResources();
    }

    public static Drawable getDrawable(int id) {
        return mContext.getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        return mContext.getResources().getColor(id);
    }

    public static String getString(int id) {
        return mContext.getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return mContext.getResources().getStringArray(id);
    }

    /**
     * Before init runs, mUiThread is null, so this returns false on every thread.
     */
    public static boolean isUIThread() {
        return Thread.currentThread() == mUiThread;
    }

    /**
     * Queues the runnable even when called on the main thread, so it runs after the current
     * message rather than at once.
     */
    public static void runOnUI(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void runOnUIDelayed(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * A null argument clears every callback and message queued on sHandler, not only one runnable.
     */
    public static void removeRunnable(Runnable runnable) {
        if(runnable == null){
            sHandler.removeCallbacksAndMessages(null);
        }else{
            sHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Fills a fresh DisplayMetrics from the default display on each call rather than caching it.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Boxes the float density into a Float.
     */
    public static Float getScreenScale() {
        return mContext.getResources().getDisplayMetrics().density;
    }

    public static Float getScreenScaleDensity() {
        return mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return mContext.getResources().getDisplayMetrics();
    }

    /**
     * 根据屏幕分辨率dp
     */
    public static int getRealDp(float dp) {
        // Scales dp by the ratio of screen width in dp to 666.5, so on a 1333 dp wide screen
        // getRealDp(10) gives (int)(10 * 1333 / 666.5) = 20; the cast truncates toward zero.
        float width = DisplayUtil.INSTANCE.px2dip(getScreenWidth()); // 屏幕宽度（dp）
        return (int) (dp * width / 666.5f); // 按 666.5 宽度等比例缩放
    }


    /**
     * 根据屏幕分辨率dp——> px
     */
    public static int getRealPx(float dp) {
        return DisplayUtil.INSTANCE.dip2px(getRealDp(dp));
    }

    /**
     *
     * 竖屏 使用
     *
     * 根据屏幕分辨率dp
     */
    public static int getRealDpPort(float dp) {
        // Same scaling with 375 as the divisor: a 750 dp wide screen turns 12 into (int)(12 * 750
        // / 375) = 24.
        float width = DisplayUtil.INSTANCE.px2dip(getScreenWidth()); // 屏幕宽度（dp）
        return (int) (dp * width / 375f); // 按 375 宽度等比例缩放
    }


    /**
     *
     * 竖屏 使用
     *
     * 根据屏幕分辨率dp——> px
     */
    public static int getRealPxPort(float dp) {
        return DisplayUtil.INSTANCE.dip2px(getRealDpPort(dp));
    }



    /**
     * Returns the empty string when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String name = "";
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            name = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        int code = 0;
        PackageInfo pi;
        try {
            pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            code = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    /**
     * 禁止输入框复制粘贴
     */
    public static void disableCopyAndPaste(final EditText editText) {
        // A null field is left alone and nothing is thrown.
        if (editText == null) {
            return;
        }
        try {
            // Returning true consumes the long press, so the default long-press handling that
            // starts text selection does not run.
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
            // Returning false from onCreateActionMode stops the selection action mode from
            // starting, so its copy and paste menu never shows.
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时间格式化 分:秒:
     */
    public static String formatMines(long mistimes) {
        String mins = "00";
        String temp = "00";
        // Whole seconds; the branches below choose the output by this value.
        int times = (int) (mistimes / 1000);

        if ((times < 10)) {
            // Under ten seconds only the seconds field changes: 5000 ms gives "00:05:".
            temp = "0" +
                    (mistimes / 1000);
        } else if ((times >= 10) && (times < 60)) {

            temp = "" +
                    (mistimes / 1000);

        } else if (times >= 60) {
            // Minutes wrap at 60, so whole hours are dropped: 3700000 ms gives times 3700 and
            // minutes 61 % 60 = 1.
            int minutes = (times / 60) % 60;
            mins = minutes < 10 ? ("0" + minutes) : (minutes + "");
            // Subtracts the wrapped minutes and keeps the remainder mod 60: for 90000 ms, (90000 -
            // 60000) / 1000 = 30, giving "01:30:"; for 3700000 ms, 3640 % 60 = 40, giving
            // "01:40:".
            int seconds = (int) (((mistimes - minutes * 60 * 1000) / 1000) % 60);
            temp = seconds < 10 ? ("0" + seconds) : (seconds + "");
        } else {
            return "";
        }

        return mins + ":" + temp + ":";
    }

    public static String formatMines2(long mistimes) {
        String result;
        // Below 60 seconds the result is only the padded seconds field, e.g. 5000 ms gives "05"
        // and 45000 ms gives "45".
        long times = mistimes / 1000;

        if ((times < 10)) {
            result = "0" + times;
        } else{
            result = times + "";
        }

        // Fields are added only when a unit overflows. 90000 ms gives "01:30", 3700000 ms gives
        // "01:01:40", and 24 hours or more add a leading day field.
        if(times >= 60) {
            long seconds = times % 60;
            long minutes = times / 60;
            result = (minutes < 10 ? ("0" + minutes) : (minutes + "")) + ":"
                    + (seconds < 10 ? ("0" + seconds) : (seconds + ""));
            if(minutes >= 60){
                long mins = minutes % 60;
                long hours = minutes / 60;
                result = (hours < 10 ? ("0" + hours) : (hours + "")) + ":"
                        + (mins < 10 ? ("0" + mins) : (mins + "")) + ":"
                        + (seconds < 10 ? ("0" + seconds) : (seconds + ""));
                if(hours >= 24){
                    long hrs = hours % 24;
                    long days = hours / 24;
                    result = (days < 10 ? ("0" + days) : (days + "")) + ":"
                            + (hrs < 10 ? ("0" + hrs) : (hrs + "")) + ":"
                            + (mins < 10 ? ("0" + mins) : (mins + "")) + ":"
                            + (seconds < 10 ? ("0" + seconds) : (seconds + ""));
                }
            }
        }

        return result;
    }

    public static boolean needUpdate(String version, String newVersion) {
        // 去掉V
        if (version.contains("V") || version.contains("v")) {
            // Lowercases the whole string and then removes every "v", but only in version;
            // newVersion is used as given.
            version = version.toLowerCase().replace("v", "");
        }
        String[] oldArr = version.split("\\.");
        String[] newArr = newVersion.split("\\.");
        // The segments are joined into one number by removing the dots, and Double.valueOf throws
        // NumberFormatException if anything non-numeric is left.
        String oldStr = version.replace(".", "");
        String newStr = newVersion.replace(".", "");
        // 两个版本号段数不同时，按 10 倍换算后再比较
        if (oldArr.length > 2) {
            if (newArr.length > 2) {
                return Double.valueOf(oldStr) > Double.valueOf(newStr);
            } else {
                return Double.valueOf(oldStr) > Double.valueOf(newStr) * 10;
            }
        } else {
            // With two or fewer old segments and more than two new ones the new number is divided
            // by ten: "1.3" against "1.2.9" compares 13 with 12.9 and returns true.
            if (newArr.length > 2) {
                return Double.valueOf(oldStr) > Double.valueOf(newStr) / 10;
            } else {
                return Double.valueOf(oldStr) > Double.valueOf(newStr);
            }
        }
    }
}
