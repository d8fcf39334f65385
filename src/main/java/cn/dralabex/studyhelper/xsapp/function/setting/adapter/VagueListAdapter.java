/*
 * Shows a list of strings, each with a checkbox, and records which ones the user has ticked. The
 * checked set is a map keyed by the string itself. The constructor's list seeds it, each row's
 * checkbox listener changes it, and getCheckedItems reads it back as a comma-joined string. The
 * optional listener is told after every tick or untick, once the map already reflects it, so it
 * can call getCheckedItems at once.
 */
package cn.dralabex.studyhelper.xsapp.function.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemStringCheckBinding;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 显示文字与checkbox并选择
 */
public class VagueListAdapter extends RecyclerView.Adapter<VagueListAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("VagueListAdapter");

    private final Context context;

    private List<String> items;

    /**
     * Only whether a key is present matters: a name is checked while it maps to any value and
     * unchecked once removed, so equal strings in items share one state.
     */
    private HashMap<String, Boolean> checkedItems;

    public interface OnItemCheckedListener {

        public void onItemChecked();

    }

    private OnItemCheckedListener listener;
    private final LayoutInflater inflater;

    public VagueListAdapter(Context context, List<String> items, List<String> checkedItems) {
        this.context = context;
        this.items = items;
        // Duplicate names in the initial list collapse into one key; names not in items stay in
        // the map but are never shown or returned.
        this.checkedItems = new HashMap<>();
        for (String name : checkedItems) {
            this.checkedItems.put(name, true);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Walks items rather than the map, so the result keeps list order and skips names that are
     * checked but not listed. With items [a, b, c] and a and c checked, the buffer becomes "a,c,"
     * and the trailing comma is cut to give "a,c"; with nothing checked the result is empty.
     */
    public String getCheckedItems() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i);
            if (checkedItems.get(name) != null) {
                sb.append(name + ",");
            }
        }
        if (sb.length() > 1) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String name = getItem(position);
        holder.binding.labelText.setText(name);
        // detach the recycled listener so setChecked does not change the previous item's state
        holder.binding.checkBox.setOnCheckedChangeListener(null);
        holder.binding.checkBox.setChecked(checkedItems.get(name) != null);
        // The tag carries the name this row now shows, so the listener reads the name from the
        // view and updates that entry.
        holder.binding.checkBox.setTag(name);
        holder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checkedItems.put((String) compoundButton.getTag(), true);
                } else {
                    checkedItems.remove((String) compoundButton.getTag());
                }
                if (listener != null) {
                    listener.onItemChecked();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemStringCheckBinding binding = ItemStringCheckBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemStringCheckBinding binding;

        public ViewHolder(ItemStringCheckBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
