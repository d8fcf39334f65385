/*
 * Renders a mixed list of CourseItem entries. Type "1" entries are directories, shown with a title
 * and a nested ContentListAdapter; other entries are single content rows. Both kinds report taps
 * through one OnItemClickListener as a position and a content object, so the caller receives the
 * content whichever kind of row was tapped. setItems replaces the list and redraws everything.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.studio.ContentCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseItem;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ContentItemBinding;
import app.ui.binding.DirectoryListBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class CourseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger log = Logger.getLogger(CourseItemAdapter.class.getSimpleName());
    private final Context context;
    private List<CourseItem> items;
    private final LayoutInflater inflater;
    private OnItemClickListener listener;

    public CourseItemAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public CourseItem getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<CourseItem> items) {
        // The list reference is stored directly and redrawn; it is not copied here.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type "1" maps to view type 1 (directory); any other type, including null, maps to 2.
        if ("1".equals(items.get(position).getType())) {
            return 1;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CourseItem item = getItem(position);

        if (holder instanceof DirectoryItemViewHolder) {
            DirectoryItemViewHolder directoryItemViewHolder = (DirectoryItemViewHolder) holder;
            // Directory rows read getDirectory(), so a type "1" item must carry a directory; other
            // rows read getData().
            directoryItemViewHolder.binding.tvDirectoryTitle.setText(item.getDirectory().getDirectoryName());

            // A fresh nested adapter on each bind keeps the nested rows in step with the directory
            // currently bound to this reused holder.
            ContentListAdapter contentAdapter = new ContentListAdapter(context, item.getDirectory().getData());
            contentAdapter.setOnContentClickListener(new ContentListAdapter.OnContentClickListener() {
                @Override
                public void onContentClick(ContentCourseInfo info) {
                   if (listener!=null){
                       // The reported position is the directory's position in this list, not the
                       // index of the tapped entry in the nested list; tapping the third entry of
                       // the directory at position 1 reports 1.
                       listener.onItemClick(position,info);
                   }
                }
            });

            directoryItemViewHolder.binding.rvItems.setAdapter(contentAdapter);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) directoryItemViewHolder.binding.llContainer.getLayoutParams();
            // The last row gets a 32dp bottom margin and the others 16dp. Only directory rows get
            // this adjustment; single content rows keep their layout's margin.
            if (position == getItemCount() - 1) {
                layoutParams.bottomMargin = ScreenUtil.dpToPx(32.0F);
            } else {
                layoutParams.bottomMargin = ScreenUtil.dpToPx(16.0F);
            }

            directoryItemViewHolder.binding.llContainer.setLayoutParams(layoutParams);


        } else {
            ContentItemViewHolder contentItemViewHolder = (ContentItemViewHolder) holder;

            ContentCourseInfo info = item.getData();
            contentItemViewHolder.binding.tvContentName.setText(info.getContentName());
            // The tap handler is set on each bind, replacing any handler left from a previous row
            // on a recycled holder.
            contentItemViewHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, info);
                    }
                }
            });
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //目录布局
        if (viewType == 1) {
            DirectoryListBinding binding = DirectoryListBinding.inflate(inflater, parent, false);
            return new DirectoryItemViewHolder(binding);
        } else {
            //单项布局
            ContentItemBinding binding = ContentItemBinding.inflate(inflater, parent, false);
            return new ContentItemViewHolder(binding);
        }

    }

    private class DirectoryItemViewHolder extends RecyclerView.ViewHolder {
        DirectoryListBinding binding;

        public DirectoryItemViewHolder(DirectoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout manager is set once per holder because the nested list layout does not
            // change; only the adapter is replaced on bind.
            binding.rvItems.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    public class ContentItemViewHolder extends RecyclerView.ViewHolder {
        private final ContentItemBinding binding;

        public ContentItemViewHolder(ContentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the outer list position and the tapped content for both kinds of row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ContentCourseInfo info);
    }
}
