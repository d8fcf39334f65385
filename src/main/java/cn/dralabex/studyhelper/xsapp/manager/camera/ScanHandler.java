/*
 * Drives a scan session on the thread that creates it, exchanging messages with a DecodeThread and
 * the camera. Construction starts the decode thread and the preview, then begins scanning unless
 * the type is 4 and isPortrait is true. Each frame's success or failure message comes back here. A
 * failure asks for another frame; a success is checked, handed to the ScanCallback, and then
 * either followed by another frame or left in the success state until restartScanning.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import org.greenrobot.eventbus.EventBus;

public final class ScanHandler extends Handler {

    private static final String TAG = ScanHandler.class.getSimpleName();

    private final DecodeThread decodeThread;
    /**
     * No method of this class sets it to true.
     */
    private boolean decodingBlocked = false;

    private String lastCode;

    private static ScanHandler instance = null;
    /**
     * Idle means no frames are requested, active means frames flow, and success means a result was
     * delivered and scanning paused.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_ACTIVE = 0;
    private static final int STATE_SUCCESS = 2;
    private ScanCallback listener;

    public ScanHandler(Context context, ScanCallback scanCallback) {
        decodeThread = new DecodeThread(this);

        this.init(scanCallback);
    }

    private int getState() {
        return state;
    }

    private int state = STATE_IDLE;

    private void init(ScanCallback scanCallback) {

        instance = this;
        this.listener = scanCallback;

        // Started before any getHandler call, since that call waits on the thread's latch.
        decodeThread.start();

        CameraManager.getInstance().startPreview();

        if (4 == CameraManager.getInstance().getScanType() && CameraManager.getInstance().isPortrait()) {

            reset();
        } else {
            startScanning();
        }
    }

    private void startScanning() {
        this.state = STATE_ACTIVE;


        CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
        // Focus cycling is requested only when the camera reports no flash support.
        if (!CameraManager.getInstance().isFlashSupported()) {
            CameraManager.getInstance().requestAutoFocus(this, 16777219);
        }

        listener.onPreviewReady();
    }

    public boolean isSucceeded() {
        return getState() == STATE_SUCCESS;
    }

    public boolean isStopped() {
        return getState() == STATE_IDLE;
    }


    /**
     * Order matters: stopping the preview clears the frame handlers, the quit message ends the
     * decode looper, and join waits for it. Pending result, failure and focus messages are then
     * dropped before going idle.
     */
    public void stopScanning() {

        CameraManager.getInstance().stopPreview();

        Message quit = Message.obtain(decodeThread.getHandler(), 16777218);
        quit.sendToTarget();

        try {
            decodeThread.join();
        } catch (InterruptedException e) {
        }

        removeMessages(16777222);
        removeMessages(16777223);
        removeMessages(16777219);
        removeMessages(16777220);
        this.state = STATE_IDLE;

    }

    /**
     * From idle it does a full start, including focus; from success it only asks for the next
     * frame; while active it does nothing.
     */
    public void restartScanning() {
        if (isStopped()) {
            this.state = STATE_ACTIVE;
            startScanning();
        } else if (isSucceeded()) {
            this.state = STATE_ACTIVE;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
            listener.onPreviewReady();
        }
    }

    public void reset() {
        removeMessages(16777222);
        removeMessages(16777223);
        removeMessages(16777219);
        removeMessages(16777220);
        this.state = STATE_IDLE;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {

            // Keeps focus cycling by re-requesting after each focus message, until idle.
            case 16777219:
                if (getState() != STATE_IDLE) {
                    CameraManager.getInstance().requestAutoFocus(this, 16777219);
                }
                break;
            case 16777221:
                startScanning();
                break;
            case 16777222: {
                ScanResult result = (ScanResult) message.obj;

                // these scan types accept a code only after it was read twice in a row
                if (!CameraManager.getInstance().isCropScan(CameraManager.getInstance().getScanType())
                        && (1 == CameraManager.getInstance().getScanType() || 2 == CameraManager.getInstance().getScanType())) {
                    // Reads of A then A: the first stores A and requests a frame, and the second
                    // clears lastCode and passes on. Reads of A then B store B and ask again.
                    if (!result.code.equals(lastCode)) {
                        lastCode = result.code;
                        CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
                        return;
                    } else {
                        lastCode = null;
                    }
                }

                // Delivered only while active: type 0 keeps scanning, and other types stop in the
                // success state. Otherwise the result is dropped and its bitmap recycled.
                if (getState() == STATE_ACTIVE && !decodingBlocked) {

                    listener.onResult(result);
                    if (!result.keepBitmap && result.bitmap != null) {
                        result.bitmap.recycle();
                        result.bitmap = null;
                    }
                    if (CameraManager.getInstance().getScanType() == 0) {
                        CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
                    } else {
                        this.state = STATE_SUCCESS;
                    }
                } else {
                    if (result.bitmap != null) {
                        result.bitmap.recycle();
                        result.bitmap = null;
                    }
                }

                // Crop scans also post the result on the EventBus and forget the last code.
                if (CameraManager.getInstance().isCropScan(CameraManager.getInstance().getScanType())) {
                    lastCode = null;
                    EventBus.getDefault().post(new KeyValue<>("识别结束", result));
                }
                break;
            }
            case 16777223:
                // A failed frame is followed by a new request while active.
                if (getState() == STATE_ACTIVE && !decodingBlocked) {
                    CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), 16777217);
                }
                break;
            default:
                break;
        }
    }
}
