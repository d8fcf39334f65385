/*
 * Lists words as selectable cells and records which positions are checked in a position-to-Boolean
 * map, not on the words themselves. Tapping a cell, selectAll and setRangeChecked update the map
 * and then tell the selection listener. toggleChecked and clearSelection update the map without
 * telling it. getCheckedPositions turns the map into a sorted list of indexes into the list given
 * to setWords. setWords must run before setRangeChecked, because words starts null.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.correction.DelCorrectionWordActivity;

import app.ui.binding.ItemTzgBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 选择要矫正的中文词语的适配器
 */
public class SelectChaCorrectionAdapter extends RecyclerView.Adapter<SelectChaCorrectionAdapter.SelectChaCorrectionViewHolder> {
    private View.OnLongClickListener longClickListener;
    private final Context context;
    private final LayoutInflater inflater;
    private List<TXWord> words;
    private DelCorrectionWordActivity.SelectionListener selectionListener;
    /**
     * Keyed by adapter position. setWords writes false for each index of the new list.
     */
    private HashMap<Integer, Boolean> checkedStates;
    Logger logger = Logger.getLogger("SelectChaCorrectionAdapter");

    public SelectChaCorrectionAdapter(Context context) {
        this.context = context;
        checkedStates = new HashMap<>();
        inflater = LayoutInflater.from(context);
    }

    private void applyRange(int start, int end, boolean checked) {
        // Inclusive at both ends: start 2 and end 4 set positions 2, 3 and 4. If start is greater
        // than end, nothing changes, but the list still refreshes.
        for (int i = start; i <= end; i++) {
            checkedStates.put(i, checked);
        }

        notifyDataSetChanged();
    }

    public TXWord getWord(int position) {
        return words.get(position);
    }

    public List<Integer> getCheckedPositions() {
        List<Integer> list = new ArrayList<>();
        // HashMap iteration order is not defined, hence the sort below. Entries holding false are
        // skipped.
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }

        Collections.sort(list);
        return list;
    }


    @Override
    public void onBindViewHolder(SelectChaCorrectionViewHolder holder, int position) {
        TXWord word = getWord(position);
        // The second argument is 1 when the position is checked and 0 otherwise.
        holder.binding.tzgView.setWord(word, checkedStates.get(position) ? 1 : 0);

        if (checkedStates.get(position)) {
            holder.binding.ivCheck.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivCheck.setVisibility(View.INVISIBLE);
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // Uses the position captured at bind time. The listener is told before the cell is
                // redrawn.
                checkedStates.put(position, !checkedStates.get(position));

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
                
                notifyItemChanged(position);
            }
        });
    }


    @Override
    public SelectChaCorrectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTzgBinding binding = ItemTzgBinding.inflate(inflater, parent, false);
        // The long-click listener is attached only when a holder is created, so
        // setOnItemLongClickListener must be called before the list first lays out. Holders made
        // earlier keep the old value.
        binding.getRoot().setOnLongClickListener(longClickListener);
        return new SelectChaCorrectionViewHolder(binding);
    }

    public void selectAll() {
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                checkedStates.put(i, true);
            }

            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }
    }

    public void setRangeChecked(int start, int end, boolean checked) {
        // Out-of-range bounds are ignored silently, with no listener call. With 5 words, end 5 is
        // rejected and end 4 is accepted.
        if (start < 0 || end >= words.size()) {
            return;
        }
        applyRange(start, end, checked);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    public void setWords(List<TXWord> words) {
        this.words = words;
        for (int i = 0; i < this.words.size(); i++) {
            checkedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setSelectionListener(DelCorrectionWordActivity.SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 切换指定位置的选中状态，返回切换后的状态
     */
    public boolean toggleChecked(int position) {
        // A missing entry counts as unchecked, so it becomes true. Unlike a tap, this path does
        // not call the selection listener.
        if (checkedStates.get(position) == null){
            checkedStates.put(position, true);
        } else if (checkedStates.get(position)) {
            checkedStates.put(position, false);
        } else  {
            checkedStates.put(position, true);
        }
        notifyItemChanged(position);
        return checkedStates.get(position);
    }

    public void clearSelection() {
        // Resets every position to false and redraws, but does not call the selection listener.
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                checkedStates.put(i, false);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    public class SelectChaCorrectionViewHolder extends RecyclerView.ViewHolder {
        private final ItemTzgBinding binding;

        public SelectChaCorrectionViewHolder(@NonNull ItemTzgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
