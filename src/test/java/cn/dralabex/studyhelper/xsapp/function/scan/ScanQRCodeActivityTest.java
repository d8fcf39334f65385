/*
 * Feeds a made-up camera preview frame with a QR code in it to the scan screen. It then checks
 * that decoding the frame finishes the screen and starts the correction-answer screen, with the
 * code's text passed as its "EXTER_TYPE" extra. The shadow's JPEG path is how the frame's pixels
 * get encoded on the host. The surface callback is called by hand before the camera is read from
 * CameraManager.
 */
package cn.dralabex.studyhelper.xsapp.function.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.function.ScreenTestSupport;
import cn.dralabex.studyhelper.xsapp.function.correction.CorrectionAnswerActivity;
import cn.dralabex.studyhelper.xsapp.manager.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanQRCodeActivityTest.ShadowJpegYuvImage.class)
public class ScanQRCodeActivityTest {

    /** The host has no native YUV encoder: the frame's luma plane is written as a grey JPEG. */
    @Implements(YuvImage.class)
    public static class ShadowJpegYuvImage {
        @RealObject
        YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) throws Exception {
            // Only the grey channel is built, so any chroma in the frame is ignored.
            BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
                    // The index walks the NV21 luma plane row by row, e.g. row 2 and column 5 of a
                    // 640-wide frame is byte 2*640+5 = 1285. The mask turns the signed byte into
                    // 0..255, so (byte) -1 becomes 255.
                    image.getRaster().setSample(x, y, 0, real.getYuvData()[(rect.top + y) * real.getWidth() + rect.left + x] & 0xff);
                }
            }
            // Returns what ImageIO.write reports, which is false if no JPEG writer is found.
            return ImageIO.write(image, "jpg", stream);
        }
    }

    @Test
    public void cameraFrameWithClassQrCodeOpensItsAnswers() throws Exception {
        MainApplication.acceptPrivacy();
        String code = "https://qrcode.example/answer?book=42";
        ActivityController<ScanQRCodeActivity> controller = Robolectric.buildActivity(ScanQRCodeActivity.class).setup();
        ScanQRCodeActivity activity = controller.get();
        activity.surfaceCreated(activity.binding.previewView.getHolder());

        // An NV21 preview frame of the camera's size with the QR code printed in its luma plane.
        Point size = CameraManager.getInstance().getCameraResolution();
        // NV21 holds a full-size luma plane plus half as many bytes of chroma, e.g. 640x480 gives
        // 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // 128 is neutral chroma. The whole buffer is filled with it first, then the luma plane is
        // overwritten with white.
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, size.x * size.y, (byte) 255);
        // The code fills three quarters of the shorter side, e.g. 480 gives 360.
        int side = Math.min(size.x, size.y) * 3 / 4;
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
        // Centring the code in a 640x480 frame with side 360 gives left (640-360)/2 = 140 and top
        // (480-360)/2 = 60.
        int left = (size.x - side) / 2;
        int top = (size.y - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    // Each dark module becomes luma 0 (black) on the white background.
                    frame[(top + y) * size.x + left + x] = 0;
                }
            }
        }
        // The camera object is private to CameraManager, so it is read by reflection.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        // The shadow camera delivers the frame as if the preview had produced it.
        shadowOf(camera).invokePreviewCallback(frame);

        ScreenTestSupport.waitFor(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CorrectionAnswerActivity.class.getName(), started.getComponent().getClassName());
        // The decoded text must come through unchanged.
        assertEquals(code, started.getStringExtra("EXTER_TYPE"));
        // Destroying stops the decode thread.
        controller.destroy();
    }
}
