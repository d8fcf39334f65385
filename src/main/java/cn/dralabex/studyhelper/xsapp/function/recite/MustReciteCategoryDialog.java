/*
 * Shows a full-screen dialog that lists BSContent entries with a title search box and reports the
 * picked entry to an OnCategoryPickListener. The caller supplies the list through setCategories,
 * and refreshList either displays it or shows the empty view. Every edit to the search text
 * filters that list again, and clearing the text restores the full list. Picking an item does not
 * close the dialog; it closes through the close image, the separator view, or by being cancelled.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ContentAdapter;

import app.ui.binding.DialogMustReciteCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MustReciteCategoryDialog extends Dialog {
    Logger logger = Logger.getLogger("MustReciteCategoryDialog");
    /**
     * The full list from setCategories. Search results are built from it and are never stored back
     * into it.
     */
    List<BSContent> allCategories;

    public interface OnCategoryPickListener {
        void onSelected(BSContent category);
    }

    private OnCategoryPickListener listener;
    DialogMustReciteCategoryBinding binding;
    ContentAdapter adapter;

    public MustReciteCategoryDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public MustReciteCategoryDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Runs from the constructor, so the views and adapter exist before setCategories or
     * setListener is called.
     */
    private void initView(Context context) {
        binding = DialogMustReciteCategoryBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        adapter = new ContentAdapter(context);
        adapter.setListener(new ContentAdapter.ContentClickListener() {
            @Override
            public void onItemClick(int position, BSContent category) {
                // Clicks are ignored until setListener has been called.
                if (listener != null) {
                    listener.onSelected(category);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setAdapter(adapter);
        binding.separatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                dismiss();
            }
        });
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                dismiss();
            }
        });
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box returns to the full list. Otherwise a newly filtered list
                // replaces the adapter contents, or the empty layout shows when nothing matches.
                if (s.length() == 0) {
                    refreshList();
                } else {
                    List<BSContent> searchedCates = search(s.toString());
                    if (searchedCates.size() == 0) {
                        binding.emptyLayout.setVisibility(View.VISIBLE);
                        binding.list.setVisibility(View.GONE);
                    } else {
                        binding.emptyLayout.setVisibility(View.GONE);
                        binding.list.setVisibility(View.VISIBLE);
                        adapter.setContents(searchedCates);
                    }
                }
            }
        });
    }

    /**
     * Case-sensitive substring match on the title, keeping the original order. Before
     * setCategories is called, nothing matches.
     */
    private List<BSContent> search(String keyword) {
        logger.debug("必备古诗词搜索：" + keyword);
        List<BSContent> result = new ArrayList<>();
        for (BSContent cate : allCategories != null ? allCategories : new ArrayList<BSContent>()) {
            if (cate.getTitle().indexOf(keyword) > -1) {
                result.add(cate);
            }
        }
        logger.debug("必备古诗词搜索结果：" + result.size());
        return result;
    }

    /**
     * Keeps the given list itself rather than a copy, and shows it unfiltered even when search
     * text is already present.
     */
    public void setCategories(List<BSContent> categories) {
        this.allCategories = categories;
        refreshList();
    }

    public void setListener(OnCategoryPickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list and an empty list both show the empty layout instead of the list.
     */
    private void refreshList() {
        if (allCategories != null && allCategories.size() != 0) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
            adapter.setContents(allCategories);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.GONE);
        }
    }
}
