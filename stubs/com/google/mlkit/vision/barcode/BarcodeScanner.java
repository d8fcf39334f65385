// Stand-in for ML Kit's on-device barcode scanner. ML Kit's detector can't be had here: this plain
// stand-in answers every image at once with no codes found.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class BarcodeScanner {

    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    public Task<List<Barcode>> process(InputImage image) {
        final List<Barcode> found = new ArrayList<>();
        return new Task<List<Barcode>>() {
            @Override
            public boolean isComplete() {
                return true;
            }

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public List<Barcode> getResult() {
                return found;
            }
        };
    }
}
