/*
 * Lists TXWord entries as rows that show the word and its pinyin through two detail views, with an
 * eye icon to reveal or hide them and a button to mark or unmark the word. Which parts show by
 * default comes from UserPrefs. Both onBindViewHolder and onViewAttachedToWindow reapply those
 * defaults and reset the eye icon, so a reveal made with the icon lasts only until the row is
 * rebound or reattached. The mark button passes the word to OnWordClickListener and then redraws
 * the row, whose look follows the word's correction flag. setWords replaces the list and refreshes
 * every row.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.prefs.UserPrefs;

import app.ui.binding.ViewSysWordsBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordHolder> {
    Logger log = Logger.getLogger(WordAdapter.class.getSimpleName());
    private final LayoutInflater inflater;

    /**
     * Null until setWords is called; getItemCount treats that as empty.
     */
    private List<TXWord> words;

    private OnWordClickListener listener;

    private final Context context;

    public WordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public WordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewSysWordsBinding binding = ViewSysWordsBinding.inflate(inflater, parent, false);
        return new WordHolder(binding);
    }

    @Override
    public void onBindViewHolder(WordHolder holder, int position) {
        TXWord word = getWord(position);
        // The second argument is the stored preference for whether that part is shown.
        holder.binding.detailView.setWord(word
                , UserPrefs.isCustomerTxZhShowWord());
        holder.binding.pyDetailView.setWord(word
                , UserPrefs.isCustomerTxZhShowPinyin());
        holder.binding.eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's tag holds its state. "隐藏内容" means everything is currently revealed,
                // so this tap goes back to the preferred layout; any other tag reveals both views.
                if ("隐藏内容".equals((String) holder.binding.eyeIcon.getTag())) {
                    holder.binding.eyeIcon.setImageResource(R.mipmap.icon_eye);
                    holder.binding.eyeIcon.setTag("显示内容");
                    // With both preferences on, the preferred layout already shows everything, so
                    // hiding hides both views. Otherwise each view returns to its own preference;
                    // for example, word on and pinyin off shows only the word.
                    if (UserPrefs.isCustomerTxZhShowWord() && UserPrefs.isCustomerTxZhShowPinyin()) {
                        holder.binding.detailView.setShow(false);
                        holder.binding.pyDetailView.setShow(false);
                    } else {
                        holder.binding.detailView.setShow(UserPrefs.isCustomerTxZhShowWord());
                        holder.binding.pyDetailView.setShow(UserPrefs.isCustomerTxZhShowPinyin());
                    }
                } else {
                    holder.binding.eyeIcon.setImageResource(R.mipmap.icon_close_eye);
                    holder.binding.eyeIcon.setTag("隐藏内容");
                    holder.binding.detailView.setShow(true);
                    holder.binding.pyDetailView.setShow(true);
                }

            }
        });
        holder.binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes on only when ViewClickUtil.isDoubleClick returns true for this view.
                if(!ViewClickUtil.isDoubleClick(v))
                {
                    return;
                }
                log.debug("点击了不熟按钮 postion:" + position + " txword:" + word.getWord());
                if (listener != null) {
                    // position and word are the values captured at bind time. The
                    // notifyItemChanged that follows rebinds the row, so the button style shows
                    // whatever correction flag the word has after the listener returns.
                    listener.onWordClick(position, word);
                }
                notifyItemChanged(position);
            }
        });
        // 根据选中状态设置视觉反馈
        if (word.isCorrection()) {
            // A marked word gets the highlighted button labelled for unmarking and an outlined
            // card; an unmarked word gets the plain style. Both branches set every property
            // because holders are recycled.
            holder.binding.button.setBackgroundResource(R.drawable.shape_ff9147_8);
            holder.binding.button.setText("取消标记");
            holder.binding.button.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.button.getPaint().setFakeBoldText(true); // 加粗
            holder.binding.layout.setBackgroundResource(R.drawable.shape_ffffff_28_ff9147_3);
        } else {
            holder.binding.button.setBackgroundResource(R.drawable.shape_f5f5f5_8);
            holder.binding.button.setText("标记为不熟");
            holder.binding.button.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
            holder.binding.button.getPaint().setFakeBoldText(false);
            holder.binding.layout.setBackgroundResource(R.drawable.shape_ffffff_28);
        }
        // Resets the eye icon on every bind. With both preferences on, everything already shows,
        // so the icon offers hiding; otherwise it offers revealing.
        if (UserPrefs.isCustomerTxZhShowWord() && UserPrefs.isCustomerTxZhShowPinyin()) {
            holder.binding.eyeIcon.setImageResource(R.mipmap.icon_close_eye);
            holder.binding.eyeIcon.setTag("隐藏内容");
        } else {
            holder.binding.eyeIcon.setImageResource(R.mipmap.icon_eye);
            holder.binding.eyeIcon.setTag("显示内容");
        }
    }

    @Override
    public void onViewAttachedToWindow(WordHolder holder) {
        // Reapplies the preferences each time the row attaches. This drops any reveal made with
        // the eye icon before the row went off screen and picks up the current preference values.
        holder.binding.detailView.setShow(UserPrefs.isCustomerTxZhShowWord());
        holder.binding.pyDetailView.setShow(UserPrefs.isCustomerTxZhShowPinyin());
        if (UserPrefs.isCustomerTxZhShowWord() && UserPrefs.isCustomerTxZhShowPinyin()) {
            holder.binding.eyeIcon.setImageResource(R.mipmap.icon_close_eye);
            holder.binding.eyeIcon.setTag("隐藏内容");
        } else {
            holder.binding.eyeIcon.setImageResource(R.mipmap.icon_eye);
            holder.binding.eyeIcon.setTag("显示内容");
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    public TXWord getWord(int position) {
        return words.get(position);
    }

    public void setWords(List<TXWord> words) {
        this.words = words;
        notifyDataSetChanged(); // 全量刷新列表
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    // 不熟词点击回调接口

    public interface OnWordClickListener {
        void onWordClick(int position, TXWord word);
    }

    class WordHolder extends RecyclerView.ViewHolder {
        private final ViewSysWordsBinding binding;

        public WordHolder(ViewSysWordsBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
