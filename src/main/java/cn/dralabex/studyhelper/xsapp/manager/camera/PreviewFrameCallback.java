/*
 * Forwards one camera preview frame to the handler registered by
 * CameraManager.requestPreviewFrame, with the camera resolution as the message's two arguments.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;


final class PreviewFrameCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private final CameraConfigManager configManager;
    private final boolean oneShot;
    private Handler previewHandler;
    private int previewMessage;

    PreviewFrameCallback(CameraConfigManager configManager, boolean oneShot) {
        this.configManager = configManager;
        this.oneShot = oneShot;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point mSize = configManager.getCameraResolution();
        // In repeating mode the callback removes itself on the first frame, and clearing
        // previewHandler after posting means each request yields at most one frame.
        if (!oneShot) {
            camera.setPreviewCallback(null);
        }

        if (previewHandler != null) {
            previewHandler.obtainMessage(previewMessage, mSize.x, mSize.y, data).sendToTarget();
            previewHandler = null;
        }

    }
}
