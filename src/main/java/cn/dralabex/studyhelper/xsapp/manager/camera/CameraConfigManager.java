/*
 * Works out the camera preview size and torch support for one opened camera, then applies that
 * size, auto focus and a portrait display rotation. initFromCameraParameters has to run before
 * setDesiredCameraParameters, because the latter reads cameraResolution, which stays null until
 * then. Both resolutions and the torch flag are kept in fields and read back through the getters.
 * setFlash is static and only edits the Parameters it is given, so the caller still has to pass
 * them to Camera.setParameters.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;

import java.util.List;

/**
 * Picks the camera's preview size for the preview view (the camera's landscape size closest to the
 * view's portrait size turned sideways) and sets the preview, focus and flash parameters.
 */
final class CameraConfigManager {

    private static final String TAG = "CameraConfigManager";

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private boolean flashSupported;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    void initFromCameraParameters(SurfaceView view, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // A view that has not been laid out yet reports 0, so the display's pixel size is used
        // instead.
        int width = view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        screenResolution = new Point(width, height);
        // The camera delivers landscape frames, so the portrait view is matched turned sideways.
        cameraResolution = findBestPreviewSize(parameters, new Point(Math.max(width, height), Math.min(width, height)));
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Only torch mode counts, so a device that offers other flash modes but not torch reads as
        // unsupported.
        flashSupported = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
        Log.d(TAG, "screen " + screenResolution + " camera " + cameraResolution);
    }

    void setDesiredCameraParameters(Camera camera, String tag) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // The 90-degree turn only rotates what is drawn on screen; the frames keep the landscape
        // cameraResolution size.
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    Point getScreenResolution() {
        return screenResolution;
    }

    Point getCameraResolution() {
        return cameraResolution;
    }

    boolean isFlashSupported() {
        return flashSupported;
    }

    static void setFlash(Camera.Parameters parameters, boolean on) {
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * Scores each supported size by the sum of its width and height differences and keeps the
     * lowest, with ties going to the earlier size. For example, if wanted is 1920x1080, then
     * 1280x720 scores 1000 and 1920x1088 scores 8, so 1920x1088 is chosen.
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point wanted) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // Without a supported list the camera's current preview size is kept.
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width - wanted.x) + Math.abs((long) size.height - wanted.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }
}
