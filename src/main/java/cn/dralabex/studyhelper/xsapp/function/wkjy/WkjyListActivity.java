/*
 * Hosts two fragments in one container, a category list tagged "0" and an import list tagged "1",
 * and switches between them by showing one and hiding the other. The tab choice is saved in
 * UserPrefs. onCreate reads the exam type extra, picks the starting tab, and then either shows the
 * hint dialog and defers the grade load until it is dismissed, or loads it at once. The grade
 * label comes from UserWkjySubInfoManager. When no grade is set, the grade picker opens with this
 * activity as listener, and onGradeSaved and onCancel are its callbacks. EventBus events,
 * registered in onCreate and unregistered in onDestroy, refresh the label and route read-page
 * updates to whichever fragment is current.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.dialog.LanreviaHintShowDialog;
import cn.dralabex.studyhelper.xsapp.manager.account.GradeSelectListener;
import cn.dralabex.studyhelper.xsapp.manager.account.UserWkjySubInfoManager;
import cn.dralabex.studyhelper.xsapp.manager.account.gradesemester.GradeSemesterName;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.WeakHandler;

import app.aliyunlog.AliyunLogReporter;
import app.prefs.UserPrefs;
import app.ui.binding.WkjyListBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WkjyListActivity extends BaseActivity implements GradeSelectListener {

    WkjyListBinding binding;
    private DialogHelper helper;
    /**
     * Starts at "-1", which matches neither tab, so the first switchTab call always applies the
     * styling and fragment visibility instead of returning early.
     */
    private String currentTab = "-1";
    /**
     * These tab ids also serve as the fragment tags given in onCreate and as the values stored in
     * UserPrefs, so all three must stay equal.
     */
    private final String recommendTab = "0";
    private final String importTab = "1";

    private MessageHandler handler = new MessageHandler(this);
    private String examType;
    LanreviaHintShowDialog  hintDialog;
    /**
     * Set when the hint dialog is shown at startup, so that loadAccount runs when the dialog is
     * dismissed instead of right away.
     */
    boolean pendingAccountRefresh = false;

    static class MessageHandler extends WeakHandler<WkjyListActivity> {
        public MessageHandler(WkjyListActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity is fetched again on each message and ignored if it is gone or
            // finishing, so a late message never opens a screen over a closing activity.
            WkjyListActivity activity = reference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    // For what 1, msg.obj must carry the exam type as a String, which is passed on
                    // to openImport.
                    case 1:// 导入
                        activity.openImport((String) msg.obj);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * The exam type travels in the "EXTER_TYPE" extra and is read back in onCreate.
     */
    public static void start(Context ctx,String examType) {
        Intent intent = new Intent(ctx, WkjyListActivity.class);
        intent.putExtra("EXTER_TYPE",examType);
        ctx.startActivity(intent);
    }


    /**
     * With no saved grade it opens the picker, and the label and category list are filled later by
     * onGradeSaved. Otherwise it sets the label and reloads categories with true, but only when
     * the recommend tab is current.
     */
    private void loadAccount() {
        GradeSemesterName gb = UserWkjySubInfoManager.getInstance().getGradeSemester();
        if (TextUtils.isEmpty(gb.getGrade())) {
            UserWkjySubInfoManager.getInstance().showSelectGradeDialog(getContext(), WkjyListActivity.this, this);
        } else {
            binding.tvStage.setText(gb.getGradeName());
            if (recommendTab.equals(currentTab)) {
                WkjyCategoryFragment.getInstance().loadCategories(true,examType);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WkjyListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Fragments are added only on a fresh start. After recreation the fragment manager
        // restores them under the same tags, and adding them again would create duplicates.
        // commitNow makes them present before switchTab below reads getFragments().
        if (savedInstanceState == null) {
            logger.debug("onCreate 创建页面 savedInstanceState" + getSupportFragmentManager().getFragments().size());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, WkjyCategoryFragment.getInstance(), recommendTab)
                    .add(R.id.fl_content, WkjyImportFragment.getInstance(), importTab)
                    .commitNow();
        }
        examType =getIntent().getStringExtra("EXTER_TYPE");
        helper = new DialogHelper();


        // The listener clears the flag after loading, so later dismissals, such as after
        // toShowHint, do not reload the grade again.
        hintDialog = new LanreviaHintShowDialog(getContext());
        hintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (pendingAccountRefresh) {
                    loadAccount();
                    pendingAccountRefresh = false;
                }
            }
        });

        // 设置当前页面
        if("1".equals(examType)){
            switchTab(recommendTab);
        }else {
            switchTab(UserPrefs.getLanreviaListSwitchPage());
        }


        // Both branches end in loadAccount. Here it runs either on dismissal of the hint shown
        // with showVideo(true), or immediately.
        if (!UserPrefs.isShowLanreviaHintDialog()) {
            hintDialog.showVideo(true);
            pendingAccountRefresh =true;
        } else {
            loadAccount();
        }
        // Registration comes after binding and examType are set, because event handlers use both.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with restorePosition in onRestart.
        if (hintDialog != null) {
            hintDialog.onStop();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (hintDialog != null) {
            hintDialog.restorePosition();
        }
    }

    private void switchTab(String newTab) {
        if (currentTab.equals(newTab)) {    //重复点击
            return;
        }
        currentTab = newTab;

        // Saving the tab means the next launch without exam type "1" reopens it.
        UserPrefs.setLanreviaListSwitchPage(newTab);

        // Both tabs are first reset to the unselected style (18sp, grey, indicator hidden), then
        // the current one is raised to 22sp, dark, with its indicator visible.
        binding.tvRecommend.setTextSize(18f);
        binding.tvRecommend.setSansType(1);
        binding.tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
        binding.recommendIndicator.setVisibility(View.INVISIBLE);
        binding.tvImport.setTextSize(18f);
        binding.tvImport.setSansType(1);
        binding.tvImport.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7a7a7a));
        binding.importIndicator.setVisibility(View.INVISIBLE);
        if (recommendTab.equals(currentTab)) {
            binding.tvRecommend.setTextSize(22f);
            binding.tvRecommend.setSansType(0);
            binding.tvRecommend.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
            binding.recommendIndicator.setVisibility(View.VISIBLE);

            AliyunLogReporter.getInstance().reportEvent("BXS274", "导入，" + UserPrefs.getLanreviaSelectCategory());
        }
        if (importTab.equals(currentTab)) {
            binding.tvImport.setTextSize(22f);
            binding.tvImport.setSansType(0);
            binding.tvImport.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
            binding.importIndicator.setVisibility(View.VISIBLE);

            AliyunLogReporter.getInstance().reportEvent("BXS275", "推荐");
        }
        // Show and hide keep both fragments and their state alive. Any fragment whose tag differs
        // from newTab is hidden, so a stored value other than "0" or "1" leaves every fragment
        // hidden.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragmentList) { //遍历集合
            if (newTab.equals(fragment.getTag())) { //显示当前点击的fragment
                transaction.show(fragment);
            } else {//隐藏其他的fragment
                transaction.hide(fragment);
            }
        }
        transaction.commit();  //提交修改
    }

    private void openImport(String examType) {

        WkjyImportProgressActivity.open(getContext(), examType);

    }


    public void toRecomm(View v) {
        switchTab(recommendTab);
    }

    public void toShowHint(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS273", "");
        hintDialog.showVideo(false);
    }


    public void toImport(View v) {
        switchTab(importTab);
    }


    public void finish(View v) {
        finish();
    }


    /**
     * Request code 994 reloads the import list whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 994) {
            WkjyImportFragment.getInstance().reloadData();
        }
    }


    /**
     * Runs on the main thread, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("EVENT_REFRESH_INFO".equals(event.getKey())) {
            GradeSemesterName gb = UserWkjySubInfoManager.getInstance().getGradeSemester();
            // The label changes only when a grade exists, but the category reload with false runs
            // whenever the recommend tab is current.
            if (!TextUtils.isEmpty(gb.getGrade())) {
                binding.tvStage.setText(gb.getGradeName());
            }
            if (recommendTab.equals(currentTab)) {
                WkjyCategoryFragment.getInstance().loadCategories(false,examType);
            }
        } else if ("EVENT_WKJY_UPDATE_RED_PAGE".equals(event.getKey())) {
            UpKcReadPage readPage = (UpKcReadPage) event.getValue();
            // Any tab other than "0" sends the update to the import fragment.
            if (recommendTab.equals(currentTab)) {
                WkjyCategoryFragment.getInstance().handleUpdateReadPage(readPage);
            } else {
                WkjyImportFragment.getInstance().updateReadPage(readPage);
            }
        }
    }

    public void selectStage(View v) {
        // Taps that isFastClick rejects are dropped before any logging or dialog.
        if (!ViewClickUtil.isFastClick(v)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS267", "");
        UserWkjySubInfoManager.getInstance().showSelectGradeDialog(getContext(), WkjyListActivity.this, this);
    }



    @Override
    public void onCancel() {
        // Cancelling only logs, and the label keeps its old text.
        AliyunLogReporter.getInstance().reportEvent("BXS268", "");
    }


    @Override
    public void onGradeSaved() {
        // Unlike loadAccount, this sets the label without checking that the grade is non-empty.
        GradeSemesterName gb = UserWkjySubInfoManager.getInstance().getGradeSemester();
        binding.tvStage.setText(gb.getGradeName());
        if (recommendTab.equals(currentTab)) {
            WkjyCategoryFragment.getInstance().loadCategories(false,examType);
        }
    }
}
