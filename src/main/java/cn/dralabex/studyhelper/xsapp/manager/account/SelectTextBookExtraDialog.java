/*
 * Shows textbooks in a three-column grid inside a bottom sheet that cannot be cancelled, and sends
 * the tapped book to a listener. The highlighted book is the one whose name user preferences store
 * under a tag supplied by the caller. Construction builds the views and handlers,
 * setSelectedTextBook loads the data and picks the highlight, and showNoPadding displays the
 * sheet. setSelectedTextBook never changes the close icon's visibility, so the icon stays as the
 * layout defines it.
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

import app.ui.binding.DialogSelectTextbookExtraBinding;
import app.prefs.UserPrefs;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectTextBookExtraDialog extends Dialog {

    SelectTextBookAdapter adapter;
    private TextBookExtraSelectListener listener;
    private DialogSelectTextbookExtraBinding binding;

    Logger logger = Logger.getLogger("SelectTextBookExtraDialog");

    public SelectTextBookExtraDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public SelectTextBookExtraDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DialogSelectTextbookExtraBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The back key and outside touches do not close the sheet; only the close icon or the
        // caller dismisses it.
        setCancelable(false);
        adapter = new SelectTextBookAdapter(context);
        // Taps go straight to the listener and the sheet stays open after a pick.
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

        // The close icon notifies the listener first and then dismisses; with no listener set, it
        // only dismisses.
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

    public void setSelectedTextBook(String tag, List<TextBookInfo> textBookInfoList) {
        // The name saved for this tag decides which book is highlighted.
        String selectName = UserPrefs.getAccountTextBookInfoExtraName(tag);
        // Because the index starts at 0, the first book is highlighted when the saved name matches
        // nothing. For example, a saved "C" in [A, B, C] gives 2, while a saved "X" gives 0.
        int index = 0;
        // Each book's name must be non-null, because equals is called on it.
        for (int i = 0; i < textBookInfoList.size(); i++) {
            if (textBookInfoList.get(i).getName().equals(selectName)) {
                index = i;
                break;
            }
        }
        adapter.setTextBooks(textBookInfoList, index);
    }

    /**
     * 设置选择监听
     */
    public void setListener(TextBookExtraSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the decor view's padding so the content reaches the window edges, then shows the
     * sheet.
     */
    public void showNoPadding() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    public interface TextBookExtraSelectListener {
        void onSelect(TextBookInfo textBookInfo);

        void onCancel();

    }
}
