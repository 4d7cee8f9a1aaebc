/*
 * Downloads one URL asynchronously through a shared OkHttp client and streams the response body
 * into a file, reporting progress and the outcome through an OnDownloadListener. get() creates the
 * single instance on its first call. download() enqueues the request and returns at once; OkHttp's
 * callback thread then runs onFailure or onResponse. onResponse creates the target directory if
 * needed, copies the body in 2 KB chunks, reports percent progress when the body length is known,
 * and finally reports success or failure.
 */
package com.belvono.robot.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载工具类
 */
public class DownloadUtil {

    /**
     * Created by the first get() call and returned by every later call.
     */
    private static DownloadUtil downloadUtil;
    /**
     * One client serves every download made through the shared instance, so they share its
     * connection pool and dispatcher.
     */
    private final OkHttpClient okHttpClient;

    /**
     * Lazily builds the instance on first use; there is no locking around the null check.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url          下载连接
     * @param fileName     保存的文件名
     * @param saveDir      储存下载文件的目录
     * @param listener     下载监听
     */
    public void download(final String url, final String fileName, final String saveDir, final OnDownloadListener listener) {

        Request request = new Request.Builder().url(url).build();
        // enqueue runs the call on OkHttp's own threads, so every listener method is invoked there
        // and never on the thread that called download.
        okHttpClient.newCall(request).enqueue(new Callback() {

            // Covers transport failures such as an unreachable host; an HTTP error status still
            // arrives in onResponse.
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // Each read copies at most 2048 bytes, so progress is reported at most once per 2
                // KB chunk.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                String savePath = isExistDir(saveDir);
                // The directory was already created above, before the status check, so even a
                // failed response leaves it in place.
                try {
                    // A non-2xx status closes the response and reports failure without creating
                    // the file.
                    if (!response.isSuccessful()) {
                        response.close();
                        listener.onDownloadFailed();
                        return;
                    }
                    is = response.body().byteStream();
                    //获取下载内容总长度
                    long total = response.body().contentLength();
                    // FileOutputStream truncates any existing file with this name, so a repeat
                    // download overwrites it.
                    File file = new File(savePath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // read returns -1 at the end of the body, which ends the copy.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        //获取实时进度
                        if (total > 0) {
                            // Float math gives whole percents, e.g. sum 1024 of total 4096 gives
                            // 0.25 * 100 = 25; total is -1 when the length is unknown, so this
                            // step is skipped.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            listener.onDownloading(progress);
                        }
                    }
                    // Flushed before success is reported, so the file holds every byte when the
                    // listener hears about it.
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess();
                } catch (Exception e) {
                    // Errors from reading the body or writing the file end here, and any partially
                    // written file is left on disk.
                    listener.onDownloadFailed();
                } finally {
                    // Each close has its own try, so an error closing the input stream still lets
                    // the file stream close.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /*
     * 判断是否存在文件夹 若不存在则自动创建
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(saveDir);
        // The result of mkdirs is not checked; if the directory cannot be made, opening the file
        // later throws and the download reports failure.
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
        // The absolute path becomes the parent directory for the output file.
        String downloadPath = downloadFile.getAbsolutePath();
        return downloadPath;
    }

    /**
     * @param url
     * @return 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * The callback contract: progress calls may come many times, followed by exactly one success
     * or failure on the normal paths.
     */
    public interface OnDownloadListener {

        // 下载成功
        void onDownloadSuccess();

        // 下载进度
        void onDownloading(int progress);

        // 下载失败
        void onDownloadFailed();
    }
}
