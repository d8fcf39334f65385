/*
 * Shows a flat, checkable list of words gathered from several content groups, and keeps each row's
 * checked flag in a map keyed by adapter position rather than on the word objects. setContents
 * must run first: it flattens the groups into one list and marks every position checked. The row
 * checkbox, a tap on the row, selectAll, deselectAll, toggle and toggleRange then rewrite entries
 * in that map and redraw the affected rows. Changes from the checkbox, selectAll and toggleRange
 * are also reported to an optional OnDataChangedListener. getCheckedPositions reads the map back
 * as a sorted list of positions.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.SelectTxEngDetailItemBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SelectStudioEngTxDetailAdapter extends RecyclerView.Adapter<SelectStudioEngTxDetailAdapter.TxWordViewHolder> {

    Logger logger = Logger.getLogger("SelectStudioEngTxDetailAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<TXWord> words;
    /**
     * Maps position to checked flag. A missing key is drawn as unchecked and becomes true when
     * toggled. setContents replaces the whole map, so its keys always refer to positions in the
     * current words list.
     */
    private HashMap<Integer, Boolean> checkedStates;

    /**
     * Called after a checkbox change, selectAll and toggleRange; deselectAll, toggle and
     * setContents do not call it.
     */
    private OnDataChangedListener changeListener;

    public interface OnDataChangedListener {
        void onSelectionChanged();
    }

    // 长按监听器
    private View.OnLongClickListener longClickListener;

    public SelectStudioEngTxDetailAdapter(Context ctx) {
        context = ctx;
        // Starting with an empty map lets getCheckedPositions return an empty list before any
        // content is set.
        checkedStates = new HashMap<>();
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public TxWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder gets the current long-click listener on its root view; binding does not
        // set it again.
        SelectTxEngDetailItemBinding binding = SelectTxEngDetailItemBinding.inflate(inflater, parent, false);

        // 在创建 ViewHolder 时设置长按监听
        binding.getRoot().setOnLongClickListener(longClickListener);

        return new TxWordViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TxWordViewHolder holder, int position) {
        TXWord word = getItem(position);

        holder.binding.tvLabel.setText(word.getWord());
        holder.binding.tvDesc.setText(word.getWordDesc());

        // A position with no entry is shown unchecked; unboxing the map value directly would throw
        // on null.
        boolean isSelected = checkedStates.get(position) == null ? false : checkedStates.get(position);

        // 移除之前的监听器，然后重新设置，避免RecyclerView复用时的问题
        holder.binding.cbCheck.setOnCheckedChangeListener(null);
        // The checkbox now shows the stored state without any handler running, so binding a reused
        // row does not record or report a change.
        holder.binding.cbCheck.setChecked(isSelected);

        // 为复选框设置监听器
        holder.binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The handler captures this bind's position, logs the change, stores the new flag,
                // notifies the listener and then redraws every row.
                AliyunLogReporter.getInstance().reportEvent("BXS510", word.getWord() + (isChecked ? "选中" : "取消选中"));
                checkedStates.put(position, isChecked);

                if(changeListener != null){
                    changeListener.onSelectionChanged();
                }

                // 刷新列表
                notifyDataSetChanged();
            }
        });

        // 为内容容器添加点击事件，点击时切换选中状态
        holder.binding.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the checkbox sends a row tap through the checkbox handler above, so it
                // is logged, stored and reported the same way.
                holder.binding.cbCheck.setChecked(!holder.binding.cbCheck.isChecked());
            }
        });
        holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

        //处理分割线显示
        if (position == getItemCount() - 1) {
            // The last row hides its divider; INVISIBLE keeps the view's space, so the last row's
            // height matches the others.
            holder.binding.deliverView.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.deliverView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Before setContents the list is null and the adapter shows no rows.
        return words == null ? 0 : words.size();
    }

    // 获取数据项的方法
    public TXWord getItem(int position) {
        // No bounds or null check: callers must pass a position below getItemCount after content
        // is set.
        return words.get(position);
    }

    /**
     * 设置题型内容，展开所有单词并默认全部选中
     */
    public void setContents(List<TXContent> list) {
        // Example: groups with 3 and 2 words become positions 0–4, and all five are mapped to true
        // below.
        words = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            words.addAll(list.get(i).getTxWords());
        }
        // A fresh map drops flags from earlier content so they cannot attach to the new words.
        checkedStates = new HashMap<>();
        for (int i = 0; i < words.size(); i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();
    }

    /**
     * 全选单词
     */
    public void selectAll() {
        // Before setContents nothing changes and the listener is not called.
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                checkedStates.put(i, true);
            }

            if (changeListener != null) {
                changeListener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    public List<TXWord> getItems() {
        return words;
    }

    // 范围选择方法
    public void toggleRange(int startPosition, int endPosition) {
        // Requires start >= 0 and end < size; a start greater than end passes the check, but the
        // loop then toggles nothing.
        if (startPosition < 0 || endPosition >= words.size()) {
            return;
        }
        // 逐项切换范围内每一项的选中状态
        setRangeChecked(startPosition, endPosition);

        if (changeListener != null) {
            changeListener.onSelectionChanged();
        }
    }

    private void setRangeChecked(int startPosition, int endPosition) {
        // Inverts each position on its own rather than setting one value: flags T,F,T at positions
        // 2–4 become F,T,F. A missing entry becomes true. Only the changed rows are redrawn.
        for (int i = startPosition; i <= endPosition; i++) {
            if (checkedStates.get(i) == null) {
                checkedStates.put(i, true);
            } else {
                if (checkedStates.get(i)) {
                    checkedStates.put(i, false);
                } else {
                    checkedStates.put(i, true);
                }
            }
            notifyItemChanged(i);

        }

    }

    // 设置长按监听器
    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    // 设置选中变化监听器
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.changeListener = listener;
    }

    public class TxWordViewHolder extends RecyclerView.ViewHolder {
        private final SelectTxEngDetailItemBinding binding;

        public TxWordViewHolder(SelectTxEngDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 切换单个项目的选中状态
     */
    public void toggle(int position) {
        // Same inversion as setRangeChecked for one position, redrawing only that row.
        if (checkedStates.get(position) == null) {
            checkedStates.put(position, true);
        } else if (checkedStates.get(position)) {
            checkedStates.put(position, false);
        } else {
            checkedStates.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * 获取所有选中的位置
     */
    public List<Integer> getCheckedPositions() {
        // HashMap iteration order is unspecified, hence the sort: {3:true, 0:true, 1:false} yields
        // [0, 3].
        List<Integer> selectedPositions = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                selectedPositions.add(entry.getKey());
            }
        }
        Collections.sort(selectedPositions);
        return selectedPositions;
    }

}
