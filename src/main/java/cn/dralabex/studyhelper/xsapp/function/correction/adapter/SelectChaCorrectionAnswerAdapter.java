/*
 * Splits one content's words into rows and shows each row as a horizontal strip backed by a nested
 * SelectChaCorrectionAnswerTzgAdapter. setRows builds the rows and refreshes. onBindViewHolder
 * then hands each row to the strip adapter created with its holder. Rows made from explicit sizes
 * are subList views of the caller's word list, so they share its TXWord objects.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ItemAnswerListBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.log4j.Logger;

public class SelectChaCorrectionAnswerAdapter extends RecyclerView.Adapter<SelectChaCorrectionAnswerAdapter.AnswerRowViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<List<TXWord>> rows;
    Logger logger = Logger.getLogger("SelectChaCorrectionAnswerAdapter");

    public SelectChaCorrectionAnswerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectChaCorrectionAnswerAdapter.AnswerRowViewHolder holder, int position) {
        List<TXWord> row = getRow(position);
        SelectChaCorrectionAnswerTzgAdapter adapter = (SelectChaCorrectionAnswerTzgAdapter)holder.binding.recyclerView.getAdapter();
        Objects.requireNonNull(adapter);
        adapter.setWords(row);
    }

    @NonNull
    @Override
    public SelectChaCorrectionAnswerAdapter.AnswerRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAnswerListBinding binding = ItemAnswerListBinding.inflate(inflater, parent, false);
        return new SelectChaCorrectionAnswerAdapter.AnswerRowViewHolder(binding);
    }

    /**
     * 按 itemSizes 将词语分行；itemSizes 为空时按累计字数分行
     */
    public void setRows(List<TXWord> words, List<Integer> itemSizes) {
        // A new list is built on each call, so rows from an earlier call are dropped.
        rows = new ArrayList<>();
        int startIndex = 0;
        try {
            if (itemSizes != null) {
                // Each size takes the next run of words: sizes [2, 3] give words 0-1, then words
                // 2-4. If the sizes add up to more than the word count, subList throws, the catch
                // logs it, and only the rows added before that point remain.
                for (int i = 0; i < itemSizes.size(); i++) {
                    int itemSize = itemSizes.get(i);
                    rows.add(words.subList(startIndex, startIndex + itemSize));
                    startIndex += itemSize;
                }
            } else {
                logger.error("itemSizes 不划分长度的不正常case");
                List<TXWord> subRows = new ArrayList<>();
                int currentLength = 0;
                // Without sizes, words are packed by a running character count. Once the count
                // passes 10, the current row closes and the word starts the next one. For word
                // lengths 4, 4, 4 the total reaches 12 at the third word, giving rows [w1, w2] and
                // [w3].
                for (int i = 0; i < words.size(); i++) {
                    TXWord word = words.get(i);
                    currentLength += word.getWord().length();
                    if (currentLength > 10) {
                        rows.add(subRows);
                        subRows = new ArrayList<>();
                        subRows.add(word);
                        currentLength = 0;
                    } else {
                        subRows.add(word);
                    }
                }
                // Adds the last open row, which the loop never closes itself.
                rows.add(subRows);
            }
        } catch (Exception e) {
            logger.error(e);
        }
        // Runs even after a caught exception, so the list shows whatever rows were built.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    public List<TXWord> getRow(int position) {
        return rows.get(position);
    }


    public class AnswerRowViewHolder extends RecyclerView.ViewHolder {
        private final ItemAnswerListBinding binding;

        public AnswerRowViewHolder(@NonNull ItemAnswerListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int itemPosition = parent.getChildAdapterPosition(view);
                    // Every cell after the first in a row gets an 11dp left gap, so the row starts
                    // flush with the strip's edge.
                    if (itemPosition != 0) {
                        outRect.left = ScreenUtil.dpToPx(11.0F);
                    }
                }
            });
            SelectChaCorrectionAnswerTzgAdapter adapter = new SelectChaCorrectionAnswerTzgAdapter(context);
            binding.recyclerView.setAdapter(adapter);
        }
    }
}
