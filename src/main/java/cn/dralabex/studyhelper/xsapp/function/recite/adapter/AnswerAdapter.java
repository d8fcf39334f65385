package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXAnswerWordInfo;
import cn.dralabex.studyhelper.xsapp.util.ChineseTextUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.MxAnswerItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;

/**
 * Builds a fill-in row from a sentence, one entry per character, and tracks which entry the user
 * must answer next. setSentence sets every entry to -1 (pending) and the cursor to 0. markAnswer
 * records 0 for a correct answer or the error count for a wrong one, moves the cursor to the next
 * pending non-separator entry, and tells the listener either that position or that all are done.
 * onBindViewHolder draws each entry from its flags and the cursor, and getErrCounts exports every
 * entry's count.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.AnswerViewHolder> {
    Logger logger = Logger.getLogger("MXAnswerAdapter");

    private final LayoutInflater inflater;
    private final Context context;
    private AnswerListener listener;
    private List<MXAnswerWordInfo> words;
    /**
     * Index of the entry being answered; set to -1 once no pending word remains.
     */
    private int currentIndex;

    public AnswerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.words = new ArrayList<>();
    }

    public MXAnswerWordInfo getItem(int index) {
        return words.get(index);
    }

    /**
     * 查找下一个可以用的答题词
     */
    private int findNextPending() {
        // Scans from the cursor onward, skipping separators and entries already marked (errCount
        // not -1). Entries before the cursor are never revisited.
        for (int i = currentIndex; i < getItemCount(); i++) {
            MXAnswerWordInfo item = getItem(i);
            if (!item.isChar() && item.getErrCount() == -1) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(AnswerAdapter.AnswerViewHolder holder, int position) {
        MXAnswerWordInfo item = getItem(position);
        holder.binding.tvWord.setText(item.getWord());
        // Separators are shown as plain text with no underline.
        if (item.isChar()) {
            holder.binding.llDeliver.setVisibility(View.GONE);
            holder.binding.llCurrDeliver.setVisibility(View.GONE);
            holder.binding.tvWord.setVisibility(View.VISIBLE);
        } else {
            if (currentIndex == position) {//当前可选答题项
                holder.binding.llDeliver.setVisibility(View.GONE);
                holder.binding.llCurrDeliver.setVisibility(View.VISIBLE);
                holder.binding.tvWord.setVisibility(View.GONE);
                // The current slot gets a 3 dp line. The other branch sets 2 dp back, because a
                // recycled holder may still carry the taller height.
                ViewGroup.LayoutParams params = holder.binding.llCurrDeliver.getLayoutParams();
                params.height = ScreenUtil.dpToPx(3.0F);
            } else {
                ViewGroup.LayoutParams params = holder.binding.llCurrDeliver.getLayoutParams();
                params.height = ScreenUtil.dpToPx(2.0F);
                holder.binding.llDeliver.setVisibility(View.VISIBLE);
                holder.binding.llCurrDeliver.setVisibility(View.GONE);
                // A pending word (-1) stays hidden until answered; 0 shows it in dark text and
                // above 0 shows it in red.
                if (-1 == item.getErrCount()) {
                    holder.binding.tvWord.setVisibility(View.GONE);
                } else if (item.getErrCount() == 0) {
                    holder.binding.tvWord.setVisibility(View.VISIBLE);
                    holder.binding.tvWord.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
                } else if (item.getErrCount() > 0) {
                    holder.binding.tvWord.setVisibility(View.VISIBLE);
                    holder.binding.tvWord.setTextColor(ContextCompat.getColor(context, R.color.color_e64949));
                }
            }
        }
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MxAnswerItemBinding binding = MxAnswerItemBinding.inflate(inflater, parent, false);
        return new AnswerAdapter.AnswerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (words == null) {
            return 0;
        }
        return words.size();
    }

    /**
     * 标记正确/错误数量
     *
     * @param errCount 错误次数
     */
    public void markAnswer(int errCount) {
        // An errCount of zero or below is stored as 0, so -1 is never written back here. The
        // current entry is marked before findNextPending, so the search cannot return it and any
        // index found is above zero; for example, marking 0 in a two-letter word gives next 1. A
        // result of -1 means all are done. notifyDataSetChanged redraws both the old and the new
        // cursor slots.
        if (currentIndex < getItemCount()) {
            MXAnswerWordInfo current = getItem(currentIndex);
            if (errCount > 0) {
                current.setErrCount(errCount);
            } else {
                current.setErrCount(0);
            }
            int next = findNextPending();
            currentIndex = next;
            if (next > 0) {//当前可选答题项
                if (listener != null) {
                    listener.onNextPending(next, words.get(next));
                }
            } else {//全部做完
                if (listener != null) {
                    listener.onFinished();
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置句子
     */
    public void setSentence(String content) {
        // 过滤回车换行
        content = content.replace("\r\n", "");
        // Only \r\n pairs are stripped, so a lone \n stays and becomes an entry. Each UTF-16 char
        // becomes one entry, flagged as a separator when ChineseTextUtil.isSeparator says so.
        words.clear();
        for (char item : content.toCharArray()) {
            MXAnswerWordInfo model = new MXAnswerWordInfo();
            model.setErrCount(-1);
            model.setWord("" + item);
            model.setChar(ChineseTextUtil.isSeparator(item));

            words.add(model);
        }
        // Position 0 is reported as the first slot to answer whenever the sentence is non-empty.
        currentIndex = 0;
        if (words.size() > 0) {
            if (listener != null) {
                listener.onNextPending(0, words.get(0));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置回调
     */
    public void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    /**
     * 获取每个字的错误次数
     *
     * @return 存储错误信息
     */
    public JSONArray getErrCounts() {
        // Counts are written as strings in sentence order. For example, a three-char sentence
        // answered with one mistake on the second char gives ["0","1","0"]; entries never marked
        // stay "-1".
        JSONArray array = new JSONArray();
        for (int i = 0; i < words.size(); i++) {
            array.put("" + words.get(i).getErrCount());
        }
        return array;
    }

    public interface AnswerListener {
        /**
         * 下一条用于回答的单词
         */
        void onNextPending(int position, MXAnswerWordInfo text);

        /**
         * 完成作答
         */
        void onFinished();
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder {
        private final MxAnswerItemBinding binding;

        public AnswerViewHolder(MxAnswerItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

}
