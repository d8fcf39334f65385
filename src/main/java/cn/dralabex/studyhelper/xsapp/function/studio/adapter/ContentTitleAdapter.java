/*
 * Shows a list of JbBjzlContcntInfo entries in a RecyclerView, one row per entry with its title
 * and content text. The list is handed in at construction and read directly on each bind, so later
 * changes to that list appear only after the caller notifies the adapter.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.studio.JbBjzlContcntInfo;

import app.ui.binding.ItemJbBjzlBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ContentTitleAdapter extends RecyclerView.Adapter<ContentTitleAdapter.ContentViewHolder> {
    private List<JbBjzlContcntInfo> items;
    private final LayoutInflater inflater;

    private final Context context;

    Logger logger = Logger.getLogger("JbBjzlAdapter");
    public ContentTitleAdapter(Context context, List<JbBjzlContcntInfo> items ) {
        super();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        ItemJbBjzlBinding binding = ItemJbBjzlBinding.inflate(inflater, parent, false);
        return new ContentViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public JbBjzlContcntInfo getItem(int position){
        // There is no bounds check here; the position must stay below getItemCount, which holds
        // for positions the RecyclerView passes in.
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        JbBjzlContcntInfo info = getItem(position);
        holder.binding.tvTitle.setText(info.getTitle());
        holder.binding.tvContent.setText(info.getContent());
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        ItemJbBjzlBinding binding;
        public ContentViewHolder(ItemJbBjzlBinding binding){
            // The holder keeps the binding so each bind reaches the title and content views
            // without looking them up.
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
