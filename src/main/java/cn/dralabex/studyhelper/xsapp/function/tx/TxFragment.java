/*
 * Lists TXItem entries for one textbook section under three tabs, coded 5, 3 and any other value
 * (4 from its tab view), and wires the buttons that open the batch screens and send log events.
 * selectTab stores the tab and calls one of three loaders. Each loader asks UserSubInfoManager for
 * that tab's stored textbook; on a hit it records courseName and sectionId and calls fetchTxList,
 * which fills the adapter and the count badge. With no stored choice, a picker dialog answers
 * through onTextBookSelected, which fetches with init set. Callbacks check binding, which
 * onDestroyView clears, because replies can arrive after the view is gone.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.TXCategoryPanelAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.PairSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextSelectWithCloseListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.FragmentSysListV2Binding;
import app.paths.SessionData;
import app.prefs.UserPrefs;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements TextBookSelectListener so that the picker dialogs, opened with TxFragment.this,
 * report the user's choice to onTextBookSelected and onCancel.
 */
public class TxFragment extends Fragment  implements TextBookSelectListener {

    Logger logger = Logger.getLogger(this.getClass());
    /**
     * Created once in onCreate and reused across view recreations; it is attached to rvList again
     * in onActivityCreated.
     */
    private TXCategoryPanelAdapter adapter;
    /**
     * Set in onCreateView and nulled in onDestroyView, so a null value means the view is gone and
     * async callbacks must not touch it.
     */
    private FragmentSysListV2Binding binding;
    private DialogHelper prefsHelper;
    /**
     * The last chosen textbook name, used by saveSelection and in every log event text.
     */
    private String courseName;
    /**
     * The section of the last chosen textbook; fetchTxList receives it as a parameter rather than
     * reading this field.
     */
    private String sectionId;

    /**
     * -1 means no tab is selected yet. 5 and 3 pick their own loaders, and every other value falls
     * to the third branch.
     */
    private int tabType = -1;
    /**
     * State 2 shows only the error block, without the textbook selector, unlike showRetryView
     * (state 4), which keeps the selector visible.
     */
    private void showErrorView() {
        showState(2);
    }

    private void showRetryView() {
        showState(4);
    }

    private void showListView() {
        showState(0);
    }

    private static TxFragment sInstance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TxFragment getInstance() {
        if (sInstance == null) {
            sInstance = new TxFragment();
        }
        return sInstance;
    }

    /**
     * Loader for the tab that is neither 5 nor 3. It reads the stored textbook for that tab and,
     * when one exists, fetches its list with init false, because the choice came from storage and
     * not from the dialog.
     */
    private void loadExtraData() {
        if (binding == null) {
            return;
        }
        ProgressDialogUtil.show(getContext());
        UserSubInfoManager.getInstance().loadZgkTextBooks("2", new PairSelectListener() {
            @Override
            public void onEmpty() {
                // State 1 shows the empty block alone, with no textbook selector.
                showLoadingView();
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSelected(String courseName, String sectionId) {
                if (binding != null) {
                    TxFragment.this.courseName = courseName;
                    TxFragment.this.sectionId = sectionId;
                    binding.tvTextBookName.setText(courseName);
                    ProgressDialogUtil.hide();
                    fetchTxList(sectionId, false);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showCenterToast(message);
                showErrorView();
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Requests the list for sectionId with the current grade and semester. init is true only when
     * the call comes from a dialog choice, which changes when the choice is saved and how errors
     * are shown.
     */
    private void fetchTxList(String sectionId, boolean init) {
        ProgressDialogUtil.show(getContext());

        final GradeSemesterName gradeSemester = UserSubInfoManager.getInstance().getGradeSemesterInfo();
        // Maps the tab to the request's entry type. For example, tab 5 gives "0", tab 3 gives "1",
        // and tab 4 or -1 gives "2".
        String entryType = (5 == tabType) ? "0" : (3 == tabType) ? "1" : "2";
        HttpManager.getInstance().fetchSysTXList(entryType, "2", gradeSemester.getGrade(), gradeSemester.getSemester(), sectionId, new HttpManager.TXItemListCallback() {
            @Override
            public void onTXItemList(int serverTotalCount, List<TXItem> items) {
                if (binding != null) {
                    // For account type 1, a dialog choice is saved only after the list arrives.
                    // Other account types save it in onTextBookSelected, before the request.
                    if (init) {
                        if (1 == UserPrefs.getAccountType()) {
                            saveSelection();
                        }
                    }

                    // The total is written to all three badges, but only the current tab's badge
                    // is made visible; selectTab has already hidden all three and reset them to
                    // "0".
                    binding.tvOutCount.setText("" + serverTotalCount);
                    binding.tvZgkCount.setText("" + serverTotalCount);
                    binding.tvJcCount.setText("" + serverTotalCount);
                    if (5 == tabType) {
                        binding.tvJcCount.setVisibility(View.VISIBLE);
                    } else if (3 == tabType) {
                        binding.tvOutCount.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvZgkCount.setVisibility(View.VISIBLE);
                    }

                    // A zero total shows state 3, which keeps the selector so another textbook can
                    // be chosen; the adapter is not given the items.
                    if (serverTotalCount == 0) {
                        showEmptyView();
                    } else {
                        showListView();
                        adapter.setItems(items);
                        // Returns to the first row so a newly loaded list is not shown at the
                        // previous scroll offset.
                        binding.rvList.scrollToPosition(0);
                    }
                }
            }

            @Override
            public void onServerError(int errorCode, String msg) {
                ToastUtil.showCenterToast(msg);
                // After a dialog choice, a server error leaves the current view in place and only
                // shows the toast; otherwise the retry state replaces it.
                if (init) {
                    //nothing.
                } else {
                    showRetryView();
                }
            }

            @Override
            public void onNetworkError() {
                // After a dialog choice, account type 1 gets only a toast and keeps its current
                // view, while other accounts and non-init loads switch to the retry state.
                if (init) {
                    if (1 == UserPrefs.getAccountType()) {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    } else {
                        showRetryView();
                    }
                } else {
                    showRetryView();
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                // Hides the progress dialog shown at the start of this method.
                ProgressDialogUtil.hide();
            }
        });
    }

    /**
     * Refreshes the label and stores courseName with the save method matching the tab, using the
     * same 5 / 3 / other split as the loaders.
     */
    private void saveSelection() {
        binding.tvTextBookName.setText(courseName);
        if (5 == tabType) {
            UserSubInfoManager.getInstance().saveTextBook("2", courseName);
        } else if (3 == tabType) {
            UserSubInfoManager.getInstance().saveTextBookExtra("2", courseName);
        } else {
            UserSubInfoManager.getInstance().saveZgkTextBook("2", courseName);
        }
    }

    private void selectTab(int type) {
        //不需要重复点击
        if (tabType == type) {
            return;
        }
        // No event is sent when tabType is still -1, which is the case for the first selection
        // after onActivityCreated resets it.
        if (tabType != -1) {
            String curSelectedTab = "";
            String oldSelectedTab = "";
            if (5 == tabType) {
                oldSelectedTab = "教材";
            } else if (4 == tabType) {
                oldSelectedTab = "中高考";
            } else {
                oldSelectedTab = "课外";
            }

            if (5 == type) {
                curSelectedTab = "教材";
            } else if (4 == type) {
                curSelectedTab = "中高考";
            } else {
                curSelectedTab = "课外";
            }
            // The labels map 5 and 4 explicitly and let every other value, including 3, fall to
            // the last label.
            AliyunLogReporter.getInstance().reportEvent("BXS158", "英语; " + "选中：" + curSelectedTab + " 之前选中：" + oldSelectedTab);
        }

        tabType = type;
        // Persisted so that onActivityCreated restores the same tab the next time the view is
        // built.
        UserPrefs.setTxTwoLevelCategoryType(2, tabType);

        //select state
        binding.tvTypeJc.setTextSize(16);
        binding.tvTypeJc.setSansType(2);
        binding.tvTypeJc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        // Each badge is hidden and zeroed here, so only fetchTxList can show a count again, and
        // only for the tab that is current when its reply arrives.
        binding.tvJcCount.setVisibility(View.GONE);
        binding.tvJcCount.setText("0");

        binding.tvTypeOut.setTextSize(16);
        binding.tvTypeOut.setSansType(2);
        binding.tvTypeOut.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.tvOutCount.setVisibility(View.GONE);
        binding.tvOutCount.setText("0");

        binding.tvTypeZgk.setTextSize(16);
        binding.tvTypeZgk.setSansType(2);
        binding.tvTypeZgk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.tvZgkCount.setVisibility(View.GONE);
        binding.tvZgkCount.setText("0");

        // The chosen tab gets the larger, darker style, and its loader runs last, after tabType is
        // already set, so the callbacks read the new tab.
        if (5 == tabType) {
            binding.tvTypeJc.setTextSize(18);
            binding.tvTypeJc.setSansType(0);
            binding.tvTypeJc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            loadTextbookData();
        } else if (3 == tabType) {
            binding.tvTypeOut.setTextSize(18);
            binding.tvTypeOut.setSansType(0);
            binding.tvTypeOut.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            loadExamData();
        } else {
            binding.tvTypeZgk.setTextSize(18);
            binding.tvTypeZgk.setSansType(0);
            binding.tvTypeZgk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            loadExtraData();
        }
    }

    /**
     * Hides all five blocks, then shows a fixed set by code: 0 selector, list and bottom bar; 1
     * empty block; 2 error block; 3 selector, empty block and hint; 4 selector and error block.
     * Any other code leaves everything hidden.
     */
    private void showState(int laterType) {
        if (binding != null) {
            binding.llEmptyContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);//error
            binding.llSelectTextBook.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.GONE);
            binding.llNoEmptyContent.setVisibility(View.GONE);//bottom
            if (0 == laterType) {
                binding.llSelectTextBook.setVisibility(View.VISIBLE);
                binding.rvList.setVisibility(View.VISIBLE);
                binding.llNoEmptyContent.setVisibility(View.VISIBLE);
            } else if (1 == laterType) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (3 == laterType) {
                binding.llSelectTextBook.setVisibility(View.VISIBLE);
                binding.llEmptyContent.setVisibility(View.VISIBLE);
                // Only tab 4 gets its own empty hint; tabs 5 and 3 share the generic text.
                if (4 == tabType) {
                    binding.tvEmptyHint.setText("暂无中高考英语内容哦~");
                } else {
                    binding.tvEmptyHint.setText("空空如也...");
                }
            } else if (2 == laterType) {
                binding.llNetError.setVisibility(View.VISIBLE);
            } else if (4 == laterType) {
                //需要重试
                binding.llSelectTextBook.setVisibility(View.VISIBLE);
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmptyView() {
        showState(3);
    }

    private void showLoadingView() {
        showState(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSysListV2Binding.inflate(inflater, container, false);
        // Registered with each new view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return binding.getRootView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than with the view, so items and listener survive the view
        // being destroyed and created again.
        adapter = new TXCategoryPanelAdapter(getContext());
        prefsHelper = new DialogHelper();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads the current tab whenever the hint turns false; a true hint is only passed on to
        // the superclass.
        if (!isVisibleToUser) {
            reloadData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Wires every click handler, attaches the adapter, then selects the saved tab; the adapter
        // must be attached first so that the load started by selectTab has a list to fill.
        super.onActivityCreated(savedInstanceState);

        binding.llSelectTextBook.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (5 == tabType) {
                    UserSubInfoManager.getInstance().showSelectTextBookDialog("2", getContext(), TxFragment.this);
                } else if (3 == tabType) {
                    UserSubInfoManager.getInstance().showSelectTextBookExtraDialog("2", getContext(), TxFragment.this);
                } else {
                    UserSubInfoManager.getInstance().showSelectZgkTextBookDialog("2", getContext(), TxFragment.this);
                }
            }
        });

        binding.llMultiple.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String curSelectedTab = "";
                if (5 == tabType) {
                    curSelectedTab = "教材";
                } else if (4 == tabType) {
                    curSelectedTab = "中高考";
                } else {
                    curSelectedTab = "课外";
                }
                AliyunLogReporter.getInstance().reportEvent("BXS159",
                        UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、" +
                                "英语、" +
                                curSelectedTab + "、" +
                                courseName);
                // The screen being started reads the items from this static SessionData field, so
                // the field is set before the activity starts.
                SessionData.txItems = adapter.getItems();
                MultipleTxListActivity.start(getActivity(), "2", "1");
            }
        });

        binding.llPrint.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                //日志：进入批量打印页面
                String curSelectedTab = "";
                if (5 == tabType) {
                    curSelectedTab = "教材";
                } else if (4 == tabType) {
                    curSelectedTab = "中高考";
                } else {
                    curSelectedTab = "课外";
                }
                AliyunLogReporter.getInstance().reportEvent("BXS160",
                        UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、" +
                                "英语、" +
                                curSelectedTab + "、" +
                                courseName);

                // The same handoff as the batch list button, here for the print screen.
                SessionData.txItems = adapter.getItems();
                MultipleTxPrintListActivity.start(getActivity(), "2", "1");
            }
        });

        binding.btnReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Reloads the current tab without changing the tab or its persisted value.
                reloadData();
            }});

        binding.tvTypeJc.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                selectTab(5);
            }
        });

        binding.tvTypeOut.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                selectTab(3);
            }
        });

        binding.tvTypeZgk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                selectTab(4);
            }});

        // The adapter reports a tapped section here; the handler only sends a log event and does
        // not load anything itself.
        adapter.setListener(new TXCategoryPanelAdapter.OnSubContentClickListener() {
            @Override
            public void onSelect(TXContent item) {
                String curSelectedTab = "";
                if (5 == tabType) {
                    curSelectedTab = "教材";
                } else if (4 == tabType) {
                    curSelectedTab = "中高考";
                } else {
                    curSelectedTab = "课外";
                }
                //日志：该年级章节点击
                AliyunLogReporter.getInstance().reportEvent("BXS161",
                        UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、" +
                                "英语、" +
                                curSelectedTab + "、" +
                                courseName + "、" +
                                item.getCourseSequenceName() + "、" +
                                item.getCourseSequenceTitle() + "、" +
                                item.getSubContentNum());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);

        // Resetting to -1 stops selectTab from returning early when the restored tab equals the
        // value left over from an earlier view, and it also skips the tab-switch log event.
        tabType = -1;
        selectTab(UserPrefs.getTxTwoLevelCategoryType(2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here because onCreateView registers again with each new view, then clears
        // binding so late callbacks see null.
        setHasOptionsMenu(true);
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    /**
     * Runs the same loader that selectTab would pick for the current tab, but without restyling or
     * persisting anything.
     */
    public void reloadData() {
        if (5 == tabType) {
            loadTextbookData();
        } else if (3 == tabType) {
            loadExamData();
        } else {
            loadExtraData();
        }
    }

    /**
     * Loader for tab 5. Unlike the other two loaders, its listener also handles the case where no
     * textbook has been chosen.
     */
    public void loadTextbookData() {
        if (binding == null) {
            return;
        }
        ProgressDialogUtil.show(getContext());
        UserSubInfoManager.getInstance().loadTextBooks("2", new TextSelectWithCloseListener() {
            @Override
            public void onEmpty() {
                showLoadingView();
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSelected(String courseName, String sectionId) {
                if (binding != null) {
                    TxFragment.this.courseName = courseName;
                    TxFragment.this.sectionId = sectionId;
                    binding.tvTextBookName.setText(courseName);
                    ProgressDialogUtil.hide();
                    fetchTxList(sectionId, false);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showCenterToast(message);
                showErrorView();
                ProgressDialogUtil.hide();
            }

            @Override
            public void onNoSelection() {
                // With no stored choice, the picker opens, and its answer arrives through
                // onTextBookSelected, which fetches with init true.
                UserSubInfoManager.getInstance().showSelectTextBookDialog("2", getContext(), TxFragment.this);
                ProgressDialogUtil.hide();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loader for tab 3, reading through loadTextBookExtras; apart from that call, it handles the
     * empty, chosen and error cases the same way loadExtraData does.
     */
    public void loadExamData() {
        if (binding == null) {
            return;
        }
        ProgressDialogUtil.show(getContext());
        UserSubInfoManager.getInstance().loadTextBookExtras("2", new TextSelectListener() {
            @Override
            public void onEmpty() {
                showLoadingView();
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSelected(String courseName, String sectionId) {
                if (binding != null) {
                    TxFragment.this.courseName = courseName;
                    TxFragment.this.sectionId = sectionId;
                    binding.tvTextBookName.setText(courseName);
                    ProgressDialogUtil.hide();
                    fetchTxList(sectionId, false);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showCenterToast(message);
                showErrorView();
                ProgressDialogUtil.hide();
            }
        });
    }

    @Override
    public void onTextBookSelected(String courseName, String sectionId) {
        TxFragment.this.courseName = courseName;
        TxFragment.this.sectionId = sectionId;
        if (1 != UserPrefs.getAccountType()) {
            saveSelection();
        }
        fetchTxList(sectionId, true);
    }

    @Override
    public void onCancel() {

    }

    /**
     * Delivered on the main thread, so reloadData can touch views. It fires only while registered,
     * which is between onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue baseEvent) {
        // Only the refresh-info key triggers a reload; any other KeyValue event is ignored.
        if ("EVENT_REFRESH_INFO".equals(baseEvent.getKey())) {
            //信息变更，重新加载数据
            reloadData();
        }
    }
}
