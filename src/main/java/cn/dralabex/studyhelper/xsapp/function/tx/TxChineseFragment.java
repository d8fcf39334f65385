/*
 * Shows the items for subject "1" under two tabs, 5 (教材) and 4 (中高考), and loads the items of the
 * book chosen for the current tab. selectTab stores the tab, restyles the two headers and calls
 * refresh, which clears the counters and asks UserSubInfoManager for that tab's current book. The
 * onSelected callback then hands the book id to loadContent, which fetches items through
 * HttpManager and moves the screen among the panels that setViewState knows. A book picked in the
 * dialog returns through onTextBookSelected and loads with isNew true, which sets when
 * saveSelection stores it. binding exists only between onCreateView and onDestroyView, and adapter
 * is built in onCreate before onActivityCreated wires it to the list.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.TXCategoryAdapter;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.TXSubContentAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.manager.account.PairSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextSelectWithCloseListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.FragmentSysListV2Binding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.paths.SessionData;

import java.util.List;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxChineseFragment extends Fragment implements TextBookSelectListener {
    Logger logger = Logger.getLogger(getClass());
    private TXCategoryAdapter adapter;
    private FragmentSysListV2Binding binding;
    /**
     * Name and id of the book now shown. The load callbacks and onTextBookSelected set them;
     * accountName also feeds the log events and saveSelection.
     */
    private String accountName;
    private String accountId;
    private DialogHelper dialogHelper;
    // 5：教材，4：中高考
    private int selectedTab = -1;

    /**
     * Created on the first getInstance call; every later call returns that same fragment object.
     */
    private static TxChineseFragment instance = null;

    public static TxChineseFragment getInstance() {
        if (instance == null)
            instance = new TxChineseFragment();
        return instance;
    }

    /**
     * Does nothing while the view is gone. onEmpty and onError hide the progress dialog
     * themselves. onSelected hides it just before loadContent shows it again for the item fetch.
     */
    private void loadTextbookData() {
        if (this.binding != null) {
            ProgressDialogUtil.show(getContext());
            UserSubInfoManager.getInstance().loadTextBooks("1", new TextSelectWithCloseListener() {
                @Override
                public void onNoSelection() {

                }

                @Override
                public void onEmpty() {
                    TxChineseFragment.this.showNoNetwork();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showCenterToast(message);
                    TxChineseFragment.this.showErrorState();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onSelected(String name, String id) {
                    if (TxChineseFragment.this.binding != null) {
                        TxChineseFragment.this.accountName = name;
                        TxChineseFragment.this.accountId = id;
                        TxChineseFragment.this.binding.tvTextBookName.setText(name);
                        ProgressDialogUtil.hide();
                        TxChineseFragment.this.loadContent(id, false);
                    }
                }
            });
        }
    }

    /**
     * Same flow as loadTextbookData, but it reads the exam-tab book through loadZgkTextBooks. That
     * listener type has no onNoSelection case.
     */
    private void loadExamData() {
        if (this.binding != null) {
            ProgressDialogUtil.show(getContext());
            UserSubInfoManager.getInstance().loadZgkTextBooks("1", new PairSelectListener() {
                @Override
                public void onEmpty() {
                    TxChineseFragment.this.showNoNetwork();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showCenterToast(message);
                    TxChineseFragment.this.showErrorState();
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onSelected(String name, String id) {
                    if (TxChineseFragment.this.binding != null) {
                        TxChineseFragment.this.accountName = name;
                        TxChineseFragment.this.accountId = id;
                        TxChineseFragment.this.binding.tvTextBookName.setText(name);
                        ProgressDialogUtil.hide();
                        TxChineseFragment.this.loadContent(id, false);
                    }
                }
            });
        }
    }

    /**
     * isNew is true only for a book just picked in the dialog and false for a reload of the stored
     * book. It changes how errors are shown and when the choice is saved. The progress dialog
     * shown here is hidden in onFinish.
     */
    private void loadContent(String textId, boolean isNew) {
        ProgressDialogUtil.show(getContext());
        GradeSemesterName grade = UserSubInfoManager.getInstance().getGradeSemesterInfo();
        // The server type comes from the tab. 5 gives 0, 3 gives 1, and any other value, 4
        // included, gives 2. On the exam tab the request therefore carries "2".
        int type = selectedTab == 5 ? 0 : (selectedTab == 3 ? 1 : 2);
        HttpManager.getInstance().fetchSysTXList(type + "", "1", grade.getGrade(), grade.getSemester(), textId, new HttpManager.TXItemListCallback() {
            @Override
            public void onNetworkError() {
                // On a reload the screen falls back to state 4, the book selector above the
                // network-error panel. For a new pick with account type 1 only a toast appears,
                // and whatever is on screen stays.
                if (!isNew) {
                    TxChineseFragment.this.showContentState();
                } else {
                    if (1 == UserPrefs.getAccountType()) {
                        ToastUtil.showCenterToast("网络异常，请检查网络");
                    } else {
                        TxChineseFragment.this.showContentState();
                    }
                }
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onServerError(int network_status, String message) {
                ToastUtil.showCenterToast(message);
                // A server error always shows its message. Only a reload switches to state 4; a
                // new pick keeps the current list.
                if (!isNew) {
                    TxChineseFragment.this.showContentState();
                }
            }

            @Override
            public void onTXItemList(int total, List<TXItem> list) {
                // The response can arrive after onDestroyView, and then nothing is updated.
                if (TxChineseFragment.this.binding == null)
                    return;
                // With account type 1 a new pick is saved only after its list loads.
                // onTextBookSelected saves at once for other account types.
                if (isNew && 1 == UserPrefs.getAccountType()){
                    saveSelection();
                }
                // Both counters get the same total, but only the current tab's counter is made
                // visible; refresh hides both again before the next load.
                TxChineseFragment.this.binding.tvJcCount.setText("" + total);
                TxChineseFragment.this.binding.tvZgkCount.setText("" + total);
                if (5 == selectedTab ){
                    TxChineseFragment.this.binding.tvJcCount.setVisibility(View.VISIBLE);
                }else {
                    TxChineseFragment.this.binding.tvZgkCount.setVisibility(View.VISIBLE);
                }
                // An empty result shows state 3 with the tab-specific hint. Otherwise the list
                // state is set before the adapter gets the items.
                if (total == 0) {
                    TxChineseFragment.this.showNoContent();
                } else {
                    TxChineseFragment.this.showListState();
                    TxChineseFragment.this.adapter.setItems(list);
                }
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }


    private void showNoContent() {
        setViewState(3);
    }

    private void showListState() {
        TxChineseFragment.this.setViewState(0);

    }

    private void showContentState() {
        TxChineseFragment.this.setViewState(4);
    }

    /**
     * Picking the tab already selected does nothing, so a second tap neither reloads nor logs.
     */
    private void selectTab(int position) {
        if (selectedTab == position)
            return;

        // No switch event is logged while selectedTab is -1, which is the case for the first
        // selection after onActivityCreated.
        if (selectedTab != -1) {
            String title2 = 5 == selectedTab ? "教材" : (4 == selectedTab ? "中高考" : "");
            String title1 = 5 == position ? "教材" : (4 == position ? "中高考" : "");

            AliyunLogReporter.getInstance().reportEvent("BXS158", "语文; " + "选中：" + title1 + " " + "之前选中：" + title2);
        }

        selectedTab = position;
        // Stored under index 0, the same index onActivityCreated reads back.
        UserPrefs.setTxTwoLevelCategoryType(0, position);

        // Both headers are first reset to 16 with sans type 2, then the chosen one is raised to 18
        // with type 0. Any position other than 5 highlights the exam header.
        binding.tvTypeJc.setTextSize(16);
        binding.tvTypeJc.setSansType(2);
        binding.tvTypeJc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.tvTypeZgk.setTextSize(16);
        binding.tvTypeZgk.setSansType(2);
        binding.tvTypeZgk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));

        if (5 == position) {
            binding.tvTypeJc.setTextSize(18);
            binding.tvTypeJc.setSansType(0);
            binding.tvTypeJc.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            binding.tvTypeZgk.setTextSize(18);
            binding.tvTypeZgk.setSansType(0);
            binding.tvTypeZgk.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }

        refresh();
    }

    // 0：列表，1：空，2：网络错误，3：无内容，4：内容加载失败
    private void setViewState(int state) {
        // All four panels are hidden first, so each state shows only its own panels. A state
        // number outside 0 to 4 leaves the area blank.
        if (this.binding != null) {
            this.binding.llEmptyContent.setVisibility(View.GONE);
            this.binding.llNetError.setVisibility(View.GONE);
            this.binding.llSelectTextBook.setVisibility(View.GONE);
            this.binding.llNoEmptyContent.setVisibility(View.GONE);
            if (0 == state) {
                this.binding.llSelectTextBook.setVisibility(View.VISIBLE);
                this.binding.llNoEmptyContent.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                this.binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (3 == state) {
                this.binding.llSelectTextBook.setVisibility(View.VISIBLE);
                this.binding.llEmptyContent.setVisibility(View.VISIBLE);
                // The empty hint text depends on the tab, so state 3 must be set after selectedTab
                // is up to date.
                if (5 == selectedTab ){
                    this.binding.tvEmptyHint.setText("空空如也...");
                }else {
                    this.binding.tvEmptyHint.setText("暂无中高考语文内容哦~");
                }
            } else if (2 == state) {
                this.binding.llNetError.setVisibility(View.VISIBLE);
            } else if (4 == state) {
                this.binding.llSelectTextBook.setVisibility(View.VISIBLE);
                this.binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showNoNetwork() {
        TxChineseFragment.this.setViewState(1);
    }

    private void showErrorState() {
        TxChineseFragment.this.setViewState(2);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field so that async callbacks can check it for null after the
        // view is destroyed.
        binding = FragmentSysListV2Binding.inflate(inflater, container, false);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setHasOptionsMenu(true);
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    /**
     * The framework passes true when the fragment becomes hidden, so the reload runs each time it
     * is shown again.
     */
    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            refresh();
        }
        super.onHiddenChanged(isVisibleToUser);
    }

    /**
     * Called back from the book dialog that the selector opens in onActivityCreated. The name and
     * id are stored before loading, so the log events and saveSelection see the new book.
     */
    @Override
    public void onTextBookSelected(String name, String tbId) {
        this.accountName = name;
        this.accountId = tbId;
        if (1 != UserPrefs.getAccountType()) {
            saveSelection();
        }
        loadContent(tbId, true);
    }

    /**
     * Delivered on the main thread while registered, so refresh can touch views here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("EVENT_REFRESH_INFO".equals(event.getKey())) {
            refresh();
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * Accesses binding without a check, so it expects the view to exist. Any tab other than 5
     * takes the exam path.
     */
    public void refresh() {
        binding.tvJcCount.setVisibility(View.GONE);
        binding.tvZgkCount.setVisibility(View.GONE);
        binding.tvJcCount.setText("0");
        binding.tvZgkCount.setText("0");
        if (5 == selectedTab ){
            loadTextbookData();
        }else {
            loadExamData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This layout has a third tab and counter, which this screen hides.
        binding.tvOutCount.setVisibility(View.GONE);
        binding.tvTypeOut.setVisibility(View.GONE);

        // The dialog depends on the tab, and either one reports back through onTextBookSelected.
        binding.llSelectTextBook.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (5 == selectedTab )
                    UserSubInfoManager.getInstance().showSelectTextBookDialog("1", getContext(), TxChineseFragment.this);
                else
                    UserSubInfoManager.getInstance().showSelectZgkTextBookDialog("1", getContext(), TxChineseFragment.this);
            }
        });
        binding.llMultiple.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                String kemu = (5 == selectedTab ? "教材" : (4 == selectedTab ? "中高考" : ""));

                AliyunLogReporter.getInstance().reportEvent("BXS159", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、语文、" + kemu + "、" + accountName);

                // The current items pass to the next activity through a static field, not through
                // the intent, so they must be set right before start.
                SessionData.txItems = adapter.getItems();
                MultipleTxListActivity.start(getActivity(), "1", "1");
            }
        });
        binding.llPrint.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                String kemu = (5 == selectedTab ? "教材" : (4 == selectedTab ? "中高考" : ""));
                AliyunLogReporter.getInstance().reportEvent("BXS160", UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、语文、" + kemu + "、" + accountName);

                SessionData.txItems = adapter.getItems();
                MultipleTxPrintListActivity.start(getActivity(), "1", "1");
            }
        });
        binding.btnReload.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                TxChineseFragment.this.refresh();
            }
        });

        binding.tvTypeJc.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                TxChineseFragment.this.selectTab(5);
            }
        });
        binding.tvTypeZgk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                TxChineseFragment.this.selectTab(4);
            }
        });

        // Only logs the chosen content; opening it is left to the adapter.
        adapter.setListener(new TXSubContentAdapter.OnSubContentSelectListener() {
            @Override
            public void onSelect(TXContent content) {
                String kemu = 5 == selectedTab ? "教材" : "中高考";
                AliyunLogReporter.getInstance().reportEvent("BXS161",
                        UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、语文、"
                                + kemu + "、" + accountName + "、"
                                + content.getCourseSequenceName() + "、" + content.getCourseSequenceTitle() + "、"
                                + content.getSubContentNum());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);

        // Forcing -1 means selectTab never takes its early return here, so the stored tab is
        // always restyled and loaded, even when the fragment is recreated with a tab already set.
        selectedTab = -1;
        int lastType = UserPrefs.getTxTwoLevelCategoryType(0);
        selectTab(lastType);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, and onActivityCreated later sets its listener and attaches
        // it to the list.
        adapter = new TXCategoryAdapter(getContext());

        dialogHelper = new DialogHelper();
    }

    /**
     * Shows accountName on the label and saves it in the store for the current tab. Only the name
     * is passed to the save call, not the id.
     */
    private void saveSelection() {
        binding.tvTextBookName.setText(accountName);
        if (5 == selectedTab ){
            UserSubInfoManager.getInstance().saveTextBook("1", accountName);
        }else {
            UserSubInfoManager.getInstance().saveZgkTextBook("1", accountName);
        }
    }
}
