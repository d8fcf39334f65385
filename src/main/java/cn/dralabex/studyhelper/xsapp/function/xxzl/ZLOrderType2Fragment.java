/*
 * Lists orders of type "2" from HttpManager.getCustomerOrderList in a two-column staggered grid
 * backed by OrderAdapter, fetched one page at a time. onCreate builds the adapter, onCreateView
 * inflates the binding, onActivityCreated attaches the adapter and requests page 1, and
 * onDestroyView sets the binding to null. State changes, loadOrders() and the response callbacks
 * check that binding before using views. pageIndex is read and advanced by both loadOrders() and
 * its callback, and goes back to 1 each time onHiddenChanged reports the fragment shown.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.OrderAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.StaggeredGridSpaceItemDecoration;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.ui.binding.FragmentMyXxzlScbBinding;

import org.apache.log4j.Logger;

public class ZLOrderType2Fragment extends Fragment {
    Logger logger = Logger.getLogger(this.getClass().getSimpleName());
    /**
     * Created on the first getInstance() call and returned unchanged on each later call.
     */
    private static ZLOrderType2Fragment instance = null;
    /**
     * Holds views only between onCreateView and onDestroyView; outside that window it is null.
     */
    private FragmentMyXxzlScbBinding binding;
    /**
     * Page to request next; an empty response leaves it where it is.
     */
    private int pageIndex = 1;
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey,100);
    private OrderAdapter orderAdapter;

    public static ZLOrderType2Fragment getInstance(){
        if(instance==null) instance = new ZLOrderType2Fragment();
        return instance;
    }

    /**
     * Every call hides all four views before showing any. State 0 shows llHasContent and the pull
     * layout, 1 shows llHasContent and llEmptyContent, and 2 shows llNetError alone.
     */
    private void showState(int state){
        if(binding==null)return;
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.llHasContent.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        binding.pullToLoadMoreLayout.setVisibility(View.GONE);
        if (state==0) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.pullToLoadMoreLayout.setVisibility(View.VISIBLE);
        }else if (1==state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llEmptyContent.setVisibility(View.VISIBLE);
        }else if(2==state){
            binding.llNetError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows state 1, the empty-content panel, chosen when page 1 has totalCount 0.
     */
    private void showHintState() {
        showState(1);
    }

    /**
     * Shows state 2, the llNetError panel, chosen by the error callbacks when page 1 fails.
     */
    private void showEmptyState() {
        showState(2);
    }

    private void showResultState() {
        showState(0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMyXxzlScbBinding.inflate(inflater,container,false);
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHasOptionsMenu(true);
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        // Whenever onHiddenChanged gets false, the list reloads from page 1.
        if (!isVisibleToUser) {
            pageIndex = 1;
            loadOrders();
        }
        super.onHiddenChanged(isVisibleToUser);
    }

    /**
     * Requests the page in pageIndex, or returns at once when there is no view. The pull layout
     * and the reload button both call it without changing pageIndex.
     */
    public void loadOrders(){
        if(binding==null)return;
        if(pageIndex==1) {
            ProgressDialogUtil.show(getContext());
        }
        HttpManager.getInstance().getCustomerOrderList("2", pageIndex, pageSize, new HttpManager.CustomerOrderCallback() {
            @Override
            public void onCustomerOrder(ZLOrderData data) {
                // Ignores the response if the view was destroyed while the request was pending.
                if(binding==null)return;
                // On page 1 the adapter is replaced, or the empty panel is shown when totalCount
                // is 0. Later pages are appended.
                if(pageIndex==1){
                    if(data.getTotalCount()==0){
                        showHintState();
                    }else{
                        showResultState();
                        orderAdapter.setOrders(data.getOrders());
                    }
                }else{
                    orderAdapter.appendOrders(data.getOrders());
                }
                // Example: a first page of 100 orders sets pageIndex to 2 and finishes the load
                // with 0. An empty later page keeps pageIndex unchanged and finishes with -1.
                if(data.getOrders().size()>0)
                    pageIndex++;
                if(data.getOrders().size()>0){
                    binding.pullToLoadMoreLayout.finishLoad(0);
                }else{
                    binding.pullToLoadMoreLayout.finishLoad(-1);
                }

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onNetworkError() {
                // Failure on page 1 shows llNetError with no toast. On later pages, the load is
                // finished with 1 and a network toast is shown.
                if(pageIndex==1){
                    showEmptyState();
                }else{
                    if(binding!=null) binding.pullToLoadMoreLayout.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String message) {
                // The server's message is always toasted, and the panel choice follows the same
                // page rule as a network failure.
                ToastUtil.showCenterToast(message);
                if(pageIndex==1){
                    showEmptyState();
                }else{
                    if(binding!=null) binding.pullToLoadMoreLayout.finishLoad(1);
                }
            }

            @Override
            public void onFinish() {
                // A successful first page has already raised pageIndex to 2 if onFinish comes
                // after the data callback, so 2 is accepted as well as 1 when hiding the dialog.
                if(pageIndex==1||pageIndex==2){
                    ProgressDialogUtil.hide();
                }
            }
        });
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paging is reset, the reload button and list are wired, and the first page is loaded. The
        // adapter set here is the one built in onCreate.
        pageIndex = 1;
        // Reload reruns loadOrders() with the current pageIndex, which remains 1 after a
        // first-page failure.
        binding.btnReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                loadOrders();
            }
        });
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.addItemDecoration(new StaggeredGridSpaceItemDecoration(2, ScreenUtil.dpToPx(12), ScreenUtil.dpToPx(12)));
        binding.recyclerView.setCanPullUp(true);
        binding.recyclerView.setCanPullDown(false);
        binding.recyclerView.setAdapter(orderAdapter);

        binding.pullToLoadMoreLayout.setLoadMoreEnabled(true);
        binding.pullToLoadMoreLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout view) {
                loadOrders();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout view) {
            }
        });

        // Initial request; pageIndex is 1, so the progress dialog appears.
        loadOrders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here and attached to recyclerView in onActivityCreated.
        orderAdapter = new OrderAdapter(getContext());
        // Opening an order passes true as the downloaded flag, an empty content ID and the order's
        // ID to the detail screen.
        orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ZLOrderInfo info) {
                SCDetailV2Activity.start(getContext(),info.getTitle(),info.getType(),true,"",info.getOrderID());
            }
        });
    }

}
