package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;

import app.ui.binding.ItemReciteCategoryBinding;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Shows the category strip and keeps one selected index. setItems replaces the list and selects
 * the first category whose name matches the given one, or index 0. A tap moves the selection,
 * calls the listener and redraws every item, so only the new selection shows the larger text and
 * the indicator. The fragment reads getSelectedItem and getSelectedPosition to get the choice
 * restored by setItems.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {


    Logger logger = Logger.getLogger("BSCategoryAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<BSItem> items;
    private CategoryClickListener clickListener;
    /**
     * Set only to 0, to a matched index or to a tapped position, so it is never negative here.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BSItem getItem(int index) {
        return items.get(index);
    }

    /**
     * items starts null, so setItems must run before this is called.
     */
    public BSItem getSelectedItem() {
        if (selectedPosition > -1) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final BSItem item = getItem(position);

        holder.binding.tvCategory.setText(item.getCategory().getCategoryName());

        // The selected item gets dark 18 sp text, sans type 0 and the indicator; the others get
        // gray 15 sp text, sans type 1 and no indicator. Both branches set every property, because
        // holders are reused.
        if (selectedPosition == position) {
            holder.binding.tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
            holder.binding.tvCategory.setTextSize(18);
            holder.binding.tvCategory.setSansType(0);
            holder.binding.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvCategory.setTextColor(ContextCompat.getColor(context, R.color.color_7a7a7a));
            holder.binding.tvCategory.setTextSize(15);
            holder.binding.tvCategory.setSansType(1);
            holder.binding.indicator.setVisibility(View.GONE);
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is set before the listener runs, so getSelectedPosition already
                // returns the tapped index inside it. The position captured at bind stays correct,
                // because every change redraws all items.
                selectedPosition = position;
                logger.debug("点击分类:" + item.getCategory().getCategoryName());
                if (clickListener != null) {
                    clickListener.onItemClick(position, item);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemReciteCategoryBinding binding = ItemReciteCategoryBinding.inflate(inflater, parent, false);
        return new CategoryViewHolder(binding);
    }

    /**
     * 设置数据并选中指定名称的分类
     */
    public void setItems(List<BSItem> bsItems, String category) {
        // Resetting to 0 first makes it the fallback when no name matches. category must not be
        // null, and with duplicate names the first one wins. For example, names [Unit1, Unit2]
        // searched for Unit2 select 1.
        selectedPosition = 0;
        // Keeps the caller's list object itself, not a copy.
        this.items = bsItems;
        for (int i = 0; i < items.size(); i++) {
            if (category.equals(items.get(i).getCategory().getCategoryName())){
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * 设置回调接口
     */
    public void setOnItemClickListener(CategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {

        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ItemReciteCategoryBinding binding;

        public CategoryViewHolder(ItemReciteCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface CategoryClickListener {
        void onItemClick(int position, BSItem item);
    }

}
