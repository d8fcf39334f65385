/*
 * Hosts three recite tabs, Chinese, import and English, as fragments swapped inside one container,
 * and remembers the chosen tab in UserPrefs. onCreate shows the grade name, hides the English tab
 * when the system config asks for it, and restores the saved tab through switchTab. switchTab
 * restyles the three tab labels, then shows the chosen fragment and hides the rest. selectGrade
 * refreshes the grade label and the current Chinese or English fragment, while EVENT_REFRESH_INFO
 * refreshes only the label.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.paths.SysConfig;
import app.prefs.UserPrefs;
import app.ui.binding.ReciteList2Binding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 背诵列表页面，分语文、导入、英语三个分页
 */
public class ReciteListActivity extends BaseActivity {
    ReciteList2Binding binding;
    private int chinaTabIndex = 0;

    private int importTabIndex = 1;

    private int englishTabIndex = 2;

    /**
     * Starts at -1, which matches no tab, so the first switchTab call from onCreate always runs
     * instead of returning early.
     */
    private int currentTab =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReciteList2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
        setTransparentStatusBar();
        // When the config string contains "3," the English label and indicator are hidden. A saved
        // English tab is reset to Chinese so switchTab never opens the hidden tab.
        if(SysConfig.getString("SYS_RECITE_NO_SHOW_ENGLISH","15,").contains("3,")){
            binding.ivEnglish.setVisibility(View.GONE);
            binding.tvEnglish.setVisibility(View.GONE);
            if(englishTabIndex ==UserPrefs.getReciteSwitchPage()){
                UserPrefs.setReciteSwitchPage(chinaTabIndex);
            }
        }else {
            binding.ivEnglish.setVisibility(View.VISIBLE);
            binding.tvEnglish.setVisibility(View.VISIBLE);
        }
        switchTab(UserPrefs.getReciteSwitchPage());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // binding is cleared after unregistering, and refreshUserName checks for null so a late
        // call does nothing.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    private void refreshUserName(){
        if(binding!=null){
            // Only account type 1 gets its grade label refreshed by this event.
            if(1== UserPrefs.getAccountType()){
                binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            refreshUserName();
        }
    }

    public void back(View view) {
        finish();
    }

    public void selectGrade(View view) {
        UserSubInfoManager.getInstance().showSelectGradeDialog(getContext(), this, new GradeSelectListener() {
            @Override
            public void onGradeSaved() {
                // After a grade is saved, only the Chinese or English fragment reloads, and only
                // when it is the current tab. The import tab is not refreshed, but the grade label
                // always is.
                if(currentTab==chinaTabIndex){
                    ReciteAccountFragment.getInstance().refresh();
                }else if(currentTab==englishTabIndex){
                    ReciteFragment.getInstance().refreshData();
                }
                binding.tvGradeSemesterName.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
            }

            @Override
            public void onCancel() {

            }
        });
    }
    public void switchChina(View view){
        switchTab(chinaTabIndex);
    }

    public void switchImport(View view){
        switchTab(importTabIndex);
    }
    public void switchEnglish(View view){
        switchTab(englishTabIndex);
    }

    private void switchTab(int pageIndex){
        // Reselecting the current tab returns at once, with no transaction and no pref write.
        if(currentTab ==pageIndex){
            return;
        }
        currentTab = pageIndex;
        UserPrefs.setReciteSwitchPage(currentTab);
        // All three tabs are reset to the unselected style (size 18, sans type 2, indicator
        // hidden) before the chosen one gets size 25, sans type 0 and its indicator.
        binding.tvChina.setTextSize(18);
        binding.tvChina.setSansType(2);
        binding.ivChinaArrow.setVisibility(View.GONE);
        binding.tvImport.setTextSize(18);
        binding.tvImport.setSansType(2);
        binding.ivImport.setVisibility(View.GONE);
        binding.tvEnglish.setTextSize(18);
        binding.tvEnglish.setSansType(2);
        binding.ivEnglish.setVisibility(View.GONE);
        Fragment fragment = null;
        String pagetag = null;
        if(chinaTabIndex ==pageIndex){
            binding.tvChina.setTextSize(25);
            binding.tvChina.setSansType(0);
            binding.ivChinaArrow.setVisibility(View.VISIBLE);
            fragment = ReciteAccountFragment.getInstance();
            pagetag="china";
        }else if (englishTabIndex ==pageIndex){
            binding.tvEnglish.setTextSize(25);
            binding.tvEnglish.setSansType(0);
            binding.ivEnglish.setVisibility(View.VISIBLE);
            fragment = ReciteFragment.getInstance();
            pagetag="english";
        }else {
            binding.tvImport.setTextSize(25);
            binding.tvImport.setSansType(0);
            binding.ivImport.setVisibility(View.VISIBLE);
            fragment = ReciteImportFragment.getInstance();
            pagetag="import";
        }
        logger.debug("switchPage pagetag:"+pagetag);
        // 显示目标Fragment，隐藏其余Fragment
        List<Fragment> fragmentArr = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The target fragment is added under pagetag only when isAdded() is false. pagetag is
        // always set by the branches above, so the equals call below has a non-null receiver.
        if(!fragment.isAdded()) {
            transaction.add(R.id.fl_content, fragment,pagetag);
        }
        for(Fragment f : fragmentArr){
            // Fragments are matched by tag: the one whose tag equals pagetag is shown, and every
            // other one is hidden.
            if(pagetag.equals(f.getTag())){
                transaction.show(f);
            }else{
                transaction.hide(f);
            }
        }
        transaction.commit();
    }

}
