/*
 * A final Handler bound to the caller-given Looper, adding nothing else.
 */
package app.looper;

import android.os.Handler;
import android.os.Looper;

public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
