/*
 * Lists words as rows with a label, a description and a checkbox, and keeps checked state in a
 * position-to-Boolean map rather than on the words. The checkbox listener is the single path that
 * records a user change: tapping the row toggles the checkbox, which fires it. selectAll,
 * setRangeChecked and user toggles notify the selection listener, while toggleChecked and
 * clearSelection change the map without doing so. setWords replaces the map, so checks from an
 * earlier list are dropped, and it must run before setRangeChecked.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.correction.DelCorrectionWordActivity;

import app.ui.binding.ItemSelectCorrectionEngDetailBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 选择要矫正的英语单词的适配器
 */
public class SelectEngCheckboxCorrectionAdapter extends RecyclerView.Adapter<SelectEngCheckboxCorrectionAdapter.CheckboxViewHolder> {
    private View.OnLongClickListener longClickListener;
    private final Context context;
    private final LayoutInflater inflater;
    private List<TXWord> words;
    private DelCorrectionWordActivity.SelectionListener selectionListener;
    private HashMap<Integer, Boolean> checkedStates;
    Logger logger = Logger.getLogger("SelectEngCorrectionAdapter");
    private int colorMode = 1; //1-红色 2-黄色

    public SelectEngCheckboxCorrectionAdapter(Context context, int colorMode) {
        this.context = context;
        checkedStates = new HashMap<>();
        this.colorMode = colorMode;
        inflater = LayoutInflater.from(context);
    }

    private void applyRange(int start, int end, boolean checked) {
        // Inclusive at both ends, and each touched cell is redrawn on its own. Start 1 and end 3
        // set and redraw positions 1, 2 and 3.
        for (int i = start; i <= end; i++) {
            checkedStates.put(i, checked);
            notifyItemChanged(i);
        }
    }

    public TXWord getWord(int position) {
        return words.get(position);
    }

    public List<Integer> getCheckedPositions() {
        List<Integer> list = new ArrayList<>();
        // The map's iteration order is undefined, so the checked keys are sorted before returning.
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                list.add(entry.getKey());
            }
        }

        Collections.sort(list);
        return list;
    }

    @Override
    public void onBindViewHolder(CheckboxViewHolder holder, int position) {
        TXWord word = getWord(position);

        holder.binding.labelText.setText(word.getWord());
        holder.binding.descText.setText(word.getWordDesc());

        // Any colorMode other than 1 or 2 leaves the checkbox with whatever drawable the inflated
        // or recycled view already had.
        if (1 == colorMode) {
            holder.binding.checkBox.setButtonDrawable(R.drawable.cb_check_red);
        } else if (2 == colorMode) {
            holder.binding.checkBox.setButtonDrawable(R.drawable.cb_check_yellow);
        }

        // A position with no entry is shown unchecked.
        boolean checked = checkedStates.get(position) == null ? false : checkedStates.get(position);

        holder.binding.checkBox.setOnCheckedChangeListener(null); // 先解绑，防止被复用的 item 乱触发
        holder.binding.checkBox.setChecked(checked);

        // Installed only after setChecked, so setting the bound state above never counts as a user
        // change.
        holder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stores the state under the position captured when this row was bound. The full
                // refresh afterwards rebinds every row.
                checkedStates.put(position, isChecked);

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }

                notifyDataSetChanged();
            }
        });

        holder.binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the checkbox fires the change listener above, so row taps and checkbox
                // taps record state the same way.
                holder.binding.checkBox.setChecked(!holder.binding.checkBox.isChecked());
            }
        });

        // Reset on each bind so recycled rows all share one label color.
        holder.binding.labelText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

        // Only the last row hides deliverLayout. Both branches are set because a recycled view may
        // carry either state.
        if (position == getItemCount() - 1) {
            holder.binding.deliverLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.deliverLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public CheckboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSelectCorrectionEngDetailBinding binding = ItemSelectCorrectionEngDetailBinding.inflate(inflater, parent, false);
        // The long-click listener is read only when a holder is created, so set it before the list
        // first lays out.
        binding.getRootView().setOnLongClickListener(longClickListener);
        return new CheckboxViewHolder(binding);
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
        // Bounds outside the word list are ignored without notifying anyone. With 5 words, end 4
        // is the highest accepted.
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
        checkedStates = new HashMap<>();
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
        // No entry counts as unchecked, so the first toggle yields true. The selection listener is
        // not called here.
        if (checkedStates.get(position) == null) {
            checkedStates.put(position, true);
        } else if (checkedStates.get(position)) {
            checkedStates.put(position, false);
        } else {
            checkedStates.put(position, true);
        }
        notifyItemChanged(position);
        return checkedStates.get(position);
    }

    public void clearSelection() {
        // Does nothing when setWords has not run. Otherwise it unchecks all positions and redraws
        // without calling the selection listener.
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

    public class CheckboxViewHolder extends RecyclerView.ViewHolder {
        private final ItemSelectCorrectionEngDetailBinding binding;

        public CheckboxViewHolder(@NonNull ItemSelectCorrectionEngDetailBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
