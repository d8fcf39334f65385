/*
 * Full-screen image preview: launch passes an image URL as the IMG_PATH extra, and onCreate loads
 * it into the zoomable view through GlideHelper. FLAG_SECURE is set before super.onCreate, so the
 * window blocks screenshots and appears blank in the recent-apps list.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.XxzlPrePhotoBinding;

public class XXZLPreViewPhotoActivity extends BaseActivity {
    private static String imgPathExtra = "IMG_PATH";

    XxzlPrePhotoBinding binding;

    /**
     * The only shown entry point that sets the extra read in onCreate.
     */
    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, XXZLPreViewPhotoActivity.class)
                .putExtra(imgPathExtra, url));
    }


    public void back(View view) {
        logger.debug("点击关闭按钮");
        finish();
    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        binding = XxzlPrePhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Null if the activity is started without the extra, as launch always supplies it.
        String url = getIntent().getStringExtra(imgPathExtra);


        GlideHelper.loadCacheableUrl(getContext(), url, binding.zoomImage);

    }

}
