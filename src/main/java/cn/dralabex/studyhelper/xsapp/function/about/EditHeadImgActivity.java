/*
 * Lets the user crop a picked picture into a head image and save it as the account avatar. launch
 * passes a local file path in the intent, and onCreate loads that file into the clipping view.
 * toSubmit writes the cropped bitmap to a fixed JPEG in the picture directory, uploads it to the
 * user bucket, then reports the resulting remote key to the server. Only after the server returns
 * the saved URL is it stored in user prefs, a refresh event posted and the screen closed.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.paths.FilePaths;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityEditHeadImgBinding;
import app.upload.ObsUploadManager;
import app.upload.RealTimeUploadListener;
import app.upload.model.UploadTask;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class EditHeadImgActivity extends BaseActivity {

    ActivityEditHeadImgBinding binding;


    /**
     * Started for a result with request code 988, so the caller's onActivityResult must match that
     * code. localUrl must be a file system path, not a content URI, since onCreate wraps it in a
     * File.
     */
    public static void launch(Activity context, String localUrl){
        Intent intent = new Intent(context, EditHeadImgActivity.class);
        intent.putExtra("URI",localUrl);
        context.startActivityForResult(intent,988);
    }

    public void onCancel(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The status bar is recolored only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            StatusBarUtil.applyColor(this,getResources().getColor(R.color.color_ffffff));
        }

        binding = ActivityEditHeadImgBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing "URI" extra gives null here and new File(null) throws, so launch is the
        // expected way in.
        String imageUri = getIntent().getStringExtra("URI");
        File file = new File(imageUri);
        binding.clipImageView.setImageURI(Uri.fromFile(file));
    }

    public void toSubmit(View view) {
        ProgressDialogUtil.show(getContext());
        Bitmap clipBit = binding.clipImageView.getClipImage();
        // The same file name is used on every submit, so each new crop overwrites the previous
        // one.
        String headImgPath = FilePaths.picDir() + "tmpHeadImg.jpg";
        OutputStream ostream = null;
        try {
            ostream = getContentResolver().openOutputStream(Uri.fromFile(new File(headImgPath)));
            if (ostream != null) {
                // The bitmap is written as JPEG at quality 90, and the stream is closed in finally
                // before the upload starts.
                clipBit.compress(Bitmap.CompressFormat.JPEG,90,ostream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("toSubmit",e);
        } finally {
            // without an opened stream nothing is uploaded
            if (ostream == null) {
                ProgressDialogUtil.hide();
                ToastUtil.showCenterToast("图片保存失败");
                return;
            }
            try {
                ostream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The upload and the server call are asynchronous, so the progress dialog stays up until
        // onFinish or onFailed hides it.
        ObsUploadManager.getInstance().submitRealTimeTask(headImgPath, ObsUploadManager.getInstance().userBucket,
                FilePaths.newHeadImgObjectKey(), new RealTimeUploadListener() {
                    @Override
                    public void onSucceeded(UploadTask task) {
                        // Only the remote object key is sent, and the server answers with the URL
                        // that is then stored.
                        HttpManager.getInstance().uploadHeadUrl(task.getRemoteKey(),new HttpManager.HeadUrlCallback() {

                            @Override
                            public void onNetworkError() {
                                ToastUtil.showCenterToast("网络异常，请检查网络");
                            }

                            @Override
                            public void onServerError(int code, String message) {
                                ToastUtil.showCenterToast(message);
                            }

                            @Override
                            public void onHeadUrlSaved(String url) {
                                // The URL is saved before the event is posted, so a subscriber
                                // that reads the prefs when the event arrives sees the new URL.
                                UserPrefs.setAccountHeadUrl(url);
                                EventBus.getDefault().post(new KeyValue<>("EVENT_REFRESH_INFO"));
                                finish();
                            }

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFinish() {
                                ProgressDialogUtil.hide();
                            }
                        });
                    }

                    @Override
                    public void onFailed(UploadTask task, String msg) {
                        // The upload failure path switches to the UI thread before it shows the
                        // toast and hides the dialog.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showCenterToast("网络异常，请检查网络");
                                ProgressDialogUtil.hide();
                            }
                        });
                    }

                    @Override
                    public void onProgress(int percent) {

                    }
                });
    }

}
