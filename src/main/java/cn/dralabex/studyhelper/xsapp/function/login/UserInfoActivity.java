/*
 * Shows the user's avatar and name and lets the user replace the avatar from the camera or the
 * gallery, or open the rename screen. Avatar changes start from photoDialog. The camera choice
 * runs ensureCameraPermission, then checkCameraPermission, then openCamera, which shoots into
 * tmpCamera.jpg under request code 1112. The gallery choice uses pickImageLauncher and copies the
 * picked content into the sandbox. Both paths end in EditHeadImgActivity. Request code 995 is
 * shared by the runtime permission request and the trip to the system settings page. The view
 * refreshes on the EventBus key "EVENT_REFRESH_INFO" while registered between onCreate and
 * onDestroy.
 */
package cn.dralabex.studyhelper.xsapp.function.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.dialog.SelectPhoteDialog;
import cn.dralabex.studyhelper.xsapp.function.about.EditHeadImgActivity;
import cn.dralabex.studyhelper.xsapp.util.CameraHelper;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.ActivityUserInfoBinding;
import app.paths.FilePaths;
import app.paths.SessionData;
import app.prefs.UserPrefs;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    个人信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Set in onCreate; refreshUserInfo returns early while it is still null.
     */
    ActivityUserInfoBinding binding;

    // 权限
    DialogHelper permissionDialog;        //申请权限弹窗帮助类
    /**
     * Created in onCreate; both handlePickedImage and openCamera dismiss it once a source has been
     * chosen.
     */
    SelectPhoteDialog photoDialog;        //修改头像弹窗
    /**
     * Registered during onCreate, since the Activity Result API requires registration before the
     * activity is started; it is only launched later, from the album click.
     */
    private ActivityResultLauncher<String> pickImageLauncher;

    private void handlePickedImage(Uri selectedUri) {
        // The Uri is null when the user leaves the picker without choosing; then no editing
        // starts, but the dialog is still dismissed.
        if (null != selectedUri) {
            // The picked content is copied into an app file so EditHeadImgActivity receives a file
            // path instead of a Uri.
            String filePath = FileUtil.copyUriToSandbox(this, selectedUri);
            EditHeadImgActivity.launch(this, filePath);
        }
        photoDialog.dismiss();
    }

    // 刷新用户信息
    private void refreshUserInfo() {
        if (null == binding) return;
        // Only account type 1 updates the views; any other type leaves the layout defaults.
        if (1 == UserPrefs.getAccountType()) {
            // 用户头像
            String userHead = UserPrefs.getAccountHeadUrl();
            // An empty URL skips the load, so the image already shown stays.
            if (!TextUtils.isEmpty(userHead)) {
                GlideHelper.loadUrlWithColorPlaceholder(getContext(), userHead, 0, binding.ivHead);
            }

            // 昵称
            String nickName = SessionData.getUserIdSuffix();
            binding.tvName.setText(nickName);
        }
    }

    // 检查相机权限
    private void checkCameraPermission() {
        // When permission is granted the camera opens at once; otherwise the system prompt is
        // raised with code 995, and its answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();        // 有相机权限，开启相机
        } else {
            // 去申请相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    995);
        }
    }

    // 确保相机权限
    private void ensureCameraPermission() {
        // The explanation dialog appears only when permission is missing; accepting it leads to
        // checkCameraPermission, which then raises the system prompt.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
        } else { // 没有相机权限，弹框提示用户授权
            permissionDialog.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt, "相机", "使用相机拍摄照片"),
                    "取消", "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 取消申请权限 关闭弹窗
                            permissionDialog.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            permissionDialog.dismissConfirmCancel();
                            checkCameraPermission();
                        }
                    });

        }
    }

    // 开启相机
    private void openCamera() {
        // The file name is fixed, so each capture overwrites the last, and onActivityResult
        // rebuilds the path to find it for code 1112.
        File photoFile = new File(FilePaths.picDir(), "tmpCamera.jpg");
        CameraHelper.takePhoto(this, photoFile, 1112);
        photoDialog.dismiss();
    }

    // 修改头像
    public void modifyHeadImg(View view) {
        logger.debug("点击修改头像");
        photoDialog.show();
    }

    // 修改名称
    public void modifyName(View view) {
        logger.debug("点击修改名称");
        // A RESULT_OK reply to code 101 closes this screen as well.
        startActivityForResult(new Intent(getContext(), EditUserNameActivity.class), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from settings under 995 re-runs the check: the camera opens if permission is
        // now granted, otherwise the system prompt is raised again.
        if (101 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                logger.debug("修改名称成功");
                finish();
            }
        } else if (requestCode == 995) {
            checkCameraPermission();
        } else if (requestCode == 1112) {
            // A cancelled capture does nothing, so the editor is opened only after a successful
            // shot.
            if (resultCode == Activity.RESULT_OK) {       //相机拍照结束回调
                // 拍摄完成，编辑头像
                EditHeadImgActivity.launch(this, FilePaths.picDir() + "tmpCamera.jpg");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 监听通过EventBus传过来的信息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // Events with any other key are ignored.
        if ("EVENT_REFRESH_INFO".equals(event.getKey())) {
            refreshUserInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = ActivityUserInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        permissionDialog = new DialogHelper();
        // Back goes through a debounced listener, so quick repeated taps are filtered before
        // finish is called.
        binding.titleBar.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        // 修改头像的弹窗
        photoDialog = new SelectPhoteDialog(getContext());
        photoDialog.setListener(new SelectPhoteDialog.PhotoSelectListener() {
            @Override
            public void onCameraClick() {
                ensureCameraPermission();
            }

            @Override
            public void onAlbumClick() {
                pickImageLauncher.launch("image/*");
            }
        });

        // 初始化图片选择器
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                selectedUri -> {
                    // Called with the chosen Uri, or with null when the picker is cancelled.
                    handlePickedImage(selectedUri);
                }
        );

        // 监听通过EventBus传过来的信息
        EventBus.getDefault().register(this);

        // The first fill happens after registration, so events posted from now on also refresh the
        // view.
        refreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);    //解注册EventBus
    }

    // activity申请权限后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 995) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限申请成功
                openCamera();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // 权限申请失败并且不再提示可以通过 shouldShowRequestPermissionRationale 看到
                permissionDialog.showConfirmCancel(getContext(),
                        String.format(SessionData.permissionPromptWithFeature, "相机", "拍照"),
                        "取消", "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismissConfirmCancel();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismissConfirmCancel();

                                // 跳转应用管理设置页面
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                                // Code 995 makes the return from settings land in the 995 branch
                                // of onActivityResult, which checks the permission again.
                                startActivityForResult(intent, 995);
                            }
                        }
                );
            } else {
                // 权限申请失败 但是可以重新申请 给用户明示使用场景
                permissionDialog.showConfirmCancel(getContext(),
                        String.format(SessionData.permissionRequestPrompt, "相机", "拍照"),
                        "取消", "下一步", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismissConfirmCancel();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                permissionDialog.dismissConfirmCancel();
                                // The prompt may still be shown in this branch, so confirming asks
                                // for the permission again through checkCameraPermission.
                                checkCameraPermission();
                            }
                        }
                );
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
