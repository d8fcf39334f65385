/*
 * Hosts two tabs chosen by header labels, each backed by a fragment that is added to fl_content
 * once and afterwards only shown or hidden. showPage records the tab in UserPrefs, resets both
 * labels to the unselected style, then enlarges and darkens the chosen one and runs a transaction.
 * That transaction adds the chosen fragment under its tag if it is not attached yet, and shows
 * only fragments carrying that tag. Further buttons open the user's own list, which needs account
 * type 1, or the search screen.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.ui.binding.XxzlListBinding;

import java.util.List;

public class XXZLListActivity extends BaseActivity {

    XxzlListBinding binding;


    private int tabScb = 0;
    private int tabDymb = 1;
    /**
     * Starts at -1 so the first showPage call from onCreate passes the same-tab guard.
     */
    private int currentTab = -1;

    private void showPage(int tag) {
        // Re-selecting the current tab does nothing, which avoids restyling and an empty
        // transaction.
        if (currentTab == tag) return;
        currentTab = tag;
        UserPrefs.setReciteSwitchPage(tag);

        binding.tvScb.setTextSize(17);
        binding.tvScb.setSansType(1);
        binding.tvScb.setTextColor(ContextCompat.getColor(this, R.color.color_a8a8a8));

        binding.tvDymb.setTextSize(17);
        binding.tvDymb.setSansType(1);
        binding.tvDymb.setTextColor(ContextCompat.getColor(this, R.color.color_a8a8a8));


        Fragment fragment = null;
        String pageTag = "scb";
        if (tabScb == tag) {
            binding.tvScb.setTextSize(20);
            binding.tvScb.setSansType(0);
            binding.tvScb.setTextColor(ContextCompat.getColor(this, R.color.color_1f1f1f));
            fragment = CategoryGridFragment.getInstance();

        } else if (tabDymb == tag) {
            binding.tvDymb.setTextSize(20);
            binding.tvDymb.setSansType(0);
            binding.tvDymb.setVisibility(View.VISIBLE);
            binding.tvDymb.setTextColor(ContextCompat.getColor(this, R.color.color_1f1f1f));
            fragment = ResourceCategoryFragment.getInstance();
            pageTag = "dymb";
        }

        logger.debug("switchPage pagetag:" + pageTag);
        // Read before the add, so a fragment added in this transaction is not in the list; the add
        // itself makes it visible, while all previously attached fragments are shown or hidden by
        // tag.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_content, fragment, pageTag);
        }

        for (Fragment fr : fragments) {
            if (pageTag.equals(fr.getTag())) {
                transaction.show(fr);
            } else {
                transaction.hide(fr);
            }
        }
        transaction.commit();
    }


    public void back(View view) {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = XxzlListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        showPage(tabScb);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the destroyed activity no longer holds the view tree.
        binding = null;
    }

    public void switchDymb(View view) {
        // The tab switch goes ahead only when isFastClick returns true; the same guard is used by
        // every click handler below.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        showPage(tabDymb);
    }

    public void switchScb(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        showPage(tabScb);
    }


    public void toMyXXZL(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        // Account type 1 opens the user's list; any other type starts one-click login, with the
        // progress dialog shown just around that call.
        if (1 == UserPrefs.getAccountType()) {
            Intent intent = new Intent(this, MyXXZLTabViewActivity.class);
            startActivity(intent);
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("我的手抄报·打印纸");
            ProgressDialogUtil.hide();
        }
    }


    public void toSearch(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }


        startActivity(new Intent(getContext(), XXZLSearchActivity.class));
    }
}
