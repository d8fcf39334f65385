// Stand-in for ML Kit's BarcodeScanning entry point: a scanner that hands on to zxing.
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new BarcodeScanner(options);
    }
}
