/*
 * Shows a full-width bottom dialog with a two-column grid of TextBookInfo entries for picking a
 * book. setSelectedTextBook loads the list and highlights the book whose name matches. Taps are
 * forwarded at once to ZgkTextBookSelectListener.onSelect without closing the dialog, and the
 * close image calls onCancel before dismissing.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextBookInfo;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.DialogSelectTextbookZgkBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectZgkTextBookDialog extends Dialog {

    Logger logger = Logger.getLogger("SelectTextBookDialog");
    private DialogSelectTextbookZgkBinding binding;
    ZgkTextBookAdapter adapter;
    private ZgkTextBookSelectListener listener;

    public SelectZgkTextBookDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public SelectZgkTextBookDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        binding = DialogSelectTextbookZgkBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRootView());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside touches do not cancel the dialog. This class never changes the
        // close image's visibility, so leaving relies on it or on the caller.
        setCancelable(false);


        adapter = new ZgkTextBookAdapter(context);
        adapter.setOnItemClickListener(new ZgkTextBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextBookInfo textBookInfo) {
                logger.debug("选择textBookInfo.getName():" + textBookInfo.getName());
                // There is no confirm step: each tap is delivered right away, and dismissal is
                // left to the listener.
                if (listener != null) {
                    listener.onSelect(textBookInfo);
                }
            }
        });
        // Two columns with 12dp gaps in both directions, converted to pixels.
        binding.listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.listView.addItemDecoration(new GridSpaceItemDecoration(2,
                ScreenUtil.dpToPx(12.0F),
                ScreenUtil.dpToPx(12.0F)));
        binding.listView.setAdapter(adapter);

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

    public void setSelectedTextBook(List<TextBookInfo> textBookInfoList, String selectedTextBookName) {
        // Starts at 0, not -1, so when no name matches, the first book is highlighted. For
        // example, a list of three with an unknown name highlights index 0. An empty list still
        // passes 0 to the adapter.
        int selectedIndex = 0;
        for (int i = 0; i < textBookInfoList.size(); i++) {
            if (textBookInfoList.get(i).getName().equals(selectedTextBookName)) {
                selectedIndex = i;
                break;
            }
        }
        adapter.setData(textBookInfoList,selectedIndex);
    }

    public void setListener(ZgkTextBookSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Removes decor padding so the dialog spans the full width, then shows it.
     */
    public void showDialog() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    /**
     * onSelect can fire several times while the dialog stays open; onCancel fires only from the
     * close image.
     */
    public interface ZgkTextBookSelectListener {
        public void onSelect(TextBookInfo textBookInfo);

        public void onCancel();
    }
}
