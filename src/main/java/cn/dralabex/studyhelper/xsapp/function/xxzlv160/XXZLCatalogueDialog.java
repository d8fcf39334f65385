/*
 * A dialog pinned to the right side of the screen lists directory entries through DirectoryAdapter
 * and reports the chosen page number to one listener. showDirectories fills in the title and the
 * list, and showAtPosition hands a code to the adapter before showing the dialog. Choosing an
 * entry or tapping the close icon reports an event and dismisses the dialog.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLDirectory;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.DirectoryAdapter;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.DialogCatalogueBinding;

import java.util.List;

public class XXZLCatalogueDialog extends Dialog {
    DirectoryAdapter adapter;
    private DialogCatalogueBinding binding;
    private OnCatalogueItemListener itemListener;

    public interface OnCatalogueItemListener {
        void onItemSelected(int position);
    }

    public XXZLCatalogueDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public XXZLCatalogueDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Views and the adapter are built in the constructor, so showDirectories and
        // showAtPosition can be called right after construction.
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = DialogCatalogueBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        // 设置Dialog在右侧
        Window window = getWindow();
        // 322dp wide, and the height matches the parent. This is applied after setContentView so
        // the window uses these bounds.
        window.setLayout(ScreenUtil.dpToPx(322.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.AnimRight);
        setCancelable(true);
        adapter = new DirectoryAdapter(context);
        adapter.setPageJumpListener(new DirectoryAdapter.PageJumpListener() {
            @Override
            public void onPageJump(int pageNum, int pageIndex) {
                // The event is reported first; the listener then receives only pageNum, not
                // pageIndex, and the dismissal runs last.
                AliyunLogReporter.getInstance().reportEvent("BXS25","");
                if(itemListener!=null){
                    itemListener.onItemSelected(pageNum);
                }
                dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);

        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS24","");
                dismiss();
            }
        });
    }

    public void showDirectories(String categoryName, List<XXZLDirectory> bookInfoList) {
        // The title is the "目录-" prefix followed by the category name.
        binding.tvCatagueTitle.setText("目录-"+categoryName);
        adapter.setItems(bookInfoList);
    }

    public void setOnItemSelectedListener(OnCatalogueItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * The code reaches the adapter before show, so the first display already reflects it.
     */
    public void showAtPosition(int code) {
        adapter.updateCurrentCategory(code);
        show();
    }
}
