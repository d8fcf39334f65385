/*
 * Hosts the main screen with three tab fragments stacked in one container and tagged home, me and
 * studio, switching tabs by showing the tagged fragment and hiding the rest. The fragments are
 * added only on a fresh start. Tab selection lives in currentTab and in the enabled, font and
 * colour state of each tab's icon and label. onCreate also sets up login, an upload listener and a
 * timing task manager and registers for EventBus events; onDestroy undoes the event registration,
 * the listener and the task manager.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.dialog.StudioHintDialog;
import cn.dralabex.studyhelper.xsapp.util.FileUtil;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.ui.binding.MainActivityBinding;
import app.upload.ObsUploadManager;
import app.upload.UploadListener;
import app.upload.model.UploadRecord;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabBarViewControllerActivity extends BaseActivity {

    MainActivityBinding binding;

    /**
     * Tab ids compared in switchTab. currentTab starts at -1 so the first call, switching to home
     * in onCreate, is never skipped as a repeat.
     */
    private int homeTab = 0;
    private int meTab = 1;
    private int studioTab = 2;
    private int currentTab = -1;
    StudioHintDialog hintDialog;

    /**
     * Resets all three tabs to the unselected look, then selects the requested one. Any value
     * other than home or studio selects the me tab.
     */
    private void switchTab(int item) {
        if (currentTab == item){
            return;
        }
        binding.ivStudio.setEnabled(false);
        binding.tvStudio.setSansType(2);
        binding.tvStudio.setTextColor(ContextCompat.getColor(this, R.color.color_7a7a7a));
        binding.ivMe.setEnabled(false);
        binding.tvMe.setSansType(2);
        binding.tvMe.setTextColor(ContextCompat.getColor(this, R.color.color_7a7a7a));
        binding.ivHome.setEnabled(false);
        binding.tvHome.setSansType(2);
        binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_7a7a7a));
        String pagetag;
        if (homeTab == item){
            currentTab = homeTab;
            binding.ivHome.setEnabled(true);
            binding.tvHome.setSansType(1);
            binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_1f1f1f));
            pagetag = "home";
        }
        else if (studioTab == item){
            currentTab = studioTab;
            binding.ivStudio.setEnabled(true);
            binding.tvStudio.setSansType(1);
            binding.tvStudio.setTextColor(ContextCompat.getColor(this, R.color.color_1f1f1f));
            pagetag = "studio";
        }else {
            currentTab = meTab;
            binding.ivMe.setEnabled(true);
            binding.tvMe.setSansType(1);
            binding.tvMe.setTextColor(ContextCompat.getColor(this, R.color.color_1f1f1f));
            pagetag = "me";
        }

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        logger.debug("MainActivity switchPage pagetag:" + pagetag);
        // Every fragment the manager holds is hidden except the one whose tag matches, so a
        // fragment without one of the three tags stays hidden.
        for (Fragment iFragment : fragments) {
            if (pagetag.equals(iFragment.getTag())) {
                fragmentTransaction.show(iFragment);
            } else {
                fragmentTransaction.hide(iFragment);
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTransparentStatusBar();
        if (savedInstanceState == null){
            logger.debug("onCreate 创建页面 savedInstanceState" +
                    getSupportFragmentManager().getFragments().size());
            // Runs only without saved state, because after recreation the fragment manager
            // restores these fragments itself and adding them again would stack duplicates.
            // commitNow makes them present before switchTab reads getFragments.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, MyFragment.getInstance(), "me")
                    .add(R.id.fl_content, MainFragment.getInstance(), "home")
                    .add(R.id.fl_content, StudioFragment.getInstance(), "studio")
                    .commitNow();
        }
        hintDialog = new StudioHintDialog(getContext());
        switchTab(homeTab);
        LoginAuthManager.getInstance().init(getContext(), this);
        ObsUploadManager.getInstance()
                .setListener(new UploadListener() {
                    @Override
                    public void onTaskFailed(UploadRecord uploadInfo, String errorInfo) {
                        logger.debug("onOBSUploadNonRtTaskFailure 发生失败 taskinfo:"+uploadInfo.getType() + " errorMsg:" + errorInfo);
                    }
                    @Override
                    public void onTaskSucceeded(UploadRecord uploadInfo) {
                        // After a successful upload whose hash is D, deletes the file at the path
                        // given by getType().
                        if ("D".equals(uploadInfo.getHash())) {
                            FileUtil.deleteFile(uploadInfo.getType());
                        }
                    }
                });
        MainTimingTaskManager.getInstance().start();
        // 注册事件总线接收事件
        EventBus.getDefault().register(this);
    }

    // 注销事件总线
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the upload listener set in onCreate so the singleton no longer refers to this
        // activity, then stops the timing tasks started there.
        ObsUploadManager.getInstance().setListener(null);
        MainTimingTaskManager.getInstance().destroy();
        super.onDestroy();
    }

    // 处理特定事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        // Runs on the main thread as the subscription requires, which showing the dialog needs.
        // The hint appears only once the textbook introduction flag is set and while the studio
        // hint flag is not.
        if ("EVENT_REFRESH_INFO".equals(event.getKey())){
            //检测是否显示引导
            if (UserPrefs.isShowTextBookLearnIntroduce() && !UserPrefs.isShowStudioHint()){
                hintDialog.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back sends the user to the home screen instead of finishing this activity. Any
            // exception from startActivity is logged rather than thrown.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }catch (Exception e){
            logger.error("onBackPressed",e);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_ffffff;
    }

    public void toHome(View view) {
        switchTab(homeTab);
    }

    public void toMe(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS14", "");
        switchTab(meTab);
    }

    public void toStudio(View view) {
        switchTab(studioTab);
    }
}
