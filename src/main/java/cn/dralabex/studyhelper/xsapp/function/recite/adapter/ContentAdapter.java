/*
 * Lists contents by title and passes each debounced tap, with its position and item, to the
 * listener set through setListener; nothing is shown until setContents supplies a list.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.SelectStringItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 目录列表
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

    Logger logger = Logger.getLogger("MustRecitCatogoryAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<BSContent> contents;
    private ContentClickListener listener;

    public ContentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public BSContent getItem(int index) {
        return contents.get(index);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        final BSContent bsCategory = getItem(position);
        holder.binding.tvLabel.setText(bsCategory.getTitle());
        // The listener field is read at tap time, so a listener set after binding still receives
        // clicks. The position is the one captured at bind, and it is refreshed when setContents
        // redraws all rows.
        holder.binding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("选择了position：" + position + " getTitle:" + bsCategory.getTitle());
                if (ContentAdapter.this.listener != null) {
                    ContentAdapter.this.listener.onItemClick(position, bsCategory);
                }
            }
        });
    }

    @Override
    public ContentAdapter.ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectStringItemBinding binding = SelectStringItemBinding.inflate(inflater, parent, false);
        return new ContentViewHolder(binding);
    }

    /**
     * 添加数据
     */
    public void setContents(List<BSContent> list) {
        // Keeps the caller's list object itself, so later changes to that list appear only after
        // another notify.
        this.contents = list;
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     */
    public void setListener(ContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is null until setContents is called, and counts as empty.
        if (contents == null) {
            return 0;
        }
        return contents.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private final SelectStringItemBinding binding;

        public ContentViewHolder(SelectStringItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ContentClickListener {
        /**
         * 题目被点击回调
         */
        void onItemClick(int position, BSContent textInfo);
    }

}
