package com.bw.yml;

/**
 * Stand-in for the YModem library's listener (the library is served by no registry).
 */
public interface YModemListener {
    /** Bytes to write to the receiver: the menu choice "1", a whole packet, or EOT. */
    void onDataReady(byte[] data);

    /** Bytes of the file acknowledged so far, and the file's size. */
    void onProgress(int current, int total);

    void onSuccess();

    void onFailed(String reason);
}
