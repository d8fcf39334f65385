/*
 * Lists the recharge records of one month inside RechargeHistoryAdapter's rows, showing each
 * record's price and its update time reformatted through DateUtils. The record list comes in
 * through the constructor and is not replaced afterwards; a null list shows no rows.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeRecord;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;

import app.ui.binding.RechargeRecordItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class RechargeHistoryDetailAdapter extends RecyclerView.Adapter<RechargeHistoryDetailAdapter.RechargeHistoryDetailViewHolder> {
    Logger logger = Logger.getLogger("RechargeHistoryDetailAdapter");
    private final Context context;
    private final LayoutInflater inflater;

    private List<RechargeRecord> records;

    public RechargeHistoryDetailAdapter(Context context, List<RechargeRecord> records) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.records = records;
    }

    @NonNull
    @Override
    public RechargeHistoryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RechargeRecordItemBinding binding = RechargeRecordItemBinding.inflate(inflater, parent, false);
        return new RechargeHistoryDetailViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Plain lookup with no bounds check, called by onBindViewHolder with positions below
     * getItemCount.
     */
    public RechargeRecord getRecord(int position) {
        return records.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeHistoryDetailViewHolder holder, int position) {
        RechargeRecord record = getRecord(position);

        holder.binding.priceText.setText(record.getPrice());
        // The update time string is parsed and then reformatted, so the row shows DateUtils'
        // month-day-time format rather than the raw value.
        holder.binding.timeText.setText(DateUtils.formatCnMonthDayTime(DateUtils.parseDateTime(record.getUpdateTime())));

        // The last row hides its divider, and every other row sets it visible again, since a
        // reused holder may have been the last row before.
        if (position == getItemCount() - 1) {
            holder.binding.dividerView.setVisibility(View.GONE);
        }else {
            holder.binding.dividerView.setVisibility(View.VISIBLE);
        }
    }


    public class RechargeHistoryDetailViewHolder extends RecyclerView.ViewHolder {
        RechargeRecordItemBinding binding;

        public RechargeHistoryDetailViewHolder(RechargeRecordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
