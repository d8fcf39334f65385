/*
 * Shows a two-pane list of knowledge cards: categories on the left and a paged two-column grid of
 * items on the right, scoped to the user's grade and semester and, for some categories, to a
 * chosen textbook or region. onCreate wires the adapters and calls initAccountInfo, which either
 * opens the grade dialog (whose onGradeSaved callback continues) or calls loadCategoryList.
 * loadCategoryList picks a saved or first category and calls requestCategoryItems; that response
 * may pass to showTextBookSelection, which resolves a textbook or region from prefs or a dialog
 * and then calls loadItems for filtered pages. The callbacks share pageIndex, textBookId,
 * addressId, filterType, hasNextCategory and currentCategory, and every fresh first-page load
 * depends on pageIndex being reset to 1 first.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.XXZLHasCategoryListActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.XXZLNoCategoryListActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.XXZLV160DeatilActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.CategoryAdapter;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.LearningListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.AddressSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserXXZLSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterLayoutManager;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.ui.binding.ActivityZskplistBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.paths.SysConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 知识卡片列表
 */
public class ZSKPListActivity extends BaseActivity implements GradeSelectListener, TextBookSelectListener, AddressSelectListener {
    /**
     * View binding inflated in onCreate; it is null before then, which showStateView checks for.
     */
    ActivityZskplistBinding binding;
    /**
     * 当前选中的类目
     */
    XXZLCategoryInfo currentCategory;
    /**
     * Left-hand category list; it also tracks the selected position used for scrolling.
     */
    private CategoryAdapter categoryAdapter;
    /**
     * Right-hand grid adapter; page 1 replaces its items and later pages append to them.
     */
    private LearningListAdapter itemAdapter;
    private CenterLayoutManager categoryLayoutManager;

    /**
     * Position of the category currently shown. Clicks on this same position are ignored, and it
     * is the start point for the smooth scroll to a new category.
     */
    private int lastCategoryPosition;
    // 0=无筛选 1=教材 2=地区
    private int filterType;

    /**
     * 1-based page that the next item request will fetch. It advances only after a non-empty page,
     * and the value 1 also marks "first page" for progress dialogs, filter resolution and error
     * handling.
     */
    private int pageIndex = 1;
    /**
     * Items per request, read from the system config with 100 as the default.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);
    /**
     * Textbook choices from the latest category response, kept so selectTextBook can reopen the
     * dialog.
     */
    private List<XXZLTextBookInfo> textBookInfos;
    private String textBookId;
    private String textBookName;

    /**
     * Address entries from the latest category response; it holds both parent entries and child
     * entries linked by pID.
     */
    private List<XXZLAddress> addressInfos;
    private String addressId;
    private String addressName;

    /**
     * Name of the parent address; it forms the first half of the "parent-child" label and the
     * saved region.
     */
    private String regionName;
    private boolean hasNextCategory;

    /**
     * Created in onCreate. It serialises category switching with filter resolution, so both must
     * only run after onCreate has assigned it.
     */
    private Object lock;

    /**
     * The first category gets a plain white content background, and any other position gets a
     * shape drawable instead.
     */
    private void updateCategoryBackground(int position) {
        if (position == 0) {
            binding.llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
        } else {
            binding.llContent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ffffff_left_top_20));
        }
    }

    /**
     * Hides every state container, then shows only the set for the flag: 0 and 6 the content
     * container, 1 the page-level empty view, 2 the page-level network error, 3 the container with
     * list and count, 4 the container with the category network error, 5 the container with the
     * category empty view. Any other flag leaves everything hidden.
     */
    private void showStateView(int layoutFlag) {
        if (binding != null) {
            binding.llEmptyContent.setVisibility(View.GONE);
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llCategoryNetError.setVisibility(View.GONE);
            binding.llCategoryEmptyContent.setVisibility(View.GONE);
            binding.pullToLoadMoreLayout.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the count's space in the layout while it is hidden.
            binding.tvCount.setVisibility(View.INVISIBLE);

            // 1 = 空数据；2 = 网络异常；3 = 有数据；4 = 类目网络异常；5 = 类目空数据
            if (layoutFlag == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (1 == layoutFlag) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (3 == layoutFlag) {
                binding.tvCount.setVisibility(View.VISIBLE);
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.pullToLoadMoreLayout.setVisibility(View.VISIBLE);
            } else if (4 == layoutFlag) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.llCategoryNetError.setVisibility(View.VISIBLE);
            } else if (5 == layoutFlag) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.llCategoryEmptyContent.setVisibility(View.VISIBLE);
            } else if (2 == layoutFlag) {
                binding.llNetError.setVisibility(View.VISIBLE);
            } else if (6 == layoutFlag) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * These wrappers name the flags: empty category (5), filter not yet resolved (6), category
     * load error (4), list shown (3), no categories at all (1), page load failed (2), and the
     * initial container (0).
     */
    private void showEmptyState() {
        showStateView(5);
    }

    private void showFilterEmptyState() {
        showStateView(6);
    }

    private void showNetworkError() {
        showStateView(4);
    }

    private void showContent() {
        showStateView(3);
    }
    private void showNoCategory(){
        showStateView(1);
    }

    private void showLoadFailed(){
        showStateView(2);
    }

    private void showLoading(){
        showStateView(0);
    }

    /**
     * 筛选教材弹窗显示
     *
     * @param newTextBookInfos 教材列表
     * @param newAddressList   地区列表
     */
    private synchronized void showTextBookSelection(List<XXZLTextBookInfo> newTextBookInfos, List<XXZLAddress> newAddressList) {
        // Runs only for a first-page response, and only when no textbook or region id is set yet,
        // which is the state requestCategoryItems leaves behind. It then shows the top bar and, by
        // filterType, either hides the filter button or picks a textbook or region and loads the
        // filtered first page.
        synchronized (lock) {
            if (pageIndex == 1) { // 只有第一页的时候才做矫正动作
                // 刷新筛选教材按钮显示和筛选类型内容显示
                binding.llTopBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(textBookId) && TextUtils.isEmpty(addressId)) {
                    // This reduces to hasNextCategory or filterType 0, the same test
                    // requestCategoryItems uses to show its results directly, so no filter button
                    // is needed.
                    if (hasNextCategory || (!hasNextCategory && filterType == 0)) { // 无筛选类型, 或者有下级
                        // 隐藏筛选教材按钮
                        binding.tvEmptyHint.setText("内容正在编辑整理，敬请期待~");
                        binding.llSelectTextBook.setVisibility(View.GONE);
                    } else if (1 == filterType) {
                        binding.tvEmptyHint.setText("您选中教材的内容正在编辑整理，敬请期待~");
                        binding.llSelectTextBook.setVisibility(View.VISIBLE);
                        // Kept so a later tap on the filter button can reopen the textbook dialog
                        // with the same choices.
                        textBookInfos = newTextBookInfos;
                        if (textBookInfos != null) {
                            // A single textbook is picked without a dialog. Example: one entry
                            // yields its id and name, pageIndex stays 1, and loadItems shows
                            // progress and replaces the list with the filtered first page.
                            if (textBookInfos.size() == 1) {
                                // 记录教材id
                                // 列表查询
                                // 记录教材id和名称
                                textBookId = textBookInfos.get(0).getTextBookId();
                                textBookName = textBookInfos.get(0).getName();

                                pageIndex = 1;
                                binding.tvTextBookName.setText(textBookName);
                                loadItems(textBookId, addressId, false);
                            } else {
                                // 获取已保存的教材名称
                                boolean exited = false;
                                // Reads the value saved for this category name. It is compared
                                // against textbook names, so it holds a name, and an unmatched or
                                // empty value falls through to the dialog.
                                String savedTextBookName = UserPrefs.getCustomerXxzlTextbookId(currentCategory.getCategoryName());
                                if (!TextUtils.isEmpty(savedTextBookName)) {
                                    for (XXZLTextBookInfo info : textBookInfos) {
                                        if (info.getName().equals(savedTextBookName)) {
                                            textBookId = info.getTextBookId();
                                            textBookName = info.getName();
                                            exited = true;
                                            break;
                                        }
                                    }
                                }
                                // A matched saved name loads directly. Otherwise the dialog opens
                                // with the saved name as its preselection, and its result arrives
                                // in onTextBookSelected.
                                if (exited) {
                                    // 刷新请求
                                    pageIndex = 1;
                                    binding.tvTextBookName.setText(textBookName);
                                    loadItems(textBookId, addressId, false);
                                } else {
                                    // 弹出教材选择框
                                    logger.debug("弹出弹窗mTextBookId：" + textBookId + " xxzlTextBookInfos.size" + textBookInfos.size());
                                    UserXXZLSubInfoManager.getInstance().showSelectTextBookDialog(getContext(), textBookInfos, savedTextBookName, this);
                                }
                            }
                        }

                    } else if (2 == filterType) {
                        binding.tvEmptyHint.setText("您选中地区的内容正在编辑整理，敬请期待~");
                        binding.llSelectTextBook.setVisibility(View.VISIBLE);
                        addressInfos = newAddressList;
                        if (addressInfos != null) {
                            // Two saved names: the parent address name and the child address name.
                            // The whole lookup is skipped when the child name is empty.
                            String saveAddressName = UserPrefs.getCustomerXxzlAddressPidName();
                            String savePName = UserPrefs.getCustomerXxzlAddressIdName();
                            boolean isExist = false;
                            String provincedId = "";
                            if (!TextUtils.isEmpty(savePName)) {
                                // Finds the parent by name to get its id. Example: saved parent
                                // "A" matches an entry with id 10, so regionName becomes "A" and
                                // provincedId becomes 10.
                                for (XXZLAddress info : addressInfos) {
                                    if (info.getName().equals(saveAddressName)) {
                                        regionName = saveAddressName;
                                        provincedId = info.getAddressID();
                                        break;
                                    }
                                }

                                if (!TextUtils.isEmpty(provincedId)) {
                                    // Next finds a child whose pID equals the parent id and whose
                                    // name matches the saved child name. In the example, an entry
                                    // with pID 10 and the saved child name sets addressId and
                                    // addressName.
                                    for (XXZLAddress info : addressInfos) {
                                        if (info.getpID().equals(provincedId) && info.getName().equals(savePName)) {
                                            isExist = true;
                                            addressId = info.getAddressID();
                                            addressName = info.getName();
                                            break;
                                        }
                                    }
                                }
                            }
                            // Both levels matched, so the label is refreshed and the filtered
                            // first page loads. If either level fails, the address dialog opens
                            // with nothing preselected and its result arrives in onAddressChanged.
                            if (isExist) {
                                // 刷新请求
                                pageIndex = 1;
                                refreshRegionLabel();
                                loadItems(textBookId, addressId, false);
                            } else {
                                // 弹出地址选择框
                                UserXXZLSubInfoManager.getInstance().showSelectAddressDialog(getContext(), addressInfos, "", "", this);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 初始化账户信息(年级、学期)
     */
    private void initAccountInfo() {
        // A missing grade opens the grade dialog, and the flow then resumes in onGradeSaved.
        // Otherwise the grade label is shown and the categories are loaded right away.
        GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
        if (TextUtils.isEmpty(gradeSemesterName.getGrade())) {
            UserXXZLSubInfoManager.getInstance().showSelectGradeDialog(getContext(), this, this);
        } else {
            binding.tvGradeSemesterName.setText(gradeSemesterName.getGradeName());
            loadCategoryList();
        }
    }

    /**
     * 选中了某个分类
     *
     * @param categoryInfo 分类信息
     */
    private void requestCategoryItems(XXZLCategoryInfo categoryInfo) {
        // Switches to a category by clearing filter ids, page and labels, then fetches the
        // category's first page without textbook or region filters.
        synchronized (lock) {
            this.currentCategory = categoryInfo;
            logger.debug("requestCategoryList categoryID：" + currentCategory.getCategoryID());
            this.filterType = categoryInfo.getFilterType();
            this.hasNextCategory = categoryInfo.isHasNextCategory();

            // Emptying both ids is what lets showTextBookSelection run its resolution again for
            // the new category.
            textBookId = "";
            addressId = "";
            pageIndex = 1;
            // The tag is cleared along with the text because selectTextBook passes the tag as the
            // preselected address id.
            binding.tvTextBookName.setTag("");
            binding.tvTextBookName.setText("");
            binding.tvCount.setText(String.format("共%d份", 0));
            binding.llTopBar.setVisibility(View.GONE);
            // Hidden again in onFinish, whatever the outcome.
            ProgressDialogUtil.show(getContext());
            GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
            HttpManager.getInstance().queryXxzlItems(currentCategory.getCategoryID(), gradeSemesterName.getGrade(), gradeSemesterName.getSemester(), pageIndex, pageSize, new HttpManager.XXZLListCallback() {
                @Override
                public void onNetworkError() {
                    showNetworkError();
                }

                @Override
                public void onServerError(int respCode, String message) {
                    ToastUtil.showCenterToast(message);
                    showNetworkError();
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onXXZLList(List<XXZLItem> itemList, List<XXZLTextBookInfo> xxzlTextBookInfos, List<XXZLAddress> xxzlAddressInfos, int count) {
                    // Remembers the category by name so the next loadCategoryList reselects it.
                    UserPrefs.setXxzlSelectCategory(currentCategory.getCategoryName());
                    // Categories without a filter step show the count and items now. Filtered
                    // categories show only the container until a textbook or region is resolved.
                    if (hasNextCategory || (!hasNextCategory && filterType == 0)) {
                        binding.tvCount.setText(String.format("共%d份", count));

                        if (itemList.size() == 0) {
                            showEmptyState();
                        } else {
                            showContent();
                            itemAdapter.setItems(itemList);
                        }
                    } else {
                        // 刷新到没有筛选值的空布局
                        showFilterEmptyState();
                    }

                    // The pull layout gets 0 after a non-empty page and -1 after an empty one;
                    // loadItems uses the same values and passes 1 on errors.
                    if (itemList.size() > 0) {
                        binding.pullToLoadMoreLayout.finishLoad(0);
                    } else {
                        binding.pullToLoadMoreLayout.finishLoad(-1);
                    }
                    // 刷新筛选教材按钮显示和筛选类型内容显示
                    showTextBookSelection(xxzlTextBookInfos, xxzlAddressInfos);
                    // The increment happens only on the unfiltered path, which
                    // showTextBookSelection never takes. Example: an unfiltered category returns
                    // 100 items, pageIndex becomes 2, and a pull-up then loads page 2 through
                    // loadItems with empty ids.
                    if (itemList.size() > 0 && (hasNextCategory || filterType == 0)) {
                        pageIndex++;
                    }
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * 加载列表
     *
     * @param textBookId 教材id
     */
    private void loadItems(String textBookId, String addressId, boolean isChanged) {
        // Only the first page records the filter ids and shows the progress dialog. Later pages
        // reuse the stored ids and rely on the pull layout's own indicator.
        if (pageIndex == 1) {
            this.textBookId = textBookId;
            this.addressId = addressId;
            ProgressDialogUtil.show(getContext());
        }
        GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
        // Filtered query for the current category, grade, semester, textbook, address and
        // pageIndex.
        HttpManager.getInstance().queryXxzlItemsFiltered("", currentCategory.getCategoryID(), gradeSemesterName.getGrade(), gradeSemesterName.getSemester(), textBookId, addressId, pageIndex, pageSize, new HttpManager.XXZLListCallback() {
            @Override
            public void onNetworkError() {
                // After a filter change, account type 1 gets only a toast and the current list
                // stays. Other accounts, or a plain load, get the category error view on page 1,
                // or a toast on later pages.
                if (isChanged) {
                    if (1 == UserPrefs.getAccountType()) {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    } else {
                        showNetworkError();
                    }
                } else {
                    if (pageIndex == 1) {
                        showNetworkError();
                        binding.pullToLoadMoreLayout.finishLoad(1);
                    } else {
                        binding.pullToLoadMoreLayout.finishLoad(1);
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }
                }
            }

            @Override
            public void onServerError(int respCode, String message) {
                // A server error always toasts its message. Only loads that did not come from a
                // filter change also switch the view or end the pull.
                ToastUtil.showCenterToast(message);
                if (!isChanged) {
                    if (pageIndex == 1) {
                        showNetworkError();
                        binding.pullToLoadMoreLayout.finishLoad(1);
                    } else {
                        binding.pullToLoadMoreLayout.finishLoad(1);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Hides the dialog whether or not a successful first page has already moved
                // pageIndex from 1 to 2.
                if (pageIndex == 1 || pageIndex == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onXXZLList(List<XXZLItem> itemList, List<XXZLTextBookInfo> xxzlTextBookInfos, List<XXZLAddress> xxzlAddressInfos, int count) {
                // Page 1 replaces the grid and updates the count; any later page is appended.
                if (pageIndex == 1) {
                    binding.tvCount.setText(String.format("共%d份", count));
                    // Account type 1 saves the new filter here, only after a successful first
                    // page. Other account types saved it at selection time in onTextBookSelected
                    // or onAddressChanged.
                    if (isChanged) {
                        if (!TextUtils.isEmpty(ZSKPListActivity.this.textBookId) && 1 == UserPrefs.getAccountType()) {
                            saveTextBookSelection();
                        }
                        if (!TextUtils.isEmpty(ZSKPListActivity.this.addressId) && 1 == UserPrefs.getAccountType()) {
                            saveAddressSelection();
                        }
                    }
                    if (itemList.size() == 0) {
                        // 刷新到空布局
                        showEmptyState();
                    } else {
                        binding.tvCount.setText(String.format("共%d份", count));
                        itemAdapter.setItems(itemList);
                        showContent();
                    }
                } else {
                    itemAdapter.addItems(itemList);
                }
                if (itemList.size() > 0) {
                    binding.pullToLoadMoreLayout.finishLoad(0);
                } else {
                    binding.pullToLoadMoreLayout.finishLoad(-1);
                }
                // pageIndex advances only on non-empty pages. Example: page 1 with 100 items sets
                // it to 2; page 2 with 0 items leaves it at 2 and ends the pull with -1.
                if (itemList.size() > 0) {
                    pageIndex++;
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 加载分类
     */
    private void loadCategoryList() {
        // Loads the category list for the current grade and semester. Each returned item carries
        // one category through getCategory.
        ProgressDialogUtil.show(getContext());
        GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
        HttpManager.getInstance().queryXxzlItemsBasic(gradeSemesterName.getGrade(), gradeSemesterName.getSemester(), new HttpManager.XXZLListCallback() {
            @Override
            public void onNetworkError() {
                showLoadFailed();
            }

            @Override
            public void onServerError(int respCode, String message) {
                ToastUtil.showCenterToast(message);
                showLoadFailed();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onXXZLList(List<XXZLItem> itemList, List<XXZLTextBookInfo> xxzlTextBookInfos, List<XXZLAddress> xxzlAddressInfos, int count) {
                if (itemList != null && itemList.size() > 0) {
                    XXZLCategoryInfo categoryInfo = null;
                    // Flag 0 shows the content container before the selected category's items
                    // arrive.
                    showLoading();
                    // 获取当前选中内容的类目
                    boolean isExist = false;
                    int selectedPosition = 0;
                    // Reselects the category saved by name. If the saved name is no longer
                    // present, the first category is used and its name is saved in place of the
                    // old one.
                    String savedCategoryData = UserPrefs.getXxzlSelectCategory();
                    if (!TextUtils.isEmpty(savedCategoryData)) {
                        for (int i = 0; i < itemList.size(); i++) {
                            if (savedCategoryData.equals(itemList.get(i).getCategory().getCategoryName())) {
                                categoryInfo = itemList.get(i).getCategory();
                                selectedPosition = i;
                                isExist = true;
                                break;
                            }
                        }

                        if (!isExist) {
                            savedCategoryData = itemList.get(0).getCategory().getCategoryName();
                            categoryInfo = itemList.get(0).getCategory();
                            UserPrefs.setXxzlSelectCategory(savedCategoryData);
                        }
                        // The background is updated only when a saved name existed. An unmatched
                        // name leaves selectedPosition at 0, so position 0's background is used.
                        updateCategoryBackground(selectedPosition);

                    } else {
                        // With no saved name the first category is used, and the adapter receives
                        // the still-empty saved value.
                        categoryInfo = itemList.get(0).getCategory();
                    }
                    // The adapter gets the name so it can mark the selected entry; its selected
                    // position is then read for scrolling.
                    categoryAdapter.setItems(itemList, savedCategoryData);
                    requestCategoryItems(categoryInfo);

                    // After 600 ms, scrolls from position 0 to the selected category and records
                    // that position, so tapping it again is ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            categoryLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(),
                                    0, categoryAdapter.getSelectedPosition());
                            lastCategoryPosition = categoryAdapter.getSelectedPosition();
                        }
                    }, 600);
                } else {
                    // An empty or null category list shows the page-level empty view (flag 1).
                    showNoCategory();
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 保存教材
     */
    private void saveTextBookSelection() {
        // 保存教材名称
        UserXXZLSubInfoManager.getInstance().saveTextBookSelection(currentCategory.getCategoryName(), textBookName);
        // 刷新页面显示
        binding.tvTextBookName.setText(textBookName);
    }

    /**
     * 保存地区选择
     */
    private void saveAddressSelection() {
        // Saves the parent and child address names under the current category name, then updates
        // the label.
        UserXXZLSubInfoManager.getInstance().saveAddressSelection(currentCategory.getCategoryName(), regionName, addressName);
        refreshRegionLabel();
    }

    /**
     * 刷新显示省市
     */
    private void refreshRegionLabel() {
        // The tag carries addressId so selectTextBook can pass it to the address dialog as the
        // current choice.
        binding.tvTextBookName.setTag(addressId);
        binding.tvTextBookName.setText(regionName + "-" + addressName);
    }

    @Override
    public void onGradeSaved() {
        // 重新展示年级
        GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
        // A newly saved grade changes both the label and the category list, so the categories are
        // reloaded.
        binding.tvGradeSemesterName.setText(gradeSemesterName.getGradeName());
        // 重新加载类目
        loadCategoryList();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onAddressChanged(XXZLAddress pAddress, XXZLAddress cAddress) {
        // pAddress supplies the region (parent) name and cAddress supplies the child name and id
        // that the query filters by.
        addressName = cAddress.getName();
        regionName = pAddress.getName();
        addressId = cAddress.getAddressID();
        pageIndex = 1;
        // Accounts other than type 1 save the choice immediately. Type 1 saves it in loadItems
        // only after a successful first page.
        if (1 != UserPrefs.getAccountType()) {
            saveAddressSelection();
        }
        // isChanged true selects the filter-change error handling and saving logic in loadItems.
        loadItems(textBookId, addressId, true);
    }
    /**
     * View-click handler that closes the screen.
     */
    public void finish(View view) {
        finish();
    }
    @Override
    public void onTextBookSelected(String bookName, String bookId) {
        // pageIndex is reset before loading so loadItems treats the request as a first page and
        // replaces the list.
        this.textBookName = bookName;
        this.textBookId = bookId;
        pageIndex = 1;
        if (1 != UserPrefs.getAccountType()) {
            saveTextBookSelection();
        }
        loadItems(textBookId, addressId, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue key) {
        // A refresh event shows the grade label if a grade is set and always reloads the
        // categories. A read-progress event's value must be an UpKcReadPage, because it is cast
        // without a check.
        if ("EVENT_REFRESH_INFO".equals(key.getKey())) {
            GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
            if (!TextUtils.isEmpty(gradeSemesterName.getGrade())) {
                binding.tvGradeSemesterName.setText(gradeSemesterName.getGradeName());
            }
            loadCategoryList();
        } else if ("EVENT_XXZL_UPDATE_RED_PAGE".equals(key.getKey())) {
            UpKcReadPage upKcReadPage = (UpKcReadPage) key.getValue();
            itemAdapter.updateReadProgress(upKcReadPage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityZskplistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The lock must exist before initAccountInfo can reach requestCategoryItems or
        // showTextBookSelection, both of which synchronize on it.
        lock = new Object();

        categoryAdapter = new CategoryAdapter(getContext());
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo categoryInfo) {
                // A tap on the already-shown category is ignored. Otherwise the background is
                // updated, the new category is loaded and the list scrolls from the old position
                // to the new one.
                if (lastCategoryPosition != position) {
                    updateCategoryBackground(position);
                    requestCategoryItems(categoryInfo);
                    categoryLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(), lastCategoryPosition, position);
                    lastCategoryPosition = position;
                }
            }
        });
        // Vertical (orientation 1), non-reversed layout for the category list.
        categoryLayoutManager = new CenterLayoutManager(getContext(), 1, false);
        binding.rvCategoryList.setLayoutManager(categoryLayoutManager);
        binding.rvCategoryList.setAdapter(categoryAdapter);

        itemAdapter = new LearningListAdapter(getContext(), 1);
        itemAdapter.setOnItemClickListener(new LearningListAdapter.OnItemClickListener() {
            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo categoryInfo) {
                // Title for the next screen, built as "grade short name-current category-tapped
                // subcategory".
                String title = UserXXZLSubInfoManager.getInstance().getGradeSemesterName().getGradeShortName()+"-"+
                        currentCategory.getCategoryName()+"-"+
                        categoryInfo.getCategoryName();
                // A subcategory with children opens the list screen for categories with children.
                // Otherwise the flat list screen opens with the subcategory's filter type. Both
                // receive this class's simple name.
                if (categoryInfo.isHasNextCategory()) {
                    XXZLHasCategoryListActivity.start(getContext(), title, currentCategory.getCategoryID(), currentCategory.getCategoryName(), categoryInfo.getCategoryID(), ZSKPListActivity.class.getSimpleName());
                } else {
                    XXZLNoCategoryListActivity.start(getContext(), title, currentCategory.getCategoryID(), currentCategory.getCategoryName(), categoryInfo.getCategoryID(), categoryInfo.getFilterType(), ZSKPListActivity.class.getSimpleName());
                }
            }

            @Override
            public void onContentClick(int position, XXZLInfo xxzlInfo) {
                // Account type 1 logs an event, opens the detail screen and clears the item's new
                // flag. Any other account type starts one-click login instead.
                if (1 == UserPrefs.getAccountType()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS22", "知识点,知识点");
                    XXZLV160DeatilActivity.start(getContext(), xxzlInfo.getContentID(), xxzlInfo.getContentType(), "知识卡片");
                    itemAdapter.clearNewFlag(position, xxzlInfo);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("查看知识点详情");
                    ProgressDialogUtil.hide();
                }
            }
        });
        // Two-column grid: items of view type 1 take one column, and every other type spans both
        // columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (itemAdapter.getItemViewType(i)==1) {
                    return 1;
                }
                return 2;
            }
        });
        binding.rvList.setLayoutManager(gridLayoutManager);
        binding.rvList.setAdapter(itemAdapter);
        // Only pull-up is enabled; it triggers onLoadMore, while pull-down refresh is off.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.pullToLoadMoreLayout.setLoadMoreEnabled(true);
        binding.pullToLoadMoreLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {
                // Loads the page at pageIndex with the current filter. Because pageIndex is
                // usually above 1 here, the result is appended.
                loadItems(textBookId, addressId, false);
            }

            @Override
            public void onRefresh(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {
            }
        });
        binding.llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));

        // Account setup starts the first network flow; the EventBus subscription is added after
        // it.
        initAccountInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscription taken in onCreate so no events are delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Page-level retry reloads the whole category list.
     */
    public void retry(View view) {
        logger.debug("点击页面重试");
        loadCategoryList();
    }
    /**
     * Category-level retry repeats the item request for the current page and filter.
     */
    public void retryCategory(View view) {
        logger.debug("点击类目重试");
        loadItems(textBookId, addressId, false);
    }

    /**
     * 选择学段
     */
    public void selectStage(View view){
        // The method proceeds only when ViewClickUtil.isFastClick returns true.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        UserXXZLSubInfoManager.getInstance().showSelectGradeDialog(getContext(), this, this);
    }

    /**
     * 选择教材
     */
    public void selectTextBook(View view){
        // Opens the dialog that matches the category's filter type; filter type 0 does nothing.
        if (0 == filterType) {
            // 隐藏筛选教材按钮
        } else if (1 == filterType) {
            // The current label text is passed as the preselected textbook name.
            UserXXZLSubInfoManager.getInstance().showSelectTextBookDialog(getContext(), textBookInfos, binding.tvTextBookName.getText().toString(), this);
        } else if (2 == filterType) {
            // The tag (the address id) is turned into a string with + "" and passed with the label
            // text as the current selection.
            UserXXZLSubInfoManager.getInstance().showSelectAddressDialog(getContext(), addressInfos, binding.tvTextBookName.getTag() + "", binding.tvTextBookName.getText().toString(), this);
        }
    }

    /**
     * 跳转到我的知识点
     */
    public void toMyZSKP(View view){
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        // Account type 1 opens the user's own knowledge point list. Other account types start
        // one-click login instead.
        if (1 == UserPrefs.getAccountType()) {
            Intent intent = new Intent(getContext(), MyZSDListActivity.class);
            startActivity(intent);
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("我的知识点");
            ProgressDialogUtil.hide();
        }
    }

}
