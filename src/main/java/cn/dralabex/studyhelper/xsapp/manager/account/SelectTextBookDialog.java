/*
 * Shows textbooks in a three-column grid inside a bottom sheet that cannot be cancelled, and
 * passes the tapped book to a listener set by the caller. The constructor inflates the layout and
 * wires the adapter and the close icon. setSelectedTextBook then loads the list and decides which
 * book is highlighted, and showNoPadding displays the sheet. The dialog does not dismiss itself
 * after a selection; it dismisses only from the close icon, after calling onCancel.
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
import cn.dralabex.studyhelper.xsapp.bean.sys.TextBookInfo;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.SelectTextbookBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectTextBookDialog extends Dialog {

    SelectTextBookAdapter adapter;
    private TextBookSelectListener listener;
    private SelectTextbookBinding binding;

    Logger logger = Logger.getLogger("SelectTextBookDialog");

    public SelectTextBookDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public SelectTextBookDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = SelectTextbookBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());

        // The window is full width, its height follows the content, and it is pinned to the bottom
        // edge, so it sits as a sheet along the lower screen edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // With cancel disabled, the back key and outside touches leave the sheet open, so the
        // close icon is the only place where the dialog dismisses itself.
        setCancelable(false);
        adapter = new SelectTextBookAdapter(context);
        // Adapter taps are passed on without their index, and the null check lets a tap arrive
        // before setListener has been called.
        adapter.setListener(new SelectTextBookAdapter.TextBookSelectListener() {
            @Override
            public void onSelect(int index, TextBookInfo textBookInfo) {
                logger.debug("选择textBookInfo.getName():" + textBookInfo.getName());
                if (listener != null) {
                    listener.onSelect(textBookInfo);
                }
            }
        });
        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.list.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        binding.list.setAdapter(adapter);

        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }

    /**
     * Finds the first book whose name equals selectTextBookName, so every book's name must be
     * non-null. For example, names [A, B, C] with "B" give index 1 and a visible close icon. A
     * name that matches nothing keeps index -1 and hides the close icon, so the user cannot leave
     * without choosing a book.
     */
    public void setSelectedTextBook(List<TextBookInfo> textBookInfoList, String selectTextBookName) {
        int index = -1;
        for (int i = 0; i < textBookInfoList.size(); i++) {
            if (textBookInfoList.get(i).getName().equals(selectTextBookName)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            binding.closeImage.setVisibility(View.GONE);
        } else {
            binding.closeImage.setVisibility(View.VISIBLE);
        }
        // The adapter receives the matched position, or -1 when no name matched.
        adapter.setTextBooks(textBookInfoList, index);
    }

    /**
     * 设置选择监听
     */
    public void setListener(TextBookSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the decor view's padding so the content reaches the window edges, then shows the
     * sheet; call it after setSelectedTextBook so the grid is already filled.
     */
    public void showNoPadding() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    /**
     * onSelect carries the tapped book; in this class onCancel fires only from the close icon.
     */
    public interface TextBookSelectListener {
        void onSelect(TextBookInfo textBookInfo);

        void onCancel();

    }
}
