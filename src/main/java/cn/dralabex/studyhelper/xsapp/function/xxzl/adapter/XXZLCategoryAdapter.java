/*
 * Shows category names in a RecyclerView and highlights one selected row with its own background,
 * font style and text color. setCategories installs the list and selects the row whose ID matches
 * a given default, or else the first row. A tap moves the selection, tells the registered listener
 * and redraws every row, so the old highlight is cleared. The selected index is held only in this
 * adapter.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;

import app.ui.binding.XxzlTwoCategoryItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class XXZLCategoryAdapter extends RecyclerView.Adapter<XXZLCategoryAdapter.CategoryViewHolder> {
    Logger logger = Logger.getLogger("XXZLTwoCategoryAdapter");
    private final LayoutInflater inflater;
    private final Context context;
    private List<ZLCotegory> categories;
    private OnCategoryClickListener listener;
    /**
     * setCategories resets this to 0 before searching by ID, so a default that matches nothing
     * leaves the first row highlighted.
     */
    private int selectedPosition = 0; // 默认选中第一项

    public XXZLCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reads straight from the list, so setCategories must have run and the index must be within
     * range, or the list access throws.
     */
    public ZLCotegory getCategory(int tab)
    {
        return categories.get(tab);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Both branches set the background, font style and color, so a recycled holder never keeps
        // another row's highlight.
        final ZLCotegory category = getCategory(position);
        // 设置选中状态
        if (selectedPosition == position) {
            // 选中时
            holder.binding.llItem.setBackgroundResource(R.drawable.shape_1bc29b_e3f9f4_15);
            holder.binding.tvName.setSansType(1);
            holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
        } else {
            holder.binding.llItem.setBackgroundResource(R.drawable.shape_f2f2f2_15);
            holder.binding.tvName.setSansType(2);
            holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
        }

        holder.binding.tvName.setText(category.getCategoryName());

        // 设置点击事件
        holder.binding.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before the listener runs, so a listener that calls
                // getSelectedPosition already sees the tapped row.
                selectedPosition = position;
                logger.debug("点击分类:" + category.getCategoryName());
                if (listener != null) {
                    listener.onCategoryClick(position, category);
                }
                // A full refresh redraws both the previously highlighted row and the new one.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        XxzlTwoCategoryItemBinding binding = XxzlTwoCategoryItemBinding.inflate(inflater, parent, false);
        return new CategoryViewHolder(binding);
    }

    /**
     * The first ID equal to defaultChoice wins, and defaultChoice must be non-null for equals. For
     * example, IDs ["a","b","b"] with default "b" select index 1, and an empty list keeps 0.
     */
    public void setCategories(List<ZLCotegory> categories,String defaultChoice) {
        selectedPosition = 0;
        this.categories = categories;
        for(int i=0;i<this.categories.size();i++){
            if(defaultChoice.equals(this.categories.get(i).getCategoryID())){
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setCategories is
        // called.
        return categories == null ? 0 : categories.size();
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position, ZLCotegory category);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final XxzlTwoCategoryItemBinding binding;

        public CategoryViewHolder(XxzlTwoCategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
