/*
 * Drives one legacy Camera through this SurfaceView: startPreview opens and binds it, capture
 * saves a JPEG and reports through the listener, and stopPreview releases it. The camera field is
 * the shared state, and capture, the flash methods and the surface callbacks do nothing or report
 * failure while it is null. Callers must pair startPreview with stopPreview.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.apache.log4j.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.paths.FilePaths;

/**
 * Camera preview of the photo import screen: shows the back camera, takes a JPEG into the picture
 * folder and switches the flash.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final Logger logger = Logger.getLogger(CameraPreview.class);

    public interface OnTakePictureListener {
        void onPictureTaken(File imageFile);

        void onTakePictureFailed();
    }

    private Camera camera;
    private OnTakePictureListener listener;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnTakepictureInterface(OnTakePictureListener listener) {
        this.listener = listener;
    }

    public void startPreview(Activity activity) {
        // A second call while a camera is held returns at once.
        if (camera != null) {
            return;
        }
        try {
            // With no id, Camera.open() takes the first back-facing camera and returns null if
            // there is none.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            logger.warn("相机打开失败", e);
            // Releasing here keeps a failed setup from holding the device, and resetting to null
            // lets a later call retry.
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void capture() {
        // Without a camera, failure is reported at once.
        if (camera == null) {
            if (listener != null) {
                listener.onTakePictureFailed();
            }
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Every shot overwrites the same TakePhoto.jpg, so callers must take the file
                // before the next capture.
                File file = new File(FilePaths.picDir(), "TakePhoto.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // With null data an empty file is still written and reported as taken.
                    if (data != null) {
                        out.write(data);
                    }
                    if (listener != null) {
                        listener.onPictureTaken(file);
                    }
                } catch (IOException e) {
                    logger.warn("保存照片失败", e);
                    if (listener != null) {
                        listener.onTakePictureFailed();
                    }
                }
                // takePicture stops the preview, so it is restarted after both success and
                // failure.
                cam.startPreview();
            }
        });
    }

    public void turnOnFlash() {
        // Torch mode keeps the flash lit continuously rather than firing once per shot.
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void turnOffFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                logger.warn("预览失败", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here; the camera stays open, and surfaceCreated restarts the
        // preview on it.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
