/*
 * Shows an account history grouped by month. Each row holds a MouthReport's date label, its income
 * and payout totals, and a nested list of its AccountDetail entries drawn by an
 * OrderListDetailAdapter. setReports replaces the data and the display mode, while addReports
 * appends a further page, merging it into the last month when the page continues that month. The
 * mode field decides which of the two totals is visible.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.recharge.MouthReport;

import app.ui.binding.ItemOrderTitleBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> {
    Logger logger = Logger.getLogger("OrderListAdapter");
    private final Context context;
    private final LayoutInflater inflater;

    private List<MouthReport> reports;
    /**
     * 显示模式
     * （0 入账和支出 1 仅入账 2 仅支出）
     */
    private int mode = 0;

    public OrderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        reports = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListViewHolder holder, int position) {
        MouthReport report = getReport(position);

        holder.binding.tvDate.setText(report.getMouthReport());

        // The three checks each set both views, so for modes 0 to 2 a recycled row always gets the
        // visibility of the current mode.
        if (mode == 0) {
            holder.binding.tvIncome.setVisibility(View.VISIBLE);
            holder.binding.tvPayout.setVisibility(View.VISIBLE);
        }

        if (mode == 1) {
            holder.binding.tvIncome.setVisibility(View.VISIBLE);
            holder.binding.tvPayout.setVisibility(View.GONE);
        }

        if (mode == 2) {
            holder.binding.tvIncome.setVisibility(View.GONE);
            holder.binding.tvPayout.setVisibility(View.VISIBLE);
        }

        // Both totals are filled in whatever the mode; only their visibility differs.
        holder.binding.tvIncome.setText(String.format("入账松籽%s", report.getIncome()));
        holder.binding.tvPayout.setText(String.format("支出松籽%s", report.getPayout()));

        // A fresh layout manager and detail adapter are made on every bind, so the nested list
        // always shows the month now bound, not one this holder showed earlier.
        holder.binding.rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        OrderListDetailAdapter listDetailAdapter = new OrderListDetailAdapter(context, report.getDetails());
        holder.binding.rvList.setAdapter(listDetailAdapter);

    }

    @NonNull
    @Override
    public OrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemOrderTitleBinding binding = ItemOrderTitleBinding.inflate(inflater, parent, false);
        return new OrderListViewHolder(binding);
    }

    public void setReports(List<MouthReport> reports, int mode) {
        // Keeps the caller's list reference; addReports later adds to that same list and to the
        // details of its reports.
        this.reports = reports;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    public void addReports(List<MouthReport> reportsList) {
        if (reports.size() > 0 && reportsList.size() > 0) {
            // Pages can split one month: when the last month shown equals the first month of the
            // new page, that month's details are appended to the existing report and only the rest
            // of the page is added. For example, shown [March, April] plus page [April, May] gives
            // [March, April, May], with April holding both pages' details.
            if (reports.get(reports.size() - 1).getMouthReport().equals(reportsList.get(0).getMouthReport())) {
                reports.get(reports.size() - 1).getDetails().addAll(reportsList.get(0).getDetails());

                for (int i = 1; i < reportsList.size(); i++) {
                    reports.add(reportsList.get(i));
                }
            }else {
                reports.addAll(reportsList);
            }
        }

        notifyDataSetChanged();
    }

    public MouthReport getReport(int position) {
        return reports.get(position);
    }


    public class OrderListViewHolder extends RecyclerView.ViewHolder {
        ItemOrderTitleBinding binding;

        public OrderListViewHolder(ItemOrderTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
