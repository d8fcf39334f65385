/*
 * Lists TXWord entries as English word cards with the word, its description, an eye toggle and a
 * mark button. updateVisibility turns the UserPrefs settings for showing the word and the
 * description into visibility for the text views and their placeholder images, and sets the eye
 * toggle's tag and icon. It runs on every bind and again whenever a card attaches, so any reveal
 * made with the eye toggle is dropped at those points. The mark button reports the word to
 * OnCardClickListener and redraws the card, whose style follows the word's correction flag.
 * setWords replaces the list and refreshes it fully.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.prefs.UserPrefs;

import app.ui.binding.ViewSysEngWordsBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class WordCardAdapter extends RecyclerView.Adapter<WordCardAdapter.CardHolder> {
    Logger log = Logger.getLogger(WordCardAdapter.class.getSimpleName());

    private final LayoutInflater inflater;

    /**
     * Null until setWords is called; getItemCount then reports zero.
     */
    private List<TXWord> words;

    private OnCardClickListener listener;

    private final Context context;

    public WordCardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewSysEngWordsBinding binding = ViewSysEngWordsBinding.inflate(inflater, parent, false);
        return new CardHolder(binding);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        TXWord word = getWord(position);
        holder.binding.tvWord.setText(word.getWord());
        holder.binding.tvDesc.setText(word.getWordDesc());
        // Text size (in sp) steps down with word length: over 20 characters gives 18, 11 to 20
        // gives 24, and 10 or fewer gives 43. For example, a 15-letter word gets 24. Every branch
        // sets a size, so a recycled card never keeps an earlier word's size.
        if (word.getWord().length() > 20) {
            holder.binding.tvWord.setTextSize(18);
        } else if (word.getWord().length() > 10) {
            holder.binding.tvWord.setTextSize(24);
        } else {
            holder.binding.tvWord.setTextSize(43);
        }
        updateVisibility(word, holder);
        holder.binding.llEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "隐藏内容" marks the fully revealed state, so this tap returns to the
                // preferred layout. Any other tag reveals word and description and hides both
                // placeholder images.
                if ("隐藏内容".equals((String) holder.binding.llEye.getTag())) {
                    holder.binding.llEye.setImageResource(R.mipmap.icon_eye);
                    holder.binding.llEye.setTag("显示内容");
                    // With both preferences on, the preferred layout has nothing hidden to fall
                    // back to, so word and description are both hidden behind their placeholders.
                    // The hint image appears only if the word has a translation.
                    if (UserPrefs.isCustomerTxEnShowWord()
                            && UserPrefs.isCustomerTxEnShowWordDesc()) {
                        holder.binding.tvWord.setVisibility(View.INVISIBLE);
                        holder.binding.blackgroundWord.setVisibility(View.INVISIBLE);
                        holder.binding.tvDesc.setVisibility(View.INVISIBLE);
                        holder.binding.ivWord.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(word.getWordTranslation())) {
                            holder.binding.ivHint.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Otherwise each part follows its own preference; the word part uses the
                        // same rules as updateVisibility.
                        if (UserPrefs.isCustomerTxEnShowWord()) {
                            holder.binding.tvWord.setVisibility(View.VISIBLE);
                            holder.binding.blackgroundWord.setVisibility(View.VISIBLE);
                            holder.binding.ivWord.setVisibility(View.INVISIBLE);
                        } else {
                            holder.binding.tvWord.setVisibility(View.INVISIBLE);
                            holder.binding.blackgroundWord.setVisibility(View.INVISIBLE);
                            holder.binding.ivWord.setVisibility(View.VISIBLE);
                        }
                        // When the description is hidden, the hint image is turned on only if
                        // there is a translation to hint at.
                        if (UserPrefs.isCustomerTxEnShowWordDesc()) {
                            holder.binding.tvDesc.setVisibility(View.VISIBLE);
                            holder.binding.ivHint.setVisibility(View.INVISIBLE);
                        } else {
                            holder.binding.tvDesc.setVisibility(View.INVISIBLE);
                            if (!TextUtils.isEmpty(word.getWordTranslation())) {
                                holder.binding.ivHint.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    holder.binding.llEye.setImageResource(R.mipmap.icon_close_eye);
                    holder.binding.llEye.setTag("隐藏内容");
                    holder.binding.tvWord.setVisibility(View.VISIBLE);
                    holder.binding.blackgroundWord.setVisibility(View.VISIBLE);
                    holder.binding.tvDesc.setVisibility(View.VISIBLE);
                    holder.binding.ivWord.setVisibility(View.INVISIBLE);
                    holder.binding.ivHint.setVisibility(View.INVISIBLE);
                }
            }
        });
        holder.binding.btnCorrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes on only when ViewClickUtil.isDoubleClick returns true for this view.
                if(!ViewClickUtil.isDoubleClick(v))
                {
                    return;
                }
                log.debug("点击了不熟按钮 postion:" + position + " txword:" + word.getWord());
                if (listener != null) {
                    listener.onCardClick(position, word);
                }
                // Rebinds this card, so the button style reflects the word's correction flag after
                // the listener has run. The position is the one captured at bind time.
                notifyItemChanged(position);
            }
        });
        // 根据选中状态设置视觉反馈
        if (word.isCorrection()) {
            // A marked word gets the highlighted button labelled for unmarking and an outlined
            // card; an unmarked word gets the plain style. Both branches set every property
            // because holders are recycled.
            holder.binding.btnCorrection.setBackgroundResource(R.drawable.shape_ff9147_8);
            holder.binding.btnCorrection.setText("取消标记");
            holder.binding.btnCorrection.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.btnCorrection.getPaint().setFakeBoldText(true); // 加粗
            holder.binding.contentLayout.setBackgroundResource(R.drawable.shape_ffffff_28_ff9147_3);
        } else {
            holder.binding.btnCorrection.setBackgroundResource(R.drawable.shape_f5f5f5_8);
            holder.binding.btnCorrection.setText("标记为不熟");
            holder.binding.btnCorrection.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
            holder.binding.btnCorrection.getPaint().setFakeBoldText(false);
            holder.binding.contentLayout.setBackgroundResource(R.drawable.shape_ffffff_28);
        }
    }

    @Override
    public void onViewAttachedToWindow(CardHolder holder) {
        // Refreshes the card from its current adapter position, so a card scrolling back in shows
        // the current preferences and loses any eye-toggle reveal.
        updateVisibility(getWord(holder.getAdapterPosition()), holder);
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

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the preferred layout. Each hidden part is replaced by its placeholder image, and the
     * hint shows only when the word has a non-empty translation. Every view gets an explicit
     * state, so recycled cards carry nothing over.
     */
    private void updateVisibility(TXWord word, CardHolder holder) {
        if (UserPrefs.isCustomerTxEnShowWord()) {
            holder.binding.tvWord.setVisibility(View.VISIBLE);
            holder.binding.blackgroundWord.setVisibility(View.VISIBLE);
            holder.binding.ivWord.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.tvWord.setVisibility(View.INVISIBLE);
            holder.binding.blackgroundWord.setVisibility(View.INVISIBLE);
            holder.binding.ivWord.setVisibility(View.VISIBLE);
        }
        if (UserPrefs.isCustomerTxEnShowWordDesc()) {
            holder.binding.tvDesc.setVisibility(View.VISIBLE);
            holder.binding.ivHint.setVisibility(View.INVISIBLE);
        } else {
            holder.binding.tvDesc.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(word.getWordTranslation())) {
                holder.binding.ivHint.setVisibility(View.VISIBLE);
            } else {
                holder.binding.ivHint.setVisibility(View.INVISIBLE);
            }
        }
        // The eye toggle is removed in exactly one case: the word is shown, the description is
        // hidden and the translation is empty. For example, an untranslated word under word-only
        // settings has no toggle.
        if (TextUtils.isEmpty(word.getWordTranslation())
                && UserPrefs.isCustomerTxEnShowWord()
                && !UserPrefs.isCustomerTxEnShowWordDesc()) {
            holder.binding.llEye.setVisibility(View.GONE);
        } else {
            holder.binding.llEye.setVisibility(View.VISIBLE);
        }
        // Uses the same tag scheme as the click handler: with both parts showing, the toggle
        // offers hiding; otherwise it offers revealing.
        if (UserPrefs.isCustomerTxEnShowWord() && UserPrefs.isCustomerTxEnShowWordDesc()) {
            holder.binding.llEye.setImageResource(R.mipmap.icon_close_eye);
            holder.binding.llEye.setTag("隐藏内容");
        } else {
            holder.binding.llEye.setImageResource(R.mipmap.icon_eye);
            holder.binding.llEye.setTag("显示内容");
        }
    }

    // 不熟词点击回调接口
    public interface OnCardClickListener {
        void onCardClick(int position, TXWord word);
    }

    class CardHolder extends RecyclerView.ViewHolder {
        private final ViewSysEngWordsBinding binding;

        public CardHolder(ViewSysEngWordsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
