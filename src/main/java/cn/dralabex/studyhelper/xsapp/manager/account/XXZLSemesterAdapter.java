/*
 * Presents XXZLSemesterInfo semester names as selectable RecyclerView rows with one highlighted.
 * setData provides the list and the selected index. onBindViewHolder gives the row at
 * selectedPosition the shape_e3f9f4_11 background and bold color_18ad8b text, and every other row
 * the plain style. A tap makes that row the selection, tells the OnItemClickListener, and
 * refreshes the whole list. getSelectedItem returns the selected entry, or null when none is set.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSemesterInfo;

import app.ui.binding.StringItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class XXZLSemesterAdapter extends RecyclerView.Adapter<XXZLSemesterAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectXXZLSemesterAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<XXZLSemesterInfo> items;
    /**
     * -1 means no selection; it changes only through setData or a tap.
     */
    private int selectedPosition = -1;

    public XXZLSemesterAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A negative position returns null without touching the list. Larger positions are passed to
     * List.get unchecked.
     */
    public XXZLSemesterInfo getItem(int position) {
        if(position < 0){
            return null;
        }
        return items.get(position);
    }

    /**
     * The no-selection value -1 yields null before getItem is reached.
     */
    public XXZLSemesterInfo getSelectedItem(){
        if(selectedPosition > -1){
            return getItem(selectedPosition);
        }else {
            return null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final StringItemBinding binding;

        public ViewHolder(StringItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    @Override
    public XXZLSemesterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StringItemBinding itemBinding = StringItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XXZLSemesterInfo item = getItem(position);
        holder.binding.tvLabel.setText(item.getSemesterName());
        if(selectedPosition == position){
            holder.binding.rootLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_e3f9f4_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_18ad8b));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            holder.binding.rootLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_7a7a7a));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.binding.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new position is stored before the callback, so getSelectedItem inside the
                // listener returns the tapped entry.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // Every row is rebound because the previously selected row may be anywhere and has
                // to go back to the plain style.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The index is not checked against the list; -1 clears the highlight.
     */
    public void setData(List<XXZLSemesterInfo> items, int selectedPosition){
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, XXZLSemesterInfo item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero rows are shown while no list has been set.
        return items == null ? 0: items.size();
    }
}
