/*
 * Full-screen guide dialog that shows a fixed layout and closes only through its OK button,
 * because it is not cancelable with the back key or outside taps.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;

import app.ui.binding.StudioZcxxGuideBinding;

public class StudioZcxxGuideDialog extends Dialog {
    private StudioZcxxGuideBinding binding;

    public StudioZcxxGuideDialog(Context context){
        this(context, R.style.DialogStyle);
    }

    public StudioZcxxGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        binding = StudioZcxxGuideBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // MATCH_PARENT for both width and height makes the dialog window fill the screen in both
        // directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
