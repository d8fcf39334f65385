/*
 * Shows one section per TXContent, each with its title and a nested
 * SelectChaCorrectionAnswerAdapter that lays the content's words out in rows. The nested adapters
 * share the same TXWord objects, and their taps flip each word's correction flag.
 * getCorrectedWords and clearCorrections read and reset that flag across every content. Call
 * setContents first, because contents starts null and both methods dereference it.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import app.ui.binding.ItemMultipleChaAnswerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * 支持多个列表的中文答案适配器
 */
public class MultipleChaTxAnswerAdapter extends RecyclerView.Adapter<MultipleChaTxAnswerAdapter.AnswerViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<TXContent> contents;
    Logger logger = Logger.getLogger("MultipleChaTxAnswerAdapter");

    public MultipleChaTxAnswerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取被矫正的word
     */
    public List<TXWord> getCorrectedWords() {
        // Walks every content's words in order, so flagged words come back grouped by content and
        // in list order. An empty list means nothing is flagged.
        List<TXWord> correctedWords = new ArrayList<>();
        for (int i = 0; i < contents.size(); i++) {
            for (int j = 0; j < contents.get(i).getTxWords().size(); j++) {
                TXWord w = contents.get(i).getTxWords().get(j);
                if (w.isCorrection()) {
                    correctedWords.add(w);
                }
            }
        }
        return correctedWords;
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerViewHolder holder, int position) {
        TXContent content = getContent(position);
        holder.binding.titleText.setText(content.getPdfAnswerTitle());
        // Both views are hidden on every bind, so recycled sections never show them.
        holder.binding.numText.setVisibility(View.GONE);
        holder.binding.positionIcon.setVisibility(View.GONE);
        // The nested adapter is built once in the holder constructor and is only refilled here.
        // requireNonNull makes a missing adapter fail at once.
        SelectChaCorrectionAnswerAdapter adapter = (SelectChaCorrectionAnswerAdapter) holder.binding.recyclerView.getAdapter();
        Objects.requireNonNull(adapter);
        // The row-number list gives how many words go in each row. See setRows for the split used
        // when it is null.
        adapter.setRows(content.getTxWords(), content.getShowPdfAnswerRowNumList());
    }

    @NonNull
    @Override
    public AnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMultipleChaAnswerBinding binding = ItemMultipleChaAnswerBinding.inflate(inflater, parent, false);
        return new AnswerViewHolder(binding);
    }

    public void setContents(List<TXContent> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    /**
     * 清空选中的词语
     */
    public void clearCorrections() {
        // Resets the flag on the shared TXWord objects. The full refresh then rebinds each
        // section, which hands the same words back to the nested adapters so their cells redraw
        // unselected.
        for (int i = 0; i < contents.size(); i++) {
            for (int j = 0; j < contents.get(i).getTxWords().size(); j++) {
                contents.get(i).getTxWords().get(j).setCorrection(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    public TXContent getContent(int position) {
        return contents.get(position);
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        private final ItemMultipleChaAnswerBinding binding;

        public AnswerViewHolder(@NonNull ItemMultipleChaAnswerBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            // The layout manager and nested adapter are set once per holder, not per bind, so a
            // recycled holder keeps them.
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            SelectChaCorrectionAnswerAdapter adapter = new SelectChaCorrectionAnswerAdapter(context);
            binding.recyclerView.setAdapter(adapter);
        }
    }
}
