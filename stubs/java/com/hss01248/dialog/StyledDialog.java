package com.hss01248.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the StyledDialog class of the DialogUtil library (com.hss01248), which no registry
 * serves: one loading dialog (spinner and message) at a time, shown on the activity in front.
 * buildLoading takes no Context, so {@link #init(Context)}, called once from Application.onCreate,
 * tracks that activity; without it nothing is shown. Call from the main thread.
 */
public class StyledDialog {
    private static Activity topActivity;
    private static ProgressDialog loading;

    public static void init(Context context) {
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A dialog left on a destroyed activity would leak its window.
                if (loading != null && loading.getOwnerActivity() == activity) {
                    dismissLoading();
                }
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    public static Loading buildLoading(CharSequence msg) {
        return new Loading(msg);
    }

    public static void dismissLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            loading = null;
        }
    }

    /** A loading dialog waiting to be shown. */
    public static final class Loading {
        private final CharSequence msg;

        private Loading(CharSequence msg) {
            this.msg = msg;
        }

        /** Replaces any loading dialog already shown. */
        public void show() {
            dismissLoading();
            Activity activity = topActivity;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            loading = dialog;
        }
    }
}
