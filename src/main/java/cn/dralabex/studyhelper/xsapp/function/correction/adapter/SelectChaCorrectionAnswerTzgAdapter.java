/*
 * Shows the words of one row as tappable cells whose selected look comes from each TXWord's own
 * correction flag. A tap flips that flag, reports the new state as an analytics event and redraws
 * that one cell. MultipleChaTxAnswerAdapter.getCorrectedWords later collects words by this flag.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import app.ui.binding.ItemAnswerTzgBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectChaCorrectionAnswerTzgAdapter extends RecyclerView.Adapter<SelectChaCorrectionAnswerTzgAdapter.TzgWordViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<TXWord> words;
    Logger logger = Logger.getLogger("SelectChaCorrectionAnswerTzgAdapter");

    public SelectChaCorrectionAnswerTzgAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public TzgWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAnswerTzgBinding binding = ItemAnswerTzgBinding.inflate(inflater, parent, false);
        return new TzgWordViewHolder(binding);
    }

    public void setWords(List<TXWord> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    public TXWord getWord(int position) {
        return words.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull TzgWordViewHolder holder, int position) {
        TXWord word = getWord(position);
        holder.binding.tzgView.setWord(word, word.isCorrection());
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the shared TXWord itself, so the choice persists across rebinds and is
                // seen by every adapter holding the same object.
                word.setCorrection(!word.isCorrection());

                // Single-character words are reported by their text and longer ones by
                // getWordDesc. The label after the comma gives the state after the toggle: 选中 for
                // selected, 未选中 for unselected.
                if (word.getWord().length() == 1) {
                    AliyunLogReporter.getInstance().reportEvent("BXS41", word.getWord() + "," + (!word.isCorrection() ? "未选中" : "选中"));
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS41", word.getWordDesc() + "," + (!word.isCorrection() ? "未选中" : "选中"));
                }

                // position is the value captured at bind time, and only that cell is redrawn.
                notifyItemChanged(position);
            }
        });
    }


    public class TzgWordViewHolder extends RecyclerView.ViewHolder {
        private final ItemAnswerTzgBinding binding;

        public TzgWordViewHolder(@NonNull ItemAnswerTzgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
