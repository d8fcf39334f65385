package cn.dralabex.studyhelper.xsapp.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.dralabex.studyhelper.R;

/**
 * Holds one static instance, replaced on every show call. show only builds and returns the dialog,
 * and the caller displays it.
 */
public class CustomProgressDialog extends Dialog {
 
    private static Context context = null;

    private static CustomProgressDialog instance;

     public CustomProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static CustomProgressDialog show(Context context){
        CustomProgressDialog.context = context;
        instance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.customprogressdialog_default);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    /**
     * [设置文本值]
     * @param text
     */
 
    public void setMessage(String text) {
        // Reads from the static instance, so it updates the most recently built dialog, not
        // necessarily this one; once that reference is cleared it uses this dialog.
        CustomProgressDialog target = instance != null ? instance : this;
        TextView tv=target.findViewById(R.id.id_tv_loadingmsg);
        if(tv!=null){
            tv.setText(text);
        }
    }
 
 
    @Override
    protected void onStart() {
        super.onStart();
        if (instance == null) {
            instance = this;
            context = getContext();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
            context = null;
        }
    }

    /**窗口获取焦点变化*/
 
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // instance is null until show has been called, and again once that dialog has stopped.
        if (instance == null) {
            return;
        }
        // Runs on every focus change, gained or lost, so the image loads again each time, using
        // the context from the last show.
        ImageView imageView = instance.findViewById(R.id.loadingImageView);

        //通过Glide给ImageView加载动画图片
        Glide.with(context).asGif().load(R.drawable.animat).into(imageView);
    }
}
