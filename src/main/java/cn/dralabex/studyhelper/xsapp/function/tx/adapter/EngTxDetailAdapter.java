/*
 * Lists TXWord entries as a word label with its description, drawing a divider under every row
 * except the last. The word list arrives through the constructor and is not replaced afterwards.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;

import app.ui.binding.TxEngDetailItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class EngTxDetailAdapter extends RecyclerView.Adapter<EngTxDetailAdapter.WordViewHolder> {

    Logger logger = Logger.getLogger("EngTxDetailV2Adapter");

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * May be null, in which case the list shows no rows.
     */
    private List<TXWord> words;
    private final String pageType;


    public EngTxDetailAdapter(Context context, List<TXWord> words, String pageType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.words = words;
        this.pageType = pageType;
    }


    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TxEngDetailItemBinding binding = TxEngDetailItemBinding.inflate(inflater, parent, false);
        return new WordViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    public TXWord getItem(int position) {
        return words.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        TXWord word = getItem(position);
        holder.binding.tvLabel.setText(word.getWord());
        holder.binding.tvDesc.setText(word.getWordDesc());
        // Example: with 3 words the divider shows under rows 0 and 1 and is hidden under row 2.
        // Both branches set it because holders are recycled.
        if (position == getItemCount() - 1) {
            // 最后一项
            holder.binding.llDeliver.setVisibility(View.GONE);
        } else {
            holder.binding.llDeliver.setVisibility(View.VISIBLE);
        }
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        private final TxEngDetailItemBinding binding;

        public WordViewHolder(TxEngDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
