package cn.dralabex.studyhelper.xsapp.util.view.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Builds the request for CropImageActivity: the source image as the intent data, the output Uri
 * under MediaStore.EXTRA_OUTPUT, and the extras the crop screen reads. The result comes back under
 * request code 6709; code 404 carries the failure under "error".
 */
public class CropHelper {
    public static final int REQUEST_CROP = 6709;

    private final Intent cropIntent;

    private CropHelper(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static CropHelper of(Uri source, Uri destination) {
        return new CropHelper(source, destination);
    }

    /**
     * "1" marks a camera shot (the back button reads 重拍), "2" asks only for the crop rectangle.
     */
    public CropHelper withMode(String mode) {
        cropIntent.putExtra("init_type", mode);
        return this;
    }

    public CropHelper withMaxSize(int width, int height) {
        cropIntent.putExtra("max_x", width);
        cropIntent.putExtra("max_y", height);
        return this;
    }

    /**
     * The previous crop rectangle, "left,top,right,bottom", to start from.
     */
    public CropHelper withKey(String cropRect) {
        cropIntent.putExtra("crop_rect", cropRect);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }
}
