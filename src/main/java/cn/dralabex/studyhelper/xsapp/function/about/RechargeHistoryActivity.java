/*
 * Shows the recharge history grouped by month, one page at a time. loadRecords asks HttpManager
 * for a page using pageNo, pageSize and lastRecordId. A non-empty page advances pageNo and moves
 * lastRecordId to its final record, so each pull-up in the load-more layout fetches the next page.
 * The first page chooses between the content, empty and error panels and shows the progress
 * dialog. Later pages append to the adapter and report problems only through a toast and the
 * layout's finishLoad.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeMouthReport;
import cn.dralabex.studyhelper.xsapp.bean.recharge.RechargeRecord;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.RechargeHistoryAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.paths.SysConfig;
import app.ui.binding.RechargeHistoryBinding;
import app.net.api.HttpManager;

import java.util.List;

public class RechargeHistoryActivity extends BaseActivity {
    RechargeHistoryBinding binding;
    RechargeHistoryAdapter historyAdapter;

    private int pageNo = 1;
    /**
     * Page size is read from SysConfig, with 100 passed as the default.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);
    /**
     * Cursor sent with each request. It is empty for the first page, then holds the record id of
     * the last record in the last report received.
     */
    private String lastRecordId = "";

    // 0 显示内容，1 显示空页面，2 显示网络错误
    private void setContentState(int state) {
        // All three panels are hidden first: 0 shows the list, 1 the empty panel and 2 the error
        // panel.
        if (binding != null) {
            binding.ptrl.setVisibility(View.GONE);
            binding.llEmptyContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);

            if (state == 0) {
                binding.ptrl.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmpty() {
        setContentState(1);
    }

    private void showError() {
        setContentState(2);
    }

    private void showContent() {
        setContentState(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RechargeHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                finish();
            }
        });

        historyAdapter = new RechargeHistoryAdapter(getContext());
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Only pull-up is enabled, so the list can load further pages but never refreshes from the
        // top; onRefresh is left empty to match.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(historyAdapter);
        binding.ptrl.setLoadMoreEnabled(true);
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout view) {
                loadRecords();
            }

            @Override
            public void onRefresh(WhitePullToLoadMoreLayout view) {

            }
        });

        loadRecords();
    }

    public void retry(View view) {
        loadRecords();
    }

    public void finish(View view) {
        finish();
    }

    public void loadRecords() {
        // Only the first page shows the blocking progress dialog; later pages show none.
        if (pageNo == 1) {
            ProgressDialogUtil.show(getContext());
        }

        final HttpManager.RechargeReportCallback callback = new HttpManager.RechargeReportCallback() {
            @Override
            public void onNetworkError() {
                // The page number decides how a failure shows. On the first page nothing is listed
                // yet, so the error panel replaces the list, while later pages keep what is loaded
                // and only toast.
                if (RechargeHistoryActivity.this.pageNo == 1) {
                    showError();
                    binding.ptrl.finishLoad(1);
                } else {
                    binding.ptrl.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                if (RechargeHistoryActivity.this.pageNo == 1) {
                    showError();
                    binding.ptrl.finishLoad(1);
                } else {
                    binding.ptrl.finishLoad(1);
                }
            }

            @Override
            public void onFinish() {
                // Also accepts 2 because a non-empty first page moves pageNo from 1 to 2 in
                // onRechargeReports, so the check still matches if that ran first. No dialog was
                // shown for later pages, so none is hidden.
                if (RechargeHistoryActivity.this.pageNo == 1 || RechargeHistoryActivity.this.pageNo == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onRechargeReports(List<RechargeMouthReport> reports) {
                if (RechargeHistoryActivity.this.pageNo == 1) {
                    // An empty first page shows the empty panel; on later pages an empty result
                    // appends nothing.
                    if (reports.size() == 0) {
                        showEmpty();
                    } else {
                        historyAdapter.setReports(reports);
                        showContent();
                    }
                } else {
                    historyAdapter.addReports(reports);
                }

                // Example: a first page of 3 monthly reports leaves pageNo at 2 and lastRecordId
                // at the id of the final record in the third report's details. An empty page
                // leaves both unchanged, so the next pull asks for the same page again.
                if (reports.size() > 0) {
                    pageNo++;
                    List<RechargeRecord> details = reports.get(reports.size() - 1).getDetails();
                    lastRecordId = details.get(details.size() - 1).getRecordID();
                }

                if (reports.size() > 0) {
                    // finishLoad gets 0 after a page with reports and -1 after an empty one; the
                    // failure paths above pass 1.
                    binding.ptrl.finishLoad(0);
                } else {
                    binding.ptrl.finishLoad(-1);
                }
            }

            @Override
            public void onSuccess() {

            }

        };

        // All three paging values are read when the request is sent, so they must already be
        // advanced by the previous page's callback.
        HttpManager.getInstance().fetchRechargeReports(lastRecordId, pageNo, pageSize, callback);
    }
}
