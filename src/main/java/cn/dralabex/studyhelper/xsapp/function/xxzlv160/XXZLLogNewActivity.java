/*
 * Shows a paged list of operation records for the id passed in the launching intent. onCreate sets
 * up the title bar, the list and the pull layout, then calls loadLogs. loadLogs requests the page
 * at pageNo and routes the callback results to the adapter and to the pull layout's finishLoad.
 * The first page replaces the adapter data and shows the list; later pages are appended. pageNo is
 * the shared cursor and only advances when a page returns records, so an empty or failed response
 * leaves the next request on the same page.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paths.SysConfig;
import app.ui.binding.ActivityXxzllogNewBinding;
import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecordInfo;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.RecordDayAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

public class XXZLLogNewActivity extends BaseActivity {

    ActivityXxzllogNewBinding binding;
    private String extraId;
    RecordDayAdapter adapter;
    private int pageNo = 1;
    /**
     * Page size comes from SysConfig, falling back to 100 when nothing is stored.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);

    /**
     * Called from the layout's error view; it reloads whatever page pageNo points at, which is
     * still 1 when the first load failed.
     */
    public void retry(View view) {
        loadLogs();
    }

    private void loadLogs() {
        // Only the first page shows the blocking progress dialog; later pages rely on the pull
        // layout's own indicator.
        if (pageNo == 1) {
            ProgressDialogUtil.show(getContext());
        }
        HttpManager.getInstance().getXxzlOperateRecords(extraId, pageNo, pageSize, new HttpManager.OperateRecordCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                // If the records callback has already run for a non-empty first page, pageNo will
                // have moved from 1 to 2, so both values close the dialog opened for that first
                // request.
                if (pageNo == 1 || pageNo == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onXxzlRecords(List<XXZLOperateRecordInfo> records, String time) {
                // The time string reaches the adapter only with the first page through setData;
                // appended pages pass records alone.
                if (pageNo == 1) {
                    adapter.setData(records, time);
                    showContent();
                } else {
                    adapter.appendData(records);
                }
                // Advancing only on a non-empty page means a pull after an empty tail asks for the
                // same page again rather than skipping past it.
                if (records.size() > 0) {
                    pageNo++;
                }
                if (records.size() > 0) {
                    // finishLoad gets 0 when records arrived and -1 when the page was empty; the
                    // error paths below pass 1.
                    binding.pullToLoadLayout.finishLoad(0);
                } else {
                    binding.pullToLoadLayout.finishLoad(-1);
                }
            }

            @Override
            public void onNetworkError() {
                // A first-page failure swaps the list for the error view; a later failure keeps
                // the loaded rows and shows a toast instead.
                if (pageNo == 1) {
                    showError();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                if (pageNo == 1) {
                    showError();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                }
            }
        });
    }


    /**
     * Hides both views first, then shows one: 0 shows the list, 2 the error view, and any other
     * value leaves both hidden. Returns early if the binding is not yet inflated.
     */
    private void showState(int type) {
        if (binding == null) return;
        binding.pullToLoadLayout.setVisibility(View.GONE);
        binding.netErrorLayout.setVisibility(View.GONE);
        if (type == 0) {
            binding.pullToLoadLayout.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            binding.netErrorLayout.setVisibility(View.VISIBLE);
        }
    }


    private void showError() {
        showState(2);
    }

    private void showContent() {
        showState(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityXxzllogNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        Intent intent = getIntent();
        // The id is read under "EXTER_ID" and passed unchanged to every request.
        extraId = intent.getStringExtra("EXTER_ID");
        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
        adapter = new RecordDayAdapter(getContext(), "");
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.list.setLayoutManager(manager);
        binding.list.setCanPullUp(true);
        binding.list.setCanPullDown(false);
        binding.list.setAdapter(adapter);
        binding.pullToLoadLayout.setRefreshEnabled(true);
        // Paging is driven by onRefresh: it calls loadLogs without resetting pageNo, so each pull
        // fetches the page after the last non-empty one. onLoadMore does nothing.
        binding.pullToLoadLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToLoadLayout) {
                loadLogs();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadLayout) {

            }

        });
        // First request, made with pageNo at 1.
        loadLogs();
    }
}
