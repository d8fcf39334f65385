/*
 * Shows one section per TXContent with a visible title and a three-column grid of English words,
 * driven by a nested SelectEngCorrectionAdapter. Taps in the grid flip the correction flag on the
 * shared TXWord objects. getCorrectedWords and clearCorrections read and reset that flag across
 * all contents. Call setContents first, because contents starts null and both of those methods
 * dereference it.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.MultipleAnswerItemBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

public class MultipleEngTxAnswerAdapter extends RecyclerView.Adapter<MultipleEngTxAnswerAdapter.GridAnswerViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<TXContent> contents;
    Logger logger = Logger.getLogger("MultipleEngTxAnswerAdapter");

    public MultipleEngTxAnswerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取被矫正的word
     */
    public List<TXWord> getCorrectedWords() {
        // Collects flagged words content by content, in list order. Returns an empty list when
        // none are flagged.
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
    public void onBindViewHolder(@NonNull MultipleEngTxAnswerAdapter.GridAnswerViewHolder holder, int position) {
        TXContent content = getContent(position);
        // Set visible on each bind so every section shows its title row, including recycled ones.
        holder.binding.llTitle.setVisibility(View.VISIBLE);
        holder.binding.tvTitle.setText(content.getPdfAnswerTitle());
        // Reuses the grid adapter built in the holder constructor and only swaps in this content's
        // words.
        SelectEngCorrectionAdapter adapter = (SelectEngCorrectionAdapter) holder.binding.rvList.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.setWords(content.getTxWords());
    }

    @NonNull
    @Override
    public MultipleEngTxAnswerAdapter.GridAnswerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultipleAnswerItemBinding binding = MultipleAnswerItemBinding.inflate(inflater, parent, false);
        return new MultipleEngTxAnswerAdapter.GridAnswerViewHolder(binding);
    }

    public void setContents(List<TXContent> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    /**
     * 清空选中的词语
     */
    public void clearCorrections() {
        // Clears the flag on every word. The full refresh then rebinds each section, which hands
        // the words to the grid adapter again so its cells redraw.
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

    public class GridAnswerViewHolder extends RecyclerView.ViewHolder {
        private final MultipleAnswerItemBinding binding;

        public GridAnswerViewHolder(@NonNull MultipleAnswerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Three grid columns, matching the span count given to the spacing decoration below.
            // Change both together.
            binding.rvList.setLayoutManager(new GridLayoutManager(context, 3));
            // Added in the constructor, which runs once per holder, so rebinding a recycled holder
            // does not stack another decoration and double the gaps.
            binding.rvList.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(6.0F), ScreenUtil.dpToPx(16.0F)));
            SelectEngCorrectionAdapter adapter = new SelectEngCorrectionAdapter(context);
            binding.rvList.setAdapter(adapter);
        }
    }
}
