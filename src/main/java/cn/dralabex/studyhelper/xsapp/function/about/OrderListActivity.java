/*
 * Shows a paged list of account detail reports under three tabs, with separate layouts for the
 * content, empty and network-error states. selectTab resets the paging state and calls loadOrders.
 * loadOrders asks the HTTP manager for a page identified by pageIndex and lastItemId, the id of
 * the last detail received. A successful page replaces the adapter data on page 1 or is appended
 * on later pages, then pageIndex and the cursor advance; pulling on the list calls loadOrders
 * again for the next page.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recharge.MouthReport;
import cn.dralabex.studyhelper.xsapp.function.about.adapter.OrderListAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.paths.SysConfig;
import app.net.api.HttpManager;
import app.ui.binding.ActivityOrderListBinding;

import java.util.List;

public class OrderListActivity extends BaseActivity {

    ActivityOrderListBinding binding;
    OrderListAdapter reportAdapter;

    private int pageIndex = 1;
    /**
     * The page size comes from the system config, with 100 passed as the fallback.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey,100);
    /**
     * -1 matches no tab, so the first selectTab(0) in onCreate always loads.
     */
    private int currentTab = -1;
    /**
     * Cursor sent with each request; selectTab resets it to an empty string when the tab changes.
     */
    private String lastItemId;


    /**
     * Does nothing when the tab is already current. Otherwise it grays all three buttons,
     * highlights the one for type (0, 1 or 2), resets paging and loads the first page.
     */
    private void selectTab(int type){
        if (currentTab != type){
            currentTab = type;
            pageIndex = 1;
            binding.tab1Button.setBackgroundResource(R.color.color_e6e6e6);
            binding.tab1Button.setTextColor(ContextCompat.getColor(getContext(),R.color.color_7a7a7a));

            binding.tab2Button.setBackgroundResource(R.color.color_e6e6e6);
            binding.tab2Button.setTextColor(ContextCompat.getColor(getContext(),R.color.color_7a7a7a));

            binding.tab3Button.setBackgroundResource(R.color.color_e6e6e6);
            binding.tab3Button.setTextColor(ContextCompat.getColor(getContext(),R.color.color_7a7a7a));

            if (currentTab == 0){
                binding.tab1Button.setBackgroundResource(R.drawable.shape_ffffff_8);
                binding.tab1Button.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            }
            if (currentTab == 1){
                binding.tab2Button.setBackgroundResource(R.drawable.shape_ffffff_8);
                binding.tab2Button.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            }
            if (currentTab == 2){
                binding.tab3Button.setBackgroundResource(R.drawable.shape_ffffff_8);
                binding.tab3Button.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            }
            lastItemId = "";
            loadOrders();
        }
    }

    /**
     * 0 shows the list, 1 the empty layout and 2 the error layout; any other value leaves all
     * three hidden. The null check covers calls made before onCreate sets the binding.
     */
    private void setViewState(int state){
        if (binding != null) {
            binding.pullToLoadLayout.setVisibility(View.GONE);
            binding.emptyContentLayout.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);
            if (state == 0){
                binding.pullToLoadLayout.setVisibility(View.VISIBLE);
            }else if (2 == state){
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.emptyContentLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    private void showEmptyState(){
        setViewState(1);
    }
    private void showErrorState(){
        setViewState(2);
    }
    private void showContentState(){
        setViewState(0);

    }
    public void loadOrders() {
        // The progress dialog is shown only for the first page.
        if (pageIndex == 1) {
            ProgressDialogUtil.show(getContext());
        }
        HttpManager.getInstance().loadAccountDetail(lastItemId, currentTab, pageIndex, pageSize, new HttpManager.AccountDetailCallback() {
            @Override
            public void onNetworkError() {
                // A first-page failure switches to the error layout, while a failure on a later
                // page keeps the loaded list and only shows a toast.
                if (pageIndex == 1){
                    showErrorState();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                if (pageIndex == 1){
                    showErrorState();
                    binding.pullToLoadLayout.finishLoad(1);
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                }
            }

            @Override
            public void onAccountDetailLoaded(List<MouthReport> reports) {
                // An empty first page shows the empty layout and leaves the adapter untouched.
                if (pageIndex == 1){
                    if (reports.size() == 0){
                        showEmptyState();
                    }else {
                        reportAdapter.setReports(reports,currentTab);
                        showContentState();
                    }
                }else {
                    reportAdapter.addReports(reports);
                }
                // Paging advances only on a non-empty page, so an empty page leaves pageIndex and
                // lastItemId as they were. The cursor is the id of the last detail in the last
                // report; if that report has no details, the previous cursor is kept.
                if (reports.size()>0){
                    pageIndex++;
                    if (reports.get(reports.size()-1).getDetails().size()>0) {
                    lastItemId = reports.get(reports.size()-1).getDetails().
                            get(reports.get(reports.size()-1).getDetails().size()-1).getId();
                    }
                }
                // finishLoad gets 0 after a non-empty page and -1 after an empty one, while both
                // error callbacks pass 1.
                if (reports.size()>0){
                    binding.pullToLoadLayout.finishLoad(0);
                }else{
                    binding.pullToLoadLayout.finishLoad(-1);
                }
            }

            @Override
            public void onFinish() {
                // The dialog is shown only for page 1, and a successful first page has already
                // moved pageIndex to 2 when the loaded callback runs first, so both values are
                // accepted. Example: page 1 returns 3 reports, pageIndex becomes 2, and onFinish
                // still hides the dialog.
                if (pageIndex == 1 || pageIndex == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    public void finish(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });


        reportAdapter = new OrderListAdapter(getContext());
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.list.setCanPullUp(true);
        binding.list.setCanPullDown(false);
        binding.list.setAdapter(reportAdapter);

        binding.pullToLoadLayout.setLoadMoreEnabled(true);
        // Each pull calls loadOrders with the current pageIndex and lastItemId, which fetches the
        // page after the last one loaded.
        binding.pullToLoadLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToLoadLayout) {
                loadOrders();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullableLayout) {

            }
        });

        selectTab(0);
    }



    /**
     * Reloads with the current paging state. After a first-page failure pageIndex is still 1, so
     * this requests the first page again.
     */
    public void retry(View v) {
        loadOrders();
    }

    public void switchTab1(View view) {
        selectTab(0);
    }

    public void switchTab2(View view) {
        selectTab(1);
    }

    public void switchTab3(View view) {
        selectTab(2);
    }
}
