/*
 * Shows the recharge options as a single-choice list, each row with a description, a price in yuan
 * and an amount. setConfigs loads the options and picks the default one. A tap records the new
 * index, notifies the RechargeSelectListener and rebinds all rows, so only the chosen row carries
 * the highlighted background. getSelectedConfig lets the caller read the current choice.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recharge.CustomerRechargeConfig;

import app.ui.binding.RechargeItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.RechargeListViewHolder> {
    Logger logger = Logger.getLogger("RechargeListAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<CustomerRechargeConfig> configs;

    private RechargeSelectListener listener;
    /**
     * Starts at 1, so if no option is marked default the second option is pre-selected;
     * getSelectedConfig returns null only for an index below 0.
     */
    private int selectedIndex = 1;

    public RechargeListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CustomerRechargeConfig getConfig(int position){
        return configs.get(position);
    }

    public CustomerRechargeConfig getSelectedConfig() {
        if (selectedIndex > -1) {
            return getConfig(selectedIndex);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeListViewHolder holder, int position) {
        CustomerRechargeConfig config = getConfig(position);
        holder.binding.tvDesc.setText(config.getRechargeDesc());
        holder.binding.tvPrice.setText(config.getPrice() + "元");
        holder.binding.tvSz.setText(config.getSongZiNum()+ "");

        // Both branches set the background, so a recycled row drops an earlier highlight.
        if (selectedIndex == position) {
            holder.binding.llItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f5f5f5_20_ffcc33_3));
        } else {
            holder.binding.llItem.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f5f5f5_20));
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the position captured when this row was bound.
                selectedIndex = position;
                if (listener != null) {
                    listener.onRechargeSelect(position, config);
                }
                // A full refresh restyles both the old and the new choice.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RechargeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RechargeItemBinding binding = RechargeItemBinding.inflate(inflater, parent, false);
        return new RechargeListViewHolder(binding);
    }


    public void setConfigs(List<CustomerRechargeConfig> configs) {
        this.configs = configs;
        // Scans every option: if several are marked default, the last one wins, and if none is,
        // the earlier index stays. For example, defaults at 0 and 2 select index 2.
        for (int i = 0; i < this.configs.size(); i++) {
            if (this.configs.get(i).isDef()) {
                selectedIndex = i;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return configs == null ? 0 : configs.size();
    }

    public class RechargeListViewHolder extends RecyclerView.ViewHolder {
        private final RechargeItemBinding binding;

        public RechargeListViewHolder(RechargeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface RechargeSelectListener {
        void onRechargeSelect(int position, CustomerRechargeConfig config);
    }
}
