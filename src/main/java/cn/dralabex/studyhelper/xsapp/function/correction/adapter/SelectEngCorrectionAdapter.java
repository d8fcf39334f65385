/*
 * Shows English words in cells with their translation, marking each cell as selected from the
 * TXWord's own correction flag. A tap flips that flag, reports the word and its new state as an
 * analytics event, and refreshes the list. MultipleEngTxAnswerAdapter.getCorrectedWords later
 * collects words by this flag.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import app.ui.binding.ItemSelectCorrectionEngAnswerBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 选择要矫正的英语单词的适配器
 */
public class SelectEngCorrectionAdapter extends RecyclerView.Adapter<SelectEngCorrectionAdapter.EngWordViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<TXWord> words;
    Logger logger = Logger.getLogger("SelectEngCorrectionAdapter");

    public SelectEngCorrectionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public EngWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSelectCorrectionEngAnswerBinding binding = ItemSelectCorrectionEngAnswerBinding.inflate(inflater, parent, false);
        return new EngWordViewHolder(binding);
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
    public void onBindViewHolder(@NonNull EngWordViewHolder holder, int position) {
        TXWord word = getWord(position);
        holder.binding.tvWord.setText(word.getWord());
        holder.binding.tvTrans.setText(word.getWordTranslation());
        // Both branches set the background because a recycled cell may still carry the other look.
        if (word.isCorrection()) {
            holder.binding.rootContainer.setBackgroundResource(R.drawable.shape_fff4eb_6_ff9147_1);
        } else {
            holder.binding.rootContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
        }
        holder.binding.rootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the shared TXWord, so the choice survives rebinding and is seen by the
                // enclosing section adapter.
                word.setCorrection(!word.isCorrection());

                // Reports the state after the toggle: 选中 when the word is now selected, 未选中
                // otherwise.
                AliyunLogReporter.getInstance().reportEvent("BXS41", word.getWord() + "," + (word.isCorrection() ? "选中" : "未选中"));

                // Rebinds every cell, not just the tapped one.
                notifyDataSetChanged();
            }
        });
    }


    public class EngWordViewHolder extends RecyclerView.ViewHolder {
        private final ItemSelectCorrectionEngAnswerBinding binding;

        public EngWordViewHolder(@NonNull ItemSelectCorrectionEngAnswerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
