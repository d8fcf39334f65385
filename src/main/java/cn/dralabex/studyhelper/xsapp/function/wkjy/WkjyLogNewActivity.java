/*
 * Shows a paged list of operate records for one exam id, which start passes in with a title.
 * loadRecords asks HttpManager for page pageIndex of pageSize records. The first page replaces the
 * adapter data and shows the list, and later pages are appended. A non-empty page advances
 * pageIndex, and every answer ends with finishLoad on the pull layout. Pull-to-refresh and the
 * retry button both call loadRecords with the current pageIndex.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecordInfo;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.RecordDayAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.ui.binding.WkjyLogNewBinding;

import java.util.List;

public class WkjyLogNewActivity extends BaseActivity {

    WkjyLogNewBinding binding;

    private int pageIndex = 1;
    /**
     * Page size comes from SysConfig and defaults to 100.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);

    private RecordDayAdapter adapter;

    private String examTitle;
    private String examId;

    public static void start(Context context, String examId, String examTitle) {
        Intent intent = new Intent(context, WkjyLogNewActivity.class);
        intent.putExtra("EXTER_ID", examId);
        intent.putExtra("EXTER_TITLE", examTitle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WkjyLogNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        examId = getIntent().getStringExtra("EXTER_ID");
        examTitle = getIntent().getStringExtra("EXTER_TITLE");

        binding.title.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });


        adapter = new RecordDayAdapter(getContext(), examTitle);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Only pulling up is allowed on the list, and load-more is switched on in the layout, so
        // the gesture fetches further pages.
        binding.list.setCanPullUp(true);
        binding.list.setCanPullDown(false);
        binding.list.setAdapter(adapter);

        binding.pullToLoadMoreLayout.setLoadMoreEnabled(true);

        binding.pullToLoadMoreLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout state) {
                // Uses the current pageIndex, so after a loaded page this fetches the next page
                // rather than reloading page 1.
                loadRecords();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout state) {

            }
        });

        loadRecords();
    }


    // finishLoad state: 1 = request failed, 0 = more pages may follow, -1 = no more data
    private void loadRecords() {

        // The blocking progress dialog appears only for the first page.
        if (pageIndex == 1) {
            ProgressDialogUtil.show(getContext());
        }

        HttpManager.getInstance().getLanreViaOperateRecords(examId, pageIndex, pageSize, new HttpManager.OperateRecordCallback() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onNetworkError() {
                // A failure on the first page swaps the list for the error view. A failure on a
                // later page keeps the loaded rows and shows a toast instead.
                if (pageIndex == 1) {
                    showError();
                    binding.pullToLoadMoreLayout.finishLoad(1);
                } else {
                    binding.pullToLoadMoreLayout.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int status, String error) {
                // The server message is shown in every case, and only the first page also switches
                // to the error view.
                ToastUtil.showCenterToast(error);
                if (pageIndex == 1) {
                    showError();
                    binding.pullToLoadMoreLayout.finishLoad(1);
                } else {
                    binding.pullToLoadMoreLayout.finishLoad(1);
                }
            }


            @Override
            public void onFinish() {
                // Page 2 is checked as well because a non-empty first page raises pageIndex to 2
                // in onXxzlRecords. If that callback runs first, the first-page dialog still gets
                // hidden.
                if (pageIndex == 1 || pageIndex == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onXxzlRecords(List<XXZLOperateRecordInfo> data, String message) {
                if (pageIndex == 1) {
                    adapter.setData(data, message);
                    showContent();
                } else {
                    adapter.appendData(data);
                }
                // For example, a first page of 20 records sets pageIndex to 2 and calls
                // finishLoad(0). An empty page leaves pageIndex unchanged, so a retry asks for the
                // same page, and calls finishLoad(-1).
                if (data.size() > 0) {
                    pageIndex++;
                }

                if (data.size() > 0) {
                    binding.pullToLoadMoreLayout.finishLoad(0);
                } else {
                    binding.pullToLoadMoreLayout.finishLoad(-1);
                }
            }


        });
    }


    // 0 shows the list, 2 shows the network error view
    private void setViewState(int state) {
        // Returns quietly if the binding has not been inflated yet.
        if (binding == null) {
            return;
        }
        // Both views are hidden first, so any state other than 0 or 2 leaves the screen empty.
        binding.pullToLoadMoreLayout.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        switch (state) {
            case 0:
                binding.pullToLoadMoreLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                binding.llNetError.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showError() {
        setViewState(2);
    }

    private void showContent() {
        setViewState(0);
    }


    public void retry(View v) {
        // After a first-page failure pageIndex is still 1, so the retry shows the progress dialog
        // again and replaces the adapter data.
        loadRecords();
    }

}
