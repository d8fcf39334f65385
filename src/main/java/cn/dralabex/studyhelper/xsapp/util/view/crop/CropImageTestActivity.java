/*
 * Loads one image from a fixed file URI, downsampled so that neither side exceeds the largest size
 * the device can draw, and shows it in an ImageView. A first decode pass reads only the image
 * dimensions to choose a power-of-two sample size. A second stream then decodes the actual pixels.
 * After each layout, an image matrix shifts the bitmap horizontally so it is centred and left
 * top-aligned.
 */
package cn.dralabex.studyhelper.xsapp.util.view.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.CropImageTestBinding;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropImageTestActivity extends BaseActivity {
    CropImageTestBinding binding;

    /**
     * The bounds-only pass fills outWidth/outHeight without allocating pixels. The sample size
     * then doubles until both scaled sides fit. For a 9000x3000 image with a 4096 limit: 1 gives
     * 9000, 2 gives 4500, 4 gives 2250, so the result is 4.
     */
    private int computeSampleSize(Uri uri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            CropUtils.closeQuietly(is);
        }

        int sampleSize = 1;
        int maximumBitmapSize = getMaxBitmapSize();
        while (options.outHeight / sampleSize > maximumBitmapSize || options.outWidth / sampleSize > maximumBitmapSize) {
            sampleSize = sampleSize << 1;
        }
        return sampleSize;
    }

    private int getMaxBitmapSize() {
        int maximumBitmapSize = queryMaxTextureSize();
        // Falls back to 2048 when the GL query reports nothing, otherwise caps at 4096.
        if (maximumBitmapSize == 0) {
            maximumBitmapSize = 2048;
        } else {
            maximumBitmapSize = Math.min(maximumBitmapSize, 4096);
        }
        return maximumBitmapSize;
    }

    /**
     * The array starts at 0, so if the call writes nothing the result is 0 and getMaxBitmapSize
     * uses its fallback.
     */
    private int queryMaxTextureSize() {
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CropImageTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Uri imageUri = Uri.parse("file:///storage/emulated/0/DCIM/Screenshots/Screenshot_2023-12-13-10-00-39-419_com.taobao.trip.jpg");

        try {
            int sample = computeSampleSize(imageUri);
            // A fresh stream is opened because the bounds pass consumed and closed the first one.
            InputStream is = getContentResolver().openInputStream(imageUri);
            Bitmap bitmap;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                bitmap = BitmapFactory.decodeStream(is, null, options);
            } finally {
                CropUtils.closeQuietly(is);
            }
            binding.ivImage.setImageBitmap(bitmap);
            binding.ivImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Only the widths matter for the offset. For a 1080-pixel view and a 540-pixel
                    // bitmap, round(540) * 0.5 = 270, so the bitmap is moved 270 pixels right;
                    // offsetY stays 0.
                    final float width = binding.ivImage.getWidth();
                    binding.ivImage.getHeight();
                    final float imageWidth = bitmap.getWidth();
                    bitmap.getHeight();
                    final float offsetX = Math.round(width - imageWidth) * 0.5f;
                    final float offsetY = 0;

                    // A new matrix is built on every layout change, so offsets never accumulate
                    // across calls.
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(offsetX, offsetY);
                    binding.ivImage.setImageMatrix(matrix);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
