/*
 * Shows a full-width bottom dialog with a three-column grid of XXZLTextBookInfo entries.
 * setSelectedTextBook loads the list, highlights the entry whose name matches, and shows the close
 * image only when a match exists. A tap goes straight to XXZLTextBookSelectListener.onSelect with
 * no confirm step, and that tap does not dismiss the dialog. The close image calls onCancel and
 * then dismisses.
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
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.SelectTextbookBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectXXZLTextBookDialog extends Dialog {

    Logger logger = Logger.getLogger("SelectTextBookDialog");
    private SelectTextbookBinding binding;
    XXZLTextBookAdapter adapter;
    private XXZLTextBookSelectListener listener;

    public SelectXXZLTextBookDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    public SelectXXZLTextBookDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        binding = SelectTextbookBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Back presses and outside touches are ignored, so the close image or the caller must end
        // the dialog.
        setCancelable(false);


        adapter = new XXZLTextBookAdapter(context);
        adapter.setOnItemClickListener(new XXZLTextBookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, XXZLTextBookInfo textBookInfo) {
                logger.debug("选择textBookInfo.getName():" + textBookInfo.getName());
                // The selection is reported immediately on tap; any dismissal after choosing is up
                // to the listener.
                if (listener != null) {
                    listener.onSelect(textBookInfo);
                }
            }
        });
        // Three columns with 12dp spacing in each direction, converted to pixels.
        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.list.addItemDecoration(new GridSpaceItemDecoration(3,
                ScreenUtil.dpToPx(12.0F),
                ScreenUtil.dpToPx(12.0F)));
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
     * Compares names with equals and takes the first match. No match leaves -1, which is passed to
     * the adapter as the highlighted index.
     */
    public void setSelectedTextBook(List<XXZLTextBookInfo> textBookInfoList, String selectedTextBookName) {
        int selectedIndex = -1;
        for (int i = 0; i < textBookInfoList.size(); i++) {
            if (textBookInfoList.get(i).getName().equals(selectedTextBookName)) {
                selectedIndex = i;
                break;
            }
        }
        // When no current book matches, the close image is hidden, leaving a tap on a book as the
        // only way to reach the listener.
        if (selectedIndex == -1) {
            binding.closeImage.setVisibility(View.GONE);
        } else {
            binding.closeImage.setVisibility(View.VISIBLE);
        }
        adapter.setData(textBookInfoList,selectedIndex);
    }

    public void setListener(XXZLTextBookSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Clears decor padding so the dialog reaches the screen edges, then shows it.
     */
    public void showDialog() {
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    /**
     * onSelect fires on each tap, possibly several times while the dialog is open. onCancel fires
     * only from the close image.
     */
    public interface XXZLTextBookSelectListener {
        public void onSelect(XXZLTextBookInfo textBookInfo);

        public void onCancel();
    }
}
