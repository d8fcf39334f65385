/*
 * Drives a selectable list of TXItem rows in three layouts: category rows that nest a
 * CheckableChildItemAdapter over their children, plain rows and, when displayMode is "2",
 * correction rows. Selection lives in each TXItem's ischose flag. Category rows also carry flags
 * on their child items, and the category's own flag is kept in step with its children through the
 * child adapter's callback. Each checkbox change writes the flag, calls the
 * SelectionChangeListener if one is set, and rebinds the whole list. getSelectedContents later
 * walks these flags and collects the TXContent behind every checked leaf row.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;

import app.ui.binding.ChoseEnglishItemBinding;
import app.ui.binding.ItemChoseCorrectionBinding;
import app.ui.binding.ItemChsoeSysEnglishListNoCategoryV2Binding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CheckableItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger logger = Logger.getLogger(CheckableItemAdapter.class.getSimpleName());

    // 选择监听器
    public interface SelectionChangeListener {
        /**
         * Called after a row checkbox or a nested child adapter changes the selection, and by
         * setItems when a single loaded row is selected automatically.
         */
        void onSelectionChanged();
    }

    /**
     * The top-level rows. setItems replaces this with the caller's own list object rather than a
     * copy, so flag writes land on the caller's TXItems.
     */
    private List<TXItem> items;
    private final Context context;
    private final LayoutInflater inflater;
    private SelectionChangeListener listener;
    /**
     * Used only to build the nested child adapters of category rows.
     */
    private final String pageType;
    /**
     * When this is "2", getItemViewType puts every row in the correction layout, whatever the
     * row's own type.
     */
    private final String displayMode;

    public CheckableItemAdapter(Context context, String pageType, String displayMode) {
        this.context = context;
        this.pageType = pageType;
        this.displayMode = displayMode;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    // 全选/取消全选
    private void setAllChecked(boolean check) {
        // Sets the flag on every top-level row and also on each child of category rows (type "1").
        // This lets a later category rebind and getSelectedContents see the same state. Type "1"
        // rows must have a non-null category with a non-null data list.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIschose(check);
            if ("1".equals(items.get(i).getType())) {
                List<TXItem> list = items.get(i).getCategory().getData();
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setIschose(check);
                }
            }
        }
    }

    // 设置分类下所有子项的选中状态
    private void setCategoryChecked(boolean check, TXItem txItem) {
        // Only the children change here; the caller sets the category's own flag.
        List<TXItem> list = txItem.getCategory().getData();
        for (int j = 0; j < list.size(); j++) {
            list.get(j).setIschose(check);
        }
    }

    // 获取所有选中项
    public List<TXContent> getSelectedContents() {
        // Category rows contribute only their checked children, never themselves; other rows
        // contribute themselves when checked. Example: [category{A checked, B unchecked}, C
        // checked] yields [A's content, C's content], in row order and then child order.
        List<TXContent> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if ("1".equals(items.get(i).getType())) {
                List<TXItem> list = items.get(i).getCategory().getData();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isIschose()) {
                        selected.add(list.get(j).getTxSubContentInfo());
                    }
                }
            } else {
                if (items.get(i).isIschose()) {
                    selected.add(items.get(i).getTxSubContentInfo());
                }
            }
        }
        return selected;
    }

    public TXItem getItem(int position) {
        return items.get(position);
    }

    // 全选
    public void selectAll() {
        setAllChecked(true);
        // A full rebind is needed because category rows rebuild their child adapters on bind,
        // which is how the new child flags become visible.
        notifyDataSetChanged();
    }

    // 仅有一项时默认全选
    public void setItems(List<TXItem> items) {
        // The list must be non-null, because size() is read right away. Each call resets the
        // selection: a list of exactly one row starts fully selected, including its children if it
        // is a category, and any other size starts cleared. Example: one category with 4 children
        // sets all 5 flags to true.
        this.items = items;
        if (items.size() == 1) {
            setAllChecked(true);
            // 通知选择变化
            if (listener != null) {
                listener.onSelectionChanged();
            }
        } else {
            setAllChecked(false);
        }
        notifyDataSetChanged();
    }

    // 设置选择监听器
    public void setOnSelectionChangeListener(SelectionChangeListener listener) {
        this.listener = listener;
    }

    // 清空选择
    public void clearSelection() {
        setAllChecked(false);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 核心方法：根据类型返回不同布局
    @Override
    public int getItemViewType(int position) {
        // Type codes are 1 for category, 2 for plain and 4 for correction, and onCreateViewHolder
        // maps them to holders. In mode "2" even type "1" rows bind as correction rows, which
        // toggle only their own flag.
        if ("2".equals(displayMode)) {
            //更正单元
            return 4;
        }
        return "1".equals(items.get(position).getType()) ? 1 : 2;
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        ChoseEnglishItemBinding binding;

        public CategoryViewHolder(ChoseEnglishItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch taken is decided by the holder class created from getItemViewType, not by the
        // item's type.
        final TXItem item = getItem(position);
        if (holder instanceof CategoryViewHolder) {
            //大类型布局
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // The subtitle row collapses when the category title is empty.
            if (TextUtils.isEmpty(item.getCategory().getCategoryTitle())) {
                categoryViewHolder.binding.llSubTitle.setVisibility(View.GONE);
            } else {
                categoryViewHolder.binding.llSubTitle.setVisibility(View.VISIBLE);
                categoryViewHolder.binding.tvSubTitle.setText(item.getCategory().getCategoryTitle());
            }
            categoryViewHolder.binding.tvTitle.setText(item.getCategory().getCategoryName());
            // A new layout manager and child adapter are built on every bind over the category's
            // own child list. Child checkboxes therefore edit the same TXItem objects that
            // getSelectedContents reads.
            categoryViewHolder.binding.rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            CheckableChildItemAdapter childAdapter = new CheckableChildItemAdapter(context, pageType, item.getCategory().getData());
            // 监听嵌套的子Adapter的选择变化
            childAdapter.setOnSelectionChangedListener(new CheckableChildItemAdapter.OnSelectionChangedListener() {
                @Override
                public void onSelectionChanged() {
                    // 当嵌套的子Adapter的选择变化时，更新Adapter1（父Adapter）的UI
                    if (item.getCategory().getData().size() == childAdapter.getSelectedCount()) {
                        item.setIschose(true);
                    } else {
                        item.setIschose(false);
                    }
                    // 通知选择发生变化
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                    // 刷新Adapter1的UI，更新checkbox状态
                    notifyDataSetChanged();
                }
            });
            categoryViewHolder.binding.rvList.setAdapter(childAdapter);
            boolean isChecked = item.isIschose();
            // The listener is detached before setChecked because a recycled holder still carries
            // the listener of the row it showed before. Setting the state with that listener
            // attached would write the old row's flags and fire spurious callbacks.
            categoryViewHolder.binding.cbCheck.setOnCheckedChangeListener(null);
            // The box is set while no listener is attached. So when the child callback changes the
            // category flag and rebinds, nothing is pushed back down to the children.
            categoryViewHolder.binding.cbCheck.setChecked(isChecked);
            categoryViewHolder.binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A user toggle on the category pushes the same value to every child. The full
                    // rebind then rebuilds the child adapter so the children show it.
                    item.setIschose(isChecked);
                    setCategoryChecked(isChecked, item);
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                    notifyDataSetChanged();
                }
            });
            categoryViewHolder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row flips the checkbox, which runs the checkbox
                    // listener, so row taps and box taps share one path.
                    categoryViewHolder.binding.cbCheck.setChecked(!categoryViewHolder.binding.cbCheck.isChecked());
                }
            });

        } else if (holder instanceof SubContentViewHolder) {
            //错题小类型布局
            SubContentViewHolder subContentViewHolder = (SubContentViewHolder) holder;
            // Correction rows show only the course sequence name and a checkbox for the row's own
            // flag.
            TXContent sub = item.getTxSubContentInfo();
            subContentViewHolder.binding.title.setText(sub.getCourseSequenceName());
            // 设置selected类型
            boolean isChecked = item.isIschose();
            subContentViewHolder.binding.checkBox.setOnCheckedChangeListener(null);
            subContentViewHolder.binding.checkBox.setChecked(isChecked);
            subContentViewHolder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setIschose(isChecked);
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                    notifyDataSetChanged();
                }
            });
            subContentViewHolder.binding.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subContentViewHolder.binding.checkBox.setChecked(!subContentViewHolder.binding.checkBox.isChecked());
                }
            });

        } else {
            // 普通类型
            SingleItemViewHolder singleItemViewHolder = (SingleItemViewHolder) holder;
            TXContent txSubContentInfo = item.getTxSubContentInfo();
            singleItemViewHolder.binding.titleText.setText(txSubContentInfo.getCourseSequenceName());
            // INVISIBLE rather than GONE keeps the subtitle's space in the row even when there is
            // no subtitle.
            if (TextUtils.isEmpty(txSubContentInfo.getCourseSequenceTitle())) {
                singleItemViewHolder.binding.subTitleLayout.setVisibility(View.INVISIBLE);
            } else {
                singleItemViewHolder.binding.subTitleLayout.setVisibility(View.VISIBLE);
                singleItemViewHolder.binding.subTitleText.setText(txSubContentInfo.getCourseSequenceTitle());
            }
            // 设置selected类型
            boolean isChecked = item.isIschose();
            singleItemViewHolder.binding.checkBox.setOnCheckedChangeListener(null);
            singleItemViewHolder.binding.checkBox.setChecked(isChecked);
            singleItemViewHolder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setIschose(isChecked);
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                    notifyDataSetChanged();
                }
            });
            singleItemViewHolder.binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleItemViewHolder.binding.checkBox.setChecked(!singleItemViewHolder.binding.checkBox.isChecked());
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //大类型布局
        if (viewType == 1) {
            ChoseEnglishItemBinding binding = ChoseEnglishItemBinding.inflate(inflater, parent, false);
            return new CategoryViewHolder(binding);
        } else if (viewType == 4) {
            //错题小类型布局
            ItemChoseCorrectionBinding binding = ItemChoseCorrectionBinding.inflate(inflater, parent, false);
            return new SubContentViewHolder(binding);
        }
        // 普通类型
        ItemChsoeSysEnglishListNoCategoryV2Binding binding = ItemChsoeSysEnglishListNoCategoryV2Binding.inflate(inflater, parent, false);
        return new SingleItemViewHolder(binding);
    }

    public class SingleItemViewHolder extends RecyclerView.ViewHolder {
        private final ItemChsoeSysEnglishListNoCategoryV2Binding binding;

        public SingleItemViewHolder(ItemChsoeSysEnglishListNoCategoryV2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class SubContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemChoseCorrectionBinding binding;

        public SubContentViewHolder(ItemChoseCorrectionBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
