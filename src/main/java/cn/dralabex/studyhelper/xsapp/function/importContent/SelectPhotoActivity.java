/*
 * Lets the user pick photos from device albums and passes them on according to the page type. The
 * ImagePicker created in onCreate reports to PhotoLoadCallbackImpl. Its background merge fills
 * allPhotos, and its UI-thread step loads the grid and the album list, with the merged entry at
 * position 0. The adapter tracks selections up to PAGE_SIZE and drives the preview colour and the
 * count on the confirm button. submitPhoto starts a crop, hands paths to KCImportManager, or
 * returns one path to the caller; crop and 988 results close the screen with RESULT_OK.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.importContent.photo.AlbumListAdapter;
import cn.dralabex.studyhelper.xsapp.function.importContent.photo.AlbumPhotoListAdapter;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;
import cn.dralabex.studyhelper.xsapp.util.view.crop.CropHelper;

import app.paths.FilePaths;
import app.ui.binding.SelectPhotoBinding;
import app.image.ImageFolder;
import app.image.ImagePicker;
import app.content.kcimport.KCImportManager;

import java.io.File;
import java.util.List;

/**
 * 选择照片
 */
public class SelectPhotoActivity extends BaseActivity {

    SelectPhotoBinding binding;
    AlbumPhotoListAdapter photoAdapter;
    AlbumListAdapter albumAdapter;

    /**
     * Returns the images of a folder by index. It is created in onCreate, with
     * PhotoLoadCallbackImpl receiving its load events.
     */
    ImagePicker photoLoader;

    // 所有照片（用于"所有照片"文件夹展示）
    List<String> allPhotos;

    /**
     * 页面类型
     */
    private String pageType;

    /**
     * 选择照片的数量
     */
    private int pageSize;

    /**
     * The choice follows the album panel's current visibility, so repeated clicks alternate
     * between show and hide.
     */
    private void toggleAlbumList() {
        if(this.binding.layoutAlbum.getVisibility() == View.VISIBLE){
            this.hideAlbumList();
        }else {
            this.showAlbumList();
        }
    }

    /**
     * 隐藏相册列表
     */
    private void hideAlbumList() {
        this.binding.layoutAlbum.setVisibility(View.GONE);
        this.binding.ivArrow.setImageResource(R.mipmap.icon_arrow_down);
    }

    private void handleCropResult(int resultCode, Intent data) {

        // A successful crop closes this picker with RESULT_OK, and result code 404 shows the
        // message from CropHelper.getError. Other codes, such as a cancelled crop, keep the picker
        // open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }else if (resultCode == 404) {
            Toast.makeText(this, CropHelper.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With no selection this greys out preview, disables the button and drops the count;
     * otherwise it refreshes the count.
     */
    private void updateConfirmButton() {

        if (this.photoAdapter.getSelectedCount() == 0){

            binding.tvPreview.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_c7c7c7));
            binding.btnOk.setEnabled(false);
            binding.btnOk.setText("完成");
        } else {
            // The enabled state is left as onSelected set it. For example, 2 picked out of 9
            // allowed shows "完成(2/9)".
            binding.btnOk.setText(String.format("完成(%d/%d)", photoAdapter.getSelectedCount(), pageSize));
        }
    }

    /**
     * 显示相册列表
     */
    private void showAlbumList() {
        this.binding.layoutAlbum.setVisibility(View.VISIBLE);
        this.binding.ivArrow.setImageResource(R.mipmap.icon_arrow_up);
    }

    /**
     * 点击关闭按钮
     * @param view 关闭按钮控件
     */
    public void back(View view) {
        finish();
    }

    /**
     * 点击蒙版关闭相册列表
     * @param view 蒙版控件
     */
    public void dimiss(View view) {
        hideAlbumList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 988 with RESULT_OK is passed up as this screen's own RESULT_OK and closes it.
        if (requestCode == CropHelper.REQUEST_CROP){
            handleCropResult(resultCode, data);
        }else if (requestCode == 988) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SelectPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // PAGE_TYPE decides what submitPhoto does. PAGE_SIZE is the selection limit given to the
        // adapter and defaults to 1.
        pageType = getIntent().getStringExtra("PAGE_TYPE");
        pageSize = getIntent().getIntExtra("PAGE_SIZE", 1);

        photoAdapter = new AlbumPhotoListAdapter(getContext(), pageSize);
        photoAdapter.setOnPhotoSelectListener(new AlbumPhotoListAdapter.OnPhotoSelectListener() {
            @Override
            public void onSelected(String imageUrl) {
                // The preview text and the button are enabled on the first selection, and the
                // count label is refreshed on every one.
                if (photoAdapter.getSelectedCount() > 0) {
                    binding.tvPreview.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
                    binding.btnOk.setEnabled(true);
                }

                binding.btnOk.setText(String.format("完成(%d/%d)", photoAdapter.getSelectedCount(), pageSize));
            }

            @Override
            public void onDeselected() {
                updateConfirmButton();
            }
        });

        // Photos show in a 3-column grid with 4 dp gaps.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.rvPhoto.addItemDecoration(new GridSpaceItemDecoration(3,ScreenUtil.dpToPx(4), ScreenUtil.dpToPx(4)));
        binding.rvPhoto.setLayoutManager(gridLayoutManager);
        binding.rvPhoto.setAdapter(photoAdapter);


        // 相册列表初始化
        albumAdapter = new AlbumListAdapter(getContext());
        albumAdapter.setOnAlbumClickListener(new AlbumListAdapter.OnAlbumClickListener() {
            @Override
            public void onAlbumClick(int position, ImageFolder folder) {
                logger.debug("选中相册:" + folder.getName());
                // 更新相册名
                binding.tvAlbumName.setText(folder.getName());

                // 更新照片列表
                if (position == 0) {
                    // 所有照片
                    photoAdapter.setItems(allPhotos);
                }else {
                    // Any position other than 0 is passed to getFolderImages unchanged. Position 0
                    // shows allPhotos, the merged list behind the first album entry.
                    photoAdapter.setItems(photoLoader.getFolderImages(position));
                }
                // Switching folders refreshes the button from the adapter's selected count.
                updateConfirmButton();
                hideAlbumList();

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvAlbum.setLayoutManager(linearLayoutManager);
        binding.rvAlbum.setAdapter(albumAdapter);

        // 初始化加载器和回调
        photoLoader = ImagePicker.create(this, new PhotoLoadCallbackImpl(this));
        // The button stays disabled until a photo is selected, and the album panel starts hidden.
        binding.btnOk.setEnabled(false);
        binding.layoutAlbum.setVisibility(View.GONE);
    }

    /**
     * 预览照片
     * @param view 预览控件
     */
    public void prePhoto(View view) {
        logger.debug("点击预览弹窗size：" + photoAdapter.getSelectedCount());
        // Does nothing with no selection. The last argument is 0 when only one photo is allowed
        // and 1 otherwise.
        if (this.photoAdapter.getSelectedCount() > 0) {
            if (this.pageSize == 1) {

                PreViewPhotoActivity.start(this, this.photoAdapter.getSelectedItems(), 0);

            }else {
                PreViewPhotoActivity.start(this, this.photoAdapter.getSelectedItems(), 1);
            }
        }
    }

    /**
     * 选择相册
     * @param view 相册按钮控件
     */
    public void selectAlbum(View view) {
        logger.debug("点击选择相册按钮");

        this.toggleAlbumList();
    }

    /**
     * 选择照片
     * @param view 确定/完成按钮控件
     */
    public void submitPhoto(View view) {
        logger.debug("选择照片，确定选择照片size：" + this.photoAdapter.getSelectedCount());
        // With a limit of 1, crop mode crops the single chosen photo into picDir/CropPhoto.jpg at
        // most 4000×4000 and finishes in handleCropResult. With a larger limit, the paths go to
        // KCImportManager and the result screen opens.
        if ("PAGE_TYPE_CROP".equals(this.pageType)) {
            if (this.pageSize == 1) {

                CropHelper.of(Uri.fromFile(new File(this.photoAdapter.getSelectedItems().get(0))), Uri.fromFile(new File(FilePaths.picDir(), "CropPhoto" + ".jpg")))
                        .withMaxSize(4000, 4000)
                        .start(this);

            }else {
                KCImportManager.getInstance().addPhotoPaths(this.photoAdapter.getSelectedItems());
                KcImportContentResultMainActivity.start(getContext());
                setResult(Activity.RESULT_OK);
                finish();
            }
        }else if ("PAGE_TYPE_SELECT".equals(this.pageType)) {
            //回传选中的照片
            if (this.pageSize == 1) {
                Intent data = new Intent().putExtra("URI", this.photoAdapter.getSelectedItems().get(0));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

}
