/*
 * Offers textbook editions in a three-column bottom sheet where the user marks one and confirms it
 * with an OK button. OK passes the adapter's current selection to a listener. No item-tap listener
 * is registered here, so the listener hears only from OK or from the close icon.
 * setSelectedTextContent fills the grid and decides whether the close icon appears, and
 * showNoPadding shows the sheet with 40dp of space at the top.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.DialogSelectTextcontentBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectTextContentDialog extends Dialog {

    SelectTextContentAdapter adapter;
    private TextContentSelectListener listener;
    private DialogSelectTextcontentBinding binding;

    Logger logger = Logger.getLogger("SelectTextBookDialog");

    public SelectTextContentDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public SelectTextContentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DialogSelectTextcontentBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);
        adapter = new SelectTextContentAdapter(context);
        binding.rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Three columns, with 9dp gaps converted to pixels for the screen density.
        binding.rvList.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(9.0F), ScreenUtil.dpToPx(9.0F)));
        binding.rvList.setAdapter(adapter);

        // Calls onCancel before dismissing; this is the only dismiss in the class.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        binding.btnOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // OK reads whatever the adapter holds as selected. A null result shows a toast and
                // returns, so onSelect never receives null.
                TextContentInfo textContentInfo = adapter.getSelectedContent();
                if (textContentInfo == null) {
                    ToastUtil.showCenterToast("请先选择教材版本”");
                    return;
                }
                logger.debug("选择TextContentInfo.getName():" + textContentInfo.getTextBookContentName());
                if (listener != null) {
                    // The sheet stays open after onSelect.
                    listener.onSelect(textContentInfo);
                }
            }
        });

    }

    /**
     * Matches on getTextBookContentName, which must be non-null for every entry. For example,
     * contents [X, Y] with "Y" give index 1 and a visible close icon. With no match the index
     * stays -1 and the close icon is hidden, so the user can leave only by confirming a choice
     * with OK.
     */
    public void setSelectedTextContent(List<TextContentInfo> textContentInfoList, String selectTextContentName) {
        int index = -1;
        for (int i = 0; i < textContentInfoList.size(); i++) {
            if (textContentInfoList.get(i).getTextBookContentName().equals(selectTextContentName)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            binding.ivClose.setVisibility(View.GONE);
        } else {
            binding.ivClose.setVisibility(View.VISIBLE);
        }
        // The adapter receives the matched position, or -1 when nothing matched.
        adapter.setContents(textContentInfoList, index);
    }

    /**
     * 设置选择监听
     */
    public void setListener(TextContentSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 40dp of top padding on the decor view leaves a gap above the sheet's content instead of
     * clearing the padding to zero.
     */
    public void showNoPadding() {
        getWindow().getDecorView().setPadding(0, ScreenUtil.dpToPx(40.0F), 0, 0);
        show();
    }

    public interface TextContentSelectListener {
        void onSelect(TextContentInfo textContentInfo);

        void onCancel();

    }
}
