/*
 * Shows a paged list of study material for one ID and type, filtered by the current grade and
 * semester. The list is a three-column grid where items of view type 1 take one cell and all other
 * items span the row. loadPage requests page pageIndex: the first page replaces the list, later
 * pages append, and pageIndex advances only when a page returns items. Pull-up load-more, retry
 * and the refresh event all call loadPage. Tapping a subcategory opens this screen or the
 * no-category list, and tapping content opens its detail or starts login.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.LearningListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.UserXXZLSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.CategoryListBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXZLHasCategoryListActivity extends BaseActivity {
    CategoryListBinding binding;
    private String title;
    private String id;
    private String type;
    private String secondType;
    private String thirdType;
    private LearningListAdapter adapter;
    /**
     * Starts at 1. It also serves as the "first page" test that the callbacks use to choose
     * between the error panel and a toast.
     */
    private int pageIndex = 1;
    /**
     * Page size comes from SysConfig, defaulting to 100.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey,100);

    private void loadPage() {
        if (pageIndex == 1) {
            // The blocking progress dialog is shown only for the first page.
            ProgressDialogUtil.show(getContext());
        }
        // Grade and semester are read again on each call, so every page uses the current values.
        GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
        // The query receives only id and type; secondType and thirdType are just passed on to
        // child screens.
        HttpManager.getInstance().queryXXZLListSimple(
                id,
                type,
                gradeSemesterName.getGrade(),
                gradeSemesterName.getSemester(),
                pageIndex,
                pageSize,
                new HttpManager.XXZLListCallback() {
                    @Override
                    public void onNetworkError() {
                        // A first-page failure shows the error panel, while a later page keeps the
                        // list and only shows a toast; both cases end loading with code 1.
                        if (pageIndex == 1) {
                            showError();
                            binding.refreshLayout.finishLoad(1);
                        } else {
                            binding.refreshLayout.finishLoad(1);
                            ToastUtil.showCenterToast("网络异常，请检查网络");
                        }
                    }

                    @Override
                    public void onServerError(int errcode, String errmsg) {
                        // The server's message is shown as a toast whatever the page.
                        ToastUtil.showCenterToast(errmsg);
                        if (pageIndex == 1) {
                            showError();
                            binding.refreshLayout.finishLoad(1);
                        } else {
                            binding.refreshLayout.finishLoad(1);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A non-empty first page moves pageIndex to 2 in onXXZLList, so checking 2
                        // as well still hides the first page's dialog if onFinish runs after it.
                        if (pageIndex == 1 || pageIndex == 2) {
                            ProgressDialogUtil.hide();
                        }
                    }

                    @Override
                    public void onXXZLList(List<XXZLItem> personalBooks, List<XXZLTextBookInfo> reviseList, List<XXZLAddress> textbooks, int totalCount) {
                        if (pageIndex == 1) {
                            // The total count is taken only from the first page's response.
                            binding.tvCount.setText(String.format("共%d份", totalCount));
                            adapter.setItems(personalBooks);
                            showList();
                        } else {
                            adapter.addItems(personalBooks);
                        }
                        // An empty page leaves pageIndex unchanged and ends with code -1. For
                        // example, a total of 250 at size 100 returns 100, 100 and 50 items,
                        // leaving pageIndex at 4, and an empty page 4 keeps it at 4.
                        if (personalBooks.size() > 0) {
                            pageIndex++;
                        }
                        if (personalBooks.size() > 0) {
                            binding.refreshLayout.finishLoad(0);
                        } else {
                            binding.refreshLayout.finishLoad(-1);
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                }
        );
    }

    /**
     * The parameter order puts secondType before type, but type is stored as "EXTER_TYPE" and
     * secondType as "EXTER_TYPE2", so callers must pass them in this order.
     */
    public static void start(Context context, String title, String id, String secondType, String type,String thirdType) {
        context.startActivity(new Intent(context, XXZLHasCategoryListActivity.class)
                .putExtra("EXTER_TITLE", title)
                .putExtra("EXTER_ID", id)
                .putExtra("EXTER_TYPE", type)
                .putExtra("EXTER_TYPE2", secondType)
                .putExtra("EXTER_TYPE3", thirdType)
        );
    }

    // 0: 列表, 2: 网络错误
    private void setViewState(int state) {
        // Both panels are hidden first; a state other than 0 or 2 leaves both hidden.
        if(binding!=null){
            binding.refreshLayout.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            if (0 == state) {
                binding.refreshLayout.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showError() {
        setViewState(2);
    }

    private void showList() {
        setViewState(0);
    }

    /**
     * Runs on the main thread. The refresh event reloads the current pageIndex rather than page 1,
     * and the read-progress event's value is cast to UpKcReadPage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            loadPage();
        }else if ("EVENT_XXZL_UPDATE_RED_PAGE".equals(keyValue.getKey())) {
            UpKcReadPage readPage = (UpKcReadPage) keyValue.getValue( );
            adapter.updateReadProgress(readPage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CategoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("EXTER_TITLE");
        id = getIntent().getStringExtra("EXTER_ID");
        type = getIntent().getStringExtra("EXTER_TYPE");
        secondType = getIntent().getStringExtra("EXTER_TYPE2");
        thirdType = getIntent().getStringExtra("EXTER_TYPE3");
        binding.titleView.setTitle(title);
        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                finish();
            }
        });

        adapter = new LearningListAdapter(getContext(),2);
        adapter.setOnItemClickListener(new LearningListAdapter.OnItemClickListener() {
            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo category) {
                // The child screen's title is the parent title and the category name joined by
                // "-". It gets the same id, secondType and thirdType, with the category ID as the
                // new type.
                String titlename = title+"-"+category.getCategoryName();
                if(category.isHasNextCategory()){
                    XXZLHasCategoryListActivity.start(getContext(), titlename,id,secondType,category.getCategoryID(),thirdType);
                }else {
                    XXZLNoCategoryListActivity.start(getContext(), titlename, id, secondType, category.getCategoryID(), category.getFilterType(),thirdType);
                }
            }

            @Override
            public void onContentClick(int position, XXZLInfo content) {
                // Only account type 1 opens the detail and clears the item's new flag; other
                // accounts start one-click login with the progress dialog around the call.
                if (1 == UserPrefs.getAccountType()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS22","知识点列表，"+("1".equals( content.getContentType() )?"知识点":"试题"));
                    XXZLV160DeatilActivity.start(getContext(),content.getContentID(),content.getContentType(),"知识卡片的二级类目");
                    adapter.clearNewFlag(position,content);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("查看知识点详情");
                    ProgressDialogUtil.hide();
                }
            }
        });
        
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 1 takes one of the three columns, so three such items fit per row;
                // every other type spans all three.
                return adapter.getItemViewType(position) == 1 ? 1 : 3;
            }
        });
        binding.rvList.setLayoutManager(layoutManager);
        // Pull-down is off and onRefresh does nothing, so only load-more triggers loading.
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);
        binding.refreshLayout.setRefreshEnabled(true);
        binding.refreshLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout layout) {
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout layout) {
                loadPage();
            }
        });
        loadPage();
        // The activity registers after the first load and unregisters in onDestroy, so events
        // posted before registration are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After a first-page failure pageIndex is still 1, so a retry shows the dialog again and
     * replaces the list.
     */
    public void retry(View view) {
        loadPage();
    }
}
