/*
 * Shows a list of category names with one selected row highlighted. setCategories stores the list
 * and picks the selected index by matching an ID. onBindViewHolder styles each row by comparing
 * its position with selectedPosition. A row tap moves the selection, tells the listener, then
 * redraws every row. selectedPosition is the only state shared between binding and clicks, and
 * setCategories must run before any getItem call.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;

import app.ui.binding.ItemXxzlCategoryBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    Logger logger = Logger.getLogger("XXZLCategoryAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<ZLCotegory> categories;
    private OnItemClickListener listener;

    /**
     * Index of the highlighted row; starts at 0, is reset by setCategories and is changed by row
     * taps.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fails if setCategories has not yet supplied a list; getItemCount returns 0 until then, so
     * binding does not reach here.
     */
    public ZLCotegory getItem(int position) {
        return categories.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final ZLCotegory category = getItem(position);

        // Both branches set all four properties because holders are recycled, so a row that was
        // selected earlier is fully restyled once it is no longer selected.
        if (selectedPosition == position) {
            holder.binding.backgroundImage.setVisibility(View.VISIBLE);
            holder.binding.nameText.setSansType(1);
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context,R.color.color_1f1f1f));
            holder.binding.nameText.setTextSize(16f);
        } else {
            holder.binding.backgroundImage.setVisibility(View.GONE);
            holder.binding.nameText.setSansType(2);
            holder.binding.nameText.setTextColor(ContextCompat.getColor(context,R.color.color_7a7a7a));
            holder.binding.nameText.setTextSize(15f);
        }

        holder.binding.nameText.setText(category.getCategoryName());

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time stays accurate because notifyDataSetChanged
                // below rebinds every row with fresh positions and listeners.
                selectedPosition = position;
                logger.debug("点击分类:" + category.getCategoryName());
                if (listener != null) {
                    listener.onItemClick(position, category);
                }
                // A full refresh is needed so the previously selected row loses its highlight, not
                // only so the tapped row gains it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemXxzlCategoryBinding binding = ItemXxzlCategoryBinding.inflate(inflater, parent, false);
        return new CategoryViewHolder(binding);
    }

    public void setCategories(List<ZLCotegory> categories, String categoryId) {
        // Falls back to the first row when no category matches categoryId; e.g. IDs [a, b, c] with
        // categoryId b gives 1, and categoryId z gives 0.
        selectedPosition = 0;
        this.categories = categories;
        for (int i = 0; i < this.categories.size(); i++) {
            if (categoryId.equals(this.categories.get(i).getCategoryID())) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ItemXxzlCategoryBinding binding;

        public CategoryViewHolder(ItemXxzlCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public  interface OnItemClickListener {
        void onItemClick(int position, ZLCotegory category);
    }
}
