/*
 * Shows the recite list for the user's chosen textbook. refreshData asks UserSubInfoManager for
 * the chosen textbook of type "2", or opens the picker when none is set. It hands the book id to
 * fetchRecords, which loads the items for the current grade and semester and fills the horizontal
 * category strip, restoring the saved category. The vertical list then gets that category's items,
 * and showState switches among the list, empty, picker-panel and error layouts. The adapters are
 * built in onCreate and must exist before onActivityCreated attaches them and starts the first
 * refresh; onDestroyView nulls the binding so late callbacks leave the views alone.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.CategoryAdapter;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextSelectWithCloseListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.CenterLayoutManager;

import app.net.api.HttpManager;
import app.paths.SessionData;
import app.prefs.UserPrefs;
import app.ui.binding.EnglishListBinding;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 背诵模式主界面
 */
public class ReciteFragment extends Fragment {

    Logger logger = Logger.getLogger(this.getClass());


    private static ReciteFragment instance = null;

    /**
     * Created lazily on the first call and reused afterwards, so every later call returns the same
     * fragment object.
     */
    public static ReciteFragment getInstance() {
        if (instance == null) {
            instance = new ReciteFragment();
        }
        return instance;
    }

    private EnglishListBinding binding;
    /**
     * Name of the textbook last picked or loaded; shown as the title when a newly picked book's
     * records arrive.
     */
    private String accountName;
    /**
     * Id of the current textbook. Together with the grade it keys the saved category choice, so it
     * must be set before fetchRecords runs.
     */
    private String bookId;
    private ReciteListAdapter detailAdapter;
    private CategoryAdapter categoryAdapter;
    private DialogHelper tracker;
    private CenterLayoutManager centerLayoutManager;
    /**
     * Also the start index for the next smooth scroll of the category strip.
     */
    private int lastPosition;//上次所选位置


    /**
     * 获取当前服务器的所选中的文本信息
     */
    private void fetchRecords(String bookId, boolean showToast) {
        // showToast is true only right after the user picks a book in the dialog. In that case a
        // success also shows and saves the book's name, and a failure only raises a toast, so the
        // current content stays. When it is false, a failure switches to the error layout. The
        // progress dialog opened here is closed in onFinish.
        ProgressDialogUtil.show(getContext());
        GradeSemesterName gradeSemester = UserSubInfoManager.getInstance().getGradeSemesterInfo();

        HttpManager.getInstance().getSysBsEnglishList(gradeSemester.getGrade(), gradeSemester.getSemester(), bookId, new HttpManager.BsItemCallback() {
            @Override
            public void onBsItems(int count, List<BSItem> items) {
                // The response can arrive after the view is gone.
                if (binding == null) {
                    return;
                }

                if (showToast) {
                    binding.tvTextBookName.setText(accountName);
                    // Saves the picked name under type "2", the same type that loadTextBooks and
                    // the picker dialog use in this class.
                    UserSubInfoManager.getInstance().saveTextBook("2", accountName);
                }

                // For example, a count of 12 shows 共12篇. A count of 0 shows the empty layout
                // (state 3), which keeps the top bar visible, and skips filling the lists.
                binding.tvCount.setText(String.format("共%d篇", count));
                if (count == 0) {
                    showEmpty();
                    return;
                }

                showList();

                // The saved category name is looked up by grade and by the bookId field, which
                // every caller sets before calling. When no category matches, setItems falls back
                // to position 0.
                categoryAdapter.setItems(items, UserPrefs.getAccountSelectBsSysEnglishCategory(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGrade(), ReciteFragment.this.bookId));// 设置数据

                // 延时后将所选分类居中
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after 600 ms so the new category items are laid out first, and does
                        // nothing if the view is gone by then. The scroll starts from 0 because the
                        // list was just replaced. lastPosition is then set so the next click
                        // scrolls from the restored category.
                        if (binding == null) {
                            return;
                        }
                        centerLayoutManager.smoothScrollBetween(binding.rvCategoryList, new RecyclerView.State(), 0, categoryAdapter.getSelectedPosition());
                        lastPosition = categoryAdapter.getSelectedPosition();
                    }
                }, 600);


                // The detail list gets the data of the same category restored above, and then
                // jumps to its top so an old scroll offset is not carried over.
                detailAdapter.setItems(categoryAdapter.getSelectedItem().getCategory().getData());
                binding.rvList.scrollToPosition(0);

            }

            @Override
            public void onNetworkError() {
                if (!showToast) {
                    showError();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

            }

            @Override
            public void onServerError(int code, String message) {
                // The server message is always toasted, even on a background refresh, and the
                // error layout is added only in that case.
                ToastUtil.showCenterToast(message);
                if (!showToast) {
                    showError();
                }
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 按状态切换布局显示
     */
    private void showState(int state) {
        // The states are: 0 is the list with top bar and both lists, 1 is the empty panel without
        // the top bar, 3 is the empty panel with the top bar, and 2 is the network error alone.
        // All six views are hidden first so nothing from the previous state stays visible; any
        // other value leaves everything hidden.
        if (binding == null) {
            return;
        }
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.llHasContent.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        binding.llTopBar.setVisibility(View.GONE);
        binding.rvList.setVisibility(View.GONE);
        binding.rvCategoryList.setVisibility(View.GONE);
        if (state == 0) {
            binding.llTopBar.setVisibility(View.VISIBLE);
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.VISIBLE);
            binding.rvCategoryList.setVisibility(View.VISIBLE);
            return;
        }
        if (1 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llEmptyContent.setVisibility(View.VISIBLE);
            return;
        }
        if (3 == state) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llTopBar.setVisibility(View.VISIBLE);
            binding.llEmptyContent.setVisibility(View.VISIBLE);
            return;
        }
        if (2 == state) {
            binding.llNetError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示文本为空的布局
     */
    private void showEmpty() {
        showState(3);
    }

    /**
     * 显示文本选取面板
     */
    private void showPanel() {
        showState(1);
    }

    /**
     * 显示错误布局
     */
    private void showError() {
        showState(2);
    }

    /**
     * 显示文本列表
     */
    private void showList() {
        showState(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = EnglishListBinding.inflate(inflater, container, false);
        // Registered with each new view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHasOptionsMenu(true);
        EventBus.getDefault().unregister(this);
        // With the binding cleared, pending network and textbook callbacks and refreshData return
        // without touching views.
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        // Android passes true when the fragment is hidden, so the data is reloaded each time the
        // fragment is shown again.
        if (!isVisibleToUser) {
            refreshData();
        }
        super.onHiddenChanged(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        // The event value is the sub content id whose recite count goes up by one in the detail
        // list.
        if ("EVENT_RECITE_ADD_COUNT".equals(keyValue.getKey())) {//加一遍背诵遍数
            String subContentId = (String) keyValue.getValue();
            detailAdapter.increaseBsCount(subContentId);
        } else if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {// 刷新文本
            refreshData();
        }
    }

    /**
     * 设置点击事件
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The picked name and id are stored before fetchRecords runs, because the success path
        // reads the bookId field to restore the saved category.
        binding.llSelectTextBook.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                UserSubInfoManager.getInstance().showSelectTextBookDialog(
                        "2",
                        ReciteFragment.this.getContext(),
                        new TextBookSelectListener() {
                            @Override
                            public void onTextBookSelected(String textBookName, String textBookId) {
                                ReciteFragment.this.accountName = textBookName;
                                ReciteFragment.this.bookId = textBookId;
                                fetchRecords(textBookId, true);
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });

        // 重试事件
        binding.btnReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                refreshData();
            }
        });


        // Content List adapter
        LinearLayoutManager startIndexLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // detailAdapter and categoryAdapter are assigned in onCreate and must be non-null by this
        // point.
        binding.rvList.setLayoutManager(startIndexLayoutManager);
        binding.rvList.setAdapter(detailAdapter);

        // Category List adapter
        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.rvCategoryList.setLayoutManager(centerLayoutManager);
        binding.rvCategoryList.setAdapter(categoryAdapter);

        // Runs last, after both lists have their layout managers and adapters, because the fetch
        // callbacks fill and scroll them.
        refreshData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 刷新当前所选教材及其列表
     */
    public void refreshData() {
        // A call without a view does nothing. Otherwise the textbook lookup ends one of four ways:
        // an error shows the error layout, no selection opens the picker, no textbooks shows the
        // empty panel without the top bar, and a selection fetches its records with showToast
        // false. Every path hides this progress dialog; onSelected hides it before fetchRecords
        // opens its own.
        if (binding == null) {
            return;
        }

        ProgressDialogUtil.show(getContext());

        UserSubInfoManager.getInstance().loadTextBooks(
                "2",
                new TextSelectWithCloseListener() {
                    @Override
                    public void onError(String error) {
                        ToastUtil.showCenterToast(error);
                        showError();
                        ProgressDialogUtil.hide();
                    }

                    @Override
                    public void onNoSelection() {
                        // Works like the top-bar click: the chosen book is fetched with showToast
                        // true, and cancelling leaves the screen as it was.
                        UserSubInfoManager.getInstance().showSelectTextBookDialog(
                                "2",
                                ReciteFragment.this.getContext(),
                                new TextBookSelectListener() {
                                    @Override
                                    public void onTextBookSelected(String textBookName, String textBookId) {

                                        ReciteFragment.this.accountName = textBookName;
                                        ReciteFragment.this.bookId = textBookId;
                                        fetchRecords(textBookId, true);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        ProgressDialogUtil.hide();
                    }

                    @Override
                    public void onEmpty() {
                        showPanel();
                        ProgressDialogUtil.hide();
                    }

                    @Override
                    public void onSelected(String textBookName, String textBookId) {
                        // The callback can arrive after the view is gone; the dialog is hidden
                        // either way.
                        if (binding == null) {
                            ProgressDialogUtil.hide();
                            return;
                        }
                        ReciteFragment.this.accountName = textBookName;
                        ReciteFragment.this.bookId = textBookId;
                        binding.tvTextBookName.setText(textBookName);

                        ProgressDialogUtil.hide();
                        fetchRecords(textBookId, false);
                    }
                }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The adapters are built here, before any view exists, so onActivityCreated can attach
        // them. They keep their data and click handlers when the view is recreated.
        detailAdapter = new ReciteListAdapter(getContext());
        detailAdapter.setOnItemClickListener(new ReciteListAdapter.OnItemClickListener() {
            @Override
            public void onArticleClick(int position, BSItem item) {
                // 点击了课文
                ReciteDetailShowActivity.launch(ReciteFragment.this.getContext(), ReciteFragment.class.getSimpleName(), item.getSubContentInfo().getContentType(), item.getSubContentInfo().getSubContentID());
            }

            @Override
            public void onCategoryClick(int position, BSItem item) {
                // 点击了子文件夹
                SessionData.bsItems = item.getCategory().getData();
                ReciteSysEnglishFileDetailListActivity.start(ReciteFragment.this.getContext(), item.getCategory().getCategoryName());
            }

        });

        categoryAdapter = new CategoryAdapter(getContext());
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.CategoryClickListener() {
            // Saves the tapped category name for this grade and book so fetchRecords restores it
            // later, then swaps the detail list to that category. The strip then scrolls from
            // lastPosition to the tapped position; for example, tapping 4 after 1 scrolls from 1
            // to 4, and lastPosition becomes 4.
            @Override
            public void onItemClick(int position, BSItem item) {

                // 记录所选分类
                UserPrefs.setAccountSelectBsSysEnglishCategory(UserSubInfoManager.getInstance()
                        .getGradeSemesterInfo().getGrade(), ReciteFragment.this.bookId, item.getCategory().getCategoryName());

                // 更新列表
                detailAdapter.setItems(item.getCategory().getData());
                binding.rvList.scrollToPosition(0);
                logger.debug("切换类目：" + item.getCategory().getCategoryName());
                // 居中所选类目
                centerLayoutManager.smoothScrollBetween(binding.rvCategoryList,
                        new RecyclerView.State(), ReciteFragment.this.lastPosition, position);

                if (lastPosition != position) {
                    lastPosition = position;
                }

            }
        });

        tracker = new DialogHelper();

    }
}
