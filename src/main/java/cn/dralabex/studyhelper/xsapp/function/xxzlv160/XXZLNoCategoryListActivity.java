/*
 * Shows a paged list of study items for one book and content type, optionally narrowed by a
 * textbook or a region according to the filter type in the intent. loadRecords fetches a page
 * using the user's grade and semester; its callback fills the adapter and passes textbook and
 * address lists to onDataLoaded. When a filter is needed but none is chosen, the first response is
 * not displayed; onDataLoaded restores a saved choice or opens a dialog, whose result arrives in
 * onTextBookSelected or onAddressChanged. Both reset pageNo to 1 and reload, and textBookId,
 * addressId and pageNo are read by every load.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.paths.SysConfig;
import app.ui.binding.ActivityXxzlnoCategoryListBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLTextBookInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.LearningListAdapter;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.manager.account.AddressSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.TextBookSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserXXZLSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXZLNoCategoryListActivity extends BaseActivity implements TextBookSelectListener, AddressSelectListener {
    ActivityXxzlnoCategoryListBinding binding;
    private String title;
    private String bookId;
    private String contentType;
    private String typeId;
    private String orderId;
    private LearningListAdapter adapter;
    private int pageNo = 1;
    /**
     * Page size comes from SysConfig, 100 when nothing is stored.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey, 100);
    private String textBookId;
    private String textBookName;
    private String addressId;
    private String cityName;
    private String provinceName;
    /**
     * 0 is the default with no selector, 1 selects by textbook and 2 by region; read from
     * "EXTER_TYPE3" with 0 as default.
     */
    private int filterType;
    /**
     * Kept from the first response so selectTextBook can reopen the dialog with the same list.
     */
    private List<XXZLTextBookInfo> textBookList;
    private List<XXZLAddress> addressList;


    /**
     * extraId is read back as bookId, extraType as contentType, extraType2 as typeId (the key
     * selections are saved under), extraType3 as filterType and orderType as orderId.
     */
    public static void start(Context context, String title, String extraId, String extraType2, String extraType, int extraType3, String orderType) {
        context.startActivity(new Intent(context, XXZLNoCategoryListActivity.class)
                .putExtra("EXTER_TITLE", title)
                .putExtra("EXTER_ID", extraId)
                .putExtra("EXTER_TYPE", extraType)
                .putExtra("EXTER_TYPE2", extraType2)
                .putExtra("EXTER_TYPE3", extraType3)
                .putExtra("EXTER_ORDER_ID", orderType)
        );
    }

    /**
     * 0 shows content with the count, 2 only the network error view, and 3 keeps the content
     * container but shows the empty view inside it. tvCount is set INVISIBLE rather than GONE, so
     * it keeps its space while hidden.
     */
    private void showState(int type) {
        if (binding == null) return;
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.llHasContent.setVisibility(View.GONE);
        binding.pullToLoadLayout.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        binding.tvCount.setVisibility(View.INVISIBLE);
        if (type == 0) {
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.pullToLoadLayout.setVisibility(View.VISIBLE);
            binding.tvCount.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            //网络异常
            binding.llNetError.setVisibility(View.VISIBLE);
        } else if (3 == type) {
            //空内容
            binding.llHasContent.setVisibility(View.VISIBLE);
            binding.llEmptyContent.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty() {
        showState(3);
    }

    private void showError() {
        showState(2);
    }

    private void showContent() {
        showState(0);
    }

    /**
     * extraId and extraType2 are the textbook id and address id sent with the request. isFilter is
     * true only for loads that follow a user selection; it changes how errors are shown and when
     * account type 1 saves the choice.
     */
    private void loadRecords(String extraId, String extraType2, boolean isFilter) {
        // On the first page the passed ids become the current filter, so refresh, retry and later
        // pages reuse them.
        if (pageNo == 1) {
            this.textBookId = extraId;
            this.addressId = extraType2;
            ProgressDialogUtil.show(getContext());
        }
        GradeSemesterName gradeSemesterName = UserXXZLSubInfoManager.getInstance().getGradeSemesterName();
        HttpManager.getInstance().queryXXZLList(bookId, contentType, gradeSemesterName.getGrade(), gradeSemesterName.getSemester(), extraId, extraType2, pageNo, pageSize, new HttpManager.XXZLListCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                // If a shown first page has already advanced pageNo, it reads 2 here, so both
                // values close the dialog opened for page 1.
                if (pageNo == 1 || pageNo == 2) {
                    ProgressDialogUtil.hide();
                }
            }


            @Override
            public void onNetworkError() {
                // Ordinary loads show the error view on page 1 and keep the list on later pages.
                // After a selection, account type 1 only gets a toast and keeps its current list,
                // while other accounts get the error view.
                if (!isFilter) {
                    if (pageNo == 1) {
                        showError();
                        binding.pullToLoadLayout.finishLoad(1);
                    } else {
                        binding.pullToLoadLayout.finishLoad(1);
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
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                // After a selection, a server error only shows the toast and leaves the pull
                // layout and views as they are.
                if (!isFilter) {
                    if (pageNo == 1) {
                        showError();
                        binding.pullToLoadLayout.finishLoad(1);
                    } else {
                        binding.pullToLoadLayout.finishLoad(1);
                    }
                }

            }

            @Override
            public void onXXZLList(List<XXZLItem> xxzlItems, List<XXZLTextBookInfo> textbooks, List<XXZLAddress> addresslist, int totalcount) {
                // False only on page 1 with a non-zero filterType and neither id set. For example,
                // filterType 1 with textBookId "" gives false: the unfiltered result is neither
                // listed nor counted, and pageNo stays 1 while onDataLoaded picks a textbook.
                boolean pageShown = pageNo != 1 || filterType == 0 || !TextUtils.isEmpty(addressId) || !TextUtils.isEmpty(textBookId);
                if (pageNo == 1) {
                    // Account type 1 saves its choice only after the filtered load succeeds; other
                    // accounts save at selection time in onTextBookSelected and onAddressChanged.
                    if (isFilter) {
                        if (!TextUtils.isEmpty(textBookId) && 1 == UserPrefs.getAccountType()) {
                            saveTextBookChoice();
                        }
                        if (!TextUtils.isEmpty(addressId) && 1 == UserPrefs.getAccountType()) {
                            saveAddressChoice();
                        }
                    }
                    if (pageShown) {
                        binding.tvCount.setText(String.format("共%d份", totalcount));
                        if (xxzlItems.size() == 0) {
                            showEmpty();
                        } else {
                            adapter.setItems(xxzlItems);
                            showContent();
                        }
                    }
                } else {
                    adapter.addItems(xxzlItems);
                }
                if (xxzlItems.size() > 0) {
                    binding.pullToLoadLayout.finishLoad(0);
                } else {
                    binding.pullToLoadLayout.finishLoad(-1);
                }
                // Called before pageNo advances, so onDataLoaded still sees 1 for the first
                // response.
                onDataLoaded(textbooks, addresslist);
                // Not advancing on an undisplayed page keeps the following filtered load on page
                // 1.
                if (pageShown && xxzlItems.size() > 0) {
                    pageNo++;
                }
            }

        });
    }

    /**
     * Acts only on a first-page response. Once a textbook or address id is set, it only shows the
     * top bar, so the reload it triggers does not loop back into selection.
     */
    private void onDataLoaded(List<XXZLTextBookInfo> textbooks, List<XXZLAddress> addresslist) {
        if (pageNo != 1) return;
        binding.llTopBar.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(textBookId) && TextUtils.isEmpty(addressId)) {
            if (filterType == 0) {
                //默认
                binding.llSelectTextBook.setVisibility(View.GONE);
            } else if (1 == filterType) {
                //教材
                binding.tvEmptyHint.setText("您选中教材的内容正在编辑整理，敬请期待~");
                binding.llSelectTextBook.setVisibility(View.VISIBLE);
                textBookList = textbooks;
                if (textbooks == null) return;
                // A single textbook is chosen without a dialog; the reload passes isFilter false,
                // so the save steps for selections are skipped and the label is set here instead.
                if (textbooks.size() == 1) {
                    textBookId = textBookList.get(0).getTextBookId();
                    textBookName = textBookList.get(0).getName();
                    pageNo = 1;
                    binding.tvTextBookName.setText(textBookName);
                    loadRecords(textBookId, addressId, false);
                } else {
                    //按名称恢复上次选择的教材，找不到则弹出选择框
                    String lastSelectOne = UserPrefs.getCustomerXxzlTextbookId(typeId);
                    boolean findSelectOne = false;
                    if (!TextUtils.isEmpty(lastSelectOne)) {
                        for (XXZLTextBookInfo textBook : textbooks) {
                            if (textBook.getName().equals(lastSelectOne)) {
                                textBookId = textBook.getTextBookId();
                                textBookName = textBook.getName();
                                findSelectOne = true;
                                break;
                            }
                        }
                    }
                    if (findSelectOne) {
                        pageNo = 1;
                        binding.tvTextBookName.setText(textBookName);
                        loadRecords(textBookId, addressId, false);
                    } else {
                        // With no match or nothing saved, the dialog opens with the saved value as
                        // its preselection, and the choice returns through onTextBookSelected.
                        UserXXZLSubInfoManager.getInstance().showSelectTextBookDialog(getContext(), textbooks, lastSelectOne, this);
                    }
                }
            } else if (2 == filterType) {
                //地区
                binding.tvEmptyHint.setText("您选中地区的内容正在编辑整理，敬请期待~");
                binding.llSelectTextBook.setVisibility(View.VISIBLE);
                addressList = addresslist;
                if (addresslist == null) return;
                //按省份、城市名称恢复上次选择的地区，找不到则弹出选择框
                String saveProvinceName = UserPrefs.getCustomerXxzlAddressPidName();
                String saveCityName = UserPrefs.getCustomerXxzlAddressIdName();
                boolean findSelectOne = false;
                // Restoring needs a saved city name. The province is found by name first, then a
                // city must carry that province's id as pID and match the saved name, so equal
                // city names under different provinces are kept apart.
                if (!TextUtils.isEmpty(saveCityName)) {
                    String provincesId = "";
                    for (XXZLAddress addressItem : addresslist) {
                        if (addressItem.getName().equals(saveProvinceName)) {
                            provinceName = saveProvinceName;
                            provincesId = addressItem.getAddressID();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(provincesId)) {
                        for (XXZLAddress addressItem : addresslist) {
                            if (addressItem.getpID().equals(provincesId) && addressItem.getName().equals(saveCityName)) {
                                addressId = addressItem.getAddressID();
                                cityName = addressItem.getName();
                                findSelectOne = true;
                                break;
                            }
                        }
                    }

                }
                if (findSelectOne) {
                    pageNo = 1;
                    refreshSelectedLabel();
                    loadRecords(textBookId, addressId, false);
                } else {
                    // The dialog opens with no preselection; the choice returns through
                    // onAddressChanged.
                    UserXXZLSubInfoManager.getInstance().showSelectAddressDialog(getContext(), addresslist, "", "", this);
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityXxzlnoCategoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        title = intent.getStringExtra("EXTER_TITLE");
        bookId = intent.getStringExtra("EXTER_ID");
        contentType = intent.getStringExtra("EXTER_TYPE");
        typeId = intent.getStringExtra("EXTER_TYPE2");
        orderId = intent.getStringExtra("EXTER_ORDER_ID");
        filterType = intent.getIntExtra("EXTER_TYPE3", 0);
        binding.tvTitle.setTitle(title);
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
        adapter = new LearningListAdapter(getContext(), 2);
        adapter.setOnItemClickListener(new LearningListAdapter.OnItemClickListener() {
            @Override
            public void onContentClick(int position, XXZLInfo info) {
                // Only account type 1 reports the event and opens the detail; other accounts start
                // one-click login, with the progress dialog shown around that call.
                if (1 == UserPrefs.getAccountType()) {
                    AliyunLogReporter.getInstance().reportEvent("BXS22", "知识点的二级类目，" + ("1".equals(info.getContentType()) ? "知识点" : "试题"));
                    XXZLV160DeatilActivity.start(getContext(), info.getContentID(), info.getContentType(), "知识卡片的二级类目");
                    adapter.clearNewFlag(position, info);
                } else {
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("查看知识点详情");
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onCategoryClick(int position, XXZLCategoryInfo info) {

            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvList.setCanPullUp(true);
        binding.rvList.setCanPullDown(false);
        binding.rvList.setAdapter(adapter);
        binding.pullToLoadLayout.setRefreshEnabled(true);
        binding.pullToLoadLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout pullToLoadLayout) {
                loadRecords(textBookId, addressId, false);
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout pullToLoadLayout) {

            }

        });
        // Starts with no filter and an empty tag, so the first request is unfiltered and
        // onDataLoaded decides how to filter.
        textBookId = "";
        addressId = "";
        binding.tvTextBookName.setTag("");
        loadRecords(textBookId, addressId, false);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue key) {
        // A refresh event clears both filters and the tag and restarts at page 1, so onDataLoaded
        // restores the saved choice or prompts again.
        if ("EVENT_REFRESH_INFO".equals(key.getKey())) {
            this.textBookId = "";
            this.addressId = "";
            binding.tvTextBookName.setTag("");
            this.pageNo = 1;
            loadRecords(textBookId, addressId, false);
        } else if ("EVENT_XXZL_UPDATE_RED_PAGE".equals(key.getKey())) {
            // This event's value is cast to UpKcReadPage and handed to the adapter to update
            // reading progress.
            UpKcReadPage upKcReadPage = (UpKcReadPage) key.getValue();
            adapter.updateReadProgress(upKcReadPage);
        }
    }


    /**
     * Retries with the current filter at the current pageNo.
     */
    public void retry(View view) {
        loadRecords(textBookId, addressId, false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onTextBookSelected(String textbook, String id) {
        // Resetting pageNo to 1 makes the reload replace the list rather than append to it.
        textBookName = textbook;
        textBookId = id;
        pageNo = 1;
        if (1 != UserPrefs.getAccountType()) {
            saveTextBookChoice();
        }
        loadRecords(textBookId, addressId, true);
    }

    @Override
    public void onAddressChanged(XXZLAddress province, XXZLAddress city) {
        // The city's address id becomes the filter; the province and city names are kept for the
        // label and for saving.
        cityName = city.getName();
        provinceName = province.getName();
        addressId = city.getAddressID();
        pageNo = 1;
        if (1 != UserPrefs.getAccountType()) {
            saveAddressChoice();
        }
        loadRecords(textBookId, addressId, true);
    }

    /**
     * Passes the name rather than the id, in line with onDataLoaded comparing saved values against
     * textbook names.
     */
    private void saveTextBookChoice() {
        UserXXZLSubInfoManager.getInstance().saveTextBookSelection(typeId, textBookName);
        binding.tvTextBookName.setText(textBookName);
    }

    private void saveAddressChoice() {
        UserXXZLSubInfoManager.getInstance().saveAddressSelection(typeId, provinceName, cityName);
        refreshSelectedLabel();
    }

    /**
     * The tag holds the address id so selectTextBook can give it to the address dialog as the
     * current selection; the label reads "province-city".
     */
    private void refreshSelectedLabel() {
        binding.tvTextBookName.setTag(addressId);
        binding.tvTextBookName.setText(provinceName + "-" + cityName);
    }

    /**
     * Reopens the dialog for the active filter with the lists from the first response and the
     * label as the current selection; does nothing when filterType is 0.
     */
    public void selectTextBook(View view) {
        if (filterType != 0) {
            if (1 == filterType) {
                UserXXZLSubInfoManager.getInstance().showSelectTextBookDialog(getContext(), textBookList, binding.tvTextBookName.getText().toString(), this);
            } else if (2 == filterType) {
                UserXXZLSubInfoManager.getInstance().showSelectAddressDialog(getContext(), addressList, "" + binding.tvTextBookName.getTag(), binding.tvTextBookName.getText().toString(), this);
            }
        }
    }
}
