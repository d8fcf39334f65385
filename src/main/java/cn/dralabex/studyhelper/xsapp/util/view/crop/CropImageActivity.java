/*
 * Lets the user pick a region of an image given by the intent's data Uri and then saves that
 * region, returning it to the caller or passing it on for text recognition. A preview is decoded
 * at a power-of-two sample size that fits the GL texture limit, and the highlight's rectangle is
 * mapped back through sampleSize so the final crop is decoded from the full-resolution source. The
 * calls run in this order: onCreate, setupWindow, initViews, loadSourceImage, runCropWithDialog,
 * CropRectSetup, performCrop, cropRegion, handleCroppedBitmap, and saveBitmapAndFinish on a
 * background thread. Static ImportManager.recognizeMode picks the branch, and mode 2 saves and
 * returns without recognition.
 */
package cn.dralabex.studyhelper.xsapp.util.view.crop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.importContent.KcImportContentResultMainActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.ReciteImportContentResultActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.TxImportContentResultV2Activity;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import app.content.kcimport.ReciteImportManager;
import app.content.kcimport.TxImportManager;
import app.ocr.result.OcrResult;
import app.upload.ImportImgUpload;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

public class CropImageActivity extends CropBaseActivity {

    /**
     * Logger for this class only; CropLog is used next to it for crop errors.
     */
    static Logger LOG = Logger.getLogger("CropImageActivity");

    // Intent extras
    private int aspectX;
    /**
     * With aspectX, fixes the crop box ratio only when both are nonzero; a missing extra reads as
     * 0, which leaves the box free.
     */
    private int aspectY;
    /**
     * Picks PNG instead of JPEG for the file written to outputUri.
     */
    private boolean saveAsPng;

    /**
     * Target for the saved crop; when null, saveBitmapAndFinish writes no file but still goes on
     * to the result branches.
     */
    private Uri outputUri;

    private CropImageView cropImageView;
    private CropBitmap cropBitmap; // 要裁剪的原图

    /**
     * Stays null until CropRectSetup finds exactly one highlight, and performCrop does nothing
     * while it is null.
     */
    private CropHighlight cropHighlight;

    private Uri sourceUri; // 原图的Uri

    /**
     * Power-of-two downsampling of the preview; it converts between preview coordinates and
     * full-resolution source coordinates in both directions.
     */
    private int sampleSize;
    /**
     * Rotation in degrees read from the source's EXIF data, applied to the preview and undone for
     * region decoding.
     */
    private int exifRotation;

    /**
     * With maxHeight, caps the output size in performCrop; 0 in either one means no cap.
     */
    private int maxWidth;
    private int maxHeight;

    /**
     * "1" labels the back button for retaking, and in mode 2 "2" returns only the crop rectangle
     * as a string.
     */
    private String initType;

    /**
     * Crop rectangle in full-resolution source coordinates, saved before cropRegion rotates its
     * own local copy.
     */
    private Rect lastCropRect;

    /**
     * Optional "left,top,right,bottom" in source pixels; empty or "0,0,0,0" means use the default
     * centred box.
     */
    private String cropRectParam;

    /**
     * Bound to the thread that builds the activity, the main thread, so posted work can touch
     * views.
     */
    private final Handler handler = new Handler();

    /**
     * Warning and error recognition callbacks reset this so the user can crop again.
     */
    private boolean cropStarted; // 是否已开始裁剪

    /**
     * The latch makes the progress job wait until the delayed centring step has run on the
     * handler, so the highlight is set up only after the view has settled.
     */
    private void runCropWithDialog() {
        // Recognition callbacks can call this while the activity is closing, so views are left
        // alone then.
        if( isFinishing() ) {
            return;
        }
        cropImageView.setBitmap(cropBitmap, true);
        CropUtils.runWithProgress(this, null, getResources().getString(R.string.crop__wait), new Runnable() {
            public void run() {
                CountDownLatch latch = new CountDownLatch(1);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Recentres only when the user has not zoomed.
                        if( cropImageView.getScale() == 1F ) {
                            cropImageView.center();
                        }
                        latch.countDown();
                    }
                }, 800);
                try {
                    latch.await();
                } catch( InterruptedException e ) {
                    throw new RuntimeException(e);
                }
                // Posts highlight creation to the handler, because the job itself may not be on
                // the main thread.
                new CropRectSetup().start();
            }
        }, handler);
    }

    /**
     * Called before full-resolution region decoding so the preview's pixels are freed first,
     * lowering the peak memory.
     */
    private void releaseBitmapMemory() {
        cropImageView.clear();
        // 清理引用，原图
        if( cropBitmap != null ) {
            cropBitmap.recycle();
        }
        System.gc();
    }

    /**
     * Reads only the image bounds and doubles the sample size until the longest side fits; e.g.
     * longest side 5000 with limit 2048 gives 5000 > 2048 → 2, 2500 > 2048 → 4, 1250 stops, so 4.
     */
    private int computeSampleSize(Uri source) throws FileNotFoundException {
        int imgWidth;

        BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth/outHeight without allocating pixels.
        sizeOptions.inJustDecodeBounds = true;

        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(is, null, sizeOptions);
        } finally {
            CropUtils.closeQuietly(is);
        }

        // 原图片大小
        imgWidth = Math.max(sizeOptions.outHeight, sizeOptions.outWidth);

        // 计算 SampleSize ，每次二进制递增
        int maxSize = getMaxBitmapSize();
        int sampleSize = 1;
        while( imgWidth / sampleSize > maxSize ) {
            sampleSize <<= 1;
        }

        return sampleSize;
    }

    /**
     * Decodes only the requested rectangle from the source using BitmapRegionDecoder, then scales
     * it to maxWidth×maxHeight if it is larger. Returns null after recording an error result on
     * IOException or OOM, and rethrows IllegalArgumentException with the image size added.
     */
    private Bitmap cropRegion(Rect rect, int maxWidth, int maxHeight) {
        releaseBitmapMemory();
        Bitmap croppedImage = null;
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(sourceUri);
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(is, false);
            final int width = decoder.getWidth();
            final int height = decoder.getHeight();

            if( exifRotation != 0 ) { // 判断图片旋转角度
                // Adjust crop area to account for image rotation
                Matrix matrix = new Matrix();
                // The decoder sees the stored, unrotated pixels, while rect is in display
                // orientation, so it is rotated back by -exifRotation.
                matrix.setRotate(-exifRotation);

                RectF adjusted = new RectF();
                matrix.mapRect(adjusted, new RectF(rect));

                // Adjust to account for origin at 0,0
                adjusted.offset(adjusted.left < 0 ? width : 0, adjusted.top < 0 ? height : 0);
                rect = new Rect((int)adjusted.left, (int)adjusted.top, (int)adjusted.right, (int)adjusted.bottom);
                // At 90° or 270° the stored width and height are swapped, so the size limits swap
                // too.
                if( exifRotation % 180 != 0 ) {
                    int tmp = maxWidth;
                    maxWidth = maxHeight;
                    maxHeight = tmp;
                }
            }

            try {
                croppedImage = decoder.decodeRegion(rect, new BitmapFactory.Options());
                if( croppedImage != null && (rect.width() > maxWidth || rect.height() > maxHeight) ) {
                    Matrix matrix = new Matrix();
                    // X and Y are scaled separately; e.g. region 3000×2000 with limits 1500×1000
                    // gives 0.5 on both axes.
                    matrix.postScale((float)maxWidth / rect.width(), (float)maxHeight / rect.height());
                    croppedImage = Bitmap.createBitmap(croppedImage, 0, 0, croppedImage.getWidth(), croppedImage.getHeight(), matrix, true);
                }
            } catch( IllegalArgumentException e ) {
                // Rethrow with some extra information
                throw new IllegalArgumentException("Rectangle " + rect + " is outside of the image ("
                        + width + "," + height + "," + exifRotation + ")", e);
            }
        } catch( IOException e ) {
            // On failure null is returned, and handleCroppedBitmap then simply finishes with the
            // error result already set.
            CropLog.error("Error cropping image: " + e.getMessage(), e);
            setErrorResult(e);
        } catch( OutOfMemoryError e ) {
            CropLog.error("OOM cropping image: " + e.getMessage(), e);
            setErrorResult(e);
        } finally {
            CropUtils.closeQuietly(is);
        }
        return croppedImage;
    }

    @Override
    public void onCreate(Bundle icicle) {

        // Window features must be requested before super.onCreate and setContentView, so this call
        // comes first.
        setupWindow();
        super.onCreate(icicle);
        initViews();
        loadSourceImage();
        // A null result means there was no data Uri or decoding failed; there is nothing to crop,
        // so the activity closes.
        if( cropBitmap == null ) {
            finish();
            return;
        }
        runCropWithDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the preview's pixels if the activity is destroyed without cropping.
        if( cropBitmap != null ) {
            cropBitmap.recycle();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            // Clears translucent status so the layout sits below the status bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Inflates the layout and wires the crop view, its bitmap recycler and the cancel and done
     * buttons.
     */
    private void initViews() {
        setContentView(R.layout.activity_crop_img);
        cropImageView = findViewById(R.id.crop_image);
        cropImageView.activity = this;
        // Bitmaps the view lets go of are recycled right away, with a GC hint, to keep peak memory
        // down.
        cropImageView.setRecycler(new CropViewBase.CropRecycler() {
            @Override
            public void recycle(Bitmap b) {
                b.recycle();
                System.gc();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                performCrop();
            }
        });
    }

    /**
     * Reads the intent extras, sets the hint texts for the current mode and decodes the
     * downsampled preview into cropBitmap. Recognition callbacks call it again to reload after a
     * failed attempt.
     */
    private void loadSourceImage() {
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if( extras != null ) {
            aspectX = extras.getInt("aspect_x");
            aspectY = extras.getInt("aspect_y");
            maxWidth = extras.getInt("max_x");
            maxHeight = extras.getInt("max_y");
            cropRectParam = extras.getString("crop_rect");
            saveAsPng = extras.getBoolean("as_png", false);
            initType = extras.getString("init_type");
            outputUri = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
        }

        TextView tvBack = (MiSansTextView)findViewById(R.id.tv_back);
        MiSansTextView tvHint = findViewById(R.id.tv_hint);

        if (!TextUtils.isEmpty(initType) && "1".equals(initType)){
            tvBack.setText("重拍");
        }else{
            tvBack.setText("重选");
        }
        if (ImportManager.recognizeMode == 2){
            tvHint.setText("拖动白色框调整您要的区域");
        }else{
            tvHint.setText("拖动白色识别框调整您要识别的区域");
        }

        sourceUri = intent.getData();
        if( sourceUri != null ) {
            // The rotation comes from the file path that CropUtils resolves for the content Uri.
            exifRotation = CropUtils.getExifRotation(CropUtils.getRealPath(CropImageActivity.this, getContentResolver(), sourceUri));
            LOG.debug("需要旋转的角度 exifRotation：" + exifRotation);
            InputStream is = null;
            try { // 根据 uri 计算
                sampleSize = computeSampleSize(sourceUri);
                LOG.debug("需要缩放的大小 sampleSize：" + sampleSize);
                is = getContentResolver().openInputStream(sourceUri);
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inSampleSize = sampleSize;
                // The decoded preview is about 1/sampleSize of the source on each side.
                cropBitmap = new CropBitmap(BitmapFactory.decodeStream(is, null, option), exifRotation);
            } catch( IOException e ) {
                CropLog.error("Error reading image: " + e.getMessage(), e);
                setErrorResult(e);
            } catch( OutOfMemoryError e ) {
                CropLog.error("OOM reading image: " + e.getMessage(), e);
                setErrorResult(e);
            } finally {
                CropUtils.closeQuietly(is);
            }
        }
    }

    // 在主线程上设置初始裁剪框
    private class CropRectSetup {

        /**
         * Adds the highlight on the main thread and then caches and focuses it when it is the only
         * one, which makes performCrop usable.
         */
        public void start() {
            handler.post(new Runnable() {
                public void run() {
                    applyCropRect();
                    cropImageView.invalidate();
                    if( cropImageView.highlights.size() == 1 ) {
                        cropHighlight = cropImageView.highlights.get(0);
                        cropHighlight.setFocused(true);
                    }
                }
            });
        }

        /**
         * Builds the starting crop box on the preview and adds it to the view; does nothing if no
         * preview was loaded.
         */
        private void applyCropRect() {

            if( cropBitmap == null ) {
                return;
            }

            // 裁剪框
            CropHighlight cropHighlight = new CropHighlight(cropImageView);

            // 原图宽高
            int width = cropBitmap.getWidth();
            int height = cropBitmap.getHeight();

            LOG.debug("原图宽高 width：" + width + " height:" + height);

            Rect imageRect = new Rect(0, 0, width, height);

            // Leave a border of 60 pixels on each side by default
            int borderPixels = 120;

            // E.g. a 1000×800 preview gives 880×680 at (60,60); with aspect 4:3, cropHeight =
            // 880*3/4 = 660, so y = (800-660)/2 = 70.
            int cropWidth = width - borderPixels;
            int cropHeight = height - borderPixels;

            if( aspectX != 0 && aspectY != 0 ) {
                if( aspectX > aspectY ) {
                    cropHeight = cropWidth * aspectY / aspectX;
                } else {
                    cropWidth = cropHeight * aspectX / aspectY;
                }
            }

            int x = (width - cropWidth) / 2;
            int y = (height - cropHeight) / 2;

            RectF cropRect;
            if(TextUtils.isEmpty(cropRectParam) || "0,0,0,0".equals(cropRectParam)){
                // 预览图片宽高
                LOG.debug("无传入裁剪框宽高，直接使用传图图宽高");
                cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
            }else {
                LOG.debug("裁剪框宽高 cropRect："+ cropRectParam);
                // Expects four comma-separated numbers in source pixels, divided by sampleSize for
                // the preview; e.g. "200,100,1200,900" with sampleSize 2 gives (100,50,600,450).
                String[] strArr = cropRectParam.split(",");
                // 实际裁剪框宽高
                cropRect = new RectF(
                        Float.valueOf(strArr[0]) / sampleSize,
                        Float.valueOf(strArr[1]) / sampleSize,
                        Float.valueOf(strArr[2]) / sampleSize,
                        Float.valueOf(strArr[3]) / sampleSize);
            }

            // The last argument keeps the box ratio only when both aspect values are set.
            cropHighlight.setup(cropImageView.getUnrotatedMatrix(), imageRect, cropRect, aspectX != 0 && aspectY != 0);
            cropImageView.addHighlight(cropHighlight);
        }
    }

    /**
     * Runs at most once per attempt: maps the highlight back to source coordinates, fits the
     * output into the max size keeping the ratio, decodes the region and hands the result on.
     */
    private void performCrop() {
        // Get the result rect and transform it back to the coordinate system of the original (unscaled) image
        // Get the original and target sizes

        if( cropHighlight == null ) {
            return;
        }

        // already cropped?
        if( cropStarted ) {
            return;
        }

        // Set before any work so a second tap on done is ignored.
        cropStarted = true;

        // 计算裁剪的区域
        Rect r = cropHighlight.computeCropRect(sampleSize);

        int width = r.width(); // 裁剪区域的宽度
        int height = r.height(); // 裁剪区域的高度

        // 裁剪区域的宽高大于 指定宽高
        // 指定0的时候不做处理，直接按照裁剪框的比例输出裁剪结果
        // 有指定宽高时指定输出的裁剪结果宽高
        if( maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight) ) {
            // Fits the crop into the box keeping its ratio; e.g. 3000×2000 in 1200×1200: ratio
            // 1.5, 1.0 > 1.5 is false, so height = 1200/1.5+.5 → 800 and width 1200.
            float ratio = (float) width / (float) height;
            if((float)maxWidth/ (float)maxHeight > ratio) {
                width = (int) (maxHeight * ratio + .5f);
                height = maxHeight;
            }else {
                height = (int) (maxWidth / ratio + .5f);
                width = maxWidth;
            }
        }

        // 记录最后一次裁剪的矩形
        lastCropRect = r;
        // 裁剪Bitmap
        Bitmap result = null;
        // A rectangle outside the image ends the activity with an error result.
        try{
            result = cropRegion(r, width, height);
        }catch (IllegalArgumentException e){
            setErrorResult(e);
            finish();
            return;
        }

        // Shows the cropped image alone, with highlights removed, while saving runs.
        if( result != null) {
            // 设置裁剪完的结果
            cropImageView.setBitmap(new CropBitmap(result, exifRotation), true);
            // 图片居中
            cropImageView.center();
            // 隐藏裁剪框
            cropImageView.highlights.clear();
        }

        // A null bitmap here finishes the activity directly.
        handleCroppedBitmap(result);
    }

    /**
     * Callback for the recognition run started at the end of saveBitmapAndFinish.
     */
    ImportManager.RecognizeCallback importCallback;

    // 处理裁剪好的图片
    private void handleCroppedBitmap(final Bitmap bitmap) {
        // Encoding and saving run off the main thread behind a progress dialog.
        if(bitmap!= null ) {
            ProgressDialogUtil.show(getContext());
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    saveBitmapAndFinish(bitmap);
                }
            });
        }else {
            finish();
        }
    }

    /**
     * 保存并完成
     */
    private void saveBitmapAndFinish(final Bitmap bitmap){
        // 输出地址
        if( outputUri != null ) {
            OutputStream outputStream = null;
            try {
                LOG.debug("图片大小kb："+ bitmap.getByteCount()/1024 +
                        "宽："+bitmap.getWidth() +
                        "高："+bitmap.getHeight());
                // 获取输出流
                outputStream = getContentResolver().openOutputStream(outputUri);
                if (ImportManager.recognizeMode == 2){
                    if(outputStream != null){
                        // 写入文件
                        bitmap.compress(
                                saveAsPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                                90,
                                outputStream);
                    }
                }else {
                    // JPEG压缩到<4M
                    int quality = 90;
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    // Finds a JPEG quality that keeps the encoded size at or under 4 MB, stepping
                    // down by 10 from 90 and stopping at 0; e.g. 5 MB at 90 and 3.5 MB at 80 picks
                    // 80. The in-memory buffer is used only to measure, and the file is encoded
                    // again at that quality.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bo);
                    // 压缩
                    while (quality > 0 && bo.toByteArray().length > 4 * 1024 * 1024) {
                        quality = quality - 10;
                        bo.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bo);
                    }
                    if (outputStream != null) {
                        // 写入文件
                        bitmap.compress(
                                saveAsPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                                quality,
                                outputStream);
                    }
                }
            } catch( IOException e ) {
                // When opening or writing the output fails, the dialog is closed and the activity
                // ends with an error result.
                setErrorResult(e);
                CropLog.error("Cannot open file: " + outputUri, e);
                ProgressDialogUtil.hide();
                finish();
                return;
            } finally {
                CropUtils.closeQuietly(outputStream);
            }

            // Carries the source's EXIF data over to the saved file, both resolved to real paths.
            CropUtils.copyExif(CropUtils.getRealPath(CropImageActivity.this, getContentResolver(), sourceUri), CropUtils.getRealPath(CropImageActivity.this, getContentResolver(), outputUri));
        }

        if (ImportManager.recognizeMode == 2){
            if (!TextUtils.isEmpty(initType) && "2".equals(initType)){
                // Returns lastCropRect as "left,top,right,bottom" in full-resolution source
                // pixels.
                setResult(RESULT_OK, new Intent().putExtra("output", lastCropRect.left + ","+ lastCropRect.top+","+lastCropRect.right+","+lastCropRect.bottom));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cropImageView.clear();
                        bitmap.recycle();
                    }
                });
                finish();
            }else {
                // Registers the crop with the KC import list and opens its result screen before
                // returning the output Uri.
                KCImportManager.getInstance().addCroppedPhoto(lastCropRect, sourceUri, outputUri);
                KcImportContentResultMainActivity.start(getContext());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cropImageView.clear();
                        bitmap.recycle();
                    }
                });
                setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, outputUri));
                finish();
            }
            ProgressDialogUtil.hide();
        }else {
            importCallback = new ImportManager.RecognizeCallback() {
                @Override
                public void onWarning(final String message) {
                    ToastUtil.showCenterToast(message);
                    // 回到上一次
                    loadSourceImage();
                    if( cropBitmap == null ) {
                        finish();
                        return;
                    }
                    runCropWithDialog();
                    cropStarted = false;
                }

                @Override
                public void onRecognized(OcrResult ocrResult) {
                    //上传服务器
                    ImportImgUpload.uploadImport(lastCropRect, sourceUri, ocrResult);
                    if (ImportManager.recognizeMode == 0){
                        // 跳转到结果页
                        ReciteImportContentResultActivity.start(getContext());
                    } else if (1 == ImportManager.recognizeMode){
                        // 跳转到结果页
                        TxImportContentResultV2Activity.launch(getContext());
                    }
                    setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, outputUri));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cropImageView.clear();
                            bitmap.recycle();
                        }
                    });
                    finish();
                }

                @Override
                public void onError(final String msg) {
                    ToastUtil.showCenterToast(msg);
                    // 回到上一次
                    loadSourceImage();
                    if( cropBitmap == null ) {
                        finish();
                        return;
                    }
                    runCropWithDialog();
                    cropStarted = false;
                }

                @Override
                public void onComplete() {
                    // Closes the progress dialog opened in handleCroppedBitmap.
                    ProgressDialogUtil.hide();
                }
            };
            LOG.debug("裁剪照片成功uri："+ outputUri);
            LOG.debug("ImportManager.subjectType："+ ImportManager.subjectLabel + " ImportManager.businessType："+ ImportManager.recognizeMode);
            // Mode 0 also passes the subject label; mode 1 sends only the image.
            if (ImportManager.recognizeMode == 0){
                ReciteImportManager.getInstance().recognizeImage(outputUri, ImportManager.subjectLabel, importCallback);
            }else if (1 == ImportManager.recognizeMode){
                TxImportManager.getInstance().recognizeImage(outputUri, importCallback);
            }
        }
    }

    /**
     * Caps decode size at the GL texture limit, at most 4096, or 2048 when the query yields 0.
     */
    private int getMaxBitmapSize() {
        // 获取OpenGL可以接收的最大size
        int maxTextureSize = queryMaxTextureSize();
        if( maxTextureSize != 0 ) {
            return Math.min(maxTextureSize, 4096);
        }
        // 获取不到时使用默认值
        return 2048;
    }

    private int queryMaxTextureSize() {
        int[] maxSize = new int[1];
        // Reads GL_MAX_TEXTURE_SIZE through the GLES 1.0 API into a one-element array.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    private void setErrorResult(Throwable e) {
        LOG.error("裁剪照片失败", e);
        // Sets result code 404 with the throwable as the "error" extra; it does not finish, so
        // callers decide whether to close.
        setResult(404, new Intent().putExtra("error", e));
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    /**
     * Tells other code holding this activity whether a crop has been started and not yet reset.
     */
    public boolean isCropStarted() {
        return cropStarted;
    }
}
