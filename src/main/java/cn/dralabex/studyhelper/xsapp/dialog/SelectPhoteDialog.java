/*
 * Shows a bottom sheet with two ways to get a photo, camera or album, and forwards the user's
 * choice to a PhotoSelectListener set by the caller. Neither choice dismisses the dialog, so the
 * listener decides whether to close it. The back button cancels it.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dralabex.studyhelper.R;

import app.ui.binding.DialogSelectPhotoBinding;

public class SelectPhoteDialog extends Dialog {

    /**
     * Callbacks for the two options. One is called per tap, and the dialog stays open afterwards.
     */
    public interface PhotoSelectListener{
        void onCameraClick();
        void onAlbumClick();
    }

    private DialogSelectPhotoBinding binding;
    private PhotoSelectListener listener;

    public SelectPhoteDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    private void initView(final Context context) {
        binding = DialogSelectPhotoBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Dims the content behind the sheet to 40 percent.
        getWindow().setDimAmount(0.4f);

        setCancelable(true);

        binding.tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setListener is ignored rather than failing.
                if(listener != null){
                    listener.onCameraClick();
                }
            }
        });
        binding.tvSelectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onAlbumClick();
                }
            }
        });
    }


    /**
     * May be called before or after show, because the handlers read the field at click time.
     * Passing null silences both options.
     */
    public void setListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public SelectPhoteDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }
}
