/*
 * Runs the study-material search screen. A keyword typed in etSearch, or tapped on a hot or
 * history label, goes through search(), which resets paging, records the word in a history list
 * persisted through UserPrefs, and calls requestSearchPage(). The async callback fills either the
 * two-column category grid or the staggered content list, and showState() keeps one of four panels
 * visible. The keyword and pageIndex fields are shared by search(), the pull-to-load listener and
 * the callback, so a new search must set them before its request goes out. EventBus purchase
 * events mark content rows as downloaded while the activity is registered.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContent;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContentData;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.CategoryGridAdapter;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.ContentAdapter;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;
import cn.dralabex.studyhelper.xsapp.util.view.StaggeredGridSpaceItemDecoration;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import app.net.api.HttpManager;
import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityXxzlsearchBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXZLSearchActivity extends BaseActivity {

    ActivityXxzlsearchBinding binding;
    private CategoryGridAdapter categoryAdapter;
    private ContentAdapter contentAdapter;
    /**
     * Panel codes passed to showState(): 0 shows llDefault (history and hot words), 1
     * llEmptyContent, 2 the pull-to-load content list, 3 the category grid.
     */
    private int stateHint = 0, stateEmpty = 1, stateResult = 2, stateCategory = 3;
    /**
     * Next page to request. search() resets it to 1, and the callback increments it only when a
     * page returns at least one item, so an empty page is requested again on the next pull.
     */
    private int pageIndex = 1;
    /**
     * Items per request, read from SysConfig with 100 as the fallback.
     */
    private int pageSize = SysConfig.getInt(SysConfig.pageSizeKey,100);
    /**
     * Keeps each history label to one line, cut with an ellipsis at the end, so a long keyword
     * cannot stretch a label over several lines.
     */
    private LabelsView.LabelTextProvider<String> labelProvider = new LabelsView.LabelTextProvider<String>() {
        @Override
        public CharSequence getLabelText(TextView label, int position, String data) {
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            return data;
        }
    };
    /**
     * Most recent first, and at most 10 entries after saveHistoryWord(). The label view is re-set
     * from this list after every change.
     */
    private List<String> historyWords;
    /**
     * Keyword of the current search, kept so that later page requests from the pull-to-load
     * listener reuse it.
     */
    private String keyword;

    /**
     * Acts only when ViewClickUtil.isFastClick returns true, as the other click handlers here do,
     * then empties the stored and shown history.
     */
    public void clearnHistoryWord(View view){
        if(ViewClickUtil.isFastClick(view)==false)return;
        clearHistory();
    }

    public void back(View view) {
        if(ViewClickUtil.isFastClick(view)==false)return;
        finish();
    }

    /**
     * Reads the trimmed box text; an empty result is rejected inside search() with a toast.
     */
    public void toSearch(View view){
        if(ViewClickUtil.isFastClick(view)==false)return;
        String keyword = binding.etSearch.getText().toString().trim();
        search(keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityXxzlsearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A hot-word tap copies the word into the search box, moves the cursor to its end and runs
        // the search, the same as a history-label tap below.
        binding.labelsHot.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if(!ViewClickUtil.isFastClick(label))return;
                logger.debug("热词搜索点击了:"+data);
                binding.etSearch.setText((String) data);
                binding.etSearch.setSelection(binding.etSearch.getText().length());
                search((String)data);
            }
        });

        binding.labelsHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if(!ViewClickUtil.isFastClick(label))return;
                logger.debug("历史搜索点击了:"+data);
                binding.etSearch.setText((String) data);
                binding.etSearch.setSelection(binding.etSearch.getText().length());
                search((String)data);
            }
        });

        //刷新历史记录标签
        String words = UserPrefs.getXxzlSearchHistory();
        // History is stored as one string with each word followed by a newline. String.split drops
        // trailing empty strings, so the final newline adds no empty label. A missing or empty
        // value gives an empty list.
        if(TextUtils.isEmpty(words)){
            historyWords = new ArrayList<>();
        }else{
            String [] wordArray = words.split("\n");
            historyWords = new ArrayList<>(Arrays.asList(wordArray));
        }
        //渲染一些历史标签
        binding.labelsHistory.setLabels(historyWords,labelProvider);
        refreshHistoryVisibility();

        //刷新热词标签
        String hotWords = SysConfig.getString("KEY_ZL_HOT_SEARCH","");
        // Hot words come from SysConfig as one comma-separated string. When it is missing or
        // empty, the whole hot-word section is hidden.
        if(TextUtils.isEmpty(hotWords)){
            binding.llHot.setVisibility(View.GONE);
            binding.labelsHot.setVisibility(View.GONE);
        }else{
            String [] hotWordArray = hotWords.split(",");
            List<String> items = new ArrayList<>(Arrays.asList(hotWordArray));
            binding.labelsHot.setLabels(items);
        }

        // Starts on the hint panel before any search has run.
        showHintState();

        categoryAdapter = new CategoryGridAdapter(getContext());
        categoryAdapter.setOnItemClickListener(new CategoryGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ZLCotegory data) {
                XXZLSCBListActivity.start(getContext(),data.getCategoryName(),data.getCategoryID());
            }
        });
        // Category results use two columns, with 14dp and 22dp spacing values passed to
        // GridSpaceItemDecoration.
        binding.rvListCategory.setLayoutManager(new GridLayoutManager(getContext(),2));
        binding.rvListCategory.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(14), ScreenUtil.dpToPx(22)));
        binding.rvListCategory.setAdapter(categoryAdapter);

        contentAdapter = new ContentAdapter(getContext());
        contentAdapter.setOnItemClickListener(new ContentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos,ZLContent item) {
                SCDetailV2Activity.start(getContext(),item.getTitle(),item.getType(),item.isDownloaded(),item.getContentID(),"");
            }
        });
        // Content results use a two-column staggered grid inside pullToLoadMore, with pull-up
        // allowed and pull-down turned off.
        binding.rvListScb.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.rvListScb.addItemDecoration(new StaggeredGridSpaceItemDecoration(2, ScreenUtil.dpToPx(12), ScreenUtil.dpToPx(12)));
        binding.rvListScb.setAdapter(contentAdapter);
        binding.rvListScb.setCanPullUp(true);
        binding.rvListScb.setCanPullDown(false);

        binding.pullToLoadMore.setLoadMoreEnabled(true);
        // onRefresh requests the page held in pageIndex. After a successful page, that is the next
        // page of the same keyword. onLoadMore does nothing.
        binding.pullToLoadMore.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout view) {
                requestSearchPage();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout view) {
            }
        });

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box returns to the hint panel; typing alone never starts a search.
                if(editable.length()==0){
                    showHintState();
                }
            }
        });
        // Any editor action runs the search, whatever its actionId, and returning true consumes
        // the event.
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String keyword = textView.getText().toString().trim();
                search(keyword);
                return true;
            }
        });

        BaseActivity.showSoftKeyboard(binding.etSearch);

        // Registered here and unregistered in onDestroy, so onBaseEvent is only reached between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. For the purchase key, the value is cast to a content ID string and
     * the matching row is marked downloaded; other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("EVENT_XXZL_SCB_BUY_FILE".equals(event.getKey())) {
            String contentID = (String) event.getValue();
            contentAdapter.markDownloaded(contentID);
        }
    }
    /**
     * pageIndex and the keyword field must be set before requestSearchPage() reads them. Example:
     * searching after three loaded pages resets pageIndex from 4 to 1, so the progress dialog
     * shows and the list is rebuilt rather than appended.
     */
    private void search(String keyword){
        if(TextUtils.isEmpty(keyword)){
            ToastUtil.showCenterToast("请输入搜索手抄报的关键字");
            return;
        }
        pageIndex = 1;
        hideSoftKeyboard(binding.etSearch);
        saveHistoryWord(keyword);
        this.keyword = keyword;
        requestSearchPage();

    }
    /**
     * Moves the word to the front without duplicates, caps the list at 10, then persists and
     * redraws it. Example: with 10 stored words and a new one, index 9 is dropped and the new word
     * goes to index 0, leaving 10. If the word was already present, it is removed first, so the
     * size check sees 9 and nothing else is dropped.
     */
    private void saveHistoryWord(String keyword){
        int pos = historyWords.indexOf(keyword);
        if(pos>-1){
            historyWords.remove(pos);
        }
        if(historyWords.size()>=10){
            historyWords.remove(9);
        }
        historyWords.add(0,keyword);
        // Each word is written with a trailing newline, the format onCreate splits on.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<historyWords.size();i++){
            sb.append(historyWords.get(i) + "\n");
        }
        UserPrefs.setXxzlSearchHistory(sb.toString());
        binding.labelsHistory.setLabels(historyWords,labelProvider);
        refreshHistoryVisibility();
    }
    /**
     * Empties the in-memory list, the stored string and the label view, then hides the history
     * section.
     */
    private void clearHistory() {
        historyWords.clear();
        UserPrefs.setXxzlSearchHistory("");
        binding.labelsHistory.setLabels(historyWords,labelProvider);
        hideHistory();
    }

    private void hideHistory() {
        binding.llHistory.setVisibility(View.GONE);
        binding.labelsHistory.setVisibility(View.GONE);
    }

    /**
     * The progress dialog is shown only when the first page is requested.
     */
    private void requestSearchPage(){
        if(pageIndex==1){
            ProgressDialogUtil.show(getContext());
        }
        HttpManager.getInstance().searchZlContent(keyword, pageIndex, pageSize, new HttpManager.ZlCategoryCallback() {
            @Override
            public void onZlCategories(int pageIndexSearchedCache, List<ZLCotegory> categories, ZLContentData data) {
                // The callback's own page value picks the branch. A value of 1 fills the category
                // grid, or shows the empty panel when there are no categories. Any other value is
                // handled as content, using the activity's pageIndex.
                if(pageIndexSearchedCache==1){
                    if(categories.size()==0){
                        showEmptyState();
                    }else{
                        categoryAdapter.setCategories(categories);
                        showCategoryState();
                    }
                }else{
                    // On the first content page, the list is replaced, or the empty panel is shown
                    // when totalCount is 0. Later pages are appended.
                    if(pageIndex==1){
                        if(data.getTotalCount()==0){
                            showEmptyState();
                        }else{
                            contentAdapter.setItemsShowingCategory(data.getContents());
                            showResultState();
                        }
                    }else{
                        contentAdapter.appendItems(data.getContents());
                    }
                    // A non-empty page advances pageIndex and finishes the load with 0. An empty
                    // page leaves pageIndex unchanged and finishes with -1.
                    if(data.getContents().size()>0)
                        pageIndex++;
                    if(data.getContents().size()>0){
                        binding.pullToLoadMore.finishLoad(0);
                    }else{
                        binding.pullToLoadMore.finishLoad(-1);
                    }
                }
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                // Whichever page failed, the load is finished with 1 after the toast.
                ToastUtil.showCenterToast("网络异常，请检查网络");
                if(pageIndex==1){
                    binding.pullToLoadMore.finishLoad(1);
                }else{
                    binding.pullToLoadMore.finishLoad(1);
                }
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                if(pageIndex==1){
                    binding.pullToLoadMore.finishLoad(1);
                }else{
                    binding.pullToLoadMore.finishLoad(1);
                }
            }

            @Override
            public void onFinish() {
                // Page 2 is accepted too: if onFinish runs after a successful first page, the data
                // callback has already moved pageIndex from 1 to 2, and the dialog opened for page
                // 1 still has to be hidden.
                if(pageIndex==1||pageIndex==2){
                    ProgressDialogUtil.hide();
                }
            }
        });
    }

    /**
     * Hides all four panels, then shows the one matching state; a code outside 0 to 3 leaves all
     * of them hidden.
     */
    private void showState(int state){
        binding.llDefault.setVisibility(View.GONE);
        binding.llEmptyContent.setVisibility(View.GONE);
        binding.pullToLoadMore.setVisibility(View.GONE);
        binding.rvListCategory.setVisibility(View.GONE);
        if (state == stateHint) {
            binding.llDefault.setVisibility(View.VISIBLE);
        } else if (state == stateEmpty) {
            binding.llEmptyContent.setVisibility(View.VISIBLE);
        } else if (state == stateResult) {
            binding.pullToLoadMore.setVisibility(View.VISIBLE);
        }else if (state == stateCategory) {
            binding.rvListCategory.setVisibility(View.VISIBLE);
        }
    }

    private void showCategoryState(){
        showState(stateCategory);
    }

    private void showHintState() {
        showState(stateHint);
    }

    private void showEmptyState() {
        showState(stateEmpty);
    }

    private void showResultState() {
        showState(stateResult);
    }

    /**
     * Shows the history section only while the label view holds at least one label.
     */
    private void refreshHistoryVisibility() {
        if (binding.labelsHistory.getLabels().size() == 0) {
            hideHistory();
        } else {
            binding.llHistory.setVisibility(View.VISIBLE);
            binding.labelsHistory.setVisibility(View.VISIBLE);
        }
    }
}
