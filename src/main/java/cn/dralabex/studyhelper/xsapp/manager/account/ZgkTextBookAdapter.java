/*
 * Lists TextBookInfo names as RecyclerView rows using the ItemZgkStringBinding layout, with one
 * row highlighted by index. setData installs the list and the selected index. onBindViewHolder
 * gives that row the shape_e3f9f4_11 background and bold color_18ad8b text, and gives other rows
 * shape_f7f7f7_11 with normal color_1f1f1f text. It also picks a smaller size for long names. Taps
 * forward the position and item to the OnItemClickListener without moving the highlight.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextBookInfo;

import app.ui.binding.ItemZgkStringBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ZgkTextBookAdapter extends RecyclerView.Adapter<ZgkTextBookAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectZgkTextBookAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<TextBookInfo> items;
    /**
     * -1 means no highlighted row; only setData changes it.
     */
    private int selectedPosition = -1;

    public ZgkTextBookAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Requires a list from setData that contains position.
     */
    public TextBookInfo getItem(int position) {
        return items.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemZgkStringBinding binding;

        public ViewHolder(ItemZgkStringBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public ZgkTextBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemZgkStringBinding itemBinding = ItemZgkStringBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        TextBookInfo item = getItem(position);
        holder.binding.tvLabel.setText(item.getName());
        // Each branch sets all three style properties, because recycled rows would otherwise show
        // a stale highlight.
        if(selectedPosition == position){
            holder.binding.container.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_e3f9f4_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_18ad8b));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            holder.binding.container.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_1f1f1f));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The cut-off is 8 characters: a 9-character name gets 12 sp, an 8-character one gets 14
        // sp.
        if(item.getName().length()>8){
            holder.binding.tvLabel.setTextSize(12);
        }else {
            holder.binding.tvLabel.setTextSize(14);
        }

        // The click does not change selectedPosition or refresh rows, so the highlight stays until
        // setData runs again.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    /**
     * The selected index is kept as given; -1 means no highlight.
     */
    public void setData(List<TextBookInfo> items, int selectedPosition){
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextBookInfo item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Nothing is shown while the list is null.
        return items == null ? 0: items.size();
    }
}
