/*
 * Bottom sheet listing playback speeds in a vertical RecyclerView driven by LsSpeedListAdapter,
 * which holds the list and the current selection. Callers fill it with setSpeeds, register an
 * LsSpeedListener, then open it with showWithSelection, which hands over the preselected speed.
 * Row taps, confirm and close are relayed to the listener, and only close dismisses the dialog
 * here.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.LsSpeedDialogBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class LsSpeedDialog extends Dialog {
    LsSpeedDialogBinding binding;
    Logger logger = Logger.getLogger("LsSpeedDialog");
    private LsSpeedListAdapter adapter;
    private LsSpeedListener listener;
    private Context context;

    public LsSpeedDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public LsSpeedDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        binding = LsSpeedDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置自定义宽高
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(true);

        adapter = new LsSpeedListAdapter(getContext());

        // Passes adapter row taps to the dialog's listener, which is read at tap time so it can be
        // set after construction.
        adapter.setListener(new LsSpeedListAdapter.OnSpeedSelectedListener() {
            @Override
            public void onSpeedSelected(int position, lsSpeedMod item) {
                if (listener != null) {
                    listener.onItemSelected(position, item);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.speedRecycler.setLayoutManager(manager);
        binding.speedRecycler.setAdapter(adapter);
        binding.closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // onClose fires before dismiss, so the listener sees the dialog still showing.
                // Back press, allowed by setCancelable(true), closes it without calling onClose.
                if (listener != null) {
                    listener.onClose();
                }
                LsSpeedDialog.this.dismiss();
            }
        });
        // Not debounced and does not dismiss: the listener receives whatever
        // adapter.findSelectedSpeed() returns and decides whether to close.
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(adapter.findSelectedSpeed());
                }
            }
        });


    }


    public void setSpeeds(List<lsSpeedMod> speeds) {
        this.adapter.setSpeeds(speeds);
    }
    public void setListener(LsSpeedListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the preselected speed to the adapter before show(), and clears the decor padding so
     * the full-width sheet isn't inset.
     */
    public void showWithSelection(String selectSpeed) {
        adapter.setSelectedSpeed(selectSpeed);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }


    public interface LsSpeedListener {
        void onItemSelected(int position, lsSpeedMod mod);

        void onClose();

        void onConfirm(lsSpeedMod mod);
    }
}
