/*
 * Shows recharge history grouped by month. Each row carries a RechargeMouthReport's month label,
 * its total recharge amount and a nested RechargeHistoryDetailAdapter listing that month's
 * records. setReports replaces the list, and addReports appends a page, folding its first month
 * into the last shown month when the two match.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeMouthReport;

import app.ui.binding.ItemRechargeHistoryTitleBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.RechargeHistoryViewHolder> {

    Logger logger = Logger.getLogger("RechargeHistoryAdapter");
    private final Context context;
    private final LayoutInflater inflater;

    private List<RechargeMouthReport> reports;

    public RechargeHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        reports = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeHistoryViewHolder holder, int position) {
        RechargeMouthReport report = getReport(position);

        holder.binding.tvDate.setText(report.getMouthReport());
        // The total is put into a fixed label through String.format's %s, so it appears in
        // whatever string form getTotalRecharge gives.
        holder.binding.tvCount.setText(String.format("充值￥%s", report.getTotalRecharge()));

        // A new layout manager and detail adapter on each bind keep the nested list matched to the
        // month now bound, since holders are reused across months.
        holder.binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        RechargeHistoryDetailAdapter adapter = new RechargeHistoryDetailAdapter(context, report.getDetails());
        holder.binding.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public RechargeHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRechargeHistoryTitleBinding binding = ItemRechargeHistoryTitleBinding.inflate(inflater, parent, false);
        return new RechargeHistoryViewHolder(binding);
    }

    /**
     * Keeps the caller's list reference; addReports later adds to that same list.
     */
    public void setReports(List<RechargeMouthReport> reports) {
        this.reports = reports;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 :reports.size();
    }

    public void addReports(List<RechargeMouthReport> reportsList) {
        if (reports.size() > 0 && reportsList.size() > 0) {
            // Months are compared by their label. A match means the new page continues the last
            // month, so the first report's details are appended there and only reports from index
            // 1 on are added. With [June] shown and a page of [June, July], June gains the page's
            // details and July is added.
            if (reports.get(reports.size() - 1).getMouthReport().equals(reportsList.get(0).getMouthReport())) {
                reports.get(reports.size() - 1).getDetails().addAll(reportsList.get(0).getDetails());

                for (int i = 1; i < reportsList.size(); i++) {
                    reports.add(reportsList.get(i));
                }
            } else {
                reports.addAll(reportsList);
            }
        }

        notifyDataSetChanged();
    }

    public RechargeMouthReport getReport(int position) {
        return reports.get(position);
    }

    public class RechargeHistoryViewHolder extends RecyclerView.ViewHolder {
        ItemRechargeHistoryTitleBinding binding;

        public RechargeHistoryViewHolder(ItemRechargeHistoryTitleBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
