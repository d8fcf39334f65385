/*
 * Binds one card per word. Each card has a slash-joined label of the word's type names, two detail
 * views fed the same word info, optional group and zj text sections, and a play control. A single
 * showIcon flag, shared by all rows, decides whether the play control shows an animated GIF or a
 * still image. setItems turns the flag on, and setShowIcon changes it and rebinds one row. Taps on
 * the play area go to the host listener with the row position.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.TXWordType;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnDetailInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnInfo;

import com.bumptech.glide.Glide;

import app.ui.binding.ViewStudioZcxxWordsBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class WordLearnAdapter extends RecyclerView.Adapter<WordLearnAdapter.WordLearnViewHolder> {

    Logger logger = Logger.getLogger(WordLearnAdapter.class.getSimpleName());

    private final Context context;
    private final LayoutInflater inflater;
    private List<WordLearnInfo> items;

    /**
     * Shared by all rows, but setShowIcon refreshes only one position, so other rows pick up a new
     * value only when they are rebound.
     */
    private boolean showIcon;
    private WordLearnClickListener listener;

    public interface WordLearnClickListener {
        void onItemClick(int position, WordLearnInfo item);
    }

    public WordLearnAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    class WordLearnViewHolder extends RecyclerView.ViewHolder {
        private final ViewStudioZcxxWordsBinding binding;

        public WordLearnViewHolder(ViewStudioZcxxWordsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public WordLearnAdapter.WordLearnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewStudioZcxxWordsBinding itemBinding = ViewStudioZcxxWordsBinding.inflate(inflater, parent, false);
        return new WordLearnViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(WordLearnAdapter.WordLearnViewHolder holder, int position) {
        final WordLearnInfo wordInfo = getItem(position);

        // Type names A and B build "A/B/", and the last character is then dropped to give "A/B".
        StringBuffer types = new StringBuffer();
        for (TXWordType type : wordInfo.getWordTypes()) {
            types.append(type.getTypeName() + "/");
        }
        try {
            // With no types this throws; it is logged and the label is cleared.
            String typeString = types.subSequence(0, types.length() - 1).toString();
            holder.binding.groupTypeText.setText(typeString);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            logger.error(e);
            holder.binding.groupTypeText.setText("");
        }
        holder.binding.groupTypeText.setVisibility(View.VISIBLE);
        holder.binding.tzgDetailView.setWord(wordInfo.getTxWordInfo(), true);
        holder.binding.pyDetailView.setWord(wordInfo.getTxWordInfo(), true);

        // Both sections start hidden and the still play icon is set, so a recycled holder does not
        // keep another word's content.
        holder.binding.groupLayout.setVisibility(View.GONE);
        holder.binding.zjLayout.setVisibility(View.GONE);
        holder.binding.playImage.setImageResource(R.mipmap.ic_zcxx_play);
        // A detail of type "1" fills the group section and "2" fills the zj section. Other types
        // are ignored, and a later detail of the same type overwrites an earlier one.
        for (int i = 0; i < wordInfo.getWordLearnDetailInfos().size(); i++) {
            WordLearnDetailInfo detail = wordInfo.getWordLearnDetailInfos().get(i);
            if ("1".equals(detail.getType())) {
                holder.binding.groupText.setText(detail.getContent());
                holder.binding.groupLayout.setVisibility(View.VISIBLE);
            } else if ("2".equals(detail.getType())) {
                holder.binding.zjText.setText(detail.getContent());
                holder.binding.zjLayout.setVisibility(View.VISIBLE);
            }
        }

        // When the flag is off, the still image set above stays.
        if (showIcon) {
            Glide.with(context).asGif().load(R.drawable.zcxx).into(holder.binding.playImage);
        }
        holder.binding.playLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, wordInfo);
            }
        });
    }

    @Override
    public void onViewRecycled(WordLearnViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * New data starts with the animated icon on.
     */
    public void setItems(List<WordLearnInfo> items) {
        this.items = items;
        this.showIcon = true;
        notifyDataSetChanged();
    }

    public void setListener(WordLearnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the shared flag and rebinds only the given position. Any exception from the notify call
     * is logged and swallowed.
     */
    public void setShowIcon(boolean showIcon, int position) {
        try {
            this.showIcon = showIcon;
            notifyItemChanged(position);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    public WordLearnInfo getItem(int position) {
        return items.get(position);
    }
}
