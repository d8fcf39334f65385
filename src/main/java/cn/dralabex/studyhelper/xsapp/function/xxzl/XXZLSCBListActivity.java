/*
 * Lists the content items of one category in a two-column staggered grid, loaded in pages. start
 * passes the title and category id as extras, and onCreate sets up the title bar, adapter and
 * pull-to-load layout, loads page 1 and registers with EventBus. loadPage asks HttpManager for the
 * current page: page 1 replaces the adapter items and shows the list, while later pages are
 * appended. The page number only advances after a non-empty response. On page 1 errors show the
 * error view; on later pages they only end the load gesture. A purchase event marks the matching
 * item as downloaded.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.ContentAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.StaggeredGridSpaceItemDecoration;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.ui.binding.ActivityScbListBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXZLSCBListActivity extends BaseActivity {

    ActivityScbListBinding binding;
    ContentAdapter adapter;
    private int page = 1;
    /**
     * Page size comes from SysConfig, falling back to 100.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);

    private String categoryId;


    private void loadPage() {
        // Only the first page gets the blocking progress dialog; later pages rely on the pull
        // layout's own indicator.
        if (page == 1) {
            //第一页显示全屏加载
            ProgressDialogUtil.show(getContext());
        }
        HttpManager.getInstance().loadZlList("1", categoryId, "", page, pageSize, new HttpManager.ZlCategoryCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onNetworkError() {
                if (page == 1) {
                    showError();
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

            }

            @Override
            public void onServerError(int code, String errorMsg) {
                ToastUtil.showCenterToast(errorMsg);
                if (page == 1) {
                    showError();
                } else {
                    binding.pullToLoadLayout.finishLoad(1);
                }

            }

            @Override
            public void onFinish() {
                // Page 2 is also checked: if onZlCategories has already raised page from 1 to 2,
                // the dialog opened for the first page is still hidden.
                if (page == 1 || page == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onZlCategories(int pageNum, List<ZLCotegory> list,
                                       ZLContentData zlContentData) {

                if (page == 1) {
                    adapter.setItems(zlContentData.getContents());
                    showContent();
                } else {
                    adapter.appendItems(zlContentData.getContents());

                }
                // An empty response leaves page unchanged, so the next pull requests the same page
                // again.
                if (zlContentData.getContents().size() > 0)
                    page++;

                // finishLoad gets 0 after a page with items and -1 after an empty one, distinct
                // from the 1 used on the error paths.
                if (zlContentData.getContents().size() > 0)
                    binding.pullToLoadLayout.finishLoad(0);
                else binding.pullToLoadLayout.finishLoad(-1);
            }
        });
    }

    public static void start(Context context, String title, String id) {
        context.startActivity(new Intent(context, XXZLSCBListActivity.class)
                .putExtra("EXTER_TITLE", title)
                .putExtra("EXTER_ID", id));
    }


    /**
     * Both views are hidden first and then one is shown: state 0 shows the list, state 2 the error
     * view, and any other value leaves both hidden.
     */
    private void showState(int state) {
        if (binding != null) {
            binding.llNetError.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.GONE);
            switch (state) {
                case 0:
                    binding.rvList.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.llNetError.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void showError() {
        showState(2);
    }

    private void showContent() {
        showState(0);
    }


    /**
     * Delivered on the main thread; the event value is cast to a String file id and passed to the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue baseEvent) {
        if ("EVENT_XXZL_SCB_BUY_FILE".equals(baseEvent.getKey())) {
            String fileId = (String) baseEvent.getValue();
            adapter.markDownloaded(fileId);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScbListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("EXTER_TITLE");
        categoryId = getIntent().getStringExtra("EXTER_ID");

        binding.tvTitle.setTitle(title);
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                finish();
            }
        });
        adapter = new ContentAdapter(getContext());
        adapter.setOnItemClickListener(new ContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ZLContent item) {
                // Opens the detail screen with the item's title, type, downloaded flag and content
                // id, plus an empty final argument.
                SCDetailV2Activity.start(getContext(), item.getTitle(), item.getType(),
                        item.isDownloaded(), item.getContentID(), "");

            }
        });
        binding.rvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.rvList.addItemDecoration(new StaggeredGridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        // Pulling up is enabled for loading more; pulling down is disabled.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);

        binding.pullToLoadLayout.setLoadMoreEnabled(true);
        binding.pullToLoadLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(final WhitePullToLoadMoreLayout whiteRefreshView) {
                // Pulling calls loadPage for the current page number; onLoadMore stays empty, so
                // all paging goes through onRefresh.
                loadPage();
            }

            @Override
            public void onLoadMore(final WhitePullToLoadMoreLayout refreshView) {

            }
        });
        loadPage();


        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the adapter after the activity
        // is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    /**
     * After a failed first load page is still 1, so retrying shows the full-screen progress again
     * and replaces the items on success.
     */
    public void retry(View view) {
        loadPage();
    }


}
