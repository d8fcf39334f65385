/*
 * Shows one knowledge card set as a horizontally paged ViewPager2 viewer, reading its content id,
 * title and type from the launching Intent. loadData fetches the set page by page. It uses the
 * system-card or the file-card API depending on contentType, and merges every page into the single
 * kcInfo field until the server stops flagging more; only then is the pager built. The pager
 * adapter receives just the item count, while KCContentPresenter loads each item's content and
 * reports back through onItemUpdated. Page changes are sent to the server and posted on EventBus,
 * and raw touch events record swipe direction for the edge toasts.
 */
package cn.dralabex.studyhelper.xsapp.function.kc;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.core.common.main.databinding.ActivityKcDetailBinding;
import app.core.common.main.module.kc.KCContentPresenter;
import app.core.common.main.module.kc.KCContentView;
import app.core.common.main.module.kc.model.KCContentItem;
import app.core.common.main.module.network.ApiService;
import app.core.common.main.module.service.CustomerServiceHelper;
import app.core.common.main.module.state.AppState;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.CategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCSubContent;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.function.kc.adapter.KCPagerAdapter;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 知识卡片内容查看页面
 */
public class KCDetailActivity extends BaseActivity implements KCContentView {
    /**
     * Created anew in initViewPager from the fully merged kcInfo, so item clicks and page
     * callbacks only work after a complete load.
     */
    KCContentPresenter presenter;
    ActivityKcDetailBinding binding;
    KCCatalogueDialog catalogueDialog;
    private KCGuideDialog guideDialog;
    /**
     * Catalogue entries taken from the first system-card page only; stays null for file cards,
     * which keeps the catalogue button hidden.
     */
    private List<CategoryInfo> categories;
    /**
     * Accumulates every fetched page: the first response becomes this object and later responses
     * only append their items to its list.
     */
    KCInfo kcInfo;
    private KCPagerAdapter adapter;
    /**
     * X coordinate of the last ACTION_DOWN, compared at ACTION_UP to tell the swipe direction.
     */
    private float touchDownX;
    /**
     * Set false when a drag begins and true once the pager starts settling; reaching IDLE while it
     * is still false means the drag ended without a page change.
     */
    private boolean isDragging = false;
    private boolean isSwipeForward = false;// 最后一次是否向左划动（向后翻页）
    /**
     * 1-based page of the next request; advanced only while the server reports more, and not reset
     * by retry, so a retry resumes at the page that failed.
     */
    private int pageNumber = 1;
    /**
     * Items requested per call; with 30, a set of 70 items takes pages 1, 2 and 3, provided the
     * first two responses set isLoadMore.
     */
    private int pageSize = 30;
    private String contentId;
    /**
     * 1 selects the system-card API; any other value, including the 2 sent from MyKCListActivity,
     * selects the file-card API.
     */
    private int contentType;

    /**
     * 启动知识卡片内容查看页面
     */
    public static void launch(Context context, String contentId, String title, int contentType) {
        // The extra keys must match the ones read in onCreate, where CONTENTTYPE falls back to 1
        // if absent.
        Intent intent = new Intent(context, KCDetailActivity.class)
                .putExtra("CONTENTID", contentId)
                .putExtra("TITLE", title)
                .putExtra("CONTENTTYPE", contentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is applied only from Lollipop (API 21) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = ActivityKcDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        contentId = getIntent().getStringExtra("CONTENTID");
        contentType = getIntent().getIntExtra("CONTENTTYPE", 1);
        String title = getIntent().getStringExtra("TITLE");
        binding.titleText.setText(title);

        // Choosing a catalogue entry jumps the pager straight to that index, so catalogue
        // positions are used directly as pager positions.
        catalogueDialog = new KCCatalogueDialog(getContext());
        catalogueDialog.setOnItemSelectedListener(new KCCatalogueDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                binding.viewPager.setCurrentItem(position);
            }
        });
        guideDialog = new KCGuideDialog(getContext());
        loadData();
    }

    private void loadData() {
        // Shown on every call, including each chained page request; it is hidden only after the
        // final page or on failure.
        ProgressDialogUtil.show(getContext());
        if (contentType == 1) {
            ApiService.getInstance().getSystemKcDetail(contentId, pageNumber,
                    pageSize, new ApiService.KcSystemDetailCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCatalogueLoaded(int i, List<CategoryInfo> categoryInfos, KCInfo kcInfo, boolean isLoadMore) {
                            // Categories are captured from page 1 and only when non-empty, so
                            // later pages cannot overwrite them.
                            if (KCDetailActivity.this.pageNumber == 1 && categoryInfos.size() > 0) {
                                KCDetailActivity.this.categories = categoryInfos;
                            }
                            if (KCDetailActivity.this.kcInfo == null) {
                                KCDetailActivity.this.kcInfo = kcInfo;
                            } else {
                                List<KCSubContent> kcSubs = KCDetailActivity.this.kcInfo.getKcInfoItems();
                                // The stored item list may be null after the first response, so an
                                // empty list is attached before appending the new page's items.
                                if (kcSubs == null) {
                                    kcSubs = new ArrayList<>();
                                    KCDetailActivity.this.kcInfo.setKcInfoItems(kcSubs);
                                }
                                kcSubs.addAll(kcInfo.getKcInfoItems());
                            }
                            // isLoadMore chains the next request from inside this callback instead
                            // of building the pager, so the viewer opens only once all pages are
                            // merged.
                            if (isLoadMore) {
                                KCDetailActivity.this.pageNumber++;
                                loadData();
                            } else {
                                if (KCDetailActivity.this.categories != null) {
                                    binding.catalogueButton.setVisibility(View.VISIBLE);
                                    catalogueDialog.setCatalogue(KCDetailActivity.this.kcInfo.getTitle(), KCDetailActivity.this.categories);
                                } else {
                                    binding.catalogueButton.setVisibility(View.GONE);
                                }
                                showContent();
                                KCDetailActivity.this.initViewPager();
                                ProgressDialogUtil.hide();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(int statusCode, String error_msg) {
                            // On failure the merged data and pageNumber are kept, so retry
                            // continues from the failed page rather than starting over.
                            showError();
                            ToastUtil.showToast(error_msg);
                            ProgressDialogUtil.hide();
                        }

                        @Override
                        public void onNetworkError() {
                            showError();
                            ToastUtil.showToast("网络异常，请检查网络");
                            ProgressDialogUtil.hide();
                        }
                    });
        } else {
            ApiService.getInstance().getFileKcDetail(contentId, pageNumber, pageSize, new ApiService.KcFileDetailCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoaded(int i, KCInfo kcInfo, boolean isLoadMore) {
                    // File cards have no catalogue; categories is cleared on the first page so a
                    // leftover value cannot linger.
                    if (KCDetailActivity.this.pageNumber == 1) {
                        KCDetailActivity.this.categories = null;
                    }
                    if (KCDetailActivity.this.kcInfo == null) {
                        KCDetailActivity.this.kcInfo = kcInfo;
                    } else {
                        List<KCSubContent> kcSubs = KCDetailActivity.this.kcInfo.getKcInfoItems();
                        if (kcSubs == null) {
                            kcSubs = new ArrayList<>();
                            KCDetailActivity.this.kcInfo.setKcInfoItems(kcSubs);
                        }
                        kcSubs.addAll(kcInfo.getKcInfoItems());
                    }
                    if (isLoadMore) {
                        KCDetailActivity.this.pageNumber++;
                        loadData();
                    } else {
                        binding.catalogueButton.setVisibility(View.GONE);
                        showContent();
                        KCDetailActivity.this.initViewPager();
                        ProgressDialogUtil.hide();
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(int statusCode, String error_msg) {
                    showError();
                    ToastUtil.showToast(error_msg);
                    ProgressDialogUtil.hide();
                }

                @Override
                public void onNetworkError() {
                    showError();
                    ToastUtil.showToast("网络异常，请检查网络");
                    ProgressDialogUtil.hide();
                }
            });
        }
    }

    /**
     * Both views are hidden first; 0 then shows the pager and 2 the error view, while any other
     * value leaves both hidden.
     */
    private void showState(int type) {
        if (binding != null) {
            binding.viewPager.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.GONE);
            if (type == 0) {
                binding.viewPager.setVisibility(View.VISIBLE);
            } else if (2 == type) {
                binding.errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showError() {
        showState(2);
    }

    private void showContent() {
        showState(0);
    }

    private void initViewPager() {
        presenter = new KCContentPresenter(kcInfo);
        // The adapter gets only the item count; item content arrives later through the presenter
        // and onItemUpdated.
        adapter = new KCPagerAdapter(getContext(), kcInfo.getKcInfoItems().size());
        adapter.setOnItemClickListener(new KCPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicking a page re-requests that item from the presenter, whose result comes
                // back through onItemUpdated or onItemUpdateFailed.
                presenter.loadItem(position, KCDetailActivity.this);
            }
        });
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                logger.debug("onPageScrollStateChanged : " + state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    KCDetailActivity.this.isDragging = false;
                }
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    KCDetailActivity.this.isDragging = true;
                }
                // IDLE with isDragging still false means the gesture went from DRAGGING to IDLE
                // without SETTLING, so the pager could not move; the direction recorded in
                // dispatchTouchEvent then picks which edge was hit. Example: on the last of 70
                // pages a leftward swipe leaves the current item at 69, equal to getItemCount() -
                // 1, and the last-page toast appears.
                if (state == ViewPager2.SCROLL_STATE_IDLE && KCDetailActivity.this.isDragging == false) {
                    if (KCDetailActivity.this.isSwipeForward) {
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            if (binding.viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
                                ToastUtil.showToast("已经是最后一页了哦！");
                            }
                        }
                    } else {
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            if (binding.viewPager.getCurrentItem() == 0) {
                                ToastUtil.showToast("已经是第一页了哦！");
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for user swipes and catalogue jumps alike, loading the newly shown item
                // each time.
                presenter.loadItem(position, KCDetailActivity.this);
                // Displays a 1-based counter: position 4 of 70 items reads (5/70).
                binding.pageText.setText(String.format("(%d/%d)", position + 1, adapter.getItemCount()));
                // The read position is sent as 1-based, matching getCurReadedSerialNum, and the
                // same value is posted as EVENT_KC_UPDATE_RED_PAGE so MyKCListActivity can update
                // that card's progress without reloading.
                ApiService.getInstance().updateKcReadPage(kcInfo.getContentID(),
                        position + 1, kcInfo.getContentType() + "");
                UpKcReadPage upKcReadPage = new UpKcReadPage();
                upKcReadPage.setContentID(kcInfo.getContentID());
                upKcReadPage.setCurReadedSerialNum(position + 1);
                EventBus.getDefault().post(new KeyValue<UpKcReadPage>("EVENT_KC_UPDATE_RED_PAGE", upKcReadPage));
                super.onPageSelected(position);
            }
        });
        // CurReadedSerialNum is 1-based, with 0 meaning nothing read yet: 0 opens index 0 while 5
        // opens index 4. The pager jumps there without animation and the item is loaded
        // explicitly.
        if (kcInfo.getCurReadedSerialNum() == 0) {
            binding.viewPager.setCurrentItem(kcInfo.getCurReadedSerialNum(), false);
            presenter.loadItem(kcInfo.getCurReadedSerialNum(), KCDetailActivity.this);
        } else {
            binding.viewPager.setCurrentItem(kcInfo.getCurReadedSerialNum() - 1, false);
            presenter.loadItem(kcInfo.getCurReadedSerialNum() - 1, KCDetailActivity.this);
        }
        // The guide dialog appears only while AppState reports it has not been shown.
        if (!AppState.isKcGuideShown()) {
            guideDialog.show();
        }
    }

    @Override
    public void onItemUpdated(KCContentItem itemInfo) {
        // The adapter update is posted to the UI thread rather than run directly in this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateItem(itemInfo);
            }
        });
    }

    /**
     * A failed load still refreshes the adapter with the returned item; the message parameter is
     * not shown.
     */
    @Override
    public void onItemUpdateFailed(KCContentItem itemInfo, String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.updateItem(itemInfo);
            }
        });
    }

    public void back(View v) {
        finish();
    }

    /**
     * Calls loadData again with the kept pageNumber and kcInfo.
     */
    public void retry(View v) {
        loadData();
    }

    public void toKCCatalogue(View v) {
        // Opens the catalogue positioned at the current page index.
        catalogueDialog.showAt(binding.viewPager.getCurrentItem());
    }

    public void toLxkf(View view) {
        // The handler continues only when ViewClickUtil.isFastClick returns true for this view.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        logger.debug("点击联系客服");
        CustomerServiceHelper.open(getContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (ev.getX() - touchDownX > 0) {
                    isSwipeForward = false;
                } else {
                    isSwipeForward = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
