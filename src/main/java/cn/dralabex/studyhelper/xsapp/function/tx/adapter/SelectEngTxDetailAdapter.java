/*
 * Checkable list of one TXContent's tx words that tracks selection per position in selectedMap,
 * where a missing key means unselected. setContents loads the words and selects them all.
 * selectAll, clearSelection, toggleItem, toggleItems and checkbox taps then change the map.
 * getSelectedPositions returns the checked positions in ascending order. The SelectionListener is
 * called by selectAll, toggleItems and checkbox changes.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import app.ui.binding.SelectTxEngDetailItemBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SelectEngTxDetailAdapter extends RecyclerView.Adapter<SelectEngTxDetailAdapter.WordSelectViewHolder> {

    Logger logger = Logger.getLogger("SelectEngTxDetailAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<TXWord> words;
    private SelectionListener selectionListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Keys are adapter positions, so the map describes only the current words list; setContents
     * swaps in a fresh map.
     */
    private HashMap<Integer, Boolean> selectedMap;

    public SelectEngTxDetailAdapter(Context context) {
        this.context = context;
        this.selectedMap = new HashMap<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does nothing when no words are loaded.
     */
    public void selectAll() {
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                selectedMap.put(i, true);
            }
            if (selectionListener != null) {
                selectionListener.onSelectionChanged();
            }
            notifyDataSetChanged();
        }
    }

    public void toggleItem(int position) {
        // A missing entry counts as unselected, so the first toggle selects. Example sequence:
        // absent, then true, then false, then true.
        if (selectedMap.get(position) == null) {
            this.selectedMap.put(position, true);
        } else {
            if (selectedMap.get(position)) {
                this.selectedMap.put(position, false);
            } else {
                this.selectedMap.put(position, true);
            }
        }
        notifyItemChanged(position);
    }

    public void clearSelection() {
        if (words != null) {
            for (int i = 0; i < words.size(); i++) {
                selectedMap.put(i, false);
            }
            notifyDataSetChanged();
        }
    }

    public void toggleItems(int startPosition, int endPosition) {
        // Bounds are inclusive: toggleItems(2, 4) flips positions 2, 3 and 4. Words must be
        // loaded, because size() is read here. When start is greater than end nothing flips, but
        // the listener is still called.
        if (startPosition < 0 || endPosition >= words.size()) return;

        toggleRange(startPosition, endPosition);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }

    private void toggleRange(int startPosition, int endPosition) {
        // Each flipped position is refreshed on its own rather than rebinding the whole list.
        for (int i = startPosition; i <= endPosition; i++) {
            if (selectedMap.get(i) == null) {
                this.selectedMap.put(i, true);
            } else {
                if (selectedMap.get(i)) {
                    this.selectedMap.put(i, false);
                } else {
                    this.selectedMap.put(i, true);
                }
            }
            notifyItemChanged(i);
        }
    }

    public TXWord getItem(int position) {
        return words.get(position);
    }

    public List<Integer> getSelectedPositions() {
        List<Integer> selected = new ArrayList<>();
        // HashMap iteration order is unspecified, so the result is sorted afterwards. Example:
        // {5:true, 1:true, 3:false} gives [1, 5].
        for (Map.Entry<Integer, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
        Collections.sort(selected);
        return selected;
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    @Override
    public void onBindViewHolder(@NonNull WordSelectViewHolder holder, int position) {
        TXWord word = getItem(position);
        holder.binding.tvLabel.setText(word.getWord());
        holder.binding.tvDesc.setText(word.getWordDesc());
        // Positions that were never stored show as unchecked.
        boolean isChecked = selectedMap.get(position) == null ? false : selectedMap.get(position);
        // The listener is detached before setChecked, so the recycled holder's earlier listener
        // cannot write a state for the row it showed before.
        holder.binding.cbCheck.setOnCheckedChangeListener(null);
        holder.binding.cbCheck.setChecked(isChecked);
        holder.binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user change is reported through AliyunLogReporter with the word and whether
                // it was checked or unchecked.
                AliyunLogReporter.getInstance().reportEvent("BXS510", word.getWord() + (isChecked ? "选中" : "取消选中"));
                // Uses the position captured at bind. The full rebind that follows re-captures
                // positions for every visible row.
                selectedMap.put(position, isChecked);
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
                notifyDataSetChanged();
            }
        });
        holder.binding.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap flips the box, which reuses the checkbox listener.
                holder.binding.cbCheck.setChecked(!holder.binding.cbCheck.isChecked());
            }
        });
        // 设置文字颜色
        holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

        if (position == getItemCount() - 1) {
            // INVISIBLE keeps the divider's space on the last row, where GONE would remove it.
            holder.binding.deliverView.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.deliverView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public WordSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectTxEngDetailItemBinding binding = SelectTxEngDetailItemBinding.inflate(inflater, parent, false);
        // The listener is read when a holder is created, so it must be set before the list is
        // first laid out. Holders created earlier keep whatever listener was set at that time.
        binding.getRoot().setOnLongClickListener(longClickListener);
        return new WordSelectViewHolder(binding);
    }

    public void setContents(List<TXContent> contents) {
        // Only the first TXContent is used, so contents must be non-empty and its tx words
        // non-null. Every word starts selected.
        this.words = contents.get(0).getTxWords();
        selectedMap = new HashMap<>();
        for (int i = 0; i < words.size(); i++) {
            selectedMap.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnSelectionChangedListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public class WordSelectViewHolder extends RecyclerView.ViewHolder {
        private final SelectTxEngDetailItemBinding binding;

        public WordSelectViewHolder(SelectTxEngDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
