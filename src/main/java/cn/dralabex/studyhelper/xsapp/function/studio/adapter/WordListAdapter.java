/*
 * Shows a grid of words with one selected cell, which is outlined and carries a play icon. The
 * selection starts from an index saved in user preferences and is moved with select.
 * selectionShown decides whether that icon is an animated GIF or a still image: taps and select
 * turn it on, while setItems and refreshItem turn it off. A tap only reports the cell to the
 * listener; moving the selection is left to select.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import com.bumptech.glide.Glide;

import app.ui.binding.ItemTdcListBinding;
import app.prefs.UserPrefs;

import java.util.List;

import org.apache.log4j.Logger;

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder> {

    Logger logger = Logger.getLogger("StudioTdcListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<TXWord> items;

    private WordClickListener listener;

    /**
     * Shared flag for the selected cell's icon. refreshItem clears it but rebinds only the
     * position it is given.
     */
    private boolean selectionShown;
    /**
     * Position of the outlined cell. select does not check it against the list size.
     */
    private int selectedIndex;

    public WordListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public interface WordClickListener {
        void onItemClick(int position, TXWord word);
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {

        private final ItemTdcListBinding binding;

        public WordViewHolder(ItemTdcListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public WordListAdapter.WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTdcListBinding itemBinding = ItemTdcListBinding.inflate(inflater, parent, false);
        return new WordViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(WordListAdapter.WordViewHolder holder, int position) {
        final TXWord item = getItem(position);

        holder.binding.tvWord.setText(item.getWord());
        holder.binding.tvDesc.setText(item.getWordDesc());
        // Hidden by default so recycled cells do not keep the icon. Only the selected cell shows
        // it.
        holder.binding.ivPlay.setVisibility(View.INVISIBLE);

        if (selectedIndex == position) {
            holder.binding.ivPlay.setVisibility(View.VISIBLE);
            holder.binding.llItem.setBackgroundResource(R.drawable.shape_ffffff_16_1bc29b_2);
            if (selectionShown) {
                Glide.with(context).asGif().load(R.drawable.zcxx).into(holder.binding.ivPlay);
            } else {
                holder.binding.ivPlay.setImageResource(R.drawable.zcxx);
            }
        } else {
            holder.binding.llItem.setBackgroundResource(R.drawable.shape_ffffff_16);
        }

        // Sets selectionShown without notifying, so the icon changes the next time the selected
        // cell is rebound, not at once.
        holder.binding.llItem.setOnClickListener(v -> {
            selectionShown = true;
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });

        // The last two cells get extra bottom space
        ViewGroup.MarginLayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.binding.layout.getLayoutParams();
        // The cast above requires the item to sit in a GridLayoutManager. With 10 items, positions
        // 8 and 9 get 100dp, and every other cell gets 0, which clears margins left on recycled
        // holders.
        if (position == getItemCount() - 1 || position == getItemCount() - 2) {
            layoutParams.bottomMargin = ScreenUtil.dpToPx(100.0F);
        } else {
            layoutParams.bottomMargin = ScreenUtil.dpToPx(0.0F);
        }
    }

    public TXWord getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    /**
     * Moves the selection and starts the animated icon. Every cell is redrawn so the old selection
     * loses its outline.
     */
    public void select(int selectIndex) {
        selectedIndex = selectIndex;
        selectionShown = true;
        notifyDataSetChanged();
    }

    public void setItems(List<TXWord> words) {
        this.items = words;
        // words must be non-null. A saved index equal to or larger than the list size resets to 0.
        selectedIndex = UserPrefs.getTdcStudioIndex();
        if (selectedIndex >= words.size()) {
            selectedIndex = 0;
        }
        selectionShown = false;
        notifyDataSetChanged();
    }

    /**
     * Switches the icon to the still image. Only the selected cell shows the icon, so its position
     * is the one to pass.
     */
    public void refreshItem(int position) {
        selectionShown = false;
        notifyItemChanged(position);
    }
}
