/*
 * Shows the signed-in user's own study materials as a paged vertical list, fetched from
 * ApiManager.requestMyContents in pages of pageSize. loadData requests the page held in
 * pageNumber. Its callback replaces the adapter's contents for page 1 or appends to them for later
 * pages, then advances pageNumber only when the page had rows. showState switches between the
 * list, empty and error views. An EventBus subscription, registered in onCreate and removed in
 * onDestroy, passes read-page updates to the adapter.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.lib.config.AppConfig;
import app.shared.core.lib.databinding.ActivityMyXxzlv160Binding;
import app.shared.core.lib.manager.api.ApiManager;
import app.shared.core.lib.manager.stats.StatisticsManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContent;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter.ContentListAdapter;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.pullableview.WhitePullToLoadMoreLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyXXZLV160Activity extends BaseActivity {

    ActivityMyXxzlv160Binding binding;

    ContentListAdapter adapter;

    /**
     * 加载的页数
     */
    private int pageNumber =1;

    /**
     * Page size is read from AppConfig under KEY_PAGE_SIZE, with 100 as the fallback when nothing
     * is stored there.
     */
    private int pageSize = AppConfig.getInt(AppConfig.KEY_PAGE_SIZE, 100);


    /**
     * The flag is stored under the "EXTER_TYPE" extra, the same key that onCreate reads back.
     */
    public static void start(Context context,boolean closeCategory){
        Intent intent = new Intent(context,MyXXZLV160Activity.class);
        intent.putExtra("EXTER_TYPE",closeCategory);
        context.startActivity(intent);
    }

    /**
     * Hides all three views first, then shows one: 0 shows the list, 1 the empty view and 2 the
     * error view. Any other value leaves all three hidden. Nothing happens before onCreate has set
     * binding.
     */
    private void showState(int index){
        if (binding!=null){
            binding.refreshLayout.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.GONE);
            if (0 == index){
                binding.refreshLayout.setVisibility(View.VISIBLE);
            }
            else if (2 == index){
                binding.errorView.setVisibility(View.VISIBLE);
            }else if (1 == index){
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        }

    }
    private void showEmpty(){
        showState(1);
    }
    private void showError(){
        showState(2);
    }
    private void showContent(){
        showState(0);
    }


    public void loadData(){
        // The progress dialog is shown only for the first page, so pulling up for later pages does
        // not cover the list.
        if (pageNumber == 1) {
            ProgressDialogUtil.show(getContext());
        }
        ApiManager.getInstance().requestMyContents(pageNumber,pageSize, new ApiManager.MyContentsCallback() {


            @Override
            public void onNetError() {
                // A failed first page replaces the list with the error view, and its retry handler
                // calls loadData again with pageNumber still 1. A failed later page keeps the
                // loaded rows and only shows a toast.
                if (pageNumber == 1) {
                    showError();
                    binding.refreshLayout.finishLoad(1);
                }else {
                    binding.refreshLayout.finishLoad(1);
                    ToastUtil.showToast("网络异常，请检查网络");
                }
            }

            @Override
            public void onMyContentsLoaded(List<XXZLContent> list, int sumRecords) {
                // Example with pageSize 100: page 1 returns 100 rows and sumRecords 230, so
                // tvCount shows "(230)", the adapter's contents are replaced and pageNumber
                // becomes 2. A later call that returns 0 rows leaves pageNumber at 2 and passes -1
                // to finishLoad.
                if (pageNumber == 1) {
                    binding.tvCount.setText(String.format("(%d)", sumRecords));
                    if (list.size() == 0){
                        showEmpty();
                    }else {
                        adapter.setContents(list);
                        showContent();
                    }
                } else {
                    adapter.addContents(list);
                }
                // Only a non-empty page advances the counter, so an empty reply does not skip a
                // page on the next load.
                if (list.size()>0){
                    pageNumber ++;
                }

                // finishLoad receives 0 after a non-empty page and -1 after an empty one; the
                // failure callbacks pass 1.
                if (list.size() > 0) {
                    binding.refreshLayout.finishLoad(0);
                } else {
                    binding.refreshLayout.finishLoad(-1);
                }
            }

            @Override
            public void onFail(int retCode, String retDesc) {
                ToastUtil.showToast(retDesc);
                if (pageNumber == 1) {
                    showError();
                    binding.refreshLayout.finishLoad(1);
                }else {
                    binding.refreshLayout.finishLoad(1);
                }
            }
            @Override
            public void onTokenExpired() {

            }

            @Override
            public void onFinish() {
                // Both 1 and 2 are accepted because a non-empty first page has already moved
                // pageNumber to 2 in onMyContentsLoaded, and the dialog is shown only for page 1.
                if (pageNumber == 1 || pageNumber == 2) {
                    ProgressDialogUtil.hide();
                }
            }

        });
    }

    public void finish(View view){
        finish();
    }

    /**
     * Runs on the main thread, so the adapter is changed directly. The event value is cast to
     * UpKcReadPage only for the "EVENT_XXZL_UPDATE_RED_PAGE" type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue msg) {
        if ("EVENT_XXZL_UPDATE_RED_PAGE".equals(msg.getType())) {
            UpKcReadPage upKcReadPage = (UpKcReadPage) msg.getValue();
            adapter.updateRedPage(upKcReadPage);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMyXxzlv160Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getIntent().getBooleanExtra("EXTER_TYPE", false);

        adapter = new ContentListAdapter(getContext());
        adapter.setOnContentClickListener(new ContentListAdapter.ContentClickListener() {
            @Override
            public void onContentClick(int position, XXZLContent info) {
                // The statistics label ends in "知识点" when the content type is "1" and in "试题" for
                // any other type; the same ID and type are then passed to the detail screen.
                StatisticsManager.getInstance().onEvent("BXS22", "我的学习资料，" + ("1".equals(info.getContentType())?"知识点":"试题"));
                XXZLV160DeatilActivity.start(getContext(),info.getContentID(),info.getContentType());
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Only pulling up is enabled on the list; pulling down is switched off.
        binding.recyclerView.setCanPullUp(true);
        binding.recyclerView.setCanPullDown(false);

        binding.recyclerView.setAdapter(adapter);

        binding.refreshLayout.autoRefresh(true);
        binding.refreshLayout.setOnRefreshListener(new WhitePullToLoadMoreLayout.RefreshListener() {
            @Override
            public void onRefresh(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {
                loadData();
            }

            @Override
            public void onLoadMore(WhitePullToLoadMoreLayout whitePullToLoadMoreLayout) {

            }
        });


        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reloads whatever page pageNumber currently holds, which is page 1 after a first-page
     * failure.
     */
    public void retry(View view){
        loadData();
    }

    public void toXXZL(View view){
        startActivity(new Intent(getContext(),XXZLV160ListActivity.class));
    }
}
