/*
 * Lists categories with exactly one row selected. The selected row gets a white background and
 * larger text, the rows directly above and below get grey shapes with rounded corners on the side
 * facing it, and all other rows stay plain grey. setItems picks the first selection by matching a
 * category name. A tap moves the selection, notifies CategoryClickListener and rebinds every row
 * so the neighbours' corners follow.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;

import app.ui.binding.XxzlCategoryItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<XXZLItem> items;
    /**
     * Index into items; it stays 0 when no name matches or the list is empty.
     */
    private int selectedPosition = 0;
    private CategoryClickListener listener;
    Logger logger = Logger.getLogger("XXZLCategoryV160Adapter");

    public CategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Throws if called before setItems, because items starts as null.
     */
    public XXZLCategoryInfo getCategory(int position) {
        return items.get(position).getCategory();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        XXZLCategoryInfo item = getCategory(position);

        //默认样式，小字号
        holder.binding.tvName.setSansType(2);
        // Every row is first reset to the unselected look because holders are recycled; without
        // this, a reused holder would keep the previous white, large-text style.
        holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
        holder.binding.tvName.setTextSize(15f);

        holder.binding.contentLayout.setBackgroundResource(R.color.color_f2f2f2);
        if (selectedPosition == position){
            //选中的背景是白色的
            holder.binding.contentLayout.setBackgroundResource(R.color.color_ffffff);
            //选中的是大字号
            holder.binding.tvName.setSansType(0);
            holder.binding.tvName.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
            holder.binding.tvName.setTextSize(17f);
        } else if ((selectedPosition-1) == position) {
            //选中的上方 显示灰底+右下圆角
            holder.binding.contentLayout.setBackgroundResource(R.drawable.shape_f2f2f2_12_right_bottom);
        } else if ((selectedPosition+1) == position) {
            //选中的下方 显示灰底+右上圆角
            holder.binding.contentLayout.setBackgroundResource(R.drawable.shape_f2f2f2_12_right_top);
        }

        holder.binding.tvName.setText(item.getCategoryName());
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the full refresh below rebinds every
                // row, so the captured positions are renewed.
                selectedPosition = position;
                logger.debug("点击分类:" + item.getCategoryName());
                if(listener != null){
                    listener.onCategoryClick(position, item);
                }
                // A full refresh is needed because the old selection, the new one and up to four
                // neighbours all change their look.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        XxzlCategoryItemBinding binding = XxzlCategoryItemBinding.inflate(inflater, parent, false);
        return new CategoryViewHolder(binding);
    }

    public void setItems(List<XXZLItem> items, String  categoryName) {
        // Resets to 0 so that a name with no match selects the first row. The break keeps the
        // first match, so for names [A, B, B] and "B" the selection is 1. A null categoryName
        // throws on equals.
        this.selectedPosition = 0;
        this.items = items;
        for (int i = 0; i < this.items.size(); i++) {
            if(categoryName.equals(this.items.get(i).getCategory().getCategoryName())){
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(CategoryClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setItems, so RecyclerView binds nothing while items is null.
        return items == null ? 0 : items.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final XxzlCategoryItemBinding binding;
        public CategoryViewHolder(XxzlCategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface CategoryClickListener{
        void onCategoryClick(int position, XXZLCategoryInfo item);
    }
}
