/*
 * Lists content items. Each row shows a label built by SessionData.buildLabel from grade,
 * semester, category, textbook, address and content name, plus a read-progress line when progress
 * is nonzero. Items start as an empty list; setItems replaces the list, addItems appends to it,
 * and updateReadProgress changes the progress of one item and redraws only that row. Row taps go
 * through a debounced listener to ItemClickListener.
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
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContent;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.paths.SessionData;
import app.ui.binding.ItemMyXxzlv160DetailListBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 我的知识卡片列表Adapter
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts as an empty list so addItems works before setItems; after setItems it is the caller's
     * list object, so addItems appends into that list, and a null from setItems makes addItems
     * throw.
     */
    private List<XXZLContent> items;

    private ItemClickListener listener;
    Logger logger = Logger.getLogger("MyXXZLListAdapter");

    public ContentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public XXZLContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        XXZLContent item = getItem(position);

        // The "new" marker is hidden for every row.
        holder.binding.ivNew.setVisibility(View.GONE);
        holder.binding.tvTitle.setText(SessionData.buildLabel(item.getGradeShortName(), item.getSemesterShortName(), item.getFirstCategoryName(), item.getTextbookName(), item.getAddressName(), item.getContentName()));
        // Zero means nothing read yet and hides the line; for example, 5 shows 已读到5页 in green.
        if (item.getCurReadedSerialNum() == 0) {
            holder.binding.tvCount.setVisibility(View.GONE);
        } else {
            holder.binding.tvCount.setVisibility(View.VISIBLE);
            holder.binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
            holder.binding.tvCount.setText(String.format("已读到%d页", item.getCurReadedSerialNum()));
        }
        holder.binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The position and item are captured at bind time; a later notifyItemChanged or
                // full refresh rebinds the row with fresh values.
                logger.debug("知识卡片列表,点击详情 position：" + position + " item.title:" + item.getContentName());
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMyXxzlv160DetailListBinding binding = ItemMyXxzlv160DetailListBinding.inflate(inflater, parent, false);
        return new ContentViewHolder(binding);
    }

    public void setItems(List<XXZLContent> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Matches on contentID and stops at the first match. The bean is changed in place, so later
     * rebinds keep the new page number. An item with a null contentID throws on equals, and an ID
     * with no match changes nothing.
     */
    public void updateReadProgress(UpKcReadPage data) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getContentID().equals(data.getContentID())) {
                    items.get(i).setCurReadedSerialNum(data.getCurReadedSerialNum());
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        ItemMyXxzlv160DetailListBinding binding;

        public ContentViewHolder(ItemMyXxzlv160DetailListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void addItems(List<XXZLContent> it) {
        // Rebinds the whole list rather than only the appended range.
        items.addAll(it);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position, XXZLContent item);
    }
}
