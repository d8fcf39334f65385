/*
 * Shows one row per TXContent given to setItems. Each row holds a nested vertical RecyclerView
 * that lists that content's correction-notebook words through an EngTxDetailAdapter created with
 * the type string "2". A null or unset list counts as empty.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.EngTxDetailAdapter;

import app.ui.binding.EngCorrectionDetailItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class EngDetailAdapter extends RecyclerView.Adapter<EngDetailAdapter.EngDetailHolder> {
    Logger logger = Logger.getLogger("EngCorrectionDetailAdapter");
    private final Context context;
    /**
     * Holds the list passed to setItems itself, not a copy.
     */
    private List<TXContent> items;
    private final LayoutInflater inflater;

    public EngDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public EngDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EngCorrectionDetailItemBinding binding = EngCorrectionDetailItemBinding.inflate(inflater, parent, false);
        return new EngDetailHolder(binding);
    }

    public void setItems(List<TXContent> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public TXContent getItem(int position) {
        // There is no bounds check, so an index outside the list throws.
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(EngDetailHolder holder, int position) {
        TXContent item = this.getItem(position);
        {
            // Each bind creates a new LinearLayoutManager and a new EngTxDetailAdapter for the
            // row's nested list. A recycled row therefore gets a fresh adapter that holds only the
            // current content's words.
            holder.binding.listView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
            EngTxDetailAdapter engTxAdapter = new EngTxDetailAdapter(context,item.getCorrectionNotebookWord(),"2");
            holder.binding.listView.setAdapter(engTxAdapter);
        }
    }

    /**
     * 错词详情视图保持器类
     */
    public class EngDetailHolder extends RecyclerView.ViewHolder {
        private final EngCorrectionDetailItemBinding binding;

        public EngDetailHolder(EngCorrectionDetailItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }



}
