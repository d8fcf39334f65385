/*
 * Lists WkjySemesterInfo semester names in a RecyclerView and keeps one row highlighted. setData
 * supplies the list and the selected index. onBindViewHolder compares each row's position with
 * selectedPosition to choose between the highlighted style and the plain one. A tap makes that row
 * the selection, reports it to the OnItemClickListener, then refreshes all rows. getSelectedItem
 * returns the current choice, or null when there is none.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjySemesterInfo;

import app.ui.binding.StringItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class WkjySemesterAdapter extends RecyclerView.Adapter<WkjySemesterAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectWkjySemesterAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<WkjySemesterInfo> items;
    /**
     * -1 means nothing is selected; setData and row taps are the only places that write it.
     */
    private int selectedPosition = -1;

    public WkjySemesterAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A negative position returns null instead of reaching the list. Positions at or past the list
     * size still go to List.get.
     */
    public WkjySemesterInfo getItem(int position) {
        if(position < 0){
            return null;
        }
        return items.get(position);
    }

    /**
     * The -1 "no selection" value gives null here before getItem is called.
     */
    public WkjySemesterInfo getSelectedItem(){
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
    public WkjySemesterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StringItemBinding itemBinding = StringItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WkjySemesterInfo item = getItem(position);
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
                // The position is stored before the callback, so the listener sees the new
                // selection through getSelectedItem.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // A full refresh is used because the formerly highlighted row can be anywhere in
                // the list and must be redrawn plain.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The index is taken as given and not checked against the list; -1 clears the selection.
     */
    public void setData(List<WkjySemesterInfo> items, int selectedPosition){
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, WkjySemesterInfo item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setData supplies a list.
        return items == null ? 0: items.size();
    }
}
