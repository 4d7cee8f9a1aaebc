package com.quavador.dca.netconfig.scan;

import java.util.List;

/**
 * Called on the main thread.
 */
public interface ScanCallback {
    void onScanResults(List<ScanResult> results);

    /** errorCode is one of android.bluetooth.le.ScanCallback's SCAN_FAILED_* codes. */
    void onScanFailed(int errorCode);
}
