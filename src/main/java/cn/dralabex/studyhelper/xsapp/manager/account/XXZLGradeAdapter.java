/*
 * Shows XXZLGradeInfo grade names as selectable rows in a RecyclerView. The caller installs the
 * list and the initially selected index through setData. onBindViewHolder highlights the row whose
 * position equals selectedPosition and styles the rest plainly. A tap records the new position,
 * hands it and the item to the OnItemClickListener, and rebinds every row. getSelectedItem and
 * getSelectedPosition expose the current choice.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLGradeInfo;

import app.ui.binding.GradeItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class XXZLGradeAdapter extends RecyclerView.Adapter<XXZLGradeAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectGradeAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<XXZLGradeInfo> items;

    /**
     * -1 stands for no selection; only setData and row taps change it.
     */
    private int selectedPosition = -1;

    public XXZLGradeAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * There is no bounds or null check here, so setData must have supplied a list that contains
     * position.
     */
    public XXZLGradeInfo getItem(int position) {
        return items.get(position);
    }

    /**
     * Any negative index yields null; otherwise the item comes from getItem, which needs the index
     * to be inside the list.
     */
    public XXZLGradeInfo getSelectedItem(){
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
        XXZLGradeInfo item = getItem(position);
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
                // The position is written before the callback, so the listener can read the new
                // choice through getSelectedPosition.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // The whole-list refresh repaints the old row too; a selection moving from 0 to 3
                // restyles rows 0 and 3.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public XXZLGradeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GradeItemBinding itemBinding =GradeItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    /**
     * The index is stored as given; -1 means nothing is selected.
     */
    public void setData(List<XXZLGradeInfo> items, int selectedPosition){
        this.items = items;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, XXZLGradeInfo item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list is empty before setData because a null list counts as zero rows.
        return items == null ? 0: items.size();
    }
}
