/*
 * Holds the list given to setData and binds each row by its type string. Type "2" rows show a
 * card's title and read count; all other rows show a category name with an empty count. Taps go to
 * the listener with the tapped object and its adapter position at tap time. onItemOpened and
 * updateReadPage change items in place and then redraw only the one affected row.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemZsdListBinding;

import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.bean.zskp.ZSKPCategory;
import cn.dralabex.studyhelper.xsapp.bean.zskp.ZSKPItem;

import java.util.List;

/**
 * Rows of one knowledge-card category: sub-categories (type "1") and cards (type "2"), each with
 * its title and, for a card, the pages read out of its card count.
 */
public class ZSKPAdapter extends RecyclerView.Adapter<ZSKPAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onKCInfoClick(int position, KCInfo item);

        void onCategoryClick(int position, ZSKPCategory item);
    }

    private final Context context;
    /**
     * Null until setData; getItemCount and updateReadPage treat that as empty.
     */
    private List<ZSKPItem> items;
    private OnItemClickListener listener;

    public ZSKPAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<ZSKPItem> items) {
        // Kept by reference, so the in-place changes below also change the objects in the caller's
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

    /** An opened card is no longer new. */
    public void onItemOpened(int position, KCInfo item) {
        // Only a real change redraws the row; a second call for the same card does nothing.
        if (item.isNewFlag()) {
            item.setNewFlag(false);
            notifyItemChanged(position);
        }
    }

    /** Only card rows are compared, and only the first match is updated. */
    public void updateReadPage(UpKcReadPage page) {
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            KCInfo info = items.get(i).getKcInfo();
            // getContentID on a card row must be non-null, since equals is called on it.
            if ("2".equals(items.get(i).getType()) && info != null && info.getContentID().equals(page.getContentID())) {
                info.setCurReadedSerialNum(page.getCurReadedSerialNum());
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(ItemZsdListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ZSKPItem item = items.get(position);
        // Any type other than "2", null included, is bound as a category, so its getCategory must
        // be non-null.
        if ("2".equals(item.getType())) {
            KCInfo info = item.getKcInfo();
            holder.binding.title.setText(info.getTitle());
            // A card at page 3 of 10 reads "3/10".
            holder.binding.countText.setText(info.getCurReadedSerialNum() + "/" + info.getCardCount());
            holder.binding.layout.setOnClickListener(v -> {
                // Position is read at tap time, as the bound position may have moved since.
                if (listener != null) listener.onKCInfoClick(holder.getAdapterPosition(), info);
            });
        } else {
            ZSKPCategory category = item.getCategory();
            holder.binding.title.setText(category.getCategoryName());
            // Cleared because a recycled holder may still show a card's count.
            holder.binding.countText.setText("");
            holder.binding.layout.setOnClickListener(v -> {
                if (listener != null) listener.onCategoryClick(holder.getAdapterPosition(), category);
            });
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ItemZsdListBinding binding;

        ItemHolder(ItemZsdListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
