/*
 * Shows a two-pane browser: a vertical list of type "1" root categories, and beside it a
 * two-column grid holding the children of whichever root is selected. onCreate builds both
 * adapters and their click handlers. onActivityCreated wires the views and retry buttons, then
 * calls requestRootCategories, which fills the root list, selects its first entry and chains into
 * requestCategoryList for that entry. Tapping a root item reloads the grid, and tapping a grid
 * cell opens XXZLSCBListActivity with that cell's name and id. Every response goes through
 * setViewState, and the progress dialog is shown before each request and hidden in onFinish.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.CategoryAdapter;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.CategoryGridAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterLayoutManager;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.FragmentXxzlScbListBinding;
import app.net.api.HttpManager;

import java.util.List;

import org.apache.log4j.Logger;

public class CategoryGridFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks and delayed runnables check
     * it because a response can arrive after the view is gone.
     */
    private FragmentXxzlScbListBinding binding;
    private CenterLayoutManager categoryLayoutManager;
    Logger logger = Logger.getLogger(getClass().getSimpleName());
    private CategoryAdapter categoryAdapter;
    private CategoryGridAdapter subjectAdapter;
    /**
     * Index of the highlighted root item. The click handler compares against it, so tapping the
     * item that is already selected does not refetch.
     */
    private int categoryPosition;
    private DialogHelper dataHelper;
    /**
     * Static, so once created, getInstance hands out this same fragment object for the rest of the
     * process.
     */
    private static CategoryGridFragment instance;
    /**
     * Last id passed to requestCategoryList, kept so the category retry button can repeat exactly
     * that request.
     */
    private String categoryId;

    public static CategoryGridFragment getInstance() {
        if (instance == null) {
            instance = new CategoryGridFragment();
        }
        return instance;
    }

    /**
     * Fetches the children of categoryID (type "1", no parent id, page and size 0) and hands them
     * to the grid adapter. A network or server failure switches to state 4, which keeps the root
     * list visible and shows the category error panel with its retry button.
     */
    private void requestCategoryList(String categoryID) {
        categoryId = categoryID;
        logger.debug("requestCategoryList categoryID：" + categoryID);
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadZlList("1", categoryID, "", 0, 0, new HttpManager.ZlCategoryCallback() {
            @Override
            public void onZlCategories(int code, List<ZLCotegory> data, ZLContentData zlContentData) {
                // State 3 shows the content area with the grid rvList visible; the adapter then
                // receives the new list.
                showLoading();
                subjectAdapter.setCategories(data);
            }

            @Override
            public void onNetworkError() {
                showNetworkError();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                showNetworkError();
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
     * Loads the root list by sending an empty category id. A non-empty result makes the first item
     * the selection and requests its children at once. A null or empty list shows the empty panel,
     * and any failure shows the full-page error with btnReload.
     */
    private void requestRootCategories() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadZlList("1", "", "", 0, 0, new HttpManager.ZlCategoryCallback() {
            @Override
            public void onZlCategories(int code, List<ZLCotegory> data, ZLContentData zlContentData) {
                if (data != null && data.size() > 0) {
                    showContent();
                    categoryAdapter.setCategories(data, data.get(0).getCategoryID());
                    requestCategoryList(data.get(0).getCategoryID());
                    // 选中类目
                    Handler handler = new Handler();
                    // The scroll runs 600 ms later and rechecks binding, because the view may be
                    // destroyed during the delay. It scrolls from 0 to the adapter's selected
                    // position and records that position as categoryPosition.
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
     * Hides all five views first and then shows only the chosen ones, so each call fully replaces
     * the previous state: 0 content area, 1 empty, 2 page error, 3 content area plus grid, 4
     * content area plus category error. Any other value leaves everything hidden.
     */
    private void setViewState(int state) {
        if (binding == null) return;
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.llHasContent.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        binding.llCategoryNetError.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.GONE);
        if (state == 0) {
            binding.llHasContent.setVisibility(View.VISIBLE);
        } else if (1 == state) {
            binding.llEmptyContent.setVisibility(View.VISIBLE);
        } else if (3 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.VISIBLE);
        } else if (4 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llCategoryNetError.setVisibility(View.VISIBLE);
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

    private void showContent() {
        setViewState(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentXxzlScbListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.setHasOptionsMenu(true);
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the root list is fetched from scratch,
        // which reselects the first root item.
        if (!hidden) {
            requestRootCategories();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views exist only from here on, so listeners, layout managers and the first load are
        // set up here. The adapters must already exist from onCreate.
        super.onActivityCreated(savedInstanceState);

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
                requestCategoryList(categoryId);
            }
        });
        categoryLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvCategoryList.setLayoutManager(categoryLayoutManager);
        binding.rvCategoryList.setAdapter(categoryAdapter);
        binding.rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns, with the spacing values converted from 14dp and 22dp to pixels.
        binding.rvList.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(14.0F), ScreenUtil.dpToPx(22.0F)));
        binding.rvList.setAdapter(subjectAdapter);

        requestRootCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters are created before the view exists; onActivityCreated later attaches them to
        // the recycler views.
        categoryAdapter = new CategoryAdapter(getContext());
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ZLCotegory cotegory) {
                // Example: with categoryPosition 0, tapping item 3 requests item 3's children,
                // scrolls from 0 to 3 and stores 3. Tapping item 3 again then does nothing.
                if (categoryPosition != pos) {
                    requestCategoryList(cotegory.getCategoryID());
                    categoryLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(), categoryPosition, pos);
                    categoryPosition = pos;
                }
            }
        });
        subjectAdapter = new CategoryGridAdapter(getContext());
        subjectAdapter.setOnItemClickListener(new CategoryGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ZLCotegory zlCotegory) {
                XXZLSCBListActivity.start(getContext(), zlCotegory.getCategoryName(), zlCotegory.getCategoryID());
            }
        });
        dataHelper = new DialogHelper();
    }
}
