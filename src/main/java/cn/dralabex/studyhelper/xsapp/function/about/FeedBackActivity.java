/*
 * Collects a feedback type, a description of up to 200 characters, optional photos and an optional
 * phone number, then submits them. Photos come from the system image picker or the camera. The
 * camera path first shows a dialog explaining its purpose, then makes the runtime permission
 * request, and if permission is denied for good, shows a dialog that opens the app settings. On
 * submit the photo list is uploaded one item at a time through a recursive chain, and each remote
 * key is remembered by local path in uploadedUrls. Once the chain succeeds, up to three keys are
 * sent with the text to the feedback API, under a progress dialog that onFinish or the upload
 * failure path hides.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.ItemInfo;
import cn.dralabex.studyhelper.xsapp.dialog.SelectPhoteDialog;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.FeedbackAdapter;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.SelectAlbumAdapter;
import cn.dralabex.studyhelper.xsapp.util.CameraHelper;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.paths.FilePaths;
import app.paths.SessionData;
import app.net.api.HttpManager;
import app.ui.binding.FeedBackActivityBinding;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;
import app.wxapi.WxApi;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

    FeedBackActivityBinding binding;

    FeedbackAdapter typeAdapter;
    DialogHelper dialogHelper;

    SelectAlbumAdapter photoAdapter;

    /**
     * Maps a local file path to the remote key it was uploaded under. It lives as long as the
     * activity, so a submit retried after a failure skips photos that already went up.
     */
    HashMap<String,String> uploadedUrls;

    private ActivityResultLauncher<String> pickImageLauncher;

    /**
     * A null uri means the picker returned nothing, and the select dialog is hidden either way.
     */
    private void onImagePicked(@Nullable Uri uri) {
        if (uri != null) {
            photoAdapter.addUri(uri);
        }
        photoAdapter.hideSelectDialog();
    }

    /**
     * cTakePhoto is the request code for both the permission request and the settings screen, so
     * both results lead back to the camera permission check.
     */
    private final int cTakePhoto = 995;
    private final int cCameraResult = 1112;

    /**
     * Opens the camera when CAMERA is granted, and otherwise requests it with cTakePhoto; the
     * answer arrives in onRequestPermissionsResult.
     */
    private void checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(getApplication(),Manifest.permission.CAMERA)==
                PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, cTakePhoto);
        }
    }

    /**
     * Runs when the camera button is tapped. If permission is missing, a dialog explaining the
     * purpose comes first; only its confirm button goes on to the system request, and cancel just
     * closes it.
     */
    private void ensureCameraPermission(){
        if (ContextCompat.checkSelfPermission(getApplication(),Manifest.permission.CAMERA)==
                PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission();
            return;
        }
        dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt,"相机","使用相机拍摄照片"),
                "取消", "同意并获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogHelper.dismissConfirmCancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogHelper.dismissConfirmCancel();
                        checkCameraPermission();

                    }
                });
    }

    private void openCamera(){
        // onActivityResult moves a successful shot from this path to a file of its own.
        File cameraFile = new File(FilePaths.picDir(), "tmpCamera.jpg");
        // The result of the shot comes back to onActivityResult under cCameraResult.
        CameraHelper.takePhoto(this, cameraFile, cCameraResult);
        photoAdapter.hideSelectDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the app settings screen rechecks the permission, so the camera opens if
        // the user granted it there.
        if (requestCode == cTakePhoto) {
            checkCameraPermission();
        } else if (requestCode == cCameraResult && resultCode == RESULT_OK) {
            // Each shot gets its own path, so the next shot can't overwrite it and uploadedUrls
            // never takes it for one already uploaded.
            File shot = new File(FilePaths.picDir(), "tmpCamera_" + System.currentTimeMillis() + ".jpg");
            new File(FilePaths.picDir(), "tmpCamera.jpg").renameTo(shot);
            photoAdapter.addPath(shot.getPath());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == cTakePhoto) {
            // A grant opens the camera at once.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature,"相机","拍照"),
                        "取消", "去设置",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancel();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancel();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                // Started with cTakePhoto so that onActivityResult handles the
                                // return and rechecks the permission.
                                startActivityForResult(intent, cTakePhoto);
                            }
                        });
            } else {
                dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt,"相机","拍照"),
                        "取消", "下一步",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancel();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancel();
                                checkCameraPermission();
                            }
                        });
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedBackActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        dialogHelper = new DialogHelper();
        uploadedUrls = new HashMap<>();
        typeAdapter = new FeedbackAdapter(getContext());
        typeAdapter.setOnItemClickListener(new FeedbackAdapter.FeedbackItemClickListener() {
            @Override
            public void onItemClick(int pos,ItemInfo item) {
                // Key "1" gets a hint that invites suggestions; every other type gets a hint
                // asking for the problem scene and screenshots.
                if ("1".equals(item.getKey())){
                    binding.etContent.setHint("遇到好用的、不爽的，或者有想要的功能，都请您聊聊吧~");
                }else{
                    binding.etContent.setHint("请详细描述出现问题的场景，上传相关页面截图以便于我们快速解决问题哦~");
                }
            }
        });
        GridLayoutManager typeLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.rvList.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(13), ScreenUtil.dpToPx(13)));
        binding.rvList.setLayoutManager(typeLayoutManager);
        binding.rvList.setAdapter(typeAdapter);
        // The limit of 200 matches the counter text set in afterTextChanged, and the phone field
        // is capped at 11 characters.
        binding.etContent.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(200)});
        binding.etPhone.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(11)});
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvCount.setText(String.format("%d/200",s.length()));
            }
        });


        photoAdapter = new SelectAlbumAdapter(getContext(), new SelectPhoteDialog.PhotoSelectListener() {
            @Override
            public void onCameraClick() {
                ensureCameraPermission();
            }

            @Override
            public void onAlbumClick() {
                // pickImageLauncher is read when the button is clicked, so it still works even
                // though it is assigned after the adapter is built below.
                pickImageLauncher.launch("image/*");
            }
        });
        // Registered in onCreate because activity result launchers must be registered before the
        // activity is started.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                uri -> {
                    onImagePicked(uri);
                }
        );
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        binding.rvSelectAlbum.addItemDecoration(new GridSpaceItemDecoration(4, ScreenUtil.dpToPx(0), ScreenUtil.dpToPx(9)));
        binding.rvSelectAlbum.setLayoutManager(gridLayoutManager);
        binding.rvSelectAlbum.setAdapter(photoAdapter);

    }

    public void back(View view) {
        finish();
    }

    /**
     * Reports the outcome of the whole upload chain, not of a single image.
     */
    interface UploadCallback{
        void onSuccess();
        void onFailure();
    }

    /**
     * Uploads items from index onward one at a time, starting each next step from the previous
     * upload's success callback. The chain ends with onSuccess when index passes the end or
     * reaches an "add" entry, so nothing after such an entry is uploaded; any failed upload ends
     * it with onFailure. Example: [photo A, photo B, add] uploads A, then B, then stops at index 2
     * with onSuccess.
     */
    private void uploadImages(List<ItemInfo> items,int index,UploadCallback callback){
        if (items.size()<=index){
            callback.onSuccess();
            return;
        }
        ItemInfo item = items.get(index);
        if ("add".equals(item.getKey())){
            callback.onSuccess();
            return;
        }
        String path = item.getValue();
        // A "uri" entry holds a content URI string that is first copied into the app sandbox, and
        // the copy's path is what gets uploaded and used as the map key. Other entries already
        // hold a file path.
        if ("uri".equals(item.getKey())){
            path = FileUtil.copyUriToSandbox(FeedBackActivity.this,Uri.parse(item.getValue()));
        }
        // A path whose remote key is already recorded is skipped, and the chain goes straight on
        // to the next index.
        if (uploadedUrls.get(path) == null){
            ObsUploadManager.getInstance().submitRealTimeTask(path, ObsUploadManager.getInstance().feedbackBucket,FilePaths.newFeedbackObjectKey(), new RealTimeUploadListener() {
                @Override
                public void onSucceeded(UploadTask task) {
                    // Keyed by the task's local path, which the lookup in submit expects to equal
                    // the path passed in.
                    uploadedUrls.put(task.getLocalPath(),task.getRemoteKey());
                    uploadImages(items,index+1,callback);
                }

                @Override
                public void onFailed(UploadTask task, String msg) {
                    callback.onFailure();
                }

                @Override
                public void onProgress(int percent) {

                }
            });
        }else {
            uploadImages(items,index+1,callback);
        }
    }

    /**
     * Checks that a type is selected and that the trimmed description is not empty before anything
     * is uploaded; the phone number is not checked.
     */
    public void submit(View view){
        ItemInfo typeSelect = typeAdapter.getSelectedItem();
        if (typeSelect==null){
            ToastUtil.showCenterToast("请选择问题类型");
            return;
        }
        String desc = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(desc)){
            ToastUtil.showCenterToast("请输入问题描述");
            return;
        }
        ProgressDialogUtil.show(getContext());
        List<ItemInfo> items = photoAdapter.getItems();
        uploadImages(items, 0, new UploadCallback() {
            @Override
            public void onSuccess() {
                String imageUrl1 = "";
                String imageUrl2 = "";
                String imageUrl3 = "";
                // Keys are picked by list position. Positions 0, 1 and 2 fill imageUrl1 to
                // imageUrl3, later positions are ignored, and an "add" entry is skipped, which
                // leaves its slot as an empty string. For example, with [A, add] only imageUrl1 is
                // set.
                for (int i = 0;i<items.size();i++){
                    ItemInfo item = items.get(i);
                    if ("add".equals(item.getKey())){
                        continue;
                    }
                    String uri = item.getValue();
                    if ("uri".equals(item.getKey())){
                        // The URI is copied again so that the lookup uses the same kind of sandbox
                        // path that uploadImages stored.
                        uri = FileUtil.copyUriToSandbox(FeedBackActivity.this,Uri.parse(item.getValue()));
                    }
                    if (i == 0){
                        imageUrl1 = uploadedUrls.get(uri);
                    }else if (1 ==i){
                        imageUrl2 = uploadedUrls.get(uri);
                    }else if (2 ==i){
                        imageUrl3 = uploadedUrls.get(uri);
                    }
                }
                String phoneNo = binding.etPhone.getText().toString().trim();
                HttpManager.getInstance().submitFeedBack(typeSelect.getKey(), desc, imageUrl1, imageUrl2, imageUrl3, phoneNo, new HttpManager.BaseCallback() {
                    @Override
                    public void onNetworkError() {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onServerError(int code, String message) {
                        ToastUtil.showCenterToast(message);
                    }

                    @Override
                    public void onSuccess() {
                        // The screen closes only after the user acknowledges the thank-you dialog.
                        dialogHelper.showTitleContentSign(getContext(), "非常感谢您的反馈！", "我们会尽快处理您反馈的问题或意见", "好的", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogHelper.dismissConfirmCancel();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress dialog that was shown before the upload chain
                        // started.
                        ProgressDialogUtil.hide();
                    }
                });
            }

            @Override
            public void onFailure() {
                // An upload failure hides the dialog here, because the API call, and with it
                // onFinish, never started.
                logger.debug("FeedBackActivity 上传照片失败");
                ToastUtil.showCenterToast("网络异常，请检查网络");
                ProgressDialogUtil.hide();
            }
        });
    }

    public void toweiChar(View view) {
        WxApi.openCustomerService(getContext());
    }
}
