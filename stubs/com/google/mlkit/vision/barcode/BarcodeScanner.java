// Stand-in for ML Kit's on-device barcode scanner: hands on to zxing, decoding the image (turned upright by its rotation) for the option's formats.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {

    // ML Kit's format bits, lowest first: 1 = CODE_128 ... 256 = QR_CODE ... 4096 = AZTEC.
    private static final BarcodeFormat[] FORMAT_BITS = {
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC};

    private final BarcodeScannerOptions options;

    BarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    /**
     * Decodes on the calling thread and returns a Task that has already finished, unlike ML Kit,
     * whose process works in the background and may hand back a Task that is still pending.
     */
    public Task<List<Barcode>> process(InputImage image) {
        final List<Barcode> found = new ArrayList<>();
        Exception failure = null;
        try {
            found.addAll(decode(image));
        } catch (RuntimeException e) {
            failure = e;
        }
        final boolean successful = failure == null;
        return new Task<List<Barcode>>() {
            @Override
            public boolean isComplete() {
                return true;
            }

            @Override
            public boolean isSuccessful() {
                return successful;
            }

            @Override
            public List<Barcode> getResult() {
                // After a failure this stub still gives the list, which is then empty, unlike Play
                // services' Task, whose getResult throws a RuntimeExecutionException wrapping the
                // failure.
                return found;
            }
        };
    }

    private List<Barcode> decode(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int rotation = ((image.getRotationDegrees() % 360) + 360) % 360;
        boolean sideways = rotation == 90 || rotation == 270;
        int uw = sideways ? h : w;
        int uh = sideways ? w : h;
        int[] upright = new int[w * h];
        // ML Kit reports boxes in the upright image: the frame turned clockwise by its rotation.
        for (int y = 0; y < uh; y++) {
            for (int x = 0; x < uw; x++) {
                int sx = rotation == 90 ? y : rotation == 180 ? w - 1 - x : rotation == 270 ? w - 1 - y : x;
                int sy = rotation == 90 ? h - 1 - x : rotation == 180 ? h - 1 - y : rotation == 270 ? x : y;
                upright[y * uw + x] = pixels[sy * w + sx];
            }
        }

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (int i = 0; i < FORMAT_BITS.length; i++) {
            if (options.formats == 0 || (options.formats & (1 << i)) != 0) {
                formats.add(FORMAT_BITS[i]);
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        List<Barcode> barcodes = new ArrayList<>();
        Result[] results;
        try {
            results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(uw, uh, upright))), hints);
        } catch (NotFoundException e) {
            return barcodes;
        }
        for (Result result : results) {
            Rect box = null;
            for (ResultPoint p : result.getResultPoints()) {
                if (p == null) {
                    continue;
                }
                int px = (int) p.getX();
                int py = (int) p.getY();
                if (box == null) {
                    box = new Rect(px, py, px, py);
                } else {
                    box.union(px, py);
                }
            }
            barcodes.add(new Barcode(box == null ? new Rect() : box, result.getText()));
        }
        return barcodes;
    }
}
