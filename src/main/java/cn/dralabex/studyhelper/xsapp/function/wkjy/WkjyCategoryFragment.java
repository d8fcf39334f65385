/*
 * Shows a category list for the user's grade and semester beside a two-column grid of study
 * materials for the selected category. loadCategories fetches the categories, restores the
 * remembered one and passes it to loadCategoryContents. That method resets paging and textbook
 * state, loads the first page and hands the returned textbooks to handleTextBookList. When a
 * category is browsed per textbook, handleTextBookList picks a single or saved textbook or opens
 * the selection dialog, and loadContents then loads and pages materials for it. pageIndex,
 * selectedTextBookId, filterType and hasNextCategory are shared by all these callbacks, and
 * onActivityCreated must run first because it creates the lock, the adapters and the layout
 * managers.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.CategoryAdapter;
import cn.dralabex.studyhelper.xsapp.function.wkjy.adapter.StudyMaterialAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserWkjySubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterLayoutManager;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.WkjyRecommBinding;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implements TextBookSelectListener so that the textbook dialog opened here reports a choice to
 * onTextBookSelected or a dismissal to onCancel.
 */
public class WkjyCategoryFragment extends Fragment implements TextBookSelectListener {
    Logger logger = Logger.getLogger(this.getClass());
    /**
     * Category whose contents are on screen; loadCategoryContents compares each response against
     * it by reference, and requests and saved preferences use its ID and name.
     */
    XXZLCategoryInfo currentCategory;

    //分类列表选中位置
    private int selectedCategoryPos;
    /**
     * Next page to request, starting at 1. It is reset to 1 for a new category or textbook and
     * raised only after a non-empty page, and several callbacks treat pageIndex == 1 as a first
     * load rather than a load-more.
     */
    private int pageIndex = 1;
    /**
     * Page size comes from SysConfig under pageSizeKey, defaulting to 100 items per request.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey,100);
    /**
     * Kept with loadMode so that the btnReload retry repeats the last loadCategories call with the
     * same arguments.
     */
    private boolean autoRefresh;
    //教材名称选中id
    private String selectedTextBookId;
    //是否有下级分类
    private boolean hasNextCategory;
    /**
     * Copied from the selected category. With no next category, a value of 1 makes
     * handleTextBookList offer the textbook selector, and any nonzero value shows the editing
     * state instead of the category's own items.
     */
    private int filterType;
    private String selectedTextBookName;
    private String loadMode;

    private WkjyRecommBinding binding;
    private CategoryAdapter categoryAdapter;
    private StudyMaterialAdapter contentAdapter;

    private CenterLayoutManager categoryLayoutManager;
    /**
     * Textbooks from the last first page of a category, reused when llSelectTextBook reopens the
     * selection dialog.
     */
    private List<XXZLTextBookInfo> textBookList;

    /**
     * Shared fragment handed out by getInstance; it is created on the first call and returned
     * unchanged afterwards.
     */
    private static WkjyCategoryFragment instance;

    /**
     * Total from the last first-page response, decremented on each deletion so that the "共%d份"
     * label stays in step with the list.
     */
    private int totalCount;
    /**
     * Created in onActivityCreated. loadCategoryContents and handleTextBookList synchronize on it,
     * so neither may run before onActivityCreated.
     */
    private Object lock;

    /**
     * Fragments need a public no-argument constructor so that the framework can recreate them.
     */
    public WkjyCategoryFragment() {
    }

    public static WkjyCategoryFragment getInstance() {
        if (null == instance) {
            instance = new WkjyCategoryFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the framework adds the returned root
        // view itself.
        binding = WkjyRecommBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again, categories are reloaded with autoRefresh true
        // and loadMode "0", so the remembered category name is matched again.
        if (!hidden) {
            //重新显示时加载分类信息
            loadCategories(true,"0");
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 请求远程接口，获取分类数据
     * @param autoRefresh
     */
    public void loadCategories(boolean autoRefresh, String loadMode) {
        // Both arguments are stored so that btnReload can repeat this call; the response reads
        // loadMode through the field, so a later call that changes loadMode before this response
        // arrives alters the match.
        this.autoRefresh = autoRefresh;
        this.loadMode = loadMode;
        // Shown here and hidden in onFinish, whatever the outcome.
        ProgressDialogUtil.show(getContext());
        GradeSemesterName gradeSemesterName = UserWkjySubInfoManager.getInstance().getGradeSemester();

        // Only the category items in the response are used; its textbooks and total are ignored,
        // because loadCategoryContents fetches those per category.
        HttpManager.getInstance().loadLanreViaListByGrade(gradeSemesterName.getGrade(), gradeSemesterName.getSemester(),
                new HttpManager.XXZLItemsCallback() {
                    @Override
                    public void onNetworkError() {
                        showNoNetwork();
                    }

                    @Override
                    public void onServerError(int code, String errorMsg) {
                        ToastUtil.showCenterToast(errorMsg);
                        showNoNetwork();
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.hide();
                    }

                    @Override
                    public void onXXZLItems(List<XXZLItem> xxzlItems,
                                            List<XXZLTextBookInfo> xxzlTextBookInfos,
                                            int totalCount) {
                        // The response is dropped if the view binding was never created, since
                        // everything below writes to views.
                        if (binding == null) {
                            return;
                        }
                        // A null or empty category list falls through to showLoading, which shows
                        // only the llEmptyContent panel.
                        if (xxzlItems != null&&xxzlItems.size()>0) {
                            showDefault();
                            XXZLCategoryInfo categoryInfo;
                            //之前记住的分类名称
                            String selectCategoryName = UserPrefs.getLanreviaSelectCategory();
                            // isSaved stays true only when no category matched in the loop below,
                            // and savePos then stays 0, so the fallback selects the first
                            // category.
                            boolean isSaved=true;
                            int savePos = 0;
                            // Matching happens only when a name was remembered. With none, the
                            // first category is used, the header background is left as set in
                            // onActivityCreated, and the name is first saved by
                            // loadCategoryContents's response.
                            if(!TextUtils.isEmpty(selectCategoryName)){
                                for (int i = 0; i < xxzlItems.size(); i++) {
                                    // With autoRefresh and loadMode "1" the saved name is ignored
                                    // and the category named "背注释" is sought, replacing
                                    // selectCategoryName. For example, with items [A, 背注释, C]
                                    // savePos becomes 1. If it is absent, the first category is
                                    // chosen and its name saved.
                                    if(autoRefresh){
                                        if("1".equals(WkjyCategoryFragment.this.loadMode)){
                                            //加载模式为1时，选中 背注释 分类
                                            if("背注释".equals(xxzlItems.get(i).getCategory().getCategoryName())){
                                                selectCategoryName = xxzlItems.get(i).getCategory().getCategoryName();
                                                isSaved = false;
                                                savePos = i;
                                                break;
                                            }
                                        }else{
                                            if(selectCategoryName.equals(xxzlItems.get(i).getCategory().getCategoryName())){
                                                isSaved = false;
                                                savePos = i;
                                                break;
                                            }
                                        }
                                    }else{
                                        // A manual load matches the saved name exactly. With items
                                        // [A, B, C] and "B" saved, savePos becomes 1; with "D"
                                        // saved, nothing matches and A is chosen.
                                        if(selectCategoryName.equals(xxzlItems.get(i).getCategory().getCategoryName())){
                                            isSaved = false;
                                            savePos = i;
                                            break;
                                        }
                                    }
                                }
                                if(isSaved){
                                    selectCategoryName = xxzlItems.get(0).getCategory().getCategoryName();
                                    UserPrefs.setLanreviaSelectCategory(selectCategoryName);
                                }
                                categoryInfo = xxzlItems.get(savePos).getCategory();
                                // Keeps the content panel's background consistent with the
                                // restored position, as a click on that category would.
                                updateHeaderBackground(savePos);
                            }else{
                                categoryInfo = xxzlItems.get(0).getCategory();
                            }

                            // The adapter marks the entry with this name, and its
                            // getSelectedPosition is read when the delayed scroll runs.
                            categoryAdapter.setItems(xxzlItems, selectCategoryName);
                            // The first category's contents are requested straight away, without
                            // waiting for the scroll below.
                            loadCategoryContents(categoryInfo);

                            // After 600 ms, the list scrolls from the top to the selected entry
                            // and selectedCategoryPos is updated. Until then it keeps its previous
                            // value, and onCategoryClick compares clicks against that value.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    categoryLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(),
                                            0, categoryAdapter.getSelectedPosition());
                                    selectedCategoryPos = categoryAdapter.getSelectedPosition();
                                }
                            }, 600);
                        }else{
                            showLoading();
                        }
                    }
                });
    }

    /**
     * 分类点击，刷新对应分类的数据，每次从列表拿数据，都要重新刷新页码
     *
     * @param categoryInfo 分类信息
     */
    private void loadCategoryContents(XXZLCategoryInfo categoryInfo) {
        // The reset and the request are made while holding lock, which only exists after
        // onActivityCreated.
        synchronized (lock) {
            // Set before the request, so a later category click replaces it and makes this
            // response's identity check fail.
            currentCategory = categoryInfo;
            logger.debug("requestCategoryList categoryID：" + currentCategory.getCategoryID());
            //重置过滤条件
            filterType = categoryInfo.getFilterType();
            hasNextCategory = categoryInfo.isHasNextCategory();
            //清空教材条件
            selectedTextBookId = "";
            pageIndex = 1;
            // The label's text is later passed to the dialog as the preselected textbook, so it
            // must be cleared along with the id.
            binding.tvTextBookName.setTag("");
            binding.tvTextBookName.setText("");
            // The count shows 0 until a response replaces it, and the top bar stays hidden until
            // handleTextBookList shows it.
            binding.tvCount.setText(String.format("共%d份", 0));
            binding.llTopBar.setVisibility(View.GONE);
            ProgressDialogUtil.show(getContext());
            GradeSemesterName gradeSemesterName = UserWkjySubInfoManager.getInstance().getGradeSemester();
            // Always requests page 1, since pageIndex was just reset; a failure shows state 4, the
            // content panel with llCategoryNetError.
            HttpManager.getInstance().loadLanreViaListPaged(currentCategory.getCategoryID(), gradeSemesterName.getGrade(), gradeSemesterName.getSemester(),
                    pageIndex, pageSize, new HttpManager.XXZLItemsCallback() {
                        @Override
                        public void onNetworkError() {
                            showError();
                        }

                        @Override
                        public void onServerError(int code, String errorMsg) {
                            ToastUtil.showCenterToast(errorMsg);
                            showError();
                        }

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFinish() {
                            ProgressDialogUtil.hide();
                        }

                        @Override
                        public void onXXZLItems(List<XXZLItem> xxzlItems, List<XXZLTextBookInfo> xxzlTextBookInfos,
                                                int totalCount) {
                            // A response for a category that is no longer selected is ignored.
                            if (categoryInfo != currentCategory) {
                                return;
                            }
                            // Only a response that is still current saves the category name, which
                            // loadCategories uses next time to restore the selection.
                            UserPrefs.setLanreviaSelectCategory(currentCategory.getCategoryName());
                            //没有下级分类并且有过滤类型时，显示编辑中状态
                            if (!hasNextCategory && filterType != 0) {
                                showEditingState();
                            } else {
                                WkjyCategoryFragment.this.totalCount = totalCount;
                                binding.tvCount.setText(String.format("共%d份", totalCount));
                                if (xxzlItems.size() == 0) {
                                    showEmpty();
                                } else {
                                    showContent();
                                    // The second argument is true only when the category type is
                                    // "3"; loadContents always passes false.
                                    contentAdapter.setItems(xxzlItems, "3".equals(categoryInfo.getCategoryType()));
                                }
                            }
                            // The pull layout is told 0 after a page with items and -1 after an
                            // empty one; loadContents also uses 1 after a failure.
                            if (xxzlItems.size() > 0) {
                                binding.ptrl.finishLoad(0);
                            } else {
                                binding.ptrl.finishLoad(-1);
                            }
                            //处理可选教材
                            handleTextBookList(xxzlTextBookInfos);
                            // handleTextBookList has already run while pageIndex was still 1. The
                            // page advances only for categories shown directly that returned
                            // items. For example, with filterType 0 and 100 items, pageIndex
                            // becomes 2, so the next loadContents call requests page 2, while
                            // textbook categories stay at 1 for their first textbook load.
                            if ((hasNextCategory || filterType == 0) && xxzlItems.size() > 0) {
                                pageIndex++;
                            }
                        }
                    });
        }
    }

    /**
     * Holds both the fragment's monitor and lock. It acts only on a first page with no textbook
     * chosen. Categories shown directly get a hint and no selector; filterType 1 shows the
     * selector and picks a textbook in three steps: the only one, then the saved one, otherwise
     * the dialog. Any other filter type shows the bar and leaves the hint and selector as they
     * were.
     */
    private synchronized void handleTextBookList(List<XXZLTextBookInfo> xxzlTextBookInfos) {
        synchronized (lock) {
            // A load-more or a second pass after a textbook has been picked leaves the top bar and
            // the selection alone.
            if (pageIndex == 1) {
                binding.llTopBar.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(selectedTextBookId)) {
                    if (hasNextCategory || filterType == 0) {
                        binding.tvEmptyHint.setText("内容正在编辑整理，敬请期待~");
                        binding.llSelectTextBook.setVisibility(View.GONE);
                    } else if (1 == filterType) {
                        binding.tvEmptyHint.setText("您选中教材的内容正在编辑整理，敬请期待~");
                        binding.llSelectTextBook.setVisibility(View.VISIBLE);
                        // Kept so that tapping llSelectTextBook can reopen the dialog with the
                        // same list.
                        textBookList = xxzlTextBookInfos;
                        // A null list leaves no textbook selected and opens no dialog, so the
                        // editing state stays on screen.
                        if (textBookList != null) {
                            boolean isFoundSaved = false;
                            //只有一个教材，默认选中这个教材
                            if (textBookList.size() == 1) {
                                selectedTextBookId = textBookList.get(0).getTextBookId();
                                selectedTextBookName = textBookList.get(0).getName();
                                pageIndex = 1;
                                binding.tvTextBookName.setText(selectedTextBookName);
                                loadContents(selectedTextBookId, false);
                            } else {
                                //按之前保存的教材名称查找对应的教材
                                String saveCategoryName = UserPrefs.getCustomerLanreviaTextbookId(currentCategory.getCategoryName());
                                // saveCategoryName holds the stored value for this category name
                                // and is compared with textbook names, not IDs; the first equal
                                // name wins.
                                if (!TextUtils.isEmpty(saveCategoryName)) {
                                    for (XXZLTextBookInfo textBookInfo : textBookList) {
                                        if (textBookInfo.getName().equals(saveCategoryName)) {
                                            isFoundSaved = true;
                                            selectedTextBookId = textBookInfo.getTextBookId();
                                            selectedTextBookName = textBookInfo.getName();
                                            break;
                                        }
                                    }
                                }
                                // A restored textbook loads its first page directly, and the label
                                // shows its name so that it can be preselected if the dialog is
                                // opened later.
                                if (isFoundSaved) {
                                    pageIndex = 1;
                                    binding.tvTextBookName.setText(selectedTextBookName);
                                    loadContents(selectedTextBookId, false);
                                } else {
                                    //需要弹出弹窗选择教材
                                    logger.debug("弹出弹窗mTextBookId：" + selectedTextBookId + " xxzlTextBookInfos.size" + xxzlTextBookInfos.size());
                                    // The saved name is passed as the preselection and this
                                    // fragment as the listener, so the user's choice arrives in
                                    // onTextBookSelected.
                                    UserWkjySubInfoManager.getInstance().showSelectTextBookDialog(getContext(), xxzlTextBookInfos,
                                            saveCategoryName
                                            , this);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载内容列表
     *
     * @param textBookId 教材ID
     * @param autoShot   是否自动确认教材
     */
    private void loadContents(String textBookId, boolean autoShot) {
        // isRefresh is true only when called from onTextBookSelected. It changes error handling:
        // failures then leave the pull layout alone, a network error shows a toast for account
        // type 1 and the error state otherwise, and a server error only shows a toast.
        boolean isRefresh = autoShot;
        // Only a first-page load records the textbook id and shows the progress dialog; load-more
        // pages show no dialog.
        if (pageIndex == 1) {
            selectedTextBookId = textBookId;
            ProgressDialogUtil.show(getContext());
        }
        GradeSemesterName gradeSemesterName = UserWkjySubInfoManager.getInstance().getGradeSemester();
        // Requests one page of the current category filtered by textbook, grade and semester,
        // using the shared pageIndex and pageSize.
        HttpManager.getInstance().queryXXZLItemsPage("", currentCategory.getCategoryID(),
                gradeSemesterName.getGrade(), gradeSemesterName.getSemester(), textBookId, pageIndex, pageSize,
                new HttpManager.XXZLItemsCallback() {
                    @Override
                    public void onNetworkError() {
                        // A failed first page replaces the list with the error state; a failed
                        // load-more keeps the items already shown and only reports the failure to
                        // the pull layout and a toast.
                        if (!isRefresh) {
                            if (pageIndex == 1) {
                                showError();
                                binding.ptrl.finishLoad(1);
                            } else {
                                // 加载更多失败
                                binding.ptrl.finishLoad(1);
                                ToastUtil.showCenterToast("网络异常，请检查网络");
                            }
                        } else {
                            if (1 == UserPrefs.getAccountType()) {
                                ToastUtil.showCenterToast("网络异常，请检查网络");
                            } else {
                                showError();
                            }
                        }
                    }

                    @Override
                    public void onServerError(int code, String errorMsg) {
                        ToastUtil.showCenterToast(errorMsg);
                        if (!isRefresh) {
                            if (pageIndex == 1) {
                                showError();
                                binding.ptrl.finishLoad(1);
                            } else {
                                // 加载更多失败
                                binding.ptrl.finishLoad(1);
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFinish() {
                        // Hiding on page 1 or 2 covers a first page whether or not onXXZLItems has
                        // already advanced pageIndex to 2, while load-more pages never showed the
                        // dialog.
                        if (pageIndex == 1 || pageIndex == 2) {
                            ProgressDialogUtil.hide();
                        }
                    }

                    @Override
                    public void onXXZLItems(List<XXZLItem> xxzlItems,
                                            List<XXZLTextBookInfo> xxzlTextBookInfos, int totalCount) {
                        // A first page replaces the adapter's items and sets the total; later
                        // pages are appended.
                        if (pageIndex == 1) {
                            // 第一页完成
                            WkjyCategoryFragment.this.totalCount = totalCount;
                            binding.tvCount.setText(String.format("共%d份", totalCount));
                            // For account type 1, a textbook picked in the dialog is saved only
                            // after its first page loads successfully; other account types are
                            // saved earlier, in onTextBookSelected.
                            if (isRefresh && !TextUtils.isEmpty(selectedTextBookId) && 1 == UserPrefs.getAccountType()) {
                                saveTextBookSelection();
                            }
                            //没有数据
                            if (xxzlItems.size() == 0) {
                                showEmpty();
                            } else {
                                //加载正常
                                contentAdapter.setItems(xxzlItems, false);
                                showContent();
                            }
                        } else {
                            //加载更多，追加数据
                            contentAdapter.addItems(xxzlItems);
                        }
                        // An empty page reports -1 and leaves pageIndex unchanged, so the next
                        // call asks for the same page again. For example, page 1 with 100 items
                        // moves pageIndex to 2, and page 2 returning none keeps it at 2.
                        if (xxzlItems.size() > 0) {
                            binding.ptrl.finishLoad(0);
                        } else {
                            binding.ptrl.finishLoad(-1);
                        }
                        if (xxzlItems.size() > 0) {
                            pageIndex++;
                        }
                    }
                });
    }

    /**
     * 选定教材，刷新数据
     *
     * @param textBookName
     * @param textBookId
     */
    @Override
    public void onTextBookSelected(String textBookName, String textBookId) {
        // The event records the names before and after the change; the selection is then replaced
        // and paging restarted at 1.
        AliyunLogReporter.getInstance().reportEvent("BXS278", "修改前：" + selectedTextBookName + "，修改后：" + textBookName);
        selectedTextBookName = textBookName;
        selectedTextBookId = textBookId;
        pageIndex = 1;
        // Accounts other than type 1 save the choice before loading; type 1 saves it inside
        // loadContents once the first page arrives.
        if (1 != UserPrefs.getAccountType()) {
            saveTextBookSelection();
        }
        // autoShot true routes errors through the refresh branch and allows the post-load save in
        // loadContents.
        loadContents(selectedTextBookId, true);
    }

    private void saveTextBookSelection() {
        // Stored under the current category's name, and shown in the label so that the dialog can
        // preselect it later.
        UserWkjySubInfoManager.getInstance().onTextBookSaved(currentCategory.getCategoryName(), selectedTextBookName);
        binding.tvTextBookName.setText(selectedTextBookName);
    }

    @Override
    public void onCancel() {
        // Only reports the dismissal; the selection, the list and pageIndex are left as they were.
        AliyunLogReporter.getInstance().reportEvent("BXS277", "");
    }

    private void updateHeaderBackground(int position) {
        if (binding != null) {
            // The first category gets a flat white background and every other position gets the
            // shape drawable, as set on load and on click.
            if (position == 0) {
                binding.llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
            } else {
                binding.llContent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ffffff_left_top_20));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before any listener is attached, because loadCategoryContents and
        // handleTextBookList synchronize on it.
        lock = new Object();
        binding.btnReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Repeats the last category request with the arguments stored by loadCategories.
                loadCategories(autoRefresh,loadMode);
            }
        });
        binding.btnCategoryReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                //重新加载数据
                if (TextUtils.isEmpty(selectedTextBookId)) {
                    // With no textbook chosen, the whole category is reloaded from page 1;
                    // otherwise the textbook's current pageIndex is retried.
                    loadCategoryContents(currentCategory);
                } else {
                    loadContents(selectedTextBookId, false);
                }
            }
        });
        binding.llSelectTextBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS276", "");
                // Reopens the dialog with the last textbook list and the label's text as the
                // preselected name.
                UserWkjySubInfoManager.getInstance().showSelectTextBookDialog(getContext(), textBookList,
                        binding.tvTextBookName.getText().toString()
                        , WkjyCategoryFragment.this);
            }
        });
        categoryAdapter = new CategoryAdapter(getContext());
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo categoryInfo) {
                // A click on the already-selected position is ignored; otherwise the background,
                // the contents, the scroll and the stored position follow the new choice.
                if (selectedCategoryPos != position) {
                    AliyunLogReporter.getInstance().reportEvent("BXS279", categoryInfo.getCategoryName());
                    updateHeaderBackground(position);
                    loadCategoryContents(categoryInfo);
                    // Scrolls from the previously selected entry to the clicked one before
                    // selectedCategoryPos is overwritten.
                    categoryLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(), selectedCategoryPos,
                            position);
                    selectedCategoryPos = position;
                }
            }
        });
        categoryLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvCategoryList.setLayoutManager(categoryLayoutManager);
        binding.rvCategoryList.setAdapter(categoryAdapter);

        contentAdapter = new StudyMaterialAdapter(getContext(), 1);
        contentAdapter.setListener(new StudyMaterialAdapter.StudyMaterialListener() {
            // Called after the adapter deletes an item: the total drops by one, and an empty
            // adapter switches to the empty state.
            @Override
            public void onRefresh() {
                //删除列表刷新
                totalCount--;
                ToastUtil.showCenterToast("删除成功");
                binding.tvCount.setText(String.format("共%d份", totalCount));
                if (contentAdapter.getItemCount() == 0) {
                    showEmpty();
                }
            }

            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo categoryInfo) {
                AliyunLogReporter.getInstance().reportEvent("BXS281", categoryInfo.getCategoryName());
                // Opens a list of the tapped subcategory, passing its name, ID and filter type
                // together with the current parent category's ID and name, and this class's simple
                // name as the source.
                WkjyNoCategoryListActivity.start(getContext(), categoryInfo.getCategoryName(),
                        currentCategory.getCategoryID(), currentCategory.getCategoryName(), categoryInfo.getCategoryID(),
                        categoryInfo.getFilterType(),
                        WkjyCategoryFragment.class.getSimpleName());
            }

            @Override
            public void onInfoClick(int position, XXZLInfo xxzlInfo) {
                AliyunLogReporter.getInstance().reportEvent("BXS280", xxzlInfo.getContentName()+",系统导入");
                // Account type 1 opens the detail screen and clears the item's new marker; any
                // other account type starts one-click login instead.
                if (1 == UserPrefs.getAccountType()) {
                    WkjyDetailActivity.launch(getContext(), xxzlInfo.getContentID(), "1",xxzlInfo.getContentName());
                    contentAdapter.clearInfoNew(position, xxzlInfo);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("查看挖空记忆内容详情");
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onCategoryNewClick(int position, XXZLCategoryInfo categoryInfo) {
                //跳转到更新日志
                WkjyLogNewActivity.start(getContext(), categoryInfo.getCategoryID(), currentCategory.getCategoryName());
                // The new marker is cleared after the update-log screen is started.
                contentAdapter.clearCategoryNew(position, categoryInfo);
            }
        });

        // The grid has two spans: items of view type 1 take one span, two per row, and every other
        // type takes the full width.
        GridLayoutManager gm = new GridLayoutManager(getContext(), 2);
        gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (contentAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                return 2;
            }
        });
        binding.rvList.setLayoutManager(gm);
        binding.rvList.setAdapter(contentAdapter);
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.ptrl.setLoadMoreEnabled(true);
        // onRefresh calls loadContents with the current pageIndex, so once a first page has loaded
        // it fetches and appends the next page for the selected textbook.
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToRefreshLayout) {
                loadContents(selectedTextBookId, false);
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToRefreshLayout) {

            }
        });
        // Starts with the flat background that updateHeaderBackground uses for position 0.
        binding.llContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffff));
    }

    /**
     * Every panel is hidden first, and only the ones for the given state are shown again. 0 and 6
     * show llHasContent alone; 1 shows empty content; 2 shows the network error; 3 adds the list
     * and count; 4 and 5 add the category error or empty view. tvCount is INVISIBLE so that it
     * keeps its space, and any other value leaves every panel hidden.
     */
    private void showState(int state) {
        if (binding != null) {
            binding.llEmptyContent.setVisibility(View.GONE);
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llCategoryNetError.setVisibility(View.GONE);
            binding.llCategoryEmptyContent.setVisibility(View.GONE);
            binding.ptrl.setVisibility(View.GONE);
            binding.tvCount.setVisibility(View.INVISIBLE);
            if (state == 0) {
                // 默认
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (3 == state) {
                binding.tvCount.setVisibility(View.VISIBLE);
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.ptrl.setVisibility(View.VISIBLE);
            } else if (4 == state) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.llCategoryNetError.setVisibility(View.VISIBLE);
            } else if (5 == state) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.llCategoryEmptyContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            } else if (6 == state) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmpty() {
        showState(5);
    }

    private void showEditingState() {
        showState(6);
    }

    private void showError() {
        showState(4);
    }

    private void showContent() {
        showState(3);
    }

    private void showLoading() {
        showState(1);
    }

    private void showNoNetwork() {
        showState(2);
    }

    private void showDefault(){
        showState(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 观看完毕回调，刷新对应的阅读进度
     * @param info
     */
    public void handleUpdateReadPage(UpKcReadPage info) {
        // contentAdapter exists only after onActivityCreated has run.
        contentAdapter.updateReadPage(info);
    }
}
