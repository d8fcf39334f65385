/*
 * Browses study materials by category in two panes: a vertical tab list of top-level categories
 * and a two-column grid of the selected category's entries. checkAccount starts the login flow
 * when there is no user ID and otherwise calls loadCategories. loadCategories selects the saved
 * category name if it is still listed, or else the first entry. loadCategory then fetches that
 * category's entries and saves its name in AppState. The category and selectedIndex fields track
 * the current tab and are shared by tab taps, grid clicks, scrolling and retryCategory.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.lib.databinding.ActivityXxzlv160ListBinding;
import app.shared.core.lib.manager.api.ApiManager;
import app.shared.core.lib.manager.login.LoginManager;
import app.shared.core.lib.manager.prefs.AppState;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.CategoryGridAdapter;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.CategoryTabAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountChangeListener;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountManager;
import cn.dralabex.studyhelper.xsapp.manager.account.AccountModel;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterLayoutManager;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXZLV160ListActivity extends BaseActivity implements AccountChangeListener {


    ActivityXxzlv160ListBinding binding;
    private CategoryTabAdapter categoryAdapter;
    private CategoryGridAdapter contentAdapter;

    /**
     * Current top-level category, set at the start of each loadCategory call. Grid clicks and
     * retryCategory read it, so a category must have been requested before either can run.
     */
    XXZLCategoryInfo category;

    private CenterLayoutManager layoutManager;

    /**
     * Position of the selected tab. It is the start point for centre scrolling and lets a tap on
     * the tab that is already selected be ignored.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityXxzlv160ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        categoryAdapter = new CategoryTabAdapter(getContext());
        categoryAdapter.setOnTabSelectListener(new CategoryTabAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int index, XXZLCategoryInfo categoryInfo) {
                // Tapping the current tab again does nothing. The scroll starts from the old
                // selectedIndex, so selectedIndex is updated only after the scroll call.
                if (selectedIndex!=index) {
                    highlightTab(index);
                    loadCategory(categoryInfo);
                    layoutManager.smoothScrollToCenter(binding.categoryRecyclerView, new RecyclerView.State(), selectedIndex, index);
                    selectedIndex = index;
                }
            }
        });
        layoutManager = new CenterLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.categoryRecyclerView.setLayoutManager(layoutManager);
        binding.categoryRecyclerView.setAdapter(categoryAdapter);

        contentAdapter = new CategoryGridAdapter(getContext(),1);
        contentAdapter.setOnGridClickListener(new CategoryGridAdapter.GridClickListener() {
            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo info) {
                // The title joins stage, current top-level category and the clicked sub-category
                // with "-": stage "S", category "Math" and sub-category "Algebra" give
                // "S-Math-Algebra". Sub-categories with further levels open
                // XXZLHasCategoryListActivity. The rest open XXZLNoCategoryListActivity with the
                // sub-category's filter type. Both receive this class's simple name.
                String titles = AccountManager.getInstance().getAccountInfo().getStage() + "-" + category.getCategoryName() + "-" + info.getCategoryName();
                if (info.isHasNextCategory()) {
                    XXZLHasCategoryListActivity.start(getContext(), titles, category.getCategoryID(), category.getCategoryName(), info.getCategoryID(), XXZLV160ListActivity.class.getSimpleName());
                } else {
                    XXZLNoCategoryListActivity.start(getContext(), titles, category.getCategoryID(), category.getCategoryName(), info.getCategoryID(), info.getFilterType(), XXZLV160ListActivity.class.getSimpleName());
                }
            }

            @Override
            public void onContentClick(int i, XXZLInfo info) {
                // Only user type 1 can open an entry; after the detail screen starts, the item is
                // passed back to the adapter at the same position. Other user types get the login
                // page, with the progress dialog shown and hidden around the call.
                if (1 == AppState.getUserType()) {

                    XXZLV160DeatilActivity.start(getContext(), info.getContentID(),info.getContentType());
                    contentAdapter.updateItem(i, info);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginManager.getInstance().showLoginPage();
                    ProgressDialogUtil.hide();
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Items of view type 1 take one of the two columns, so two sit side by side; any
                // other type spans both columns as a full-width row.
                if (contentAdapter.getItemViewType(i) == 1) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        binding.contentRecyclerView.setLayoutManager(gridLayoutManager);

        // The decoration is built for two columns with 12 dp spacing, converted to pixels,
        // matching the grid's span count.
        binding.contentRecyclerView.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));

        binding.contentRecyclerView.setAdapter(contentAdapter);

        checkAccount();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no user ID, the login flow is shown with this activity as the AccountChangeListener,
     * and categories load later from onAccountChanged. Otherwise the nickname is shown and
     * categories load at once.
     */
    private void checkAccount() {
        AccountModel.AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (TextUtils.isEmpty(accountInfo.getUserId())) {
            AccountManager.getInstance().showLogin(getContext(), this, this);
        } else {
            binding.tvNickname.setText(accountInfo.getNickname());
            loadCategories();
        }
    }

    /**
     * Reloads the whole category list from the full-page error view.
     */
    public void retry(View view) {
        logger.debug("点击页面重试");
        loadCategories();
    }

    public void finish(View view) {
        finish();
    }

    @Override
    public void onCancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called after the login flow changes the account; refreshes the nickname and reloads the
     * categories for it.
     */
    @Override
    public void onAccountChanged() {
        binding.tvNickname.setText(AccountManager.getInstance().getAccountInfo().getNickname());
        loadCategories();
    }

    /**
     * "EVENT_REFRESH_INFO" reloads the categories even when there is no user ID, but updates the
     * nickname only when there is one. "EVENT_XXZL_UPDATE_RED_PAGE" passes its UpKcReadPage value
     * to the grid adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue msg) {
        if ("EVENT_REFRESH_INFO".equals(msg.getType())) {
            AccountModel.AccountInfo info = AccountManager.getInstance().getAccountInfo();
            if (!TextUtils.isEmpty(info.getUserId())) {
                binding.tvNickname.setText(info.getNickname());
            }
            loadCategories();
        }else if("EVENT_XXZL_UPDATE_RED_PAGE".equals(msg.getType())){
            UpKcReadPage upKcReadPage = (UpKcReadPage) msg.getValue();
            contentAdapter.updateRedPage(upKcReadPage);
        }
    }

    /**
     * Reloads only the current category. The category error view is shown only by loadCategory,
     * which has already set category.
     */
    public void retryCategory(View view) {
        logger.debug("点击类目重试");
        loadCategory(category);
    }

    public void selectStage(View view) {
        // The handler continues only when isFastClick returns true for this view.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AccountManager.getInstance().showLogin(getContext(), this, this);
    }

    public void toMyZSKP(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        // Only user type 1 opens the personal material list; others get the login page.
        if (1 == AppState.getUserType()) {

            MyXXZLV160Activity.start(getContext(), false);
        } else {
            ProgressDialogUtil.show(getContext());
            LoginManager.getInstance().showLoginPage();
            ProgressDialogUtil.hide();
        }
    }

    /**
     * The first tab gets a plain white background colour, and every other tab gets the
     * shape_ffffff_left_top_20 drawable.
     */
    private void highlightTab(int index) {
        if (0 == index) {
            binding.contentRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        } else {
            binding.contentRecyclerView.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.shape_ffffff_left_top_20));
        }
    }

    /**
     * 0 shows only the main layout, 1 the no-category view, 2 the full-page error view, 3 the main
     * layout with the grid, 4 the main layout with the category error view and 5 the main layout
     * with the empty view. All six views are hidden first, so only the listed ones end up visible.
     */
    private void showState(int index) {
        if (binding != null) {
            binding.noCategoryView.setVisibility(View.GONE);
            binding.mainLayout.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.GONE);
            binding.categoryErrorView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.contentRecyclerView.setVisibility(View.GONE);
            if (0 == index) {
                binding.mainLayout.setVisibility(View.VISIBLE);
            } else if (1 == index) {
                binding.noCategoryView.setVisibility(View.VISIBLE);
            } else if (3 == index) {
                binding.mainLayout.setVisibility(View.VISIBLE);
                binding.contentRecyclerView.setVisibility(View.VISIBLE);
            } else if (4 == index) {
                binding.mainLayout.setVisibility(View.VISIBLE);
                binding.categoryErrorView.setVisibility(View.VISIBLE);
            } else if (5 == index) {
                binding.mainLayout.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.VISIBLE);
            } else if (2 == index) {
                binding.errorView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void showEmpty() {
        showState(5);
    }

    private void showCategoryError() {
        showState(4);
    }

    private void showContent() {
        showState(3);
    }

    private void showNoCategory() {
        showState(1);
    }

    private void showError() {
        showState(2);
    }

    /**
     * State 0 keeps the grid hidden inside the main layout until loadCategory reports content, an
     * empty list or an error.
     */
    private void showLoading() {
        showState(0);
    }

    public void loadCategories() {
        ProgressDialogUtil.show(getContext());
        AccountModel.AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        ApiManager.getInstance().requestCategories(accountInfo.getUserId(),
                accountInfo.getToken(), new ApiManager.CategoryListCallback() {


                    @Override
                    public void onNetError() {
                        showError();
                    }

                    @Override
                    public void onCategoryListLoaded(List<XXZLItem> list, List<XXZLTextBookInfo> textBook, List<XXZLAddress> regionInfo, int sumRecords) {
                        // A null or empty list goes to the no-category view.
                        if (list != null && list.size() > 0) {
                            showLoading();
                            XXZLCategoryInfo requestCategory = null;
                            String requestCategoryName = AppState.getSavedCategoryName();

                            int genIndex = 0;
                            // Example: a saved name "B" with categories A, B, C selects B at index
                            // 1. A saved name that is no longer listed falls back to the first
                            // category and saves its name. With no saved name, the first category
                            // is requested, requestCategoryName stays empty and highlightTab is
                            // not called.
                            if (!TextUtils.isEmpty(requestCategoryName)) {

                                boolean flag = false;

                                for (int i = 0; i < list.size(); i++) {
                                    if (requestCategoryName.equals(list.get(i).getCategory().getCategoryName())) {
                                        requestCategory = list.get(i).getCategory();
                                        flag = true;
                                        genIndex = i;
                                        break;
                                    }
                                }
                                if (!flag) {
                                    requestCategoryName = list.get(0).getCategory().getCategoryName();
                                    requestCategory = list.get(0).getCategory();
                                    AppState.saveCategoryName(requestCategoryName);
                                }
                                highlightTab(genIndex);
                            } else {
                                requestCategory = list.get(0).getCategory();
                            }
                            // The adapter receives the chosen name so it can mark the selected
                            // tab, and its selected position is read back in the delayed scroll
                            // below.
                            categoryAdapter.setCategories(list, requestCategoryName);
                            loadCategory(requestCategory);
                            // 延迟滚动，使选中的类目居中显示
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After the 600 ms delay, the list scrolls from position 0 to
                                    // the adapter's selected position and selectedIndex is synced
                                    // to it. Until this runs, selectedIndex still holds its
                                    // earlier value.
                                    layoutManager.smoothScrollToCenter(binding.categoryRecyclerView, new RecyclerView.State(),
                                            0, categoryAdapter.getSelectedPosition());
                                    selectedIndex = categoryAdapter.getSelectedPosition();
                                }
                            }, 600);

                        } else {
                            showNoCategory();
                        }
                    }

                    @Override
                    public void onFail(int retCode, String retDesc) {
                        ToastUtil.showToast(retDesc);
                        showError();
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.hide();
                    }

                    @Override
                    public void onTokenExpired() {

                    }
                });
    }

    private void loadCategory(XXZLCategoryInfo categoryInfo) {
        // category is set before the request, so retryCategory and grid clicks use this category
        // even if the request fails.
        category = categoryInfo;
        logger.debug("requestCategoryList categoryID：" + category.getCategoryID());
        ProgressDialogUtil.show(getContext());
        AccountModel.AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        ApiManager.getInstance().requestCategoryContents(category.getCategoryID(), accountInfo.getUserId(), accountInfo.getToken(), new ApiManager.CategoryListCallback() {


            @Override
            public void onNetError() {
                // Network errors and server failures both keep the tab list and show only the
                // category error view.
                showCategoryError();
            }

            @Override
            public void onCategoryListLoaded(List<XXZLItem> list, List<XXZLTextBookInfo> textBook, List<XXZLAddress> regionInfo, int sumRecords) {
                // The name is saved on every successful reply, empty or not, so the next
                // loadCategories selects this category again.
                AppState.saveCategoryName(XXZLV160ListActivity.this.category.getCategoryName());
                if (list.size() == 0) {
                    showEmpty();
                } else {
                    showContent();
                    contentAdapter.setItems(list);
                }
            }

            @Override
            public void onFail(int retCode, String retDesc) {
                ToastUtil.showToast(retDesc);
                showCategoryError();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onTokenExpired() {

            }
        });
    }
}
