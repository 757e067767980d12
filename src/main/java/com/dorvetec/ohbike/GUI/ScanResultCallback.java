package com.dorvetec.ohbike.GUI;

/**
 * Receives the text of a scanned QR code.
 */
public interface ScanResultCallback {
    void onScanResult(String result);
}
