/*
 * Runs two background jobs on one scheduled thread: every 5 seconds, once started, it tries to
 * sync home ads and to upload stored speech-use events. Each job has its own busy flag and
 * last-run time, and runs only when it is idle and its interval has passed (5 minutes for ads, 1
 * minute for events). Event upload reads the pending rows from the local database, reports them
 * one at a time, and deletes each one the server accepts. Ad sync sends the stored sign to the
 * server; when there is an update, it replaces the stored ad list, posts EVENT_UP_HOME_ADV and
 * saves the new sign. Nothing runs until start is called; destroy stops the executor and drops the
 * shared instance.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.AdInfo;
import cn.dralabex.studyhelper.xsapp.bean.BaiduEvetInfo;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.data.DataHelper;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;

/**
 * 主页定时任务
 */
public class MainTimingTaskManager {
    /**
     * Shared instance; destroy sets it back to null, so the next getInstance builds a new manager
     * with a new executor.
     */
    private static MainTimingTaskManager instance;
    Logger logger = Logger.getLogger(MainTimingTaskManager.class);

    /**
     * Starting at 0 makes the first tick pass the interval check, so ads sync on the first run.
     */
    private long lastAdSyncTime = 0;
    private boolean adSyncing = false;
    /**
     * 5 × 60 × 1000 = 300000 ms, the minimum gap between ad sync rounds.
     */
    private long adSyncIntervalMs = 5 * 60 * 1000;

    private long lastEventUploadTime = 0;
    private boolean uploadingEvents = false;
    /**
     * 60 × 1000 = 60000 ms. For example, with the last upload at 100000 ms, a tick at 160000 is
     * skipped (exactly 60000, not more) and one at 165000 runs.
     */
    private long eventUploadIntervalMs = 60 * 1000;



    /**
     * One tick of the scheduler; each job decides for itself whether to run.
     */
    Runnable task = new Runnable() {
        @Override
        public void run() {
            syncHomeAds();
            uploadBaiduEvents();
        }
    };

    /**
     * A single thread, so ticks run one after another on this executor.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public static MainTimingTaskManager getInstance() {
        if (instance == null) {
            instance = new MainTimingTaskManager();
        }
        return instance;
    }

    /**
     * 上传百度上报事件
     */
    private void uploadBaiduEvents() {
        // Prevents a second upload round from starting while one is running.
        if (!uploadingEvents) {
            if (System.currentTimeMillis() - lastEventUploadTime > eventUploadIntervalMs) {
                // 把所有未上传的百度事件上传上去
                uploadingEvents = true;
                // 取所有未上传的事件
                DataHelper dh = DataHelper.getInstance(MainApplication.getInstance());
                dh.openDatabase(MainApplication.getInstance(), DataHelper.version);
                List<BaiduEvetInfo> list = dh.getBaiduEvents();
                dh.closeDatabase();

                for (BaiduEvetInfo bei : list) {
                    // The report returns its result directly; only accepted events are deleted,
                    // and the rest stay stored for a later round.
                    if (HttpManager.getInstance().reportBaiduSpeecherUse(bei)) {
                        // 上报成功
                        // 进行删除数据的动作。
                        DataHelper dh2 = DataHelper.getInstance(MainApplication.getInstance());
                        dh2.openDatabase(MainApplication.getInstance(), DataHelper.version);
                        dh2.deleteBaiduEvent(bei);
                        dh2.closeDatabase();

                    }
                }

                // Stamped after the loop, so the next one-minute gap counts from when this round
                // finished.
                lastEventUploadTime = System.currentTimeMillis();
                uploadingEvents = false;
            }

        }
    }

    /**
     * Unlike the event upload, this work is asynchronous: the busy flag is cleared in the
     * callbacks, not at the end of this method.
     */
    private void syncHomeAds() {
        if (!adSyncing) {
            if (System.currentTimeMillis() - lastAdSyncTime > adSyncIntervalMs) {
                // Stays true until a final callback runs: server error, network error, no update,
                // or onFinish of the list load.
                adSyncing = true;
                // 检查更新广告
                HttpManager.getInstance().checkAdUpdate(UserPrefs.getUpAdvSignValue(), new HttpManager.AdUpdateCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onServerError(int errorCode, String message) {
                        lastAdSyncTime = System.currentTimeMillis();
                        adSyncing = false;
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onNetworkError() {
                        lastAdSyncTime = System.currentTimeMillis();
                        adSyncing = false;
                    }

                    @Override
                    public void onBoolResult(boolean hasUpdate) {
                        if (hasUpdate == true) {
                            // 有更新
                            // 拉取广告列表并保存到数据库
                            HttpManager.getInstance().loadAdList(new HttpManager.AdListCallback() {
                                @Override
                                public void onAdList(String sign, List<AdInfo> recommendList) {
                                    // 清除老的广告数据
                                    // 拉取广告列表并保存到数据库
                                    DataHelper dh = DataHelper.getInstance(MainApplication.getInstance());
                                    dh.openDatabase(MainApplication.getInstance(), DataHelper.version);
                                    // The old ads are cleared before saving, so the table holds
                                    // only the latest list.
                                    dh.clearAdInfos();
                                    for (int i=0; i<recommendList.size(); ++i) {
                                        // 保存广告信息
                                        AdInfo item = recommendList.get(i);
                                        // Copies the applet id and page index up onto the ad
                                        // itself before saving, when applet info is present.
                                        if (item.getAppletInfo() != null) {
                                            item.setAppletId(item.getAppletInfo().getAppletId());
                                            item.setPageIndex(item.getAppletInfo().getPageIndex());
                                        }
                                        dh.saveAdInfo(item);
                                    }
                                    dh.closeDatabase();
                                    // 发送事件给主页新增广告
                                    EventBus.getDefault().post(new KeyValue<>("EVENT_UP_HOME_ADV"));

                                    // 保存最新数据的版本号
                                    UserPrefs.setUpAdvSignValue(sign);
                                }

                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onNetworkError() {

                                }

                                @Override
                                public void onServerError(int errorCode, String message) {

                                }

                                @Override
                                public void onFinish() {
                                    // On the list-load path, only onFinish clears the busy flag
                                    // and sets the time.
                                    lastAdSyncTime = System.currentTimeMillis();
                                    adSyncing = false;
                                }
                            });

                        } else {
                            lastAdSyncTime = System.currentTimeMillis();
                            adSyncing = false;
                        }
                    }
                });

            }
        }
    }

    /**
     * Stops the scheduler and clears the shared instance; later getInstance calls return a fresh
     * manager.
     */
    public void destroy() {
        logger.debug("MainTimingTaskManager onDesotry");
        // 关闭定时器
        scheduler.shutdown();
        scheduler = null;
        instance = null;
    }

    public void start() {
        logger.debug("MainTimingTaskManager start");
        try {
            // The first run comes 5 seconds after start, then every 5 seconds; a failure to
            // schedule is caught and logged.
            scheduler.scheduleAtFixedRate(task, 5, 5, TimeUnit.SECONDS);

        } catch (Exception e) {
            logger.error("MainTimingTaskManager start error");
            logger.error(e);
        }
    }


}
