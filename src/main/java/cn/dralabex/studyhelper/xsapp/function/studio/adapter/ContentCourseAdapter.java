/*
 * Presents a checkable list of content entries taken from a mixed CourseItem list and reports
 * selection changes. setItems keeps only entries of type "2", unwraps their ContentCourseInfo and
 * clears each entry's ischose flag. That flag on each ContentCourseInfo is the adapter's selection
 * state: selectAll, clearSelection, the row checkboxes and getChosenItems all read or write it.
 * Every checkbox change notifies OnContentChangeListener, so the caller can re-query
 * getChosenItems.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.studio.ContentCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseItem;

import app.ui.binding.ContentCourseItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ContentCourseAdapter extends RecyclerView.Adapter<ContentCourseAdapter.ContentCourseViewHolder> {
    Logger log = Logger.getLogger(ContentCourseAdapter.class.getSimpleName());
    private final Context context;
    /**
     * Holds the filtered entries; the same list is cleared and refilled on later setItems calls
     * rather than replaced.
     */
    private List<ContentCourseInfo> items;
    private final LayoutInflater inflater;
    private OnContentChangeListener listener;

    public ContentCourseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public ContentCourseInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * Writes the flag directly onto the ContentCourseInfo objects, so the change is visible to
     * anything else holding them. Requires items to be non-null, that is, setItems must have been
     * called first.
     */
    private void setAllChosen(boolean chosen) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIschose(chosen);
        }
    }


    public void selectAll() {
        setAllChosen(true);
        notifyDataSetChanged();
    }

    /**
     * Example: input types "1", "2", "2" yield two rows, from the second and third items; items of
     * any other type are dropped. Passing null throws.
     */
    public void setItems(List<CourseItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        for (int i = 0; i < items.size(); i++) {
            if ("2".equals(items.get(i).getType())) {
                ContentCourseInfo contentCourseInfo = items.get(i).getData();
                this.items.add(contentCourseInfo);
            }
        }

        // Clears any ischose flag left on the shared objects from earlier use, so every load
        // starts with nothing chosen.
        setAllChosen(false);

        notifyDataSetChanged();
    }

    public void setOnContentChangeListener(OnContentChangeListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        setAllChosen(false);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContentCourseViewHolder holder, int position) {
        ContentCourseInfo info = getItem(position);
        holder.binding.tvContentName.setText(info.getContentName());
        boolean ischecked = info.isIschose();
        // Detaches the listener before setting the checked state; otherwise binding a recycled
        // holder would fire the previous row's listener and change that row's flag.
        holder.binding.cbCheck.setOnCheckedChangeListener(null);
        holder.binding.cbCheck.setChecked(ischecked);
        holder.binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                info.setIschose(isChecked);
                if (listener != null) {
                    listener.onContentChange();
                }
                // Redraws all rows after the flag is stored and the listener has been told.
                notifyDataSetChanged();
            }
        });

        holder.binding.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row toggles the checkbox, which routes through the checked-change
                // listener above.
                holder.binding.cbCheck.setChecked(!holder.binding.cbCheck.isChecked());
            }
        });
    }

    @Override
    public @NonNull
    ContentCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ContentCourseItemBinding binding = ContentCourseItemBinding.inflate(inflater, parent, false);

        return new ContentCourseViewHolder(binding);
    }

    /**
     * Returns a new list, in display order, of the entries whose flag is set; it is empty when
     * nothing is chosen.
     */
    public List<ContentCourseInfo> getChosenItems() {
        List<ContentCourseInfo> chosenItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isIschose()) {
                chosenItems.add(items.get(i));
            }
        }
        return chosenItems;
    }

    public class ContentCourseViewHolder extends RecyclerView.ViewHolder {
        private final ContentCourseItemBinding binding;

        public ContentCourseViewHolder(ContentCourseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnContentChangeListener {
        void onContentChange();
    }
}
