package app.ocr;

import android.util.Base64;

/**
 * Base64 text of a byte array, one line without wrapping, as the OCR and upload bodies carry it.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
