/*
 * Shows type "2" resources in three levels: a vertical root category list, a horizontal row of
 * second-level categories for the selected root, and a paged vertical content list inside a
 * pull-to-load-more layout. requestRootCategories selects the first root and calls
 * requestCategory. requestCategory either receives second-level categories (code 1) and chains to
 * requestSubCategory for the first of them, or receives content directly and appends it. page,
 * currentCategory and secondCategory are shared by all three requests and by the load-more
 * listener, which is why the selection handlers reset page to 1 before requesting. Tapping a
 * content item opens SCDetailV2Activity, and an EventBus event marks an item as downloaded in the
 * list.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.CategoryAdapter;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.PrintTemplateAdapter;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.XXZLCategoryAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterLayoutManager;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.paths.SysConfig;
import app.ui.binding.DymbListFragmentBinding;
import app.net.api.HttpManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourceCategoryFragment extends Fragment {
    /**
     * Null before onCreateView and after onDestroyView. The network callbacks check it before
     * touching any view.
     */
    private DymbListFragmentBinding binding;
    private CenterLayoutManager categoryLayoutManager, secondCategoryLayoutManager;
    Logger logger = Logger.getLogger(getClass().getSimpleName());
    private CategoryAdapter categoryAdapter;
    private XXZLCategoryAdapter secondCategoryAdapter;
    private PrintTemplateAdapter contentAdapter;
    /**
     * Indexes of the highlighted root and second-level items. The click handlers use them to skip
     * reselecting the same item and as the start point of the scroll.
     */
    private int categoryPosition, secondCategoryPosition;
    /**
     * currentCategory is the root whose data is shown. secondCategory is the selected second-level
     * item, or null while the root's own content is shown; load-more uses it to decide which
     * request to repeat.
     */
    private ZLCotegory currentCategory, secondCategory;
    private static ResourceCategoryFragment instance;
    /**
     * Next page number to request. It starts at 1, and only appendContents advances it.
     */
    private int page = 1;
    /**
     * Read from SysConfig with 100 as the default, and sent with every paged request.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);

    public static ResourceCategoryFragment getInstance() {
        if (instance == null) {
            instance = new ResourceCategoryFragment();
        }
        return instance;
    }

    /**
     * Requests the given root with the current page and clears secondCategory, so until a
     * second-level item is chosen, load-more repeats this request. Code 1 is handled as a list of
     * second-level categories; any other code is read as content in zlContentData. A failure on
     * the first page shows state 4 with the category retry button, while a failure on later pages
     * only ends the load-more spinner with finishLoad(1).
     */
    private void requestCategory(ZLCotegory categoryID) {
        currentCategory = categoryID;
        secondCategory = null;
        logger.debug("requestCategoryList categoryID：" + categoryID.getCategoryID());
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadZlList("2", categoryID.getCategoryID(), "", page, pageSize, new HttpManager.ZlCategoryCallback() {
            @Override
            public void onZlCategories(int code, List<ZLCotegory> data, ZLContentData zlContentData) {
                if (binding == null) return;
                // With code 1, the first second-level item becomes the selection and its content
                // is loaded straight away, using the same page value.
                if (code == 1) {
                    showLoading();
                    // 所有子分类
                    secondCategoryAdapter.setCategories(data, data.get(0).getCategoryID());
                    requestSubCategory(data.get(0));
                    // 选中子分类
                    Handler handler = new Handler();
                    // Waits 600 ms and rechecks binding, as the root list does. It then scrolls
                    // the horizontal row from 0 to the selected item and stores that item in
                    // secondCategoryPosition.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (binding == null) return;
                            secondCategoryLayoutManager.smoothScrollBetween(binding.rvTwoCategory, new RecyclerView.State(), 0, secondCategoryAdapter.getSelectedPosition());
                            secondCategoryPosition = secondCategoryAdapter.getSelectedPosition();
                        }
                    }, 600l);
                } else {
                    // State 7 is applied only on the first page: it shows the content list without
                    // the second-level row. Later pages keep the current layout and only append.
                    if (page == 1) showCategoryContent();
                    appendContents(zlContentData);
                }
            }

            @Override
            public void onNetworkError() {
                if (page == 1) {
                    showNetworkError();
                } else {
                    if (binding != null) binding.pullToLoadMore.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                if (page == 1) {
                    showNetworkError();
                } else if (binding != null) {
                    binding.pullToLoadMore.finishLoad(1);
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Loads content for subCategory and sends currentCategory's id as the parent, so
     * requestCategory must have set currentCategory first. The progress dialog appears only on
     * page 1, so load-more pages rely on the pull layout's own indicator. A first-page failure
     * switches to state 6, which shows the second-level retry button.
     */
    private void requestSubCategory(final ZLCotegory subCategory) {
        secondCategory = subCategory;
        logger.debug("requestTwoCategoryList categoryID：" + subCategory.getCategoryID());
        if (page == 1) ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadZlList("2", subCategory.getCategoryID(), currentCategory.getCategoryID(), page, pageSize, new HttpManager.ZlCategoryCallback() {
            @Override
            public void onZlCategories(int code, List<ZLCotegory> data, ZLContentData zlContentData) {
                if (binding == null) return;
                // State 5 shows the second-level row together with the content list.
                if (page == 1) showContentLoading();
                appendContents(zlContentData);
            }

            @Override
            public void onNetworkError() {
                if (page == 1) {
                    showContentError();
                } else {
                    if (binding != null) binding.pullToLoadMore.finishLoad(1);
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                if (page == 1)
                    showContentError();
                else if (binding != null) binding.pullToLoadMore.finishLoad(1);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Uses binding without a null check, relying on the caller's check. The first page replaces
     * the adapter items and labels them with currentCategory's name followed by the second-level
     * name, or by "1" when no second-level item is selected; later pages append. page advances
     * only on a non-empty batch. For example, a page 1 reply with 100 items makes the next
     * load-more ask for page 2 and calls finishLoad(0), while an empty reply leaves page unchanged
     * and calls finishLoad(-1).
     */
    private void appendContents(ZLContentData zlContentData) {
        if (page == 1) {
            contentAdapter.setItems(zlContentData.getContents(), currentCategory.getCategoryName() + (secondCategory == null ? "1" : secondCategory.getCategoryName()));
        } else {
            contentAdapter.appendItems(zlContentData.getContents());
        }
        if (zlContentData.getContents().size() > 0) {
            page++;
        }
        if (zlContentData.getContents().size() > 0) {
            binding.pullToLoadMore.finishLoad(0);
        } else {
            binding.pullToLoadMore.finishLoad(-1);
        }
    }

    /**
     * Fetches the root categories with an empty id and page values of 0. A non-empty list shows
     * state 0, selects the first item and calls requestCategory for it. A null or empty list shows
     * state 1, and a failure shows state 2 with btnReload.
     */
    private void requestRootCategories() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadZlList("2", "", "", 0, 0, new HttpManager.ZlCategoryCallback() {
            @Override
            public void onZlCategories(int code, List<ZLCotegory> data, ZLContentData zlContentData) {
                if (binding == null) return;
                if (data != null && data.size() > 0) {
                    showContentList();
                    categoryAdapter.setCategories(data, data.get(0).getCategoryID());
                    requestCategory(data.get(0));
                    // 选中类目
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (binding == null) return;
                            categoryLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(), 0, categoryAdapter.getSelectedPosition());
                            categoryPosition = categoryAdapter.getSelectedPosition();
                        }
                    }, 600l);
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showError();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Hides all eight views and then shows only the chosen group, so each call fully replaces the
     * previous state. 0 is the root list area only, 1 empty, 2 page error, 3 area with the
     * second-level container, 4 area with the category error, 5 second-level row plus content
     * list, 6 second-level row with its error, and 7 container and content list without the row.
     * Unlisted values leave everything hidden.
     */
    private void setViewState(int state) {
        if (binding == null) return;
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.llHasContent.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        binding.llCategoryNetError.setVisibility(View.GONE);
        binding.llTwoCategory.setVisibility(View.GONE);
        binding.llTwoCategoryNetError.setVisibility(View.GONE);
        binding.rvTwoCategory.setVisibility(View.GONE);
        binding.pullToLoadMore.setVisibility(View.GONE);
        if (state == 0) {
            binding.llHasContent.setVisibility(View.VISIBLE);
        } else if (1 == state) {
            binding.llEmptyContent.setVisibility(View.VISIBLE);
        } else if (3 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llTwoCategory.setVisibility(View.VISIBLE);
        } else if (4 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llCategoryNetError.setVisibility(View.VISIBLE);
        } else if (5 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llTwoCategory.setVisibility(View.VISIBLE);
            binding.rvTwoCategory.setVisibility(View.VISIBLE);
            binding.pullToLoadMore.setVisibility(View.VISIBLE);
        } else if (6 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llTwoCategory.setVisibility(View.VISIBLE);
            binding.rvTwoCategory.setVisibility(View.VISIBLE);
            binding.llTwoCategoryNetError.setVisibility(View.VISIBLE);
        } else if (7 == state) {
            binding.llTwoCategory.setVisibility(View.VISIBLE);
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.pullToLoadMore.setVisibility(View.VISIBLE);
        } else if (2 == state) {
            binding.llNetError.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkError() {
        setViewState(4);
    }

    private void showLoading() {
        setViewState(3);
    }

    private void showEmpty() {
        setViewState(1);
    }

    private void showError() {
        setViewState(2);
    }

    private void showCategoryContent() {
        setViewState(7);
    }

    private void showContentLoading() {
        setViewState(5);
    }

    private void showContentError() {
        setViewState(6);
    }

    private void showContentList() {
        setViewState(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DymbListFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus to pair with the registration at the end of onActivityCreated,
        // so no events reach the fragment while it has no view.
        EventBus.getDefault().unregister(this);
        this.setHasOptionsMenu(true);
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again resets paging and reloads the whole tree from the root,
        // discarding the previous selection.
        if (!hidden) {
            page = 1;
            requestRootCategories();
        }

        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("EVENT_XXZL_DYMB_BUY_FILE".equals(event.getKey())) {
            String contentID = (String) event.getValue();
            contentAdapter.markDownloaded(contentID);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset here because getInstance hands back the same object, so a recreated view can find
        // page left at a later value.
        page = 1;
        binding.pullToLoadMore.setLoadMoreEnabled(true);
        binding.pullToLoadMore.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout view) {
                // 加载当前类目的下一页
                if (secondCategory == null) requestCategory(currentCategory);
                else requestSubCategory(secondCategory);
            }

            @Override
            public void onRefresh(WhitePullToLoadMoreLayout view) {
            }
        });

        binding.btnReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击页面重试");
                requestRootCategories();
            }
        });
        binding.btnCategoryReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击类目重试");
                requestCategory(currentCategory);
            }
        });
        // Retries with the stored secondCategory, which the failed requestSubCategory call had
        // set.
        binding.btnTwoCategoryReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击二级类目重试");
                requestSubCategory(secondCategory);
            }
        });
        categoryLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvCategoryList.setLayoutManager(categoryLayoutManager);
        binding.rvCategoryList.setAdapter(categoryAdapter);
        // Horizontal, for the second-level row.
        secondCategoryLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.rvTwoCategory.setLayoutManager(secondCategoryLayoutManager);
        binding.rvTwoCategory.setAdapter(secondCategoryAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(linearLayoutManager);
        binding.rvList.setAdapter(contentAdapter);
        // The content list can only be pulled up to load more; pull-down refresh is off, and
        // onRefresh above does nothing.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);

        requestRootCategories();
        // Registered after the views and adapters are ready, so onBaseEvent can update
        // contentAdapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters are built before the view exists; onActivityCreated attaches them.
        categoryAdapter = new CategoryAdapter(getContext());
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ZLCotegory cotegory) {
                if (categoryPosition != pos) {
                    // page must be 1 before requestCategory runs, because requestCategory reads
                    // page both for the request and for the first-page layout.
                    page = 1;
                    requestCategory(cotegory);
                    categoryLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(), categoryPosition, pos);
                    categoryPosition = pos;
                }
            }
        });
        secondCategoryAdapter = new XXZLCategoryAdapter(getContext());
        secondCategoryAdapter.setOnCategoryClickListener(new XXZLCategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int pos, ZLCotegory cotegory) {
                if (secondCategoryPosition != pos) {
                    // Same pattern for the second level: the content of cotegory under
                    // currentCategory restarts at page 1.
                    page = 1;
                    requestSubCategory(cotegory);
                    secondCategoryLayoutManager.smoothScrollBetween(binding.rvTwoCategory, new RecyclerView.State(), secondCategoryPosition, pos);
                    secondCategoryPosition = pos;
                }
            }
        });
        contentAdapter = new PrintTemplateAdapter(getContext());
        contentAdapter.setOnItemClickListener(new PrintTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ZLContent fileData) {
                // Opens the detail screen with the title, type, downloaded flag, content id and an
                // empty final argument.
                SCDetailV2Activity.start(getContext(), fileData.getTitle(), fileData.getType(),
                        fileData.isDownloaded(), fileData.getContentID(), "");
            }
        });
    }
}
