package com.pgyersdk.update;

import java.io.File;

/**
 * Stand-in for the Pgyer SDK's download listener, which no registry serves. The stand-in
 * PgyUpdateManager never downloads anything, so it never calls this.
 */
public interface DownloadFileListener {
    void downloadSuccessful(File file);

    void downloadFailed();

    void onProgressUpdate(Integer... values);
}
