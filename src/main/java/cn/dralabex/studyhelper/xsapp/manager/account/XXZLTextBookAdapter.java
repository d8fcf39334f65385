/*
 * Lists XXZLTextBookInfo names as rows in a RecyclerView, with one row highlighted by index.
 * setData installs the list and the selected index. onBindViewHolder styles the row at
 * selectedPosition with the shape_e3f9f4_11 background and bold color_18ad8b text, styles the
 * others plainly, and shrinks long names. Taps only forward the position and item to the
 * OnItemClickListener, so the highlight moves only when setData is called again.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;

import app.ui.binding.StringItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class XXZLTextBookAdapter extends RecyclerView.Adapter<XXZLTextBookAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectXXZLTextBookAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<XXZLTextBookInfo> items;
    /**
     * Only setData changes this; -1 means no highlighted row.
     */
    private int selectedPosition = -1;

    public XXZLTextBookAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * setData must have supplied a list that contains position.
     */
    public XXZLTextBookInfo getItem(int position) {
        return items.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final StringItemBinding binding;

        public ViewHolder(StringItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    @Override
    public XXZLTextBookAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StringItemBinding itemBinding = StringItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XXZLTextBookInfo item = getItem(position);
        holder.binding.tvLabel.setText(item.getName());
        // All style properties are set in both branches, so a recycled row does not keep a
        // previous row's highlight.
        if(selectedPosition == position){
            holder.binding.rootLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_e3f9f4_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_18ad8b));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            holder.binding.rootLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_7a7a7a));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Names longer than 6 characters use 12 sp and shorter ones use 14 sp; length 7 gives 12,
        // length 6 gives 14.
        if(item.getName().length()>6){
            holder.binding.tvLabel.setTextSize(12);
        }else {
            holder.binding.tvLabel.setTextSize(14);
        }

        // The click leaves selectedPosition and the list untouched, so redrawing the selection
        // depends on a later setData call.
        holder.binding.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    /**
     * The index is stored without a check; -1 shows no highlight.
     */
    public void setData(List<XXZLTextBookInfo> items, int selectedPosition){
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, XXZLTextBookInfo item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0: items.size();
    }
}
