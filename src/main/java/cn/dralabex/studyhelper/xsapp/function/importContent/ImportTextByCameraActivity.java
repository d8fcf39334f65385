/*
 * Captures or picks images for import. A camera preview, started in onResume and stopped in
 * onPause, takes photos. Each photo taken, or a single gallery image copied into app storage, goes
 * to the crop screen with CropPhoto.jpg in FilePaths.picDir() as output, and a successful crop
 * closes this screen. When ImportManager.recognizeMode is 2, the gallery picks several images
 * instead and they skip cropping: their copies go to KCImportManager, the result screen opens, and
 * this screen finishes with RESULT_OK. The flash toggle keeps its state in flashOn and mirrors it
 * on the flash icon.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.crop.CropHelper;

import app.ui.binding.ImportPhotoBinding;
import app.content.kcimport.ImportManager;
import app.content.kcimport.KCImportManager;
import app.paths.FilePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportTextByCameraActivity extends BaseActivity {

    ImportPhotoBinding binding;
    CameraPreview cameraPreview;
    private DialogHelper dialogHelper;
    /**
     * Single-image picker whose result goes to startCrop.
     */
    private ActivityResultLauncher<String> pickImageLauncher;
    /**
     * Multi-image picker, used only when recognizeMode is 2.
     */
    private ActivityResultLauncher<String> pickImagesLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ImportPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialogHelper = new DialogHelper();
        cameraPreview = binding.cpCamera;
        cameraPreview.setOnTakepictureInterface(new CameraPreview.OnTakePictureListener() {
            @Override
            public void onPictureTaken(File imageFile) {
                logger.debug( "拍照成功：" + imageFile.toString());
                // Both crop paths share one output path; only this camera path sets mode "1", and
                // the gallery path leaves the mode unset.
                CropHelper.of(
                        Uri.fromFile(imageFile),
                        Uri.fromFile(new File(FilePaths.picDir(), "CropPhoto.jpg"))
                )
                .withMode("1")
                .withMaxSize(4000, 4000)
                .start(ImportTextByCameraActivity.this);
            }

            @Override
            public void onTakePictureFailed() {
            }
        });
        // Launchers are registered in onCreate because the Activity Result API requires
        // registration before the activity is started.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> startCrop(uri)
        );
        pickImagesLauncher = registerForActivityResult(
                new ActivityResultContracts.GetMultipleContents(),
                uris -> handleImportedImages(uris)
        );
    }

    private void startCrop(@Nullable Uri uri) {
        // GetContent returns null when the user backs out of the picker, and then nothing happens.
        if (uri != null) {
            // The picked content is copied into app storage first, so the crop screen is given a
            // file Uri.
            String path = FileUtil.copyUriToSandbox(ImportTextByCameraActivity.this, uri);
            File imageFile = new File(path);
            CropHelper.of(
                Uri.fromFile(imageFile),
                Uri.fromFile(new File(FilePaths.picDir(), "CropPhoto.jpg"))
            )
            .withMaxSize(4000, 4000)
            .start(ImportTextByCameraActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6709: result of the crop screen
        if (requestCode == CropHelper.REQUEST_CROP) {
            // Other request codes go only to super.
            handleCropResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleCropResult(int resultCode, Intent data) {
        // The cropped image is not read here; a successful crop just closes the screen.
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == 404) {
            // 404: cropping failed
            Toast.makeText(this, CropHelper.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // The preview stops on every pause and restarts on every resume, for example after
        // returning from the crop screen or the picker.
        cameraPreview.stopPreview();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraPreview.startPreview(this);
    }

    public void back(View view) {
        finish();
    }

    public void takePicture(View view){
        // The capture runs only when ViewClickUtil.isFastClick returns true.
        if (!ViewClickUtil.isFastClick(view)){
            return;
        }
        cameraPreview.capture();
    }

    boolean flashOn = false;
    public void switchFlash(View view) {
        // The flash toggles only when isDoubleClick returns true.
        if (!ViewClickUtil.isDoubleClick(view)){
            return;
        }
        // flashOn, the icon's selected state and the camera flash are changed together so all
        // three stay in step.
        if (flashOn){
            flashOn = false;
            binding.ivFlash.setSelected(false);
            cameraPreview.turnOffFlash();
        }else{
            flashOn = true;
            binding.ivFlash.setSelected(true);
            cameraPreview.turnOnFlash();
        }
    }

    public void selectAlbum(View view) {
        if (!ViewClickUtil.isFastClick(view)){
            return;
        }
        openAlbum();
    }

    // Mode 2 picks several images, otherwise a single one is picked and cropped
    private void openAlbum() {
        // recognizeMode is read on each tap, so a change made elsewhere takes effect the next time
        // the album opens.
        if (ImportManager.recognizeMode == 2) {
            pickImagesLauncher.launch("image/*");
        } else {
            pickImageLauncher.launch("image/*");
        }
    }

    private void handleImportedImages(@Nullable List<Uri> uris) {
        // A null or empty list, as when the picker is cancelled, leaves this screen open.
        if (uris == null || uris.isEmpty()) {
            return;
        }
        List<String> picPaths = new ArrayList<>();
        // Each Uri is copied in turn, so the paths keep the order in which the images were picked.
        for (Uri uri : uris) {
            picPaths.add(FileUtil.copyUriToSandbox(this, uri));
        }
        KCImportManager.getInstance().addPhotoPaths(picPaths);
        KcImportContentResultMainActivity.start(getContext());
        // RESULT_OK tells the caller that the images were handed over to the import.
        setResult(RESULT_OK);
        finish();
    }
}
