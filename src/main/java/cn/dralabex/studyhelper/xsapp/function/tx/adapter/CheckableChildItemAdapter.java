/*
 * Shows a list of TXItem rows, each with a checkbox, a title and either a number or a position
 * icon, and keeps each item's chosen flag in step with its checkbox. onBindViewHolder fills a row
 * from the item's TXContent and wires the checkbox and the container so that any toggle writes
 * back to the TXItem and notifies the OnSelectionChangedListener. getSelectedCount then adds up
 * those flags. The list passed to the constructor is kept by reference, so the selection state
 * lives in TXItem objects the caller also holds.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;

import app.ui.binding.ChoseTxListDetailItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class CheckableChildItemAdapter extends RecyclerView.Adapter<CheckableChildItemAdapter.ItemHolder> {
    Logger log = Logger.getLogger(CheckableChildItemAdapter.class.getSimpleName());

    private final LayoutInflater inflater;

    private List<TXItem> items;

    private OnSelectionChangedListener listener;

    private final Context context;

    /**
     * Compared against "1" in onBindViewHolder. With "1", the row shows the sub-content number
     * when there is one; any other value, null included, shows the position icon instead.
     */
    private final String mode;

    public CheckableChildItemAdapter(Context context, String mode, List<TXItem> items) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    public TXItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Both indicators are reset to GONE first because holders are recycled; each branch below
        // then turns on only what this row needs.
        holder.binding.tvNum.setVisibility(View.GONE);
        holder.binding.ivPosition.setVisibility(View.GONE);
        TXItem item = getItem(position);
        TXContent txSubContentInfo = item.getTxSubContentInfo();
        if ("1".equals(mode)) {
            if (!TextUtils.isEmpty(txSubContentInfo.getSubContentNum())) {
                holder.binding.tvNum.setVisibility(View.VISIBLE);
                holder.binding.tvNum.setText(txSubContentInfo.getSubContentNum());
            } else {
                // INVISIBLE rather than GONE keeps the number's space in the layout while the
                // position icon is shown in its place.
                holder.binding.tvNum.setVisibility(View.INVISIBLE);
                holder.binding.ivPosition.setVisibility(View.VISIBLE);
            }
        } else {
            holder.binding.ivPosition.setVisibility(View.VISIBLE);
        }
        holder.binding.tvTitle.setText(txSubContentInfo.getTitle());

        // 更新选择状态
        boolean ischose = item.isIschose();

        // 设置复选框状态（避免监听器干扰）
        holder.binding.cbCheck.setOnCheckedChangeListener(null);
        // Because the listener was detached first, this setChecked on a recycled holder cannot
        // fire the previous row's listener and write this state into another TXItem.
        holder.binding.cbCheck.setChecked(ischose);
        holder.binding.cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The lambda captures this bind's item, so a toggle updates the row's own TXItem
            // before the listener runs; the listener can then call getSelectedCount and see the
            // new total.
            item.setIschose(isChecked);
            if (listener != null) listener.onSelectionChanged();
        });

        // 处理项点击（整个item可点击）
        holder.binding.llContainer.setOnClickListener(v -> {
            // Tapping the container flips the checkbox rather than the item, so the tap goes
            // through the checkbox listener and updates and notifies the same way a direct tick
            // does.
            holder.binding.cbCheck.setChecked(!holder.binding.cbCheck.isChecked());
        });
    }

    @Override
    public CheckableChildItemAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChoseTxListDetailItemBinding binding = ChoseTxListDetailItemBinding.inflate(inflater, parent, false);
        return new ItemHolder(binding);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty one.
        return items == null ? 0 : items.size();
    }

    /**
     * Scans the whole list on each call and counts items whose chosen flag is set; for example,
     * three items with two chosen return 2.
     */
    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isIschose()) {
                count++;
            }
        }
        return count;
    }

    // 选择状态变化回调接口
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final ChoseTxListDetailItemBinding binding;

        public ItemHolder(ChoseTxListDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
