/*
 * Runs one choice question of four options for a given answer word. setOptionPool splits a comma
 * list into wrong options. setAnswer draws four of them at random, puts the answer in place of a
 * duplicate or of the first draw, shuffles and resets every option. A tap on an untapped wrong
 * option turns it red and adds one to correctCount; a tap on the answer reports the position, the
 * option and that count to the listener.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.MXSelectInfo;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.ItemSelectBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 选择题模式
 */
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectViewHolder> {
    Logger logger = Logger.getLogger("MXSelectAdapter");

    private final LayoutInflater inflater;
    private final Context context;
    private List<MXSelectInfo> options;
    private SelectListener listener;
    /**
     * Counts taps on non-answer options since the last setAnswer; this is the count the listener
     * receives.
     */
    private int correctCount;

    /**
     * Filled by setOptionPool. The option list holds these same objects, so their states carry
     * over between questions unless reset.
     */
    private List<MXSelectInfo> optionPool;

    public SelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.options = new ArrayList<>();
    }

    public MXSelectInfo getItem(int index) {
        return options.get(index);
    }

    @Override
    public void onBindViewHolder(SelectAdapter.SelectViewHolder holder, int position) {
        final MXSelectInfo option = getItem(position);
        holder.binding.tvOption.setText(option.getWord());
        // State 0 is untapped and state 1 is a wrong pick drawn in red.
        if (option.getState() == 0) {
            holder.binding.llOption.setBackgroundResource(R.drawable.shape_f2f2f2_18);
            holder.binding.tvOption.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
        } else if (1 == option.getState()) {
            holder.binding.llOption.setBackgroundResource(R.drawable.shape_ffebeb_18);
            holder.binding.tvOption.setTextColor(ContextCompat.getColor(context, R.color.color_f7bebe));
        }

        // 选项点击
        holder.binding.llOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only untapped options react. The answer keeps state 0, and a wrong option moves
                // to state 1 and only its own row is redrawn.
                if (option.getState() == 0) {// 未点击过的词，可点击
                    AliyunLogReporter.getInstance().reportEvent("BXS393", option.getWord());
                    if (option.isAnswer()) {
                        if (listener != null) {
                            listener.onOptionClick(position, option, correctCount);
                        }
                    } else {
                        correctCount++;
                        option.setState(1);
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    public SelectAdapter.SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemSelectBinding binding = ItemSelectBinding.inflate(inflater, parent, false);
        return new SelectAdapter.SelectViewHolder(binding);
    }

    /**
     * 设置答案
     */
    public void setAnswer(String content) {
        options.clear();
        MXSelectInfo answer = new MXSelectInfo();
        answer.setState(0);
        answer.setAnswer(true);
        answer.setWord(content);
        // setOptionPool must run first, because optionPool is read here without a null check. With
        // four or more wrong options, four are drawn from a fresh shuffle.
        if (optionPool.size() > 3) {
            // 打乱顺序
            Collections.shuffle(optionPool);
            // 添加前4条答案
            options.add(optionPool.get(0));
            options.add(optionPool.get(1));
            options.add(optionPool.get(2));
            options.add(optionPool.get(3));
        } else {
            logger.error("没有混淆答案的不正常CASE");
            options.add(answer);
            options.add(answer);
            options.add(answer);
            options.add(answer);

        }

        // 查询是否有正确答案
        boolean hasRepeat = false;
        // When a drawn option has the answer's text, the first such one is removed so the word is
        // not offered twice. The break right after the remove keeps the for-each from continuing
        // over the changed list.
        for (MXSelectInfo model : options) {
            if (model.getWord().equals(content)) {
                options.remove(model);
                hasRepeat = true;
                break;
            }
        }

        // Four options remain either way. For example, draws [cat, dog, sun, cup] for the answer
        // dog become [cat, sun, cup, answer]. For the answer pen, the first draw is dropped,
        // giving [dog, sun, cup, answer] before the final shuffle.
        if (hasRepeat) {
            options.add(answer);
        } else {// 干掉第一条
            options.remove(0);
            options.add(answer);
        }
        Collections.shuffle(options);
        // Pool objects are reused across questions, so this clears a red mark left from an earlier
        // question.
        for (MXSelectInfo item : options) {
            item.setState(0);
        }

        correctCount = 0;
        notifyDataSetChanged();
    }

    /**
     * 设置回调
     */
    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置词池
     */
    public void setOptionPool(String content) {
        optionPool = new ArrayList<>();
        // String.split drops trailing empty strings, so "a,b," gives two entries, while "a,,b"
        // keeps an empty entry in the middle.
        for (String item : content.split(",")) {
            MXSelectInfo info = new MXSelectInfo();
            info.setState(0);
            info.setAnswer(false);
            info.setWord(item);
            optionPool.add(info);
        }
    }

    @Override
    public int getItemCount() {
        if (options == null) {
            return 0;
        }
        return options.size();
    }

    public interface SelectListener {
        /**
         * 回答
         */
        void onOptionClick(int position, MXSelectInfo info, int correctCount);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        private final ItemSelectBinding binding;

        public SelectViewHolder(ItemSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
