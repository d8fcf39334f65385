/*
 * Lists WkjyGradeInfo grade names in a RecyclerView and keeps one row highlighted. setData
 * installs the list together with a starting selected index. onBindViewHolder styles each row by
 * comparing its position with selectedPosition. A tap stores that position, passes it with the
 * item to the OnItemClickListener, and redraws all rows so the old highlight clears.
 * getSelectedItem and getSelectedPosition read the current choice back.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyGradeInfo;

import app.ui.binding.GradeItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class WkjyGradeAdapter extends RecyclerView.Adapter<WkjyGradeAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectGradeAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<WkjyGradeInfo> items;

    /**
     * -1 means no row is selected; only setData or a tap changes it.
     */
    private int selectedPosition = -1;

    public WkjyGradeAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public WkjyGradeInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * A negative index gives null; any other index goes through getItem, so it must fit the
     * current list.
     */
    public WkjyGradeInfo getSelectedItem(){
        if(selectedPosition > -1){
            return getItem(selectedPosition);
        }else {
            return null;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final GradeItemBinding binding;

        public ViewHolder(GradeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        WkjyGradeInfo item = getItem(position);
        holder.binding.tvLabel.setText(item.getGradeName());
        if(selectedPosition == position){
            holder.binding.layout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_e3f9f4_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_18ad8b));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            holder.binding.layout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.tvLabel.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_7a7a7a));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is set before the listener runs, so calling getSelectedItem inside
                // the callback returns the tapped item.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // Rebinding every row repaints the old selection too; moving from row 2 to row 5
                // restyles both rows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public WkjyGradeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GradeItemBinding itemBinding =GradeItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    /**
     * The selected index is stored without a check against the list; pass -1 for no selection.
     */
    public void setData(List<WkjyGradeInfo> items, int selectedPosition){
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, WkjyGradeInfo item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing shows before setData.
        return items == null ? 0: items.size();
    }
}
