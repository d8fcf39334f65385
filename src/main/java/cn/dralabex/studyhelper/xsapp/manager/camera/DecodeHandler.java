/*
 * Decodes camera preview frames on the decode thread and reports each outcome to the scan handler.
 * A frame message carries NV21 bytes, with width and height as its arguments. For barcode scan
 * types the frame is cropped to the preview-space framing rect, handed to ML Kit with a 90 degree
 * rotation, and the scanner task is awaited. Found codes are mapped back to screen coordinates and
 * sent as one ScanResult; otherwise a failure message makes ScanHandler request another frame.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dralabex.studyhelper.xsapp.bean.camera.CodeResult;

import com.google.android.gms.tasks.Task;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

final class DecodeHandler extends Handler {

    public static Logger logger = Logger.getLogger("DecodeHandler");

    private static final String TAG = DecodeHandler.class.getSimpleName();
    private String lastText = null;
    private String resultText = null;
    private double minRatio = 0.03;
    private Handler resultHandler;
    private boolean decoding = false;
    private ScanResult result = new ScanResult();
    /**
     * Reused across frames: it is cleared on each successful decode and handed by reference into
     * every success result, so a kept list changes with the next frame.
     */
    private List<CodeResult> results = new ArrayList<>();


    DecodeHandler(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void handleMessage(Message message) {

        switch (message.what) {
            case 16777217:
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 16777218:
                // Ends this thread's loop, so DecodeThread.run returns and the join in
                // stopScanning can finish.
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }


    private void decodeFrame(byte[] data, int width, int height) {

        int scanType = CameraManager.getInstance().getScanType();

        // Other scan types get no reply, so no further frame is requested for them from here.
        if (CameraManager.getInstance().isBarcodeScan(scanType)) {
            if (decodeYuv(data, width, height)) {
                sendSuccess();
            } else {
                sendFailure();
            }
        }
    }

    private boolean decodeYuv(byte[] data, int width, int height) {
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream straOut = new ByteArrayOutputStream();
        // The crop is the preview rect turned to the sensor's orientation; see rotateCropRect.
        image.compressToJpeg(rotateCropRect(height, new Rect(CameraManager.getInstance().getFramingRectInPreview())), 100, straOut);
        Bitmap bitmap = BitmapFactory.decodeByteArray(straOut.toByteArray(), 0, straOut.size());
        InputImage inputImage = InputImage.fromBitmap(bitmap, 90);

        this.resultText = null;

        Task<List<Barcode>> dets = CameraManager.getDecodeHints().process(inputImage);

        try {
            // wait until the scanner task has finished
            while (!dets.isComplete()) {
            }
            if (dets.isSuccessful()) {
                List<Barcode> barcodes = dets.getResult();
                results.clear();
                for (Barcode barcode : barcodes) {
                    Rect bounds = barcode.getBoundingBox();
                    // Boxes are relative to the crop, so the preview rect's left and top are added
                    // before scaling to the screen with the inverse of the factors used by
                    // getFramingRectInPreview.
                    int offsetTop = CameraManager.getInstance().getFramingRectInPreview().top;
                    int offsetLeft = CameraManager.getInstance().getFramingRectInPreview().left;
                    bounds.left = bounds.left + offsetLeft;
                    bounds.right = bounds.right + offsetLeft;
                    bounds.top = bounds.top + offsetTop;
                    bounds.bottom = bounds.bottom + offsetTop;
                    Point cameraResolution = CameraManager.getInstance().getCameraResolution();
                    Point screenResolution = CameraManager.getInstance().getScreenResolution();
                    bounds.left = bounds.left * screenResolution.x / cameraResolution.y;
                    bounds.right = bounds.right * screenResolution.x / cameraResolution.y;
                    bounds.top = bounds.top * screenResolution.y / cameraResolution.x;
                    bounds.bottom = bounds.bottom * screenResolution.y / cameraResolution.x;

                    String str = barcode.getRawValue();

                    CodeResult codeResult = new CodeResult();
                    codeResult.setCode(str);
                    codeResult.setLeft(bounds.left);
                    codeResult.setRight(bounds.right);
                    codeResult.setTop(bounds.top);
                    codeResult.setBottom(bounds.bottom);
                    results.add(codeResult);

                    // With several codes, the last one in the list becomes the single result code.
                    resultText = str;

                    logger.debug("二维码结果：" + str);
                }
                return barcodes.size() > 0;
            } else {
                return false;

            }



        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        }

    }


    /**
     * Turns a rect from rotated preview space into frame space; width is the frame height. With a
     * 720 px high frame, rect 66,266..654,466 becomes 266,66..466,654.
     */
    private Rect rotateCropRect(int width, Rect rect) {
        Rect crop = new Rect();
        crop.left = rect.top;
        crop.top = width - rect.right;
        crop.right = crop.left + rect.height();
        crop.bottom = crop.top + rect.width();
        return crop;
    }


    private void sendFailure() {
        Message message = Message.obtain(resultHandler, 16777223);
        message.sendToTarget();
    }

    /**
     * A success carries the last code read and the shared results list.
     */
    private void sendSuccess() {
        ScanResult result = new ScanResult();
        result.code = this.resultText;
        result.type = 1;
        result.codes = this.results;

        logger.info("识别结果 单号==" + this.resultText);
        Message message = Message.obtain(resultHandler, 16777222, result);
        message.sendToTarget();
    }
}
