/*
 * Hosts the top-level tabs in one container by adding each tab's singleton fragment once and then
 * showing or hiding fragments by tag. The chosen tab and sub-category are stored in UserPrefs so
 * the screen reopens where it was. onCreate first applies any pending page request stored in
 * UserPrefs, logs the category being opened, then opens the stored tab. The grade label is
 * refreshed from the grade dialog and from an EventBus account-refresh event, and the correction
 * book entry needs a logged-in account.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.MyCorrectionBookActivity;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserSubInfoManager;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.ui.binding.ActivityTxListBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TxListActivity extends BaseActivity {

    ActivityTxListBinding binding;

    /**
     * -1 means no tab shown yet, so the first switchPage skips the tab-change log. 0 is Chinese
     * and 2 is English; any other value shows the import tab.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTxListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvGrade.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());

        setTransparentStatusBar();

        // A pending request opens English with sub-category 3 (request 3) or 5 (request 2), and is
        // reset to -1 so it applies only once.
        if (UserPrefs.getTxSwitchPage() == 3) {
            UserPrefs.setTxOneLevelCategoryType(2);
            UserPrefs.setTxTwoLevelCategoryType(2, 3);
            UserPrefs.setTxSwitchPage(-1);
        } else if (UserPrefs.getTxSwitchPage() == 2) {
            UserPrefs.setTxOneLevelCategoryType(2);
            UserPrefs.setTxTwoLevelCategoryType(2, 5);
            UserPrefs.setTxSwitchPage(-1);
        }

        String oneLevel = "";
        String twoLong = "";

        // Labels are for logging only; unknown sub-category types give an empty label, and any
        // top-level type other than 0 or 2 is logged as import.
        if (0 == UserPrefs.getTxOneLevelCategoryType()) {
            oneLevel = "语文";
            if (5 == UserPrefs.getTxTwoLevelCategoryType(0)) {
                twoLong = "教材";
            } else if (4 == UserPrefs.getTxTwoLevelCategoryType(0)) {
                twoLong = "中高考";
            } else {
                twoLong = "";
            }
        } else if (2 == UserPrefs.getTxOneLevelCategoryType()) {
            oneLevel = "英语";
            if (5 == UserPrefs.getTxTwoLevelCategoryType(2)) {
                twoLong = "教材";
            } else if (3 == UserPrefs.getTxTwoLevelCategoryType(2)) {
                twoLong = "课外";
            } else if (4 == UserPrefs.getTxTwoLevelCategoryType(2)) {
                twoLong = "中高考";
            } else {
                twoLong = "";
            }
        } else {
            oneLevel = "导入";
            twoLong = "";
        }

        AliyunLogReporter.getInstance().reportEvent("BXS156",
                UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName() + "、"
                        + oneLevel + "、" + twoLong);

        // Opens whatever tab UserPrefs now holds, including one just set by a pending request
        // above.
        switchPage(UserPrefs.getTxOneLevelCategoryType());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared after unregistering; refreshUserName checks for null before touching views.
        binding = null;
    }

    /**
     * 返回按钮点击回调
     */
    public void back(View view) {
        finish();
    }

    /**
     * 监听登录信息刷新，刷新当前展示信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            refreshUserName();
        }
    }

    private void refreshUserName() {
        if (binding != null) {

            // Only account type 1 updates the grade label on this event.
            if (1 == UserPrefs.getAccountType()) {
                binding.tvGrade.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
            }


        }
    }

    public void selectGrade(View view) {
        UserSubInfoManager.getInstance().showSelectGradeDialog(getContext(), this, new GradeSelectListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onGradeSaved() {
                // Only the visible subject tab reloads for the new grade; the import tab is not
                // told.
                if (currentTab == 0) {
                    TxChineseFragment.getInstance().refresh();
                }
                if (currentTab == 2) {
                    TxFragment.getInstance().reloadData();
                }

                binding.tvGrade.setText(UserSubInfoManager.getInstance().getGradeSemesterInfo().getGradeName());
            }
        });
    }

    public void switchChina(View view) {
        switchPage(0);
    }

    public void switchImport(View view) {
        switchPage(1);
    }

    public void switchEng(View view) {
        switchPage(2);
    }

    public void switchEngOut(View view) {
        // switchPage sends 3 to the import branch, but stores 3 as currentTab and in UserPrefs, so
        // moving between 1 and 3 is not treated as the same tab.
        switchPage(3);
    }

    /**
     * 切换一级页面
     *
     * @param pageType 页面类型
     */
    private void switchPage(int pageType) {
        // Choosing the visible tab again does nothing: no log, no style change and no transaction.
        if (currentTab == pageType) {
            return;
        }else {
            if (currentTab != -1){

                String currentTabStr = "";
                String oldTabStr = "";
                String twoTabStr = "";
                oldTabStr = 0 == currentTab ? "语文" : 2 == currentTab ? "英语" : "导入";
                if (pageType == 0){
                    currentTabStr = "语文";
                    if (5 == UserPrefs.getTxTwoLevelCategoryType(0)){
                        twoTabStr = "教材";
                    }else if (4 == UserPrefs.getTxTwoLevelCategoryType(0)){
                        twoTabStr = "中高考";
                    }
                }else if (pageType == 2){
                    currentTabStr = "英语";
                    if (5 == UserPrefs.getTxTwoLevelCategoryType(2)){
                        twoTabStr = "教材";
                    }else if (3 == UserPrefs.getTxTwoLevelCategoryType(2)){
                        twoTabStr = "课外";
                    }else if (4 == UserPrefs.getTxTwoLevelCategoryType(2)){
                        twoTabStr = "中高考";
                    }
                }else {
                    currentTabStr = "导入";
                }
                AliyunLogReporter.getInstance().reportEvent("BXS157", "选中：" + currentTabStr + " 之前选中：" + oldTabStr + " 子页签："+twoTabStr);



            }
        }

        currentTab = pageType;
        // Stored so the next onCreate opens this tab.
        UserPrefs.setTxOneLevelCategoryType(pageType);


        Fragment newFragment;
        String pageTag = "";
        // All three labels get the unselected style (20, sans type 2, no indicator) first, and the
        // chosen one is then raised to 23 and type 0.
        binding.tvChina.setTextSize(20);
        binding.tvChina.setSansType(2);
        binding.indicatorChina.setVisibility(View.GONE);

        binding.tvEnglish.setTextSize(20);
        binding.tvEnglish.setSansType(2);
        binding.indicatorEnglish.setVisibility(View.GONE);

        binding.tvImport.setTextSize(20);
        binding.tvImport.setSansType(2);
        binding.indicatorImport.setVisibility(View.GONE);

        if (pageType == 0) {
            binding.tvChina.setTextSize(23);
            binding.tvChina.setSansType(0);
            binding.indicatorChina.setVisibility(View.VISIBLE);
            newFragment = TxChineseFragment.getInstance();
            pageTag = "china";
        } else if (2 == pageType) {
            binding.tvEnglish.setTextSize(23);
            binding.tvEnglish.setSansType(0);
            binding.indicatorEnglish.setVisibility(View.VISIBLE);
            newFragment = TxFragment.getInstance();
            pageTag = "english";
        } else {
            binding.tvImport.setTextSize(23);
            binding.tvImport.setSansType(0);
            binding.indicatorImport.setVisibility(View.VISIBLE);
            newFragment = TxImportFragment.getInstance();
            pageTag = "import";
        }

        logger.debug("switchPage pagetag:" + pageTag);
        // The list is read before the add, so a fragment added in this transaction isn't in it and
        // shows by default, while every listed fragment whose tag differs is hidden. Each
        // singleton must keep the tag it was added with for this to work.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 如果当前需要加载的Fragment没有被添加则进行添加
        if (!newFragment.isAdded()) {
            transaction.add(R.id.fl_content, newFragment, pageTag);
        }
        for (Fragment fragment : fragmentList) {
            if (pageTag.equals(fragment.getTag())) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();

    }

    /**
     * 错词本点击
     */
    public void toMyCorrectionBook(View view) {

        AliyunLogReporter.getInstance().reportEvent("BXS63", "");

        int accountType = UserPrefs.getAccountType();
        // Any account type other than 1 starts one-click login, with the progress dialog hidden as
        // soon as that call returns; type 1 opens the correction book directly.
        if (1 != accountType){
            // 未登录，需要登录
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("我的错词本");
            ProgressDialogUtil.hide();

        }else {

            Intent intent = new Intent(getContext(), MyCorrectionBookActivity.class);
            startActivity(intent);


        }

    }
}
