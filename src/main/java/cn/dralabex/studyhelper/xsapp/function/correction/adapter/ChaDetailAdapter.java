/*
 * Shows one row per TXContent given to setItems. Each row passes that content's
 * correction-notebook words to its labelsReadWrite view, together with the type string "1" and a
 * callback that all rows share. A null or unset list counts as empty, so no rows are bound until
 * setItems supplies a list.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.TzgGridView;
import cn.dralabex.studyhelper.xsapp.util.TzgListView;

import app.ui.binding.ItemChaCorrectionDetailBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ChaDetailAdapter extends RecyclerView.Adapter<ChaDetailAdapter.ChaDetailHolder> {
    Logger logger = Logger.getLogger("ChaCorrectionDetailAdapter");
    private final Context context;
    /**
     * Holds the list passed to setItems itself, not a copy.
     */
    private List<TXContent> items;
    private final LayoutInflater inflater;

    public ChaDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ChaDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemChaCorrectionDetailBinding binding = ItemChaCorrectionDetailBinding.inflate(inflater, parent, false);
        return new ChaDetailHolder(binding);
    }

    TzgListView.ItemClickCallback listener = new TzgListView.ItemClickCallback<TXWord>() {
        @Override
        public void onItemClick(TzgGridView gridview, int position, TXWord item,String type) {

        }
    };

    public void setItems(List<TXContent> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.items == null ? 0 : this.items.size();
    }

    public TXContent getItem(int position) {
        // There is no bounds check, so an index outside the list throws.
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(ChaDetailHolder holder, int position) {
        TXContent item = this.getItem(position);
        {
            // Every bind makes the read-write block visible and hands the words, type "1" and the
            // shared callback to labelsReadWrite.
            holder.binding.llReadWrite.setVisibility(View.VISIBLE);
            holder.binding.labelsReadWrite.setItems(item.getCorrectionNotebookWord(), "1",listener);
        }
    }

    /**
     * 错词详情视图保持器类
     */
    public class ChaDetailHolder extends RecyclerView.ViewHolder {
        private final ItemChaCorrectionDetailBinding binding;

        public ChaDetailHolder(ItemChaCorrectionDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }



}
