/*
 * Owns the one camera used for code scanning and works out the scan window on screen and in camera
 * coordinates. init creates the shared instance and an ML Kit scanner whose formats follow the
 * scan type and a configured list of format names. openDriver must then open the camera before
 * framing or preview calls give results. ScanHandler starts and stops the preview and asks for
 * single frames and focus cycles through the two callback objects, while DecodeHandler reads the
 * preview-space framing rect and the scanner. Framing rects are cached until the scan type
 * changes.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.paths.SysConfig;

import java.io.IOException;

import org.apache.log4j.Logger;

public final class CameraManager {

    private static final String TAG = "c";
    public Logger logger = Logger.getLogger(CameraManager.class.getSimpleName());

    private static CameraManager instance;
    static final int sdkVersion;

    static {
        int sdkInt;
        try {
            // Build.VERSION.SDK is a string; a non-numeric value is taken as level 10000.
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException nfe) {
            sdkInt = 10000;
        }
        sdkVersion = sdkInt;
    }

    /**
     * Shared scanner, replaced by every init call and read by DecodeHandler through
     * getDecodeHints.
     */
    private static BarcodeScanner decodeHints;
    private final Context context;
    private final CameraConfigManager cameraConfig;
    private Camera camera;
    private Camera.Parameters parameters;
    /**
     * Lazily built cache, like the two rects below; resetFramingRects clears all three when the
     * scan type changes.
     */
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Rect framingRectInCamera;
    /**
     * Starts true and no method in this class assigns it, so isPortrait returns true and
     * getFramingRectWidth and getFramingRectTopMargin take their first branch.
     */
    private boolean isLargeScreen = true;
    private boolean previewing;

    /**
     * True above API level 3: frame requests then use a callback the camera fires once, rather
     * than a repeating one that must be removed by hand.
     */
    private final boolean useOneShotPreview;
    private final PreviewFrameCallback previewCallback;
    private final AutoFocusCallback autoFocusCallback;

    /**
     * Limits initFromCameraParameters to the first open, even across a close and reopen.
     */
    private boolean surfaceInitialized;
    private String tag = "";

    static int defaultScanType = 11;
    static int fallbackScanType = 10;

    private int scanType;

    private int cachedValue = -99999;
    private String label = "";

    boolean debugLog=true;

    private CameraManager(Context context) {
        this.context = context;
        this.cameraConfig = new CameraConfigManager(context);

        useOneShotPreview = Integer.parseInt(android.os.Build.VERSION.SDK) > 3;
        previewCallback = new PreviewFrameCallback(cameraConfig, useOneShotPreview);
        autoFocusCallback = new AutoFocusCallback();
    }

    private void resetFramingRects() {
        framingRect = null;
        framingRectInPreview = null;
        framingRectInCamera = null;
    }

    public static CameraManager getInstance() {

        return instance;
    }

    public static BarcodeScanner getDecodeHints() {
        return decodeHints;
    }


    /**
     * 160dp for types 0 and 1, 200dp for type 2, none for type 11, and 120dp for type 3 and every
     * other type.
     */
    private int getScanTopMargin() {
        if (scanType == 0 || scanType == 1) {
            return ScreenUtil.dpToPx(160);
        } else {
            if (scanType == 3) {
                return ScreenUtil.dpToPx(120);
            } else if (scanType == 2) {
                return ScreenUtil.dpToPx(200);
            } else if (scanType == 11) {
                return 0;
            } else {
                return ScreenUtil.dpToPx(120);
            }
        }
    }

    /**
     * Full screen width for types 1, 2, 4 and 11, width less 20dp on each side for type 3, else
     * five eighths of the width clamped to 200..675 px: 1080 gives 675, 800 gives 500, and 300
     * gives 187, raised to 200.
     */
    private int computeFramingWidth(Point screenResolution, int scanType) {
        int width = screenResolution.x * 5 / 8;
        if (scanType == 1 || scanType == 2 || 4 == scanType) {
            return screenResolution.x;
        } else if (scanType == 3) {
            return screenResolution.x - ScreenUtil.dpToPx(20) * 2;
        } else if (scanType == 11) {
            return screenResolution.x;
        } else {
            if (width < 200) {
                width = 200;
            } else if (width > 675) {
                width = 675;
            }
            return width;
        }
    }

    /**
     * The singleton is created on the first call only, so later context and tag values are
     * ignored. Every call rebuilds the scanner and sets the scan type, which drops the cached
     * rects. Exceptions, including a failing config lookup, are printed and swallowed.
     */
    public static void init(Context context, String tag, int scanType) {
        try {
            String KDY_BARCODE_ENCODETYPELIST = SysConfig.getString("KDY_BARCODE_ENCODETYPELIST", "");

            if (instance == null) {
                instance = new CameraManager(context);
                instance.tag = tag;
            }
            setDecodeFormats(scanType, KDY_BARCODE_ENCODETYPELIST);
            instance.setScanType(scanType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void setDecodeFormats(int defaultType, String KDY_BARCODE_ENCODETYPELIST) {

        BarcodeScannerOptions.Builder Builder = new BarcodeScannerOptions.Builder();

        // Type 11 uses 256 alone and ignores the list, and an empty list keeps 1. Otherwise each
        // name found as a substring adds the bit beside it, and 1 survives only when CODE_128
        // appears: "CODE_39,EAN_13" gives 0 | 2 | 0x20 = 0x22.
        int nType = 1;
        if (defaultType == 11) {
            nType = 256;
        } else if (!TextUtils.isEmpty(KDY_BARCODE_ENCODETYPELIST)) {
            if (KDY_BARCODE_ENCODETYPELIST.indexOf("CODE_128") >= 0) {
                Builder.setBarcodeFormats(1);
            } else {
                nType = 0;
            }

            if (KDY_BARCODE_ENCODETYPELIST.indexOf("CODE_39") >= 0) {
                nType |= 2;
            }

            if (KDY_BARCODE_ENCODETYPELIST.indexOf("CODE_93") >= 0) {
                nType |= 4;
            }

            if (KDY_BARCODE_ENCODETYPELIST.indexOf("UPC_A") >= 0) {
                nType |= 0x200;
            }

            if (KDY_BARCODE_ENCODETYPELIST.indexOf("UPC_E") >= 0) {
                nType |= 0x400;
            }

            if (KDY_BARCODE_ENCODETYPELIST.indexOf("EAN_13") >= 0) {
                nType |= 0x20;
            }

            if (KDY_BARCODE_ENCODETYPELIST.indexOf("EAN_8") >= 0) {
                nType |= 0x40;
            }
        }
        // The accumulated mask is passed last, after the optional setBarcodeFormats(1) above.
        Builder.setBarcodeFormats(nType);

        decodeHints = BarcodeScanning.getClient(Builder.build());
    }

    /**
     * Clearing the caches makes the next getFramingRect recompute with the new type's sizes and
     * margins.
     */
    public void setScanType(int type) {
        logger.info("setScanType:"+type);
        this.scanType = type;
        resetFramingRects();
    }

    public void startPreview() {
        Camera theCamera = camera;
        // The previewing flag makes repeated calls harmless and gates frame and focus requests,
        // which do nothing until it is set.
        if (theCamera != null && !previewing) {
            theCamera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        Camera theCamera = camera;
        if (theCamera != null && previewing) {
            if (!useOneShotPreview) {
                theCamera.setPreviewCallback(null);
            }
            try {
                camera.stopPreview();
            } catch (Exception e) {
                logger.error(e);
            }
            // With a null handler, the frame callback drops any frame still arriving instead of
            // posting it to a stopped scan.
            previewCallback.setHandler(null, 0);
            autoFocusCallback.setHandler(null, 0);
            previewing = false;
        }
    }


    /**
     * Does not reset previewing; stopPreview is what clears it.
     */
    public void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }


    public void turnOffFlash() {
        if (camera != null) {
            if (isFlashOn()) {
                // Re-reads the parameters, changes only the flash mode and writes them back; this
                // is skipped when the flash is already in the wanted state.
                parameters = camera.getParameters();
                CameraConfigManager.setFlash(parameters, false);
                camera.setParameters(parameters);
            }
        }
    }

    public void turnOnFlash() {
        if (camera != null) {
            if (!isFlashOn()) {
                parameters = camera.getParameters();
                CameraConfigManager.setFlash(parameters, true);
                camera.setParameters(parameters);
            }
        }
    }


    /**
     * Counts FLASH_MODE_ON and FLASH_MODE_TORCH as on; no camera, no flash mode, or any exception
     * while reading gives false.
     */
    public boolean isFlashOn() {
        boolean status = false;
        if (camera != null) {
            try {
                if (camera.getParameters() != null) {
                    String flashMode = camera.getParameters().getFlashMode();
                    if (flashMode != null) {
                        if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode) || Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                            status = true;
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        return status;
    }

    public Point getScreenResolution() {
        return cameraConfig.getScreenResolution();
    }

    public boolean isFlashSupported() {
        return cameraConfig.isFlashSupported();
    }


    /**
     * Returns null, without caching, while the camera is closed or a resolution is unknown. The
     * camera frame lies rotated against the screen: camera x runs along screen y and camera y
     * along screen x, so each scale divides a screen axis by the opposite camera axis.
     */
    public Rect getFramingRect() {
        Point screenResolution = cameraConfig.getScreenResolution();
        Point resolution = cameraConfig.getCameraResolution();
        if (framingRect == null) {
            if (camera == null || screenResolution == null || resolution == null) {
                return null;
            }
            logger.info("getFramingRect screenResolution: " + screenResolution);
            logger.info("getFramingRect cameraResolution: " + resolution);
            // Type 3 builds a 5:1 strip in camera pixels. A 1080x1920 screen with a 1920x1080
            // camera gives a scale of 1.0 on both axes, width 192 and height 960, and a 960x192
            // screen rect if the width limit allows 960.
            if (3 == scanType) {

                double scaleX = Double.valueOf(screenResolution.x) / Double.valueOf(resolution.y);
                double scaleY = Double.valueOf(screenResolution.y) / Double.valueOf(resolution.x);

                // Here width is the short side along camera x, mapped to screen height, and height
                // is the long side, mapped to screen width.
                int width = resolution.x * 1 / 10;

                   int height = width * 5;

                if (debugLog){
                    logger.info("getFramingRect cameraHeight:"+width+"cameraWidth:"+height);
                }
                int calWidth = (int) Math.floor(height * scaleX);

                int maxWidth = screenResolution.x - ScreenUtil.dpToPx(20) * 2;
                if (calWidth > maxWidth) {
                    // shrink to the widest 5:1 area that still fits the screen
                    height = (int) Math.floor(maxWidth / scaleX);
                    // Keeps the ratio exact: a 903 px limit at scale 1.0 gives 903, trimmed to
                    // 900, with a short side of 180.
                    height = height - (height % 5);
                    width = height / 5;
                    if (debugLog){
                        logger.info("getFramingRect tmpScreenWidth:"+calWidth+">MaxScreenWidth:"+maxWidth+" cameraHeight:"+width+"cameraWidth:"+height);
                    }
                }
                int scaleWidth = (int) Math.floor(height * scaleX);
                int scaleHeight = (int) Math.floor(width * scaleY);
                if (debugLog){
                    logger.info("getFramingRect screenHeight:"+scaleHeight+"screenWidth:"+scaleWidth);
                }
                int leftOffset = (int) Math.floor((screenResolution.x - scaleWidth) / 2);
                int topOffset = getScanTopMargin();
                framingRect = new Rect(leftOffset, topOffset, leftOffset + (scaleWidth), topOffset + (scaleHeight));
                if (debugLog){
                    logger.info("getFramingRect framingRect:"+framingRect);
                }

                // The same strip in camera coordinates, centred across camera y, with the top
                // margin scaled back by scaleY.
                leftOffset = (int) Math.floor((resolution.y - height) / 2);
                topOffset = (int) Math.floor((topOffset / scaleY));

                framingRectInCamera = new Rect(leftOffset, topOffset, leftOffset + (height), topOffset + (width));
                if (debugLog){
                    logger.info("getFramingRect framingRectInCamera:"+framingRectInCamera);
                }
                debugLog=false;
            } else if (4 == scanType) {

                // Type 4 spans the full screen width; dividing by scaleX gives the side of a
                // square crop in camera pixels.
                double scaleX = Double.valueOf(screenResolution.x) / Double.valueOf(resolution.y);
                double scaleY = Double.valueOf(screenResolution.y) / Double.valueOf(resolution.x);
                int width = computeFramingWidth(screenResolution, scanType);
                int height = (int) Math.floor(width / scaleX);

                int scaleHeight = (int) Math.floor(height * scaleY);


                // Used as the screen rect's height: 224dp while isLargeScreen holds.
                int framingRectHeight = getFramingRectWidth(screenResolution.x);
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = getFramingRectTopMargin();
                int right = (int) Math.floor((leftOffset / scaleX));
                int bottom = (int) Math.floor((topOffset / scaleY));

                // Here right and bottom hold the crop's left and top; the square is clipped to
                // resolution.y across and resolution.x down.
                Rect mockRectInCamera = new Rect(right, bottom, right + height, bottom + height);
                if (mockRectInCamera.bottom > resolution.x) {
                    mockRectInCamera.bottom = resolution.x;
                }
                if (mockRectInCamera.right > resolution.y) {
                    mockRectInCamera.right = resolution.y;
                }
                framingRectInCamera = mockRectInCamera;
                framingRect = new Rect(leftOffset, topOffset, leftOffset + (width), topOffset + (framingRectHeight));
            } else {
                // Other types centre a rect of the computed size at the type's top margin and set
                // no camera-side rect.
                int width = computeFramingWidth(screenResolution, scanType);
                int height = computeFramingHeight(screenResolution, scanType);
                int leftOffset = (screenResolution.x - width) / 2;
                int topOffset = getScanTopMargin();
                framingRect = new Rect(leftOffset, topOffset, leftOffset + (width), topOffset + (height));
                logger.info("getFramingRect framingRect:"+framingRect);
            }
            String str = "Calculated framing rect: " + framingRect;

        }


        return framingRect;
    }

    /**
     * Maps the screen rect into preview coordinates with integer division, scaling x by
     * cameraResolution.y/screenResolution.x and y by cameraResolution.x/screenResolution.y. With a
     * 1080x1920 screen and a 1280x720 camera, left 100 becomes 66 and top 400 becomes 266.
     * getFramingRect must yield a rect, so the camera must be open.
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect framingRect = getFramingRect();
            Point cameraResolution = cameraConfig.getCameraResolution();
            Point screenResolution = cameraConfig.getScreenResolution();

            Rect rect = new Rect(framingRect);

            rect.left = (rect.left * cameraResolution.y / screenResolution.x);
            rect.right = (rect.right * cameraResolution.y / screenResolution.x);
            rect.top = (rect.top * cameraResolution.x / screenResolution.y);
            rect.bottom = (rect.bottom * cameraResolution.x / screenResolution.y);
            Rect mockRectInCamera = rect;

            framingRectInPreview = mockRectInCamera;
        }
        return framingRectInPreview;
    }

    public int getFramingRectWidth(int screenWidth) {
        if (isLargeScreen) {
            return ScreenUtil.dpToPx(224);
        } else {
            return screenWidth;
        }
    }

    public int getFramingRectTopMargin() {
        if (isLargeScreen) {
            return ScreenUtil.dpToPx(200);
        } else {
            return ScreenUtil.dpToPx(75);
        }
    }



    public Point getCameraResolution() {
        return cameraConfig.getCameraResolution();
    }

    /**
     * A fifth of screen height for types 1 and 2, full height for type 11, and screen width for
     * type 4 to make a square. Other types get a tenth of the height clamped to 96..384 px: 1920
     * gives 192, and 800 gives 80, raised to 96.
     */
    public int computeFramingHeight(Point screenResolution, int scanType) {
        int height = screenResolution.y * 1 / 10;

        if (scanType == 2 || scanType == 1) {
            height = screenResolution.y * 1 / 5;
        } else if (scanType == 11) {
            height = screenResolution.y;
            return height;
        } else if (scanType == 4) {
            height = screenResolution.x;
            return height;
        } else {
            if (height < 96) {
                height = 96;
            } else if (height > 384) {
                height = 384;
            }
            return height;
        }
        return height;
    }

    public int getScanType() {
        return scanType;
    }

    public boolean isPortrait() {
        return isLargeScreen;
    }

     /**
      * Does nothing while a camera is open. Camera.open yields null when there is no default
      * camera, and that is turned into an IOException. The surface is attached before parameters
      * are set, and the desired parameters are applied on every open.
      */
     public void openDriver(SurfaceView holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException();
            }

            camera.setPreviewDisplay(holder.getHolder());


            if (!surfaceInitialized) {
                surfaceInitialized = true;
                cameraConfig.initFromCameraParameters(holder, camera);
            }

            cameraConfig.setDesiredCameraParameters(camera, tag);

        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        Log.e(TAG, "requestAutoFocus: " + previewing + " " + message);
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * Works only while previewing. The callback posts one frame and then forgets the handler, so
     * each decode needs a new request.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            if (useOneShotPreview) {
                camera.setOneShotPreviewCallback(previewCallback);
            } else {

                camera.setPreviewCallback(previewCallback);
            }
        }
    }

    /**
     * Only these types are decoded by DecodeHandler.
     */
    public boolean isBarcodeScan(int scanType) {
        return (scanType == 1 || scanType == 2 || scanType == 11);
    }

    public boolean isCropScan(int scanType) {
        return (4 == scanType);
    }
}
