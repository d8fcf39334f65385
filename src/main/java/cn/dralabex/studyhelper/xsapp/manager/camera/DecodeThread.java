/*
 * Runs a looper thread hosting the DecodeHandler. getHandler blocks on a latch until run has
 * created the handler, so the thread must be started first; an interrupt returns whatever is set,
 * possibly null.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler resultHandler;
    private Handler handler;

    DecodeThread(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(resultHandler);
        handlerReady.countDown();
        Looper.loop();
    }
}
