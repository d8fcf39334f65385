/*
 * Shows a fixed menu of five feedback categories as a single-choice list and reports which one the
 * user picks. The constructor builds the ItemInfo entries with ids "1" to "5". onBindViewHolder
 * styles each row from the shared selectedPosition and installs a click handler that updates that
 * index, calls the registered FeedbackItemClickListener, then rebinds every row so only one row
 * looks selected. Callers can read the choice back at any time through getSelectedItem.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.ItemInfo;

import app.ui.binding.FeedBackItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    Logger logger = Logger.getLogger("FeedBackAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private List<ItemInfo> items;

    private FeedbackItemClickListener listener;
    /**
     * Index of the chosen row, or -1 while nothing has been picked; getSelectedItem returns null
     * in that case.
     */
    private int selectedPosition = -1;

    public FeedbackAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        items.add(new ItemInfo("1", "产品建议"));
        items.add(new ItemInfo("2", "内容有误"));
        items.add(new ItemInfo("3", "功能异常"));
        items.add(new ItemInfo("4", "账号问题"));
        items.add(new ItemInfo("5", "其他问题"));
        inflater = LayoutInflater.from(context);
    }

    public ItemInfo getItem(int position){
        return items.get(position);
    }

    public ItemInfo getSelectedItem(){
        if (selectedPosition > -1) {
          return getItem(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        ItemInfo item = getItem(position);
        holder.binding.label.setText(item.getValue());

        // Both branches set the background, text colour and typeface, because recycled holders
        // keep whatever the last binding left; dropping the else branch would let a reused row
        // still look selected.
        if (selectedPosition == position) {
            holder.binding.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_1bc29b_11));
            holder.binding.label.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            holder.binding.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.label.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
            holder.binding.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound; the full rebind below
                // installs fresh handlers, so each handler matches its row again.
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // A full refresh is used because both the old and the new selected rows must be
                // restyled; notifying only the tapped row would leave the previous selection
                // highlighted.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FeedBackItemBinding binding = FeedBackItemBinding.inflate(inflater, parent, false);
        return new FeedbackViewHolder(binding);
    }

    public void setOnItemClickListener(FeedbackItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 :items.size();
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        private final FeedBackItemBinding binding;

        public FeedbackViewHolder(FeedBackItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface FeedbackItemClickListener {
        void onItemClick(int position, ItemInfo itemInfo);
    }

}
