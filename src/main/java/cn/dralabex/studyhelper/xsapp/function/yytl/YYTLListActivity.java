/*
 * Lists English listening units for the user's grade, semester and chosen textbook, and publishes
 * a flat course list in SessionData.tlCourseInfos for the detail screen. loadData asks
 * UserSubInfoManager for the saved textbook. A saved choice leads to loadCourses; with no choice,
 * the picker opens, and textBookCallback then calls loadCourses with isReselect set to true.
 * loadCourses fetches the items, updates the header, flattens category items into courses and
 * switches the view state. A grade change made in the dialog reloads everything, while an
 * EVENT_REFRESH_INFO bus event only relabels the grade.
 */
package cn.dralabex.studyhelper.xsapp.function.yytl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLItem;
import cn.dralabex.studyhelper.xsapp.function.yytl.adapter.UnitAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextSelectWithCloseListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.ActivityYytlListBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.paths.SessionData;
import app.prefs.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YYTLListActivity extends BaseActivity {
    ActivityYytlListBinding binding;

    private String textBookName;
    private String textBookId;
    UnitAdapter adapter;

    /**
     * True until the first successful list response is logged.
     */
    private boolean firstLoad;


    private void exitActivity() {
        AliyunLogReporter.getInstance().reportEvent("BXS235", "");
        finish();
    }


    private void refreshGradeName() {
        if (binding == null) {
            return;
        }

        // The grade label is refreshed only for account type 1; other account types keep the label
        // set in onCreate or selectGrade.
        if (1 == UserPrefs.getAccountType()) {
            GradeSemesterName info = UserSubInfoManager.getInstance().getGradeSemesterInfo();
            binding.tvGrade.setText(info.getGradeName());
        }
    }


    /**
     * isReselect marks a reload driven by the picker. On success, it also saves and shows the new
     * textbook name. On failure, it keeps the current list on screen and only shows a toast, while
     * the first load switches to the reload panel.
     */
    private void loadCourses(String textBookId, boolean isReselect) {
        ProgressDialogUtil.show(getContext());

        GradeSemesterName info = UserSubInfoManager.getInstance().getGradeSemesterInfo();
        HttpManager.getInstance().fetchTLContentList(info.getGrade(), info.getSemester(), textBookId, new HttpManager.TLItemListCallback() {
            @Override
            public void onTLItemList(int total, List<TLItem> itemList) {
                // The callback can arrive after the binding is cleared; in that case it does
                // nothing.
                if (binding == null) {
                    return;
                }

                if (isReselect) {
                    binding.tvTextBook.setText(textBookName);
                    UserSubInfoManager.getInstance().saveYytlTextBook(textBookName);
                }

                // Shows the total reported by the server, not itemList.size().
                binding.tvCount.setText(String.format("共%d项", total));

                // Logged only on the first response that reaches this point, so later reselections
                // do not log it again.
                if (firstLoad) {
                    AliyunLogReporter.getInstance().reportEvent("BXS234", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、" + textBookName);
                    firstLoad = false;
                }

                // An empty result shows state 5 and leaves both SessionData and the adapter as
                // they were.
                if (itemList.size() == 0) {
                    showEmptyState();
                } else {
                    showContent();

                    // 收集所有课程，分类项展开其子项
                    List<TLCourseInfo> courseInfos = new ArrayList<>();
                    for (int j = 0; j < itemList.size(); j++) {
                        TLItem item = itemList.get(j);
                        // An item of type "1" is a category, and each of its data entries adds one
                        // course. Any other item adds its own course. For example, a category with
                        // three entries followed by one single item gives four courses, in list
                        // order.
                        if ("1".equals(item.getType())) {
                            for (int k = 0; k < item.getCategory().getData().size(); k++) {
                                courseInfos.add(item.getCategory().getData().get(k).getCourseInfo());
                            }
                        } else {
                            courseInfos.add(item.getCourseInfo());
                        }
                    }

                    // The detail screen looks up its starting course in this list and steps
                    // through it by index, so the order here sets the previous and next order.
                    SessionData.tlCourseInfos = courseInfos;

                    adapter.setItems(itemList);
                    // Jumps back to the top after replacing the items, so a new textbook's list
                    // does not open in the middle.
                    binding.recyclerView.scrollToPosition(0);

                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onServerError(int code, String message) {
                // Always shows the server's message; only the first load also switches to the
                // reload panel.
                ToastUtil.showCenterToast(message);
                if (!isReselect) {
                    showLoadError();
                }
            }

            @Override
            public void onNetworkError() {
                if (!isReselect) {
                    showLoadError();
                } else {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onFinish() {
                // Hides the dialog that this method showed at its start.
                ProgressDialogUtil.hide();
            }
        });
    }

    // 0: 列表，1: 加载中，2: 加载失败，4: 网络异常，5: 空列表
    private void setViewState(int state) {
        // Hides the four views, then shows the ones for the state. State 3 is not handled, so it
        // would leave all of them hidden.
        ActivityYytlListBinding binding = this.binding;
        if (binding != null) {
            binding.layoutNoContent.setVisibility(View.GONE);
            binding.layoutListHeader.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);

            binding.layoutReload.setVisibility(View.GONE);

            if (state == 0) {
                binding.layoutListHeader.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.VISIBLE);

            } else if (1 == state) {
                // State 1 shows only the no-content layout. State 5 shows it under the list
                // header.
                binding.layoutNoContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.layoutListHeader.setVisibility(View.VISIBLE);
                binding.layoutReload.setVisibility(View.VISIBLE);
            } else if (4 == state) {
                // The network error from loadData shows the reload panel without the list header,
                // unlike state 2.
                binding.layoutReload.setVisibility(View.VISIBLE);
            } else if (5 == state) {
                binding.layoutListHeader.setVisibility(View.VISIBLE);
                binding.layoutNoContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmptyState() {
        setViewState(5);
    }


    private void showNetworkError() {
        setViewState(4);
    }


    private void showLoadError() {
        setViewState(2);
    }

    private void showLoading() {
        setViewState(1);
    }

    private void showContent() {
        setViewState(0);
    }


    public void back(View view) {
        exitActivity();
    }

    /**
     * Resolves the textbook first; the course list is fetched only once a textbook is known.
     */
    public void loadData() {
        if (binding == null) {
            return;
        }

        ProgressDialogUtil.show(getContext());

        // Each path hides the progress dialog; onNoSelection also opens the textbook picker.
        UserSubInfoManager.getInstance().loadYytlTextBooks(new TextSelectWithCloseListener() {
            @Override
            public void onError(String msg) {
                showNetworkError();
                ProgressDialogUtil.hide();
            }

            @Override
            public void onNoSelection() {
                UserSubInfoManager.getInstance().showSelectYytlTextBookDialog(getContext(), textBookCallback);
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSelected(String textBookName, String textBookId) {
                if (binding == null) {
                    return;
                }
                YYTLListActivity.this.textBookName = textBookName;
                YYTLListActivity.this.textBookId = textBookId;
                binding.tvTextBook.setText(textBookName);
                ProgressDialogUtil.hide();
                // The dialog is hidden before loadCourses shows its own, so each dialog is hidden
                // by the call that showed it.
                loadCourses(textBookId, false);

            }

            @Override
            public void onEmpty() {
                // With no textbooks available, the no-content layout is shown without the list
                // header.
                showLoading();
                ProgressDialogUtil.hide();
            }
        });


    }


    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // Only this key is handled; any other KeyValue event is ignored.
        if ("EVENT_REFRESH_INFO".equals(event.getKey())) {
            refreshGradeName();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityYytlListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The adapter is attached before loadData, so a list response always has a target for
        // setItems.
        adapter = new UnitAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        binding.tvGrade.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());

        // Set before the first loadData so that the first response gets logged.
        firstLoad = true;
        loadData();

        // Registered after the first load starts and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Starts again from resolving the textbook, not only from fetching the list.
     */
    public void retry(View view) {
        loadData();
    }


    public void selectGrade(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS236", "");
        UserSubInfoManager.getInstance().showSelectGradeDialog(getContext(), this, new GradeSelectListener() {
            @Override
            public void onGradeSaved() {
                // After a grade is saved, the label is updated and loadData runs, which resolves
                // the textbook for the new grade and fetches its list.
                binding.tvGrade.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
                loadData();
            }

            @Override
            public void onCancel() {
                AliyunLogReporter.getInstance().reportEvent("BXS237", "");
            }
        });

    }

    public void selectTextBook(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS241", "");
        UserSubInfoManager.getInstance().showSelectYytlTextBookDialog(getContext(), textBookCallback);
    }


    /**
     * Shared by selectTextBook and by the picker that onNoSelection opens. It logs the old and new
     * names, stores the new ones before the fetch (even if the fetch later fails), and reloads
     * with isReselect set to true.
     */
    TextBookSelectListener textBookCallback = new TextBookSelectListener() {
        @Override
        public void onCancel() {
            AliyunLogReporter.getInstance().reportEvent("BXS242", "");
        }

        @Override
        public void onTextBookSelected(String textBookName, String textBookId) {
            AliyunLogReporter.getInstance().reportEvent("BXS243", "修改前：" + YYTLListActivity.this.textBookName + "，修改后：" + textBookName);
            YYTLListActivity.this.textBookName = textBookName;
            YYTLListActivity.this.textBookId = textBookId;

            loadCourses(textBookId, true);
        }

    };
}
