/*
 * Shows a full-screen image preview that closes on back or on any tap on its root view. showImage
 * loads a URL into the photo view through GlideHelper; showing the dialog is left to the caller.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.DialogPreViewPhotoBinding;

public class PreViewPhotoDialog extends Dialog {
    private DialogPreViewPhotoBinding binding;
    /**
     * Set by the one-argument constructor after delegation returns, and used as the load context
     * in showImage.
     */
    private Context context;


    public PreViewPhotoDialog(Context context) {
        this(context, R.style.DialogStyle);
        this.context = context;
    }

    private void initView(final Context context) {
        binding = DialogPreViewPhotoBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRootView());

        // Full size in both directions so the root view covers the window and catches taps
        // anywhere.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(true);

        binding.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreViewPhotoDialog.this.dismiss();
            }
        });
    }


    public PreViewPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    /**
     * Only starts the load into photoView; the caller still has to call show().
     */
    public void showImage(String url){
        GlideHelper.loadUrl(context, url, binding.photoView);
    }
}
