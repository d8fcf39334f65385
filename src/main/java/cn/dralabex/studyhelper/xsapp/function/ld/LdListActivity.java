/*
 * Shows the reading articles for the user's current textbook as a two-column grid, with screens
 * for empty and offline results. onCreate starts the chain: loadGrades asks UserSubInfoManager for
 * the textbook, its callback stores the name and code and calls loadArticles, and loadArticles
 * fetches the list for the stored grade and semester and fills the adapter. Choosing a textbook
 * from the dialog runs loadArticles directly, with isUserSelect true, which changes how failures
 * and saving are handled. Callbacks can arrive after onDestroy has set binding to null, so they
 * check it before touching views.
 */
package cn.dralabex.studyhelper.xsapp.function.ld;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.ld.adapter.LdListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.ActivityLdListBinding;
import app.paths.SessionData;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LdListActivity extends BaseActivity {

    ActivityLdListBinding binding;
    LdListAdapter adapter;

    /**
     * The chosen textbook's name and code, set by loadGrades's callback or by the textbook dialog;
     * gradeName is what gets shown, saved and logged.
     */
    private String gradeName;
    private String gradeCode;

    /**
     * 是否是第一次加载
     */
    private boolean firstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLdListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // The grade label comes from the stored grade-semester info, not from the network, so it
        // shows before any loading finishes.
        binding.gradeSemesterText.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());

        adapter = new LdListAdapter(getContext());
        adapter.setOnItemClickListener(new LdListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, BSContent content) {
                // Only account type 1 opens the article detail, keyed by the item's sub-content
                // ID; any other account type is sent to one-click login instead.
                if (1 == UserPrefs.getAccountType()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS205", content.getTitle());
                    LdDetailActivity.start(getContext(), content.getSubContentID());
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("语文朗读");
                    ProgressDialogUtil.hide();
                }
            }
        });

        binding.selectTextBookLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS202", "");
                UserSubInfoManager.getInstance().showSelectLdTextBookDialog(getContext(), new TextBookSelectListener() {
                    @Override
                    public void onTextBookSelected(String textBookName, String textBookCode) {
                        // The event records the old and new textbook names, so it must run before
                        // gradeName is overwritten on the next line.
                        AliyunLogReporter.getInstance().reportEvent("BXS204", "修改前：" + gradeName + "，修改后：" + textBookName);
                        gradeName = textBookName;
                        gradeCode = textBookCode;
                        // Accounts that are not type 1 save and show the new textbook at once;
                        // type 1 accounts save it only in onBsList, after the list has loaded, so
                        // a failed load leaves the old name in place.
                        if (1 != UserPrefs.getAccountType()) {
                            saveGrade();
                        }
                        loadArticles(textBookCode, true);
                    }

                    @Override
                    public void onCancel() {
                        AliyunLogReporter.getInstance().reportEvent("BXS203", "");
                    }
                });
            }
        });

        binding.reloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Retry restarts the whole chain from the textbook lookup, not just the article
                // request.
                loadGrades();
            }
        });

        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 12dp horizontal and vertical spacing between cards.
        binding.list.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F)));
        binding.list.setAdapter(adapter);
        // Set before the first loadGrades so that the first list to arrive reports the first-load
        // event.
        firstLoad = true;
        loadGrades();

        // Registers for onBaseEvent; it must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Nulling the binding is what makes late network callbacks skip their view updates.
        binding = null;
    }

    /**
     * The progress dialog is hidden on every outcome: in onSelected before loadArticles shows its
     * own dialog, and in onError and onEmpty after the failure screen is chosen.
     */
    public void loadGrades() {
        if (binding != null) {
            ProgressDialogUtil.show(getContext());
            UserSubInfoManager.getInstance().loadLdTextBooks("1", new TextSelectListener() {
                @Override
                public void onSelected(String textBookName, String textBookCode) {
                    if (binding != null) {
                        gradeName = textBookName;
                        gradeCode = textBookCode;
                        binding.textBookNameText.setText(textBookName);
                        ProgressDialogUtil.hide();
                        loadArticles(textBookCode, false);
                    }
                }

                @Override
                public void onError(String msg) {
                    ToastUtil.showCenterToast(msg);
                    // Offline is state 2, which hides the top bar, so the textbook switcher is not
                    // shown until a retry succeeds.
                    showOfflineState();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onEmpty() {
                    // Retry is state 1, which shows the empty view without the top bar.
                    showRetryState();
                    ProgressDialogUtil.hide();
                }
            });
        }
    }

    /**
     * isUserSelect is true when the user picked the textbook from the dialog and false for
     * automatic loads. On a user pick with a type 1 account, a network error only shows a toast
     * and keeps the current list. Every other network failure, and any server failure on an
     * automatic load, replaces the screen with the empty-offline state.
     */
    private void loadArticles(String textBookCode, boolean isUserSelect) {
        ProgressDialogUtil.show(getContext());
        GradeSemesterName gs = UserSubInfoManager.getInstance().getGradeSemesterInfo();
        // The grade and semester are read at call time, so a grade change followed by loadGrades
        // uses the new values.
        HttpManager.getInstance().loadLdList("1", gs.getGrade(), gs.getSemester(), textBookCode, new HttpManager.BsListCallback() {

            @Override
            public void onNetworkError() {
                if (isUserSelect) {
                    if (1 == UserPrefs.getAccountType()) {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    } else {
                        showEmptyOfflineState();
                    }
                } else {
                    showEmptyOfflineState();
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
                // On a user pick the toast alone reports the server error and the previous list
                // stays visible.
                if (!isUserSelect) {
                    showEmptyOfflineState();
                }
            }


            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onBsList(int m_count, List<BSContent> m_contents) {
                if (binding != null) {
                    // A user pick is shown and saved only once its list has arrived.
                    if (isUserSelect) {
                        binding.textBookNameText.setText(gradeName);
                        UserSubInfoManager.getInstance().saveLdTextBook(gradeName);
                    }
                    // The count reads, for example, 共5项 when five articles come back.
                    binding.countText.setText(String.format("共%d项", m_count));

                    // The first-load event carries the grade name and textbook name joined by 、,
                    // and is sent once per activity instance.
                    if (firstLoad) {
                        AliyunLogReporter.getInstance().reportEvent("BXS195", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、" + gradeName);
                        firstLoad = false;
                    }

                    // A count of zero leads to state 3, which keeps the top bar visible with a
                    // zero count so the user can still switch textbooks.
                    if (m_count == 0) {
                        showEmptyState();
                    } else {
                        showList();
                        // The same list object goes to SessionData.reciteContents and to the
                        // adapter, which keeps the reference it is given.
                        SessionData.reciteContents = m_contents;
                        adapter.setItems(m_contents);
                        // Jumps to the top so that a newly chosen textbook's list starts at its
                        // first item.
                        binding.list.scrollToPosition(0);
                    }
                }
            }
        });
    }

    /**
     * Shows and persists gradeName; it reads binding without a null check, so it is only called
     * from the dialog callback.
     */
    private void saveGrade() {
        binding.textBookNameText.setText(gradeName);
        UserSubInfoManager.getInstance().saveLdTextBook(gradeName);
    }

    /**
     * Each call first hides all four containers and then shows only those for the requested state,
     * so states never overlap. State 3 is the top bar plus the empty view with the count reset to
     * 0, and state 4 is the top bar plus the network-error layout with the count reset to 0.
     */
    private void showState(int state) {
        if (binding != null) {
            binding.emptyContent.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);
            binding.topBarLayout.setVisibility(View.GONE);
            binding.hasContent.setVisibility(View.GONE);

            // 0表示显示列表数据，1表示加载失败重试，2表示网络异常
            if (state == 0) {
                binding.topBarLayout.setVisibility(View.VISIBLE);
                binding.hasContent.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.emptyContent.setVisibility(View.VISIBLE);
            } else if (3 == state) {
                binding.countText.setText(String.format("共%d项", 0));
                binding.topBarLayout.setVisibility(View.VISIBLE);
                binding.emptyContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            } else if (4 == state) {
                binding.countText.setText(String.format("共%d项", 0));
                binding.topBarLayout.setVisibility(View.VISIBLE);
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmptyState() {
        showState(3);
    }

    private void showRetryState() {
        showState(1);
    }

    private void showOfflineState() {
        showState(2);
    }

    private void showEmptyOfflineState() {
        showState(4);
    }

    private void showList() {
        showState(0);
    }

    public void back(View view) {
        // Routed through exitPage so the exit event is reported here and on the system back press
        // alike.
        exitPage();
    }

    public void selectGrade(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS197", "");
        // After a grade is saved, the textbook is looked up again, because the textbook list
        // depends on the grade.
        UserSubInfoManager.getInstance().showSelectGradeDialog(getContext(), this, new GradeSelectListener() {
            @Override
            public void onGradeSaved() {
                loadGrades();
                // Here the grade label is refreshed after loadGrades has started; the label text
                // does not wait for the request.
                binding.gradeSemesterText.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
            }

            @Override
            public void onCancel() {
                AliyunLogReporter.getInstance().reportEvent("BXS198", "");
            }
        });
    }

    private void refreshUserInfo() {
        if (binding != null) {
            // Only type 1 accounts react to a profile refresh, by updating the grade label and
            // reloading.
            if (1 == UserPrefs.getAccountType()) {
                binding.gradeSemesterText.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
                loadGrades();
            }
        }
    }

    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS196", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Delivered on the main thread, so the view updates in refreshUserInfo need no thread switch.
     * It acts only on the EVENT_REFRESH_INFO key, which EditUserNameActivity posts after a
     * nickname change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue data) {
        if ("EVENT_REFRESH_INFO".equals(data.getKey())) {
            refreshUserInfo();
        }
    }
}
