// PDF engine stand-in: SDK initialisation with a licence code; the stand-in engine needs none and reports success.
package com.bririzo.core.document;

import android.content.Context;

public class CPDFSdk {
    public static boolean init(Context context, String license) {
        return true;
    }
}
