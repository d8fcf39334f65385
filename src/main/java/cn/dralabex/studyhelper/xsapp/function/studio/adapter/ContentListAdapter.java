/*
 * Lists the ContentCourseInfo entries of a list of CourseItem objects, one title per row, and
 * forwards row taps to an OnContentClickListener. The list is given at construction and never
 * replaced. CourseItemAdapter builds one of these on each bind of a directory row, passing that
 * directory's data.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.studio.ContentCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseItem;

import app.ui.binding.ItemContentListDetailBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ContentListAdapter extends RecyclerView.Adapter<ContentListAdapter.ContentViewHolder> {
    Logger log = Logger.getLogger(ContentListAdapter.class.getSimpleName());
    private final Context context;
    /**
     * Each element is expected to carry its content in getData(); the element's type is not
     * checked here.
     */
    private List<CourseItem> items;
    private final LayoutInflater inflater;
    private OnContentClickListener listener;

    public ContentListAdapter(Context context, List<CourseItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public CourseItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // Unwraps the content here and captures it in the tap handler, so the listener receives
        // the content rather than the wrapping CourseItem.
        ContentCourseInfo info = getItem(position).getData();

        holder.binding.tvTitle.setText(info.getContentName());
        holder.binding.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if(listener!=null){
                    listener.onContentClick(info);
                }
            }
        });
    }

    @Override
    public @NonNull
    ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemContentListDetailBinding binding = ItemContentListDetailBinding.inflate(inflater, parent, false);

        return new ContentViewHolder(binding);
    }

    public void setOnContentClickListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return items == null ? 0 : items.size();
    }

    public interface OnContentClickListener {
        void onContentClick(ContentCourseInfo info);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemContentListDetailBinding binding;

        public ContentViewHolder(ItemContentListDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
