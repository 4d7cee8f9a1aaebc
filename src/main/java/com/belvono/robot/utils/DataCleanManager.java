/*
 * Deletes everything inside the internal cache, the external cache and one given folder, while
 * keeping those three folders themselves.
 */
package com.belvono.robot.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches and the files under a given folder.
 */
public class DataCleanManager {

    public static void cleanAppData(Context context, String path) {
        deleteContents(context.getCacheDir());
        // Null when external storage is unavailable, and deleteContents then returns at once.
        deleteContents(context.getExternalCacheDir());
        deleteContents(new File(path));
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The directory is emptied first because File.delete fails on a non-empty
                // directory.
                deleteContents(file);
            }
            // Failures are ignored, so an undeletable file simply stays.
            file.delete();
        }
    }
}
