/*
 * Shows a bottom-anchored sheet with two option buttons and a close icon. Each option button first
 * calls the registered SelectTypeListener, if there is one, and then dismisses the sheet; the
 * close icon only dismisses. The layout is built once in the themed constructor, so setListener
 * can be called at any time before the user taps.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.DialogXxzlSelectTypeBinding;

public class XXZLSelectTypeDialog extends Dialog {
    private final Context context;
    private SelectTypeListener listener;
    DialogXxzlSelectTypeBinding binding;
    public XXZLSelectTypeDialog(@NonNull Context context) {
        // Delegates to the themed constructor, which is the only place initView runs, so both
        // constructors produce the same layout.
        this(context, R.style.DialogStyle);
    }

    private void initView(Context context) {
        binding = DialogXxzlSelectTypeBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0.4f);
        // With cancel disabled, the back key and taps outside the sheet do nothing, so the close
        // icon and the two options are the only ways out.
        setCancelable(false);

        binding.btnSt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none set, the tap only closes the sheet.
                if (listener != null) {
                    listener.onOptionOne();
                }
                dismiss();
            }
        });
        binding.btnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOptionTwo();
                }
                dismiss();
            }
        });
        binding.ivClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; the click handlers read the field when tapped, so the latest
     * listener set is the one called.
     */
    public void setListener(SelectTypeListener listener) {
        this.listener = listener;
    }

    public XXZLSelectTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    public interface SelectTypeListener{
        void onOptionOne();
        void onOptionTwo();
    }
}
