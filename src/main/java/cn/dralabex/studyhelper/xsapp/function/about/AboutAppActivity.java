/*
 * Settings page that shows the app version and upgrade status, and opens policy pages, the ICP
 * record site and an upgrade dialog. The version label joins a fixed version name with a build
 * number cut from the version code. Upgrade status comes from UpgradeManager's cached info when
 * there is any, else from a fetch whose callback sets the same two labels. Withdrawing consent
 * clears the UserPrefs tip flag that InitActivity checks and ends the process, so the next launch
 * shows the consent dialog again.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.sys.UpgradeInfo;
import cn.dralabex.studyhelper.xsapp.function.web.WebActivity;
import cn.dralabex.studyhelper.xsapp.manager.upgrade.UpgradeCallback;
import cn.dralabex.studyhelper.xsapp.manager.upgrade.UpgradeManager;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ActivityAboutAppBinding;
import app.paths.SysConfig;
import app.prefs.UserPrefs;

import org.apache.log4j.Logger;

public class AboutAppActivity extends BaseActivity {
    Logger logger3 = Logger.getLogger(AboutAppActivity.class.getSimpleName());
    ActivityAboutAppBinding binding;
    /**
     * Used for the withdraw-consent confirmation; dismissTitleNotice closes it.
     */
    DialogHelper privacyDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        privacyDialog = new DialogHelper();
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });
        GlideHelper.loadRoundedImage(getContext(), R.mipmap.ic_logo, binding.ivLogo, ScreenUtil.dpToPx(16.0F));
        // Build number is the last two digits of the version code
        String buildStr = String.valueOf(2070003).substring(String.valueOf(2070003).length() - 2, String.valueOf(2070003).length());
        binding.tvAppVersion.setText(String.format("App  v%s(Build %s)", "2.7.0", buildStr));
        UpgradeInfo upgradeInfo = UpgradeManager.getInstance().getUpgradeInfo();
        // Cached info is used at once. Otherwise a fetch runs, and on error the labels are left
        // untouched.
        if (upgradeInfo != null) {
            updateUpgradeView(upgradeInfo);
        } else {
            UpgradeManager.getInstance().fetchUpgradeInfo(new UpgradeCallback() {
                @Override
                public void onInfoLoaded(UpgradeInfo upgradeInfo) {
                    if (binding != null) {
                        updateUpgradeView(upgradeInfo);
                    }
                }
                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Exactly one of the two labels is visible afterwards: tvAppNew when an upgrade exists,
     * tvAppNoNew otherwise.
     */
    private void updateUpgradeView(UpgradeInfo info) {
        if (info.isUpgrade()) {
            binding.tvAppNoNew.setVisibility(View.GONE);
            binding.tvAppNew.setVisibility(View.VISIBLE);
        } else {
            binding.tvAppNew.setVisibility(View.GONE);
            binding.tvAppNoNew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_ffffff;
    }

    public void toUpgrade(View view) {
        logger3.debug("点击升级");
        // Reads only the cached info, so a tap before the fetch completes, or when no upgrade is
        // available, does nothing.
        UpgradeInfo upgradeInfo = UpgradeManager.getInstance().getUpgradeInfo();
        if (upgradeInfo != null) {
            if (upgradeInfo.isUpgrade()) {
                UpgradeManager.getInstance().showUpgradeDialog(getContext(), upgradeInfo,false);
            }
        }
    }

    /**
     * This and the policy handlers below each open WebActivity with the page address in the "url"
     * extra.
     */
    public void toDsfxxgxqd(View view) {
        logger3.debug("点击第三方信息共享清单");
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://web.learning.example/app/setting/thirdPartySharedList.html"));
    }

    public void toGrxxsjqd(View view) {
        logger3.debug("点击个人信息收集清单");
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://web.learning.example/app/setting/personInfoCollectionChecklist.html"));

    }

    public void ServiceAgreement(View view) {
        logger3.debug("点击服务条款");
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://web.learning.example/app/servicedesc/service.html"));

    }

    public void PrivacyPolicy(View view) {
        logger3.debug("点击隐私政策");
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://web.learning.example/app/servicedesc/privacy.html"));
    }

    public void ChildrenSPrivacyPolicy(View view) {
        logger3.debug("点击儿童隐私政策");
        startActivity(new Intent(getContext(), WebActivity.class).putExtra("url", "https://web.learning.example/app/servicedesc/childrenprivacy.html"));
    }
    public void cancelPrivacyTip(View view){
        // The first listener only closes the dialog. The second sets the tip flag to false and
        // exits the process, so InitActivity shows the consent dialog on the next start.
        privacyDialog.showTitleConfirmDefault(getContext(), "确认撤回同意个人信息么？",
                "确认撤回后将无法使用晨星学习APP", "取消", "确认撤回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        privacyDialog.dismissTitleNotice();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserPrefs.setShowTip(false);
                        finish();
                        System.exit(0);
                        privacyDialog.dismissTitleNotice();
                    }
                });
    }public void toICPWeb(View view){
        logger3.debug("点击ICP备案");
        // The address comes from SysConfig under ICP_WEBSITE_ADDRESS, with a built-in default. The
        // intent starts only when some activity can handle ACTION_VIEW for it, so a device with no
        // handler gets no response rather than an ActivityNotFoundException.
        Uri ICPWebUri = Uri.parse(SysConfig.getString("ICP_WEBSITE_ADDRESS","https://beian.miit.gov.cn"));
        Intent intent = new Intent(Intent.ACTION_VIEW,ICPWebUri);
        if(intent.resolveActivity(getPackageManager())!=null){
            startActivity(intent);
        }

    }
}
