/*
 * Downloads an update APK in the background and opens the installer for it. startDownload puts an
 * UpdateInfoBean under the "updateInfo" extra. onHandleIntent reads it, deletes the files in the
 * app folder under Config.BASE_PATH and builds the file name from the app name and version.
 * downloadProgress passes the file URI to DownloadUtil, and its listener keeps a progress
 * notification with id 3 up to date and holds the service in the foreground. On success it removes
 * that state and calls gotoInstall. The updateInfoBean field is set before any download starts and
 * is read later by the listener callbacks.
 */
package com.belvono.robot.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.belvono.robot.App;
import com.belvono.robot.R;
import com.belvono.robot.config.Config;
import com.belvono.robot.mvp.model.UpdateInfoBean;
import com.belvono.robot.utils.DownloadUtil;
import com.belvono.robot.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 后台应用程序下载
 */
public class DownloadService extends IntentService {

    public static final String TAG = "DownloadService";
    public static final String NOTIFICATION_TAG = "download";

    /**
     * Written by onHandleIntent for each intent and read afterwards by the download listeners and
     * the install helpers.
     */
    private UpdateInfoBean updateInfoBean;

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        // Uses the same key that startDownload writes, so a missing or wrongly typed bean ends the
        // handling before anything is deleted.
        updateInfoBean = (UpdateInfoBean) intent.getSerializableExtra("updateInfo");
        if (updateInfoBean == null) return;

        String basePath = Config.BASE_PATH + "app" + File.separator;
        // For an app name "Robot" and version "1.2" this gives "RobotV1.2.apk". getPendingIntent
        // and gotoInstall rebuild the same name, so all three must change together.
        String fileName = getString(R.string.app_name) + "V" + updateInfoBean.getVersion() + ".apk";
        // Runs before the download, so APKs left from earlier versions are removed. A folder that
        // does not exist yet is skipped.
        clearFile(basePath);

        downloadProgress(basePath, fileName);
    }

    private void downloadProgress(final String basePath, String fileName) {

        showToast("后台开始下载,请耐心等待");
        // The listeners capture this manager to post and cancel the progress notification.
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // 8.0以上需要特殊处理
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // From Android O a notification must belong to a channel, so a low-importance channel
            // is created before the builder refers to its id.
            String channelId = "huafuDowloadChannel";
            String channelName = "huafuDowloadChannel_Name";
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            manager.createNotificationChannel(channel);

            final Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId)
                    .setContentTitle(App.instance.getResources().getString(R.string.app_name))
                    .setContentText("下载更新")
                    .setSmallIcon(R.mipmap.icon_launch)
                    .setProgress(100, 0, false)
                    .setAutoCancel(true);

            DownloadUtil.get().download(updateInfoBean.getFileUri(), fileName, basePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    Log.e(TAG, "下载完成");
                    // Foreground state and the notification are removed before the installer is
                    // started, so no progress entry is left behind.
                    stopForeground(true);
                    cancleNotification(manager);
                    gotoInstall(basePath, updateInfoBean);
                }


                @Override
                public void onDownloading(int progress) {
                    Log.e(TAG, "下载进度" + progress);

                    // At 100 the text changes to the finished label and a tap on the notification
                    // opens the installer through getPendingIntent.
                    if (progress == 100) {
                        builder.setContentText("下载完成")
                                .setContentIntent(getPendingIntent(basePath, updateInfoBean));
                    }

                    builder.setProgress(100, progress, false);
                    Notification build = builder.build();
                    // Posted under tag "download" and id 3, the same pair that cancleNotification
                    // cancels. startForeground with id 3 then keeps the service in the foreground
                    // on each progress step.
                    manager.notify(NOTIFICATION_TAG, 3, build);
                    startForeground(3, builder.build());
                }

                @Override
                public void onDownloadFailed() {
                    Log.e(TAG, "下载失败");
                    stopForeground(true);
                    cancleNotification(manager);
                    // The toast goes through showToast, which hands it to the main thread.
                    showToast("下载失败");
                }
            });

        } else {

            // Below Android O the compat builder is used without a channel. The listener follows
            // the same steps as the branch above.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                    .setContentTitle(App.instance.getResources().getString(R.string.app_name))
                    .setContentText("下载更新")
                    .setSmallIcon(R.mipmap.icon_launch)
                    .setProgress(100, 0, false)
                    .setAutoCancel(true);


            DownloadUtil.get().download(updateInfoBean.getFileUri(), fileName, basePath, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    Log.e(TAG, "下载完成");
                    stopForeground(true);
                    cancleNotification(manager);
                    gotoInstall(basePath, updateInfoBean);
                }


                @Override
                public void onDownloading(int progress) {
                    Log.e(TAG, "下载进度" + progress);

                    if (progress == 100) {
                        builder.setContentText("下载完成")
                                .setContentIntent(getPendingIntent(basePath, updateInfoBean));
                    }

                    builder.setProgress(100, progress, false);
                    Notification build = builder.build();
                    // Posted with id 3 and no tag, and the same built notification is then passed
                    // to startForeground.
                    manager.notify(3, build);
                    startForeground(3, build);
                }

                @Override
                public void onDownloadFailed() {
                    Log.e(TAG, "下载失败");
                    stopForeground(true);
                }
            });
        }
    }

    /**
     * Callbacks can run off the main thread, so the toast is posted to the main looper. A null
     * text is only logged.
     */
    public void showToast(final String txt) {
        if (txt == null) {
            Log.e(TAG, "call method showToast, text is null.");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(txt);
            }
        });
    }

    /**
     * Downloads the same file with no notification and goes straight to gotoInstall on success.
     * Progress and failure are only logged.
     */
    private void downloadBackGround(final String basePath, String fileName) {

        showToast("后台静默升级中,请耐心等待");

        // 后台静默下载
        DownloadUtil.get().download(updateInfoBean.getFileUri(), fileName, basePath, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                Log.e(TAG, "下载完成");
                // 去安装
                gotoInstall(basePath, updateInfoBean);
            }

            @Override
            public void onDownloading(int progress) {
                Log.e(TAG, "正在下载");
            }

            @Override
            public void onDownloadFailed() {
                Log.e(TAG, "下载失败");
            }
        });
    }

    /**
     * 提示去安装
     */
    private PendingIntent getPendingIntent(String dirPath, UpdateInfoBean bean) {
        // Must match the name built in onHandleIntent, or the intent points at a file that was
        // never written.
        String fileName = getResources().getString(R.string.app_name) + "V" + bean.getVersion() + ".apk";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(dirPath + File.separator + fileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.huafu.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_UPDATE_CURRENT reuses an existing matching pending intent and replaces its extras
        // with the new ones.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 提示去安装
     */
    private void gotoInstall(String dirPath, UpdateInfoBean bean) {
        String fileName = getResources().getString(R.string.app_name) + "V" + bean.getVersion() + ".apk";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a service rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(dirPath + File.separator + fileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.huafu.fileProvider", file);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O the user must allow installs from this app. Without that, the
                // string event "goSetting" is posted on the default EventBus and no installer is
                // started.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    EventBus.getDefault().post("goSetting");
                    return;
                }
            }

        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    /**
     * Cancels by tag "download" and id 3, matching the notify call in the Android O branch.
     */
    private void cancleNotification(NotificationManager manager) {
        manager.cancel(NOTIFICATION_TAG, 3);
    }

    /**
     * Deletes only the direct entries of the folder and ignores the result of delete, so a
     * non-empty subfolder stays.
     */
    private void clearFile(String localPath) {
        File fileDir = new File(localPath);
        if (!fileDir.exists()) return;

        File[] files = fileDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Queues the bean for onHandleIntent. IntentService handles queued intents one after another
     * on its worker thread.
     */
    public static void startDownload(Context context, UpdateInfoBean updateInfoBean) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("updateInfo", updateInfoBean);
        context.startService(intent);
    }
}
