/*
 * Lists content entries as rows of word-label groups, and four mode flags decide which groups each
 * row shows. setData replaces the list and all four flags together, then rebinds every row. On
 * each bind, every section is first hidden and every divider shown, because holders are recycled.
 * readWriteMode alone then shows the combined group; otherwise the read, write and tx groups can
 * appear together, each with a count line. Every label group is given the same shared item binder.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.JbSzscDetailItemBinding;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbTXContent;
import cn.dralabex.studyhelper.xsapp.bean.jb.JbWordInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbTzgListView;

import java.util.List;

import org.apache.log4j.Logger;

public class JbDetailAdapter extends RecyclerView.Adapter<JbDetailAdapter.DetailViewHolder> {
    Logger logger = Logger.getLogger("JbSzscDetailAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private List<JbTXContent> items;
    /**
     * The format is filled with the size of a group's list; a list of 5 gives "共5个".
     */
    private String countFormat = "共%d个";

    private boolean readWordMode, writeWordMode, txWordMode, readWriteMode;

    public JbDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        JbSzscDetailItemBinding binding = JbSzscDetailItemBinding.inflate(inflater, parent, false);
        return new DetailViewHolder(binding);
    }

    /**
     * The flags are stored together, so a change of mode also needs a new setData call.
     */
    public void setData(List<JbTXContent> items, boolean readWriteMode, boolean txWordMode, boolean writeWordMode, boolean readWordMode) {
        this.items = items;
        this.readWriteMode = readWriteMode;
        this.txWordMode = txWordMode;
        this.writeWordMode = writeWordMode;
        this.readWordMode = readWordMode;

        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Before the first setData call, the adapter reports no rows.
        return items == null ? 0 : items.size();
    }

    /**
     * No bounds check is made; the position must be within the current list.
     */
    public JbTXContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        JbTXContent item = getItem(position);
        // Each row is reset to a known state first, so a recycled holder shows nothing left over
        // from its earlier mode.
        holder.binding.readWordDivider.setVisibility(View.VISIBLE);
        holder.binding.writeWordDivider.setVisibility(View.VISIBLE);
        holder.binding.readWriteLayout.setVisibility(View.GONE);
        holder.binding.readWordLayout.setVisibility(View.GONE);
        holder.binding.writeWordLayout.setVisibility(View.GONE);
        holder.binding.txWordLayout.setVisibility(View.GONE);

        // readWriteMode takes precedence, and the other three flags are ignored while it is set.
        if (readWriteMode) {
            holder.binding.readWriteLayout.setVisibility(View.VISIBLE);
            holder.binding.readWriteLabels.setVisibility(View.VISIBLE);
            holder.binding.readWriteLabels.setItems(item.getReadWrite(), listener);
        } else {
            if (readWordMode) {
                holder.binding.readWordLayout.setVisibility(View.VISIBLE);
                holder.binding.readWordLabels.setVisibility(View.VISIBLE);
                holder.binding.readWordLabels.setItems(item.getReadWord(), listener);
                // The count calls size(), so each shown group's list must be non-null.
                holder.binding.readWordCount.setText(String.format(countFormat, item.getReadWord().size()));
                // The read divider is hidden when no write or tx section follows it.
                if (!writeWordMode && !txWordMode) {
                    holder.binding.readWordDivider.setVisibility(View.GONE);
                }
            }

            if (writeWordMode) {
                holder.binding.writeWordLayout.setVisibility(View.VISIBLE);
                holder.binding.writeWordLabels.setVisibility(View.VISIBLE);
                holder.binding.writeWordLabels.setItems(item.getWriteWord(), listener);
                holder.binding.writeWordCount.setText(String.format(countFormat, item.getWriteWord().size()));
                // The write divider is hidden when no tx section follows it.
                if (!txWordMode) {
                    holder.binding.writeWordDivider.setVisibility(View.GONE);
                }
            }

            if (txWordMode) {
                holder.binding.txWordLayout.setVisibility(View.VISIBLE);
                holder.binding.txWordLabels.setVisibility(View.VISIBLE);
                holder.binding.txWordLabels.setItems(item.getTxWords(), listener);
                holder.binding.txWordCount.setText(String.format(countFormat, item.getTxWords().size()));
            }
        }
    }

    /**
     * A single binder instance is passed to every label group in every row.
     */
    JbTzgListView.ItemBinder listener = new JbTzgListView.ItemBinder<JbWordInfo>() {

    };

    /**
     * The holder keeps the binding so that binding can reach each view directly without looking it
     * up.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private final JbSzscDetailItemBinding binding;

        public DetailViewHolder(JbSzscDetailItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
