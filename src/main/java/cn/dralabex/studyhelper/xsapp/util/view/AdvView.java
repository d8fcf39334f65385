/*
 * Shows a carousel of ad banners read from the local database, with a tab strip as the page
 * indicator. refreshAds loads the ad rows, then loadAdImages walks them one at a time through the
 * shared downloadIndex, keeping only ads whose image file is already cached or downloads
 * successfully. Once the list is exhausted it posts message 1 to messageHandler, which hands the
 * kept ads to the adapter, picks the first page and sets visibility. The page callback jumps
 * between edge pages and restarts a per-ad countdown that advances the pager. The loading flag
 * stops a second refresh from starting until the handler has run.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.AdInfo;
import cn.dralabex.studyhelper.xsapp.function.about.RechargeActivity;
import cn.dralabex.studyhelper.xsapp.function.ld.LdListActivity;
import cn.dralabex.studyhelper.xsapp.function.main.MainFragment;
import cn.dralabex.studyhelper.xsapp.function.recite.MustReciteListActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.ReciteListActivity;
import cn.dralabex.studyhelper.xsapp.function.studio.StudioTabActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.TxListActivity;
import cn.dralabex.studyhelper.xsapp.function.vip.VipMainV220Activity;
import cn.dralabex.studyhelper.xsapp.function.web.WebActivity;
import cn.dralabex.studyhelper.xsapp.function.wkjy.WkjyListActivity;
import cn.dralabex.studyhelper.xsapp.function.xxzl.XXZLListActivity;
import cn.dralabex.studyhelper.xsapp.function.yytl.YYTLListActivity;
import cn.dralabex.studyhelper.xsapp.function.zskp.ZSKPListActivity;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.aliyunlog.AliyunLogReporter;
import app.data.DataHelper;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.login.LoginAuthManager;
import app.paths.FilePaths;
import app.prefs.UserPrefs;
import app.ui.binding.AdvViewBinding;
import app.wxapi.WxApi;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tencent.smtt.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Banner view whose ads, download progress and auto-rotate timer all live in instance fields, so
 * each instance runs its own refresh and rotation independently.
 */
public class AdvView extends LinearLayout {
    /**
     * Context passed to the constructor, used to start activities and open mini programs from ad
     * clicks.
     */
    private Context context;
    private AdvViewBinding binding;
    // 核心适配器
    private BannerAdapter adapter;
    private CountDownTimer rotateTimer; // 自动滚动定时器
    /**
     * Target codes compared against an ad's adUrl when its jump type is 0; jumpToTarget maps each
     * code to a screen, and a code with no match does nothing.
     */
    static public String BS_TARGET = "BS";
    static public String TX_TARGET = "TX";
    static public String LANREVIA_TARGET = "LANREVIA";
    static public String MUST_BS_TARGET = "MUST_BS";
    static public String LD_TARGET = "LD";
    static public String ENGLISH_TL_TARGET = "ENGLISH_TL";
    static public String XXZL_TARGET = "XXZL";
    static public String DYZ_SCB_TARGET = "DYZ_SCB";
    static public String USER_CENTER_TARGET = "USER_CENTER";
    static public String RECHARGE_TARGET = "RECHAR";
    static public String TEXT_BOOK_CHINESE_TARGET = "TEXT_BOOK_LEARN_CHINESE";
    static public String TEXT_BOOK_ENGLISH_TARGET = "TEXT_BOOK_LEARN_ENGLISH";
    public Logger logger = Logger.getLogger(this.getClass().getSimpleName());
    /**
     * Ads kept for display, filled in list order by loadAdImages and handed to the adapter only
     * after every row has been tried.
     */
    private List<AdInfo> adInfos;
    private DownloadManager imageDownloader;
    /**
     * True from the moment refreshAds starts until messageHandler processes message 1, so
     * overlapping refreshes are ignored rather than queued.
     */
    private boolean loading;
    /**
     * Cursor into the list being loaded; it is advanced on every outcome (cached, downloaded,
     * failed, cancelled) so the chain always reaches the end.
     */
    private int downloadIndex;
    /**
     * Page selected first when the adapter reports more than one item; with a single item page 0
     * is used instead.
     */
    private final int startIndex = 1;

    public AdvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Opens the database, reads every ad row and closes it again, all synchronously on the
     * caller's thread; refreshAds is its caller here.
     */
    public static List<AdInfo> getAllAdInfo() {
        DataHelper dataHelper = DataHelper.getInstance(MainApplication.getInstance());
        dataHelper.openDatabase(MainApplication.getInstance(), DataHelper.version);
        List<AdInfo> list = dataHelper.getAdInfos();
        dataHelper.closeDatabase();
        return list;
    }

    /**
     * Handles one ad per call and only moves to the next once the current one is settled, so at
     * most one download is in flight. For example, if three ads are listed and the second download
     * fails, the kept list ends up holding the first and third, in that order.
     */
    private void loadAdImages(final List<AdInfo> adInfos){
        if (downloadIndex < adInfos.size()){
            final AdInfo adInfo = adInfos.get(downloadIndex);
            // The local image path is keyed by the ad's image MD5, so an image already on disk is
            // reused.
            String filePath = FilePaths.picFilePath(adInfo.getImgMD5());
            // A cached image is accepted immediately and the method recurses at once, with no
            // download.
            if (FileUtil.isRegularFile(filePath)){
                this.adInfos.add(adInfo);
                downloadIndex++;
                loadAdImages(adInfos);
            } else {
                // The download goes to a separate path derived from filePath with Md5Utils.getMD5;
                // the file reaches filePath only through the move in onComplete.
                String tempFilePath = Md5Utils.getMD5(filePath);
                imageDownloader.enqueue(adInfo.getImgUrl(), tempFilePath, new DownloadListener() {
                    @Override
                    public void onComplete(DownloadTask task, String filePathTemp) {
                        // The ad is kept only after its file has been moved into the final path.
                        FileUtil.moveFile(filePathTemp, filePath);
                        AdvView.this.adInfos.add(adInfo);
                        downloadIndex++;
                        loadAdImages(adInfos);
                    }

                    @Override
                    public void onError(DownloadTask task, String errorMsg) {
                        // A failed download drops this ad from the banner but still advances, so
                        // one bad URL does not stall the ads after it.
                        logger.debug("广告图片下载失败："+task.getUrl());
                        downloadIndex++;
                        loadAdImages(adInfos);
                    }

                    @Override
                    public void onProgress(DownloadTask task, long downloaded, long total) {

                    }

                    @Override
                    public void onCancel(DownloadTask task) {
                        // A cancelled download is skipped the same way as a failure.
                        downloadIndex++;
                        loadAdImages(adInfos);
                    }
                });
            }
        } else {
            // End of the list: the adapter update is posted to messageHandler instead of being
            // done here, because this point may be reached from inside a download callback.
            messageHandler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                adapter.setAds(adInfos);
                // The start page depends on the item count: more than one item selects startIndex
                // (1), exactly one item selects 0, and zero items select nothing.
                if (adapter.getItemCount() > 1) {
                    binding.vAdv.setCurrentItem(startIndex, false);
                } else if (adapter.getItemCount() == 1) {
                    binding.vAdv.setCurrentItem(0, false);
                }
                // With no items, both the banner and the indicator are hidden. With one item, the
                // indicator is INVISIBLE, so its space is kept. With two or more, both are shown.
                if (adapter.getItemCount() == 0) {
                    binding.llAdv.setVisibility(GONE);
                    binding.tabLayout.setVisibility(GONE);
                } else if (adapter.getItemCount() == 1) {
                    binding.llAdv.setVisibility(VISIBLE);
                    binding.tabLayout.setVisibility(INVISIBLE);
                } else {
                    binding.llAdv.setVisibility(VISIBLE);
                    binding.tabLayout.setVisibility(VISIBLE);
                }
                // Clearing the flag here, after the adapter is updated, is what lets the next
                // refreshAds call run.
                loading = false;
            }
        }
    };

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // The binding inflates its layout into this LinearLayout, so the pager and tabs become its
        // children.
        binding = AdvViewBinding.inflate(LayoutInflater.from(context), this, true);
        imageDownloader = new DownloadManager();
        // 初始化适配器
        adapter = new BannerAdapter(context);
        
        // 设置广告点击回调
        adapter.setOnAdClickListener(new BannerAdapter.OnAdClickListener() {
            @Override
            public void onAdClick(int position, AdInfo ad) {
                // Every click is reported with the ad name before routing. Jump type 0 opens an
                // in-app target, 1 opens a web page and 2 opens a mini program; any other value is
                // only reported.
                AliyunLogReporter.getInstance().reportEvent("BXS402", ad.getName());
                if (ad.getJumpType() == 0) {
                    logger.debug("点击广告跳功能："+ad.getAdUrl());
                    jumpToTarget(ad.getAdUrl());
                } else if (1 == ad.getJumpType()){
                    logger.debug("点击广告跳网页："+ad.getAdUrl());
                    WebActivity.start(context, ad.getAdUrl());
                } else if (2 == ad.getJumpType()){
                    logger.debug("点击广告跳小程序："+ad.getPageIndex());
                    WxApi.openMiniProgram(context, ad.getAppletId(), ad.getPageIndex());
                }
            }
        });
        
        // 注册页面切换监听器（用于无限滚动和自动滚动）
        binding.vAdv.registerOnPageChangeCallback(pageChangeCallback);
        // Swaps tab icons between the grey and selected shapes as pages change; tabs at index 0
        // and at the last index are left alone.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // 设置适配器
        binding.vAdv.setAdapter(adapter);
        // 关联ViewPager2和TabLayout
        new TabLayoutMediator(binding.tabLayout, binding.vAdv,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        // No tab is made clickable in any branch. With more than one item, the
                        // first and last tabs get no icon and the middle ones get the grey shape;
                        // with zero or one item, every tab gets the grey shape.
                        if (adapter.getItemCount() > 1) {
                            if (position == 0) {
                                tab.view.setClickable(false);
                            } else if (position == adapter.getItemCount() - 1) {
                                tab.view.setClickable(false);
                            } else {
                                tab.view.setClickable(false);
                                tab.setIcon(R.drawable.shape_a8a8a8_2);
                            }
                        } else {
                            tab.view.setClickable(false);
                            tab.setIcon(R.drawable.shape_a8a8a8_2);
                        }
                    }
                }).attach();
        // Loading begins as soon as setup is done; binding and adapter are already set, so
        // refreshAds passes its null checks.
        refreshAds();
    }


    /**
     * Maps a target code to a screen. Codes that match none of the constants are ignored without
     * an error.
     */
    private void jumpToTarget(String target) {
        if (BS_TARGET.equals(target)) {
            context.startActivity(new Intent(getContext(), ReciteListActivity.class));
        } else if (TX_TARGET.equals(target)) {
            context.startActivity(new Intent(getContext(), TxListActivity.class));
        } else if (LANREVIA_TARGET.equals(target)) {
            WkjyListActivity.start(getContext(), "0");
        } else if (MUST_BS_TARGET.equals(target)) {
            // The must-recite screen receives its title from a static field of MainFragment,
            // passed under the extra key "title".
            context.startActivity(new Intent(getContext(), MustReciteListActivity.class).putExtra("title", MainFragment.mustReciteTitle));
        } else if (LD_TARGET.equals(target)) {
            context.startActivity(new Intent(getContext(), LdListActivity.class));
        } else if (ENGLISH_TL_TARGET.equals(target)) {
            context.startActivity(new Intent(getContext(), YYTLListActivity.class));
        } else if (DYZ_SCB_TARGET.equals(target)) {
            context.startActivity(new Intent(getContext(), XXZLListActivity.class));
        } else if (XXZL_TARGET.equals(target)){
            context.startActivity(new Intent(getContext(), ZSKPListActivity.class));
        } else if (RECHARGE_TARGET.equals(target)){
            // Account type 1 goes straight to recharge. Any other account type starts one-click
            // login instead, with the progress dialog shown just before the call and hidden right
            // after it returns.
            if (1 == UserPrefs.getAccountType()) {
                context.startActivity(new Intent(getContext(), RechargeActivity.class));
            } else {
                AliyunLogReporter.getInstance().reportEvent("BXS265", "");
                ProgressDialogUtil.show(getContext());
                LoginAuthManager.getInstance().startOneClickLogin("我的页面的个人信息");
                ProgressDialogUtil.hide();
            }
        } else if (TEXT_BOOK_CHINESE_TARGET.equals(target)){
            StudioTabActivity.start(getContext(), "1");
        } else if (TEXT_BOOK_ENGLISH_TARGET.equals(target)){
            StudioTabActivity.start(getContext(), "2");
        } else if (USER_CENTER_TARGET.equals(target)){
            if (1 == UserPrefs.getAccountType()) {
                // VIP state "2" opens the SVIP page; "1" or any other value opens the VIP page,
                // both tagged with source "AD".
                if ("1".equals(UserPrefs.getVipState())){
                    VipMainV220Activity.startVip(getContext(), "AD");
                } else if ("2".equals(UserPrefs.getVipState())){
                    VipMainV220Activity.startSvip(getContext(), "AD");
                } else {
                    VipMainV220Activity.startVip(getContext(), "AD");
                }
            } else {
                AliyunLogReporter.getInstance().reportEvent("BXS265", "");
                ProgressDialogUtil.show(getContext());
                LoginAuthManager.getInstance().startOneClickLogin("我的页面的个人信息");
                ProgressDialogUtil.hide();
            }
        }
    }

    // 核心回调：处理无限滚动和自动滚动的位置跳转
    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Once the pager settles on an edge page, it jumps without animation to the matching
            // inner page. With 5 items, settling on 0 jumps to 3 and settling on 4 jumps to 1.
            if (null != binding) {
                if (position == 0 && 0 == positionOffset) {
                    binding.vAdv.setCurrentItem(adapter.getItemCount() - 2, false);
                } else if ((((adapter.getItemCount() - 1) == position)) && (0 == positionOffset)) {
                    binding.vAdv.setCurrentItem(1, false);
                }
            }
        }
        @Override
        public void onPageSelected(int position) {
            // The timer is scheduled only while the view is attached, so a detached banner never
            // starts a countdown; onAttachedToWindow restarts it later.
            if (null != binding && isAttachedToWindow()) {
                scheduleRotate(position);
            }
            super.onPageSelected(position);
        }
    };

    /**
     * Tabs 0 and last never change drawable. Reselect and select set shape_108060_2, and unselect restores
     * shape_a8a8a8_2.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0 || tab.getPosition() == (adapter.getItemCount() - 1)) {
                return;
            } else {
                tab.setIcon(R.drawable.shape_108060_2);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0 || tab.getPosition() == (adapter.getItemCount() - 1)) {
                return;
            } else {
                tab.setIcon(R.drawable.shape_108060_2);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0 || tab.getPosition() == (adapter.getItemCount() - 1)) {
                return;
            } else {
                tab.setIcon(R.drawable.shape_a8a8a8_2);
            }
        }
    };

    // 自动滚动逻辑：根据当前项的rotateTime设置定时器
    public void scheduleRotate(final int position) {
        // 取消之前的定时器（避免重复）
        if (rotateTimer != null) {
            // Cancelling the old timer first means only the page most recently selected can
            // trigger an advance.
            rotateTimer.cancel();
            rotateTimer = null;
        }
        // 获取当前项的可用广告
        AdInfo ad = adapter.getAd(position);
        // A missing ad or a rotateTime of zero or less leaves the page still until the next
        // selection.
        if (ad == null || ad.getRotateTime() <= 0) {
            return; // 无有效广告或未设置轮换时间，不启动定时器
        }
        // 启动新定时器
        rotateTimer = new CountDownTimer(ad.getRotateTime() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 无需处理
            }

            @Override
            public void onFinish() {
                // 时间到，跳转到下一页（自动触发pageChangeCallback的位置调整）
                advancePage(position);
            }
        };
        rotateTimer.start();
    }

    // 跳转到下一页
    public void advancePage(int currentPosition) {
        if (null != binding) {
            // Moves one page forward with animation, or to page 0 past the end. With 5 items,
            // advancing from 3 lands on 4, and onPageScrolled then jumps to 1.
            int nextPosition = currentPosition + 1;
            if (nextPosition < adapter.getItemCount()) {
                binding.vAdv.setCurrentItem(nextPosition, true);
            } else {
                binding.vAdv.setCurrentItem(0, true);
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rotation resumes on the current page after reattachment, but only when the adapter holds
        // at least one item.
        if (null != binding && adapter.getItemCount() > 0) {
            scheduleRotate(binding.vAdv.getCurrentItem());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping the timer on detach keeps onFinish from driving the pager of a view that is off
        // screen.
        if (rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void refreshAds() {
        // Also returns while a previous load is still running, so only one download chain advances
        // downloadIndex at a time.
        if (null == binding || null == adapter || loading) {
            // ViewPager2未初始化时（如XML中视图还未加载），不刷新
            return;
        }
        // Set before the database read, so a reentrant call during loading sees it and returns.
        loading = true;
        // 重新加载广告数据
        List<AdInfo> adInfos = getAllAdInfo();
        // 清空已加载列表，从第一条开始下载广告图片
        this.adInfos = new ArrayList<>();
        // Restarting at index 0 makes loadAdImages walk the freshly read list from its first row.
        this.downloadIndex = 0;
        loadAdImages(adInfos);
    }
}
