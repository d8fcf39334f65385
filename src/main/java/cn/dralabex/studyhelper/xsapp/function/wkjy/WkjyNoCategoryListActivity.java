/*
 * Lists the items of one category in a paged list from HttpManager.queryXXZLItemsPage, optionally
 * filtered by a chosen textbook. start packs the title, ids and type flags into the intent, and
 * onCreate reads them back and loads page 1 with an empty textbook id. Every response passes its
 * textbook list to onTextBooksLoaded. When type3 is 1 and no textbook is set yet, that method
 * picks the only textbook, or a saved one that matches by name, or opens a selection dialog. A
 * choice from the dialog returns through onTextBookSelected and reloads with is set to true.
 * textBookId, textBookName and page are shared across these steps.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.LearningListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.UserWkjySubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.paths.SysConfig;
import app.ui.binding.WkjyNoCategoryListBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WkjyNoCategoryListActivity extends BaseActivity implements TextBookSelectListener {
    WkjyNoCategoryListBinding binding;
    private LearningListAdapter adapter;
    /**
     * type2 is the key under which the chosen textbook name is saved and read back through
     * UserPrefs and UserWkjySubInfoManager. textBookId stays empty until a textbook is chosen.
     */
    private String title, categoryId, type,type2,textBookId,orderId,textBookName;
    //0:表示不需要选择教材，1,表示需要显示选择教材的字样
    private int type3;
    /**
     * Next page to request, starting at 1. It only advances after a response that was shown and
     * carried items. pageSize comes from SysConfig, with 100 as the default.
     */
    private int page = 1, pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);

    private void exitWithStat() {
        AliyunLogReporter.getInstance().reportEvent("BXS290", "");
        finish();
    }

    /**
     * Textbook list from the latest onTextBooksLoaded call with type3 equal to 1. selectTextBook
     * passes it to the selection dialog.
     */
    private List<XXZLTextBookInfo> textBooks;

    /**
     * Does anything only for a first-page response while no textbook is set. Once textBookId is
     * filled, it just keeps the top bar visible.
     */
    private void onTextBooksLoaded(List<XXZLTextBookInfo> items) {
        if (page == 1) {
            binding.llTopBar.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(textBookId)) {
                if (type3 == 0) {
                    binding.llSelectTextBook.setVisibility(View.GONE);
                } else if (1 == type3) {
                    binding.tvEmptyHint.setText("您选中教材的内容正在编辑整理，敬请期待~");
                    binding.llSelectTextBook.setVisibility(View.VISIBLE);
                    this.textBooks = items;
                    //用教材名字找到对应教材id，去查询具体内容--长度为1直接查询
                    if (textBooks != null) {
                        // A single textbook is used directly and loaded without asking. is is
                        // false here, so this automatic pick is never saved.
                        if (textBooks.size() == 1) {
                            textBookId = textBooks.get(0).getTextBookId();
                            this.textBookName = textBooks.get(0).getName();
                            page = 1;
                            binding.tvTextBookName.setText(textBookName);
                            loadData(textBookId, false);
                        } else {
                            // The saved value is compared with getName(), so it holds a textbook
                            // name. A match loads that textbook; no match, or no saved value,
                            // falls through to the dialog.
                            String bookName = UserPrefs.getCustomerLanreviaTextbookId(type2);
                            boolean find = false;
                            if (!TextUtils.isEmpty(bookName)) {
                                for (XXZLTextBookInfo textBook : textBooks) {
                                    if (textBook.getName().equals(bookName)) {
                                        textBookId = textBook.getTextBookId();
                                        this.textBookName = textBook.getName();
                                        find = true;
                                        break;
                                    }
                                }
                            }

                            if (find) {
                                page = 1;
                                binding.tvTextBookName.setText(textBookName);
                                loadData(textBookId, false);
                            } else {
                                // Opens the selection dialog with the saved name as the current
                                // choice. The result returns through onTextBookSelected or
                                // onCancel on this activity.
                                UserWkjySubInfoManager.getInstance().showSelectTextBookDialog(getContext(), items, bookName, this);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * textBookId1 is the textbook to query, with empty meaning none. is is true only when the call
     * comes from onTextBookSelected. On page 1 the id is stored before the request is sent, so
     * later load-more and retry calls reuse it.
     */
    private void loadData(String textBookId1, boolean is) {
        if (page == 1) {
            this.textBookId = textBookId1;
            ProgressDialogUtil.show(getContext());
        }
        GradeSemesterName gradeSemester = UserWkjySubInfoManager.getInstance().getGradeSemester();
        HttpManager.getInstance().queryXXZLItemsPage(categoryId, type, gradeSemester.getGrade(),gradeSemester.getSemester(), textBookId1, page, pageSize, new HttpManager.XXZLItemsCallback() {

            @Override
            public void onXXZLItems(List<XXZLItem> items, List<XXZLTextBookInfo> textBooks,int count) {
                if (page == 1) {
                    //换了教材提交了
                    if (is && !TextUtils.isEmpty(textBookId1) && 1 == UserPrefs.getAccountType()) {
                        saveTextBookName();
                    }
                    // With type3 equal to 1 and no textbook, the response only supplies the
                    // textbook list, and its items are not shown. Example: the first call with ""
                    // returns one textbook "X", onTextBooksLoaded calls loadData("X", false), and
                    // only that second reply fills the list.
                    if ((type3 == 0) || !TextUtils.isEmpty(textBookId1)) {
                        // type3不为0时，选择当前存入的教材时，执行此句，全部时，不执行
                        binding.tvCount.setText(String.format("共%d份", count));
                        if (items.size() == 0) {
                            showEmptyState();
                        } else {
                            adapter.setItems(items);
                            showContentState();
                        }
                    }
                } else {
                    adapter.addItems(items);
                }
                if (items.size() > 0) {
                    binding.ptrl.finishLoad(0);
                } else {
                    binding.ptrl.finishLoad(-1);
                }
                // Runs before page is incremented, so on a first-page response page is still 1 and
                // onTextBooksLoaded can take its textbook path.
                onTextBooksLoaded(textBooks);
                // Uses the same condition as the display above, so a list-only response for
                // picking a textbook never moves page off 1.
                if ((type3 == 0) || !TextUtils.isEmpty(textBookId1)) {
                    // type3不为0时，选择当前存入的教材时，执行此句，全部时，不执行
                    if (items.size() > 0) {
                        page++;
                    }
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                // Closes the dialog opened for page 1. If onXXZLItems runs first, a shown first
                // page with items has already moved page to 2, which the second check covers.
                if (page == 1 || page == 2) {
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onNetworkError() {
                // Ordinary loads handle errors like a paged list: the error layout on page 1, or a
                // toast on later pages. Loads after a textbook choice give logged-in users only a
                // toast, keeping the current list, and show guests the error layout.
                if (!is) {
                    if (page == 1) {
                        showErrorState();
                        binding.ptrl.finishLoad(1);
                    } else {
                        binding.ptrl.finishLoad(1);
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    }
                } else {
                    if (1 == UserPrefs.getAccountType()) {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    } else {
                        showErrorState();
                    }
                }
            }

            @Override
            public void onServerError(int code, String message) {
                // After a textbook choice a server error only shows its message, and the layout
                // stays as it was.
                ToastUtil.showCenterToast(message);
                if (!is) {
                    if (page == 1) {
                        showErrorState();
                        binding.ptrl.finishLoad(1);
                    } else {
                        binding.ptrl.finishLoad(1);
                    }
                }
            }
        });
    }

    private void saveTextBookName() {
        // 1,保存到本地
        UserWkjySubInfoManager.getInstance().onTextBookSaved(type2, textBookName);
        binding.tvTextBookName.setText(textBookName);
    }

    /**
     * type2 is the textbook save key and type3 chooses whether textbook selection applies, with 0
     * meaning no. orderIds is stored in orderId.
     */
    public static void start(Context context, String title, String categoryId, String type2, String type, int type3,String orderIds) {
        context.startActivity(new Intent(context, WkjyNoCategoryListActivity.class)
                .putExtra("EXTER_TITLE", title)
                .putExtra("EXTER_ID", categoryId)
                .putExtra("EXTER_TYPE", type)
                .putExtra("EXTER_TYPE2", type2)
                .putExtra("EXTER_TYPE3", type3)
                .putExtra("EXTER_ORDER_ID", orderIds)
        );
    }

    /**
     * 0 shows the list and the count. 2 shows the error layout. 3 shows the content container with
     * its empty view, while the list stays hidden and the count stays invisible. Any other value
     * leaves everything hidden.
     */
    private void showState(int pageType) {
        if (binding == null) {
            return;
        }
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.llHasContent.setVisibility(View.GONE);
        binding.ptrl.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        binding.tvCount.setVisibility(View.INVISIBLE);
        if (pageType == 0) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.ptrl.setVisibility(View.VISIBLE);
            binding.tvCount.setVisibility(View.VISIBLE);
        } else if (2 == pageType) {
            binding.llNetError.setVisibility(View.VISIBLE);
        } else if (3 == pageType) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llEmptyContent.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyState() {
        showState(3);
    }

    private void showErrorState() {
        showState(2);
    }

    private void showContentState() {
        showState(0);
    }

    @Override
    public void onBackPressed() {
        exitWithStat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue o) {
        // Refresh clears the chosen textbook and restarts at page 1, so with type3 equal to 1 the
        // textbook is chosen again from saved prefs or the dialog.
        if ("EVENT_REFRESH_INFO".equals(o.getKey())) {
            textBookId = "";
            binding.tvTextBookName.setTag("");
            page = 1;
            loadData(textBookId, false);
        } else if ("EVENT_WKJY_UPDATE_RED_PAGE".equals(o.getKey())) {
            UpKcReadPage upKcReadPage = (UpKcReadPage) o.getValue();
            // Read-page updates go to the adapter's own progress update and cause no reload.
            adapter.updateReadProgress(upKcReadPage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WkjyNoCategoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("EXTER_TITLE");
        categoryId = getIntent().getStringExtra("EXTER_ID");
        type = getIntent().getStringExtra("EXTER_TYPE");
        type2 = getIntent().getStringExtra("EXTER_TYPE2");
        orderId = getIntent().getStringExtra("EXTER_ORDER_ID");
        // A missing EXTER_TYPE3 extra defaults to 0, meaning no textbook selection.
        type3 = getIntent().getIntExtra("EXTER_TYPE3", 0);
        AliyunLogReporter.getInstance().reportEvent("BXS289",type2);
        binding.tvTitle.setTitle(title);
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitWithStat();
            }
        });
        adapter = new LearningListAdapter(getContext(), 2);
        adapter.setOnItemClickListener(new LearningListAdapter.OnItemClickListener() {
            @Override
            public void onContentClick(int position, XXZLInfo info) {
                AliyunLogReporter.getInstance().reportEvent("BXS294", "");
                // Logged-in users open the detail screen with source flag "1", and the row's new
                // flag is cleared. Other users are sent to one-click login, with the dialog shown
                // only while that call runs.
                if (1 == UserPrefs.getAccountType()) {
                    WkjyDetailActivity.launch(getContext(), info.getContentID(), "1", info.getContentName());
                    adapter.clearNewFlag(position, info);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("查看挖空记忆内容详情");
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo info) {

            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvList.setCanPullUp(true);
        // Pull-down on the list is turned off. A refresh callback still reloads with the current
        // textbookId.
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);
        binding.ptrl.setLoadMoreEnabled(true);
        binding.ptrl.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {
                loadData(textBookId, false);
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadMoreLayout) {

            }
        });
        // Starts with no textbook so the first response supplies the textbook list, and, when
        // type3 is 1, onTextBooksLoaded chooses one. The empty tag matches the reset in the
        // refresh event.
        textBookId = "";
        binding.tvTextBookName.setTag("");
        loadData(textBookId, false);
        // 注册eventbus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        //退出eventbus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads with the current textbook and the current page value.
     */
    public void retry(View v) {
        loadData(textBookId, false);
    }

    /**
     * Reopens the dialog, with the textbook name currently on screen as the preselected entry.
     */
    public void selectTextBook(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS291", "");
        UserWkjySubInfoManager.getInstance().showSelectTextBookDialog(getContext(), textBooks, binding.tvTextBookName.getText().toString(), this);
    }

    @Override
    public void onTextBookSelected(String textBookName, String textBookId) {
        AliyunLogReporter.getInstance().reportEvent("BXS293", "修改前：" + this.textBookName + "，修改后：" + textBookName);
        this.textBookName = textBookName;
        this.textBookId = textBookId;
        page = 1;
        // Logged-in users are saved in onXXZLItems, and only after the first page of the new
        // textbook loads. Guests save immediately, and the label is updated even if the load then
        // fails.
        if (1 == UserPrefs.getAccountType()) {
            //登录用户在加载成功后再保存
        } else {
            // 1,保存到本地
            UserWkjySubInfoManager.getInstance().onTextBookSaved(type2, textBookName);
            binding.tvTextBookName.setText(textBookName);
        }
        loadData(textBookId, true);
    }


    @Override
    public void onCancel() {
        AliyunLogReporter.getInstance().reportEvent("BXS292", "");
    }

}
