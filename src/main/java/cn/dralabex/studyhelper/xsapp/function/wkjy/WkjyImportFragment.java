/*
 * Shows the signed-in user's imported items as a paged list fetched through
 * HttpManager.loadLanreViaContentList, and uses showState to switch between four layouts: list,
 * empty, network error and not logged in. reloadData and pull-down both restart at page 1, pull-up
 * requests the current page, and page advances only after a response that carries items. Import
 * buttons open a hint screen until UserPrefs reports it was seen, then open a document picker
 * registered in onCreate; the picked path opens the import progress screen. EventBus delivers
 * refresh and read-page events between onCreateView and onDestroyView.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.ImportLanreViaInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.wkjy.adapter.ImportLanreViaAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.paths.SysConfig;
import app.ui.binding.WkjyImportBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WkjyImportFragment extends Fragment {
    private WkjyImportBinding binding;
    private ImportLanreViaAdapter adapter;
    /**
     * Total count returned with the first page. It is kept here so a deletion can decrement it and
     * relabel the "共%d份" text without a new request.
     */
    private int importCount;
    /**
     * Next page to request, starting at 1. Every full reload resets it to 1, and it only grows
     * after a page that returned items.
     */
    private int page = 1;
    /**
     * Page size read from SysConfig, or 100 when no value is configured.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);
    private androidx.activity.result.ActivityResultLauncher<String[]> pickerLauncher;
    Logger logger = Logger.getLogger(getClass());
    /**
     * Created on the first getInstance call and returned by every later call, so page, importCount
     * and adapter carry over between uses of that one fragment.
     */
    private static WkjyImportFragment instance;
    public static WkjyImportFragment getInstance() {
        if (instance == null) {
            instance = new WkjyImportFragment();
        }
        return instance;
    }
    /**
     * Target of the picker callback registered in onCreate, which hands over the path of the
     * chosen document.
     */
    private void openImportProgress(String internalPath) {
        WkjyImportProgressActivity.open(getContext(), internalPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, so events arrive only
        // while the view and its binding exist.
        binding = WkjyImportBinding.inflate(inflater, container, false);
        //注册eventbus
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // 注销eventbus
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulling the binding makes reloadData, showState and the request callbacks return early
        // if they run after the view is gone, instead of touching released views.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged fires on show and hide transactions. Reloading when the fragment becomes
        // visible again picks up changes made while it was hidden.
        if (!hidden) {
            // 重新获取数据并刷新界面
            reloadData();
        }
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue o) {
        // Refresh and add-success events both restart the list from page 1. A read-page event
        // passes its UpKcReadPage value to the adapter, so one row's progress changes without a
        // reload.
        if ("EVENT_REFRESH_INFO".equals(o.getKey())) {
            reloadData();
        } else if ("EVENT_WKJY_UPDATE_RED_PAGE".equals(o.getKey())) {
            UpKcReadPage upKcReadPage = (UpKcReadPage) o.getValue();
            adapter.updateReadPage(upKcReadPage);
        } else if ("EVENT_WKJY_ADD_SUCCESS".equals(o.getKey())){
            reloadData();
        }
    }
    public void reloadData() {
        if (binding != null) {
            // Only account type 1 sends a request; any other type shows the login layout and
            // leaves the list and page as they were. Nothing runs before onCreateView or after
            // onDestroyView, because binding is null then.
            if (1 == UserPrefs.getAccountType()) {
                page = 1;
                loadImportList();
            } else {
                showNoLogin();
            }
        }
    }

    private void loadImportList() {
        // Only a first-page load shows the blocking progress dialog; load-more requests show none.
        if (page == 1) {
            ProgressDialogUtil.show(getContext());
        }
        final int requestPage = page;
        HttpManager.getInstance().loadLanreViaContentList(page, pageSize, new HttpManager.ImportLanreViaCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                // Hides the dialog opened for page 1. If onImportWaKongs runs before onFinish, a
                // first page with items has already moved page from 1 to 2, so checking for 2 as
                // well still closes the dialog.
                if (page == 1 || page == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onNetworkError() {
                if (binding == null) {
                    return;
                }
                // A failed first page replaces the content with the error layout. A failed later
                // page keeps the rows already shown and only shows a toast. Both cases end the
                // pull animation with code 1.
                if (page == 1) {
                    showNetError();
                    binding.pullToLoadMoreLayout.finishLoad(1);
                } else {
                    binding.pullToLoadMoreLayout.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String message) {
                // The server message is shown even after the view is destroyed; only the layout
                // changes need the binding.
                ToastUtil.showCenterToast(message);
                if (binding == null) {
                    return;
                }
                if (page == 1) {
                    showNetError();
                    binding.pullToLoadMoreLayout.finishLoad(1);
                } else {
                    binding.pullToLoadMoreLayout.finishLoad(1);
                }
            }

            @Override
            public void onImportWaKongs(int count, List<ImportLanreViaInfo> list, boolean hasMore) {
                // Drops stale responses. Example: page 3 is in flight when a pull-down sets page
                // to 1, so the page-3 reply arrives with requestPage 3 != 1 and is ignored,
                // instead of being appended to the fresh list.
                if (binding == null || requestPage != page) {
                    return;
                }
                if (page == 1) {
                    // The count is taken only from the first page and drives the header label.
                    importCount = count;
                    binding.countText.setText(String.format("共%d份", count));
                    // An empty first page switches to the empty layout instead of filling the
                    // adapter.
                    if (list.size() == 0) {
                        showEmptyState();
                    } else {
                        adapter.setItems(list);
                        showHasContent();
                    }
                } else {
                    adapter.addItems(list);
                }
                // Example: page 1 returns 100 items, so page becomes 2. A later empty page leaves
                // page unchanged, so the next pull-up asks for that same page again.
                if (list.size() > 0) {
                    page++;
                }
                // The pull layout gets 0 after a page with items, -1 after an empty page, and 1
                // after errors (see the error callbacks).
                if (list.size() > 0) {
                    binding.pullToLoadMoreLayout.finishLoad(0);
                } else {
                    binding.pullToLoadMoreLayout.finishLoad(-1);
                }
            }
        });
    }

    /**
     * Hides all four layouts, then shows one: 0 is the list, 1 is empty, 2 is network error, 3 is
     * not logged in. Any other value leaves all four hidden.
     */
    private void showState(int pageType) {
        if (binding == null) {
            return;
        }
        binding.emptyContentLayout.setVisibility(View.GONE);
        binding.hasContentLayout.setVisibility(View.GONE);
        binding.netErrorLayout.setVisibility(View.GONE);
        binding.noLoginLayout.setVisibility(View.GONE);
        if (pageType == 0) {
            binding.hasContentLayout.setVisibility(View.VISIBLE);
        } else if (1 == pageType) {
            binding.emptyContentLayout.setVisibility(View.VISIBLE);
        } else if (2 == pageType) {
            binding.netErrorLayout.setVisibility(View.VISIBLE);
        } else if (3 == pageType) {
            binding.noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyState() {
        showState(1);
    }

    private void showNetError() {
        showState(2);
    }

    private void showHasContent() {
        showState(0);
    }

    private void showNoLogin() {
        showState(3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress dialog is shown only for the duration of the startOneClickLogin call and
        // hidden right after it returns.
        binding.btnLogin.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ProgressDialogUtil.show(WkjyImportFragment.this.getContext());
                LoginAuthManager.getInstance().startOneClickLogin("挖空记忆的导入");
                ProgressDialogUtil.hide();
            }
        });
        binding.lookImportHintLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS283", "");
                WkjyImportHintActivity.open(WkjyImportFragment.this.getContext(), "TYPE_LOOK");
            }
        });
        binding.btnLookHint.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS283", "");
                WkjyImportHintActivity.open(WkjyImportFragment.this.getContext(), "TYPE_LOOK");
            }
        });
        binding.ivImport.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Until UserPrefs marks the import hint as seen, the hint screen opens in
                // "TYPE_IMPORY" mode. After that, the picker opens on API 24 (Android 7.0) and
                // above. Older systems get a toast whose text comes from SysConfig, with a
                // built-in default.
                if (UserPrefs.isIntoLanreviaImportHint()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS282", "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openPicker();
                    } else {
                        ToastUtil.showCenterToast(SysConfig.getString("SYS_OBS_USER_WARN_REMINDER_MESSAGE", "使用此功能需要安卓7.0以上版本"));
                    }
                } else {
                    WkjyImportHintActivity.open(WkjyImportFragment.this.getContext(), "TYPE_IMPORY");
                }
            }
        });
        // Same handling as ivImport: hint screen first, then the picker, gated on API level.
        binding.importTwoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (UserPrefs.isIntoLanreviaImportHint()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS282", "");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        openPicker();
                    } else {
                        ToastUtil.showCenterToast(SysConfig.getString("SYS_OBS_USER_WARN_REMINDER_MESSAGE", "使用此功能需要安卓7.0以上版本"));
                    }
                } else {
                    WkjyImportHintActivity.open(WkjyImportFragment.this.getContext(), "TYPE_IMPORY");
                }
            }
        });
        // Restarts from page 1, the same way reloadData does, but without the account-type check.
        binding.btnReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                page = 1;
                loadImportList();
            }
        });
        // Built before the list and refresh listeners that use it, and before reloadData at the
        // end of this method sends the first request.
        adapter = new ImportLanreViaAdapter(getContext(), getActivity());
        adapter.setListener(new ImportLanreViaAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int position, ImportLanreViaInfo item) {
                //0：代表导入；1：代表学习专栏
                //已挖空：进入详情；未挖空：提示等待
                AliyunLogReporter.getInstance().reportEvent("BXS280", item.getContentName() + ",用户导入");
                // Only items whose analysis has finished open the detail screen, with "0" as the
                // source flag. Unfinished items only show a wait toast.
                if (item.isAnalysisFinash()) {
                    WkjyDetailActivity.launch(WkjyImportFragment.this.getContext(), item.getContentID(), "0",item.getContentName());
                } else {
                    ToastUtil.showCenterToast("系统正在挖空，请耐心等待几分钟！");
                }
            }

            @Override
            public void onDataChanged() {
                // Called by the adapter after a delete. The count label is decremented locally
                // instead of refetched, and the empty layout appears once the adapter holds no
                // rows.
                importCount--;
                ToastUtil.showCenterToast("删除成功");
                binding.countText.setText(String.format("共%d份", importCount));
                if (adapter.getItemCount() == 0) {
                    showEmptyState();
                }
            }
        });
        binding.listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 100dp of space below the last row only, so it can scroll clear of anything
                // overlapping the bottom of the list.
                int position = parent.getChildAdapterPosition(view);
                if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = ScreenUtil.dpToPx(100.0F);
                }
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        binding.listView.setCanPullUp(true);
        binding.listView.setCanPullDown(true);
        binding.listView.setAdapter(adapter);
        binding.pullToLoadMoreLayout.setLoadMoreEnabled(true);
        // Pull-down resets to page 1. Pull-up keeps page, which already points past the last page
        // that returned items.
        binding.pullToLoadMoreLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {
                page = 1;
                loadImportList();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {
                loadImportList();

            }
        });
        // First load, run once all listeners and the adapter are in place.
        reloadData();
    }
    public void openPicker() {
       launchDocPicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because ActivityResult launchers must be registered before the
        // fragment reaches STARTED. The callback forwards the picked path to openImportProgress.
        pickerLauncher = WkjyImportManager.registerPickerForFragment(this, getClass().getSimpleName(), path -> openImportProgress(path));
    }
    public void launchDocPicker() {
        WkjyImportManager.launchDocPicker(pickerLauncher);
    }
    /**
     * Public entry point that forwards a read-page update to the adapter, like the
     * EVENT_WKJY_UPDATE_RED_PAGE event does.
     */
    public void updateReadPage(UpKcReadPage upKcReadPage){
        adapter.updateReadPage(upKcReadPage);
    }
}
