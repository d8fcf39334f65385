/*
 * Binds one row per content item with up to four word lists, and the four flags given to setData
 * decide which lists appear, the same for every row. When the read-write list is on, it is the
 * only one shown. Each list is filled through setItems with a tag string and the shared
 * wordListener, which forwards each click and the string it receives to the host listener.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.TzgGridView;
import cn.dralabex.studyhelper.xsapp.util.TzgListView;

import app.ui.binding.TxDetailItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class TxDetailAdapter extends RecyclerView.Adapter<TxDetailAdapter.TxDetailViewHolder> {

    Logger logger = Logger.getLogger("StudioMxTxDetailAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Null until setData is called; getItemCount then reports zero, so nothing is bound.
     */
    private List<TXContent> items;

    /**
     * Display flags shared by all rows. They take effect on the next bind, which setData triggers.
     */
    private boolean showReadWrite;
    private boolean showTxWords;
    private boolean showWriteWord;
    private boolean showReadWord;

    private TxDetailClickListener listener;

    public TxDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public class TxDetailViewHolder extends RecyclerView.ViewHolder {
        private final TxDetailItemBinding binding;

        public TxDetailViewHolder(TxDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setListener(TxDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * tag is the from string received by wordListener. The lists here are set up with "1" for
     * readWriteList, "2" for readWordList, "3" for writeWordList and "4" for txWordsList.
     */
    public interface TxDetailClickListener {
        void onItemClick(int position, TXWord word, String tag);
    }

    @Override
    public TxDetailAdapter.TxDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TxDetailItemBinding itemBinding = TxDetailItemBinding.inflate(inflater, parent, false);
        return new TxDetailViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(TxDetailAdapter.TxDetailViewHolder holder, int position) {
        TXContent item = getItem(position);
        holder.binding.headerView.setVisibility(View.GONE);
        holder.binding.answerView.setVisibility(View.GONE);
        holder.binding.extraView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(item.getSubContentNum())) {
            holder.binding.subContentNumText.setVisibility(View.GONE);
        } else {
            holder.binding.subContentNumText.setVisibility(View.VISIBLE);
            holder.binding.subContentNumText.setText(item.getSubContentNum());
        }

        holder.binding.readWordHeader.setVisibility(View.VISIBLE);
        holder.binding.writeWordHeader.setVisibility(View.VISIBLE);

        holder.binding.readWriteSection.setVisibility(View.GONE);
        holder.binding.readWordSection.setVisibility(View.GONE);
        holder.binding.writeWordSection.setVisibility(View.GONE);
        holder.binding.txWordsSection.setVisibility(View.GONE);

        holder.binding.readWordEmpty.setVisibility(View.GONE);
        holder.binding.writeWordEmpty.setVisibility(View.GONE);
        holder.binding.txWordsEmpty.setVisibility(View.GONE);
        holder.binding.readWriteEmpty.setVisibility(View.GONE);

        // When showReadWrite is set, the else branch is skipped, so the other three lists stay
        // hidden whatever their flags say.
        if (showReadWrite) {
            holder.binding.readWriteSection.setVisibility(View.VISIBLE);
            // The list getters are used without a null check, so each must return a list. An empty
            // list shows the empty view instead of the list and its count.
            if (item.getReadWrite().size() > 0) {
                holder.binding.readWriteList.setVisibility(View.VISIBLE);
                holder.binding.readWriteList.setItems(item.getReadWrite(), "1", wordListener);
                holder.binding.readWriteCount.setText(String.format("共%d个", item.getReadWrite().size()));
            } else {
                holder.binding.readWriteList.setVisibility(View.GONE);
                holder.binding.readWriteEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (showReadWord) {
                holder.binding.readWordSection.setVisibility(View.VISIBLE);
                if (item.getReadWord().size() > 0) {
                    holder.binding.readWordList.setVisibility(View.VISIBLE);
                    holder.binding.readWordList.setItems(item.getReadWord(), "2", wordListener);
                    holder.binding.readWordCount.setText(String.format("共%d个", item.getReadWord().size()));
                } else {
                    holder.binding.readWordList.setVisibility(View.GONE);
                    holder.binding.readWordEmpty.setVisibility(View.VISIBLE);
                }
                // The read-word header is hidden only when no section follows it. For example,
                // read and write both on keeps it, while read alone hides it.
                if (!showWriteWord && !showTxWords) {
                    holder.binding.readWordHeader.setVisibility(View.GONE);
                }
            }
            if (showWriteWord) {
                holder.binding.writeWordSection.setVisibility(View.VISIBLE);
                if (item.getWriteWord().size() > 0) {
                    holder.binding.writeWordList.setVisibility(View.VISIBLE);
                    holder.binding.writeWordList.setItems(item.getWriteWord(), "3", wordListener);
                    holder.binding.writeWordCount.setText(String.format("共%d个", item.getWriteWord().size()));
                } else {
                    holder.binding.writeWordList.setVisibility(View.GONE);
                    holder.binding.writeWordEmpty.setVisibility(View.VISIBLE);
                }
                // In the same way, the write-word header is hidden when the tx-word section is
                // off.
                if (!showTxWords) {
                    holder.binding.writeWordHeader.setVisibility(View.GONE);
                }
            }
            if (showTxWords) {
                holder.binding.txWordsSection.setVisibility(View.VISIBLE);
                if (item.getTxWords().size() > 0) {
                    holder.binding.txWordsList.setVisibility(View.VISIBLE);
                    holder.binding.txWordsList.setItems(item.getTxWords(), "4", wordListener);
                    holder.binding.txWordsCount.setText(String.format("共%d个", item.getTxWords().size()));
                } else {
                    holder.binding.txWordsList.setVisibility(View.GONE);
                    holder.binding.txWordsEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the list and all four flags at once, then redraws every row.
     */
    public void setData(List<TXContent> txContents, boolean readWrite, boolean txWords, boolean writeWord, boolean readWord) {
        this.items = txContents;
        this.showReadWrite = readWrite;
        this.showTxWords = txWords;
        this.showWriteWord = writeWord;
        this.showReadWord = readWord;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (items == null ? 0 : items.size());
    }

    public TXContent getItem(int position) {
        return items.get(position);
    }

    /**
     * Forwards clicks from every list to listener. Clicks are dropped when no listener is set.
     */
    TzgListView.ItemClickCallback<TXWord> wordListener = new TzgListView.ItemClickCallback<TXWord>() {
        @Override
        public void onItemClick(TzgGridView view, int position, TXWord item, String from) {
            if (listener != null) {
                listener.onItemClick(position, item, from);
            }
        }
    };
}
