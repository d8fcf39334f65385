/*
 * Previews a list of photo paths passed in as a string array, and its "完成" button does one of two
 * things. With submitType 0 it crops the first photo into CropPhoto.jpg under FilePaths.picDir();
 * it returns RESULT_OK to the caller only when the crop succeeds, and it closes if the crop is
 * cancelled. With any other submitType every path is added to the manager, the import result
 * screen is opened, and this screen returns RESULT_OK at once.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.photo.PhotoPagerAdapter;
import cn.dralabex.studyhelper.xsapp.util.view.crop.CropHelper;

import app.ui.binding.ActivityPreViewPhotoListBinding;
import app.content.kcimport.KCImportManager;
import app.paths.FilePaths;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class PreViewPhotoActivity extends BaseActivity {
    ActivityPreViewPhotoListBinding binding;
    private List<String> photoPaths;
    /**
     * Intent extra keys shared by start and onCreate.
     */
    private static String EXTRA_IMG_PATH = "IMG_PATH";
    private static String EXTRA_SUBMIT_TYPE = "SUBMITTYPE";
    private int submitType; //0 代表裁剪第一张照片后返回，其他值则加入导入列表后直接进结果页。
    PhotoPagerAdapter adapter;

    /**
     * The list is sent as a String array because Intent extras cannot hold a List<String>
     * directly. The caller gets the outcome through its onActivityResult with request code 988.
     */
    public static void start(Activity context, List<String> photoList, int submitType) {
        String[] imgPaths = new String[photoList.size()];
        photoList.toArray(imgPaths);
        context.startActivityForResult(new Intent(context, PreViewPhotoActivity.class)
                .putExtra(EXTRA_IMG_PATH, imgPaths).putExtra(EXTRA_SUBMIT_TYPE, submitType), 988);
    }

    /**
     * A 404 result code is treated as a crop failure: its message, read by CropHelper.getError, is
     * shown and the screen stays open. Result codes other than RESULT_OK, 404 and RESULT_CANCELED
     * are ignored.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // 裁切成功，带上 RESULT_OK 结束当前页面
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == 404) {
            // 裁切失败，显示 toast
            Toast.makeText(this, CropHelper.getError(result).getMessage(), Toast.LENGTH_SHORT
            ).show();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // 直接结束当前页面
            finish();
        }
    }

    public void back(View view) {
        logger.debug("点击关闭按钮");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == CropHelper.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreViewPhotoListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = this.getIntent();
        String[] imgPaths = intent.getStringArrayExtra(EXTRA_IMG_PATH);
        submitType = intent.getIntExtra(EXTRA_SUBMIT_TYPE, 0);

        // Arrays.asList gives a fixed-size list backed by the extra's array.
        photoPaths = Arrays.asList(imgPaths);

        // In crop mode only one photo is treated as the result, so the counter is hidden and the
        // button reads "(1/1)".
        if (submitType == 0) {
            binding.tvIndex.setVisibility(View.GONE);
            binding.btnSubmit.setText("完成(1/1)");
        } else {
            binding.tvIndex.setVisibility(View.VISIBLE);
            binding.btnSubmit.setText("完成");
        }

        adapter = new PhotoPagerAdapter(getContext(), photoPaths);
        binding.vpPhotos.setAdapter(adapter);
        binding.vpPhotos.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                binding.tvIndex.setText(String.format("(%d/%d)", position + 1, adapter.getItemCount()));
                super.onPageSelected(position);
            }
        });
    }


    public void submitPhoto(View view) {
        logger.debug("点击完成按钮");
        if (submitType == 0) {
            // The file name is fixed, so each crop overwrites the previous CropPhoto.jpg.
            String destinationFileName = new File(FilePaths.picDir(), "CropPhoto.jpg").getPath();
            CropHelper crop = CropHelper.of(Uri.fromFile(new File(photoPaths.get(0))), Uri.fromFile(new File(destinationFileName)));
            crop.start(this);
        } else {
            // All paths are added to the manager before the result screen opens, so that screen
            // finds them when it builds its grid.
            KCImportManager.getInstance().addPhotoPaths(photoPaths);
            KcImportContentResultMainActivity.start(getContext());
            setResult(RESULT_OK);
            finish();
        }
    }
}
