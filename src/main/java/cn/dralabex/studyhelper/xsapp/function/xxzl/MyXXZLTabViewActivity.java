/*
 * Hosts two list pages in one container (fl_content) and switches between them with show/hide
 * fragment transactions instead of replacing them, so each page keeps its state once added. Each
 * real switch stores the tab index 0 or 1 in UserPrefs and restyles the two tab headers to mark
 * the active one. onCreate opens tab 0. switchScb and switchDymb take a View, as click handlers
 * do, and request the later switches.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.prefs.UserPrefs;
import app.ui.binding.MyXxzlTabBinding;

import java.util.List;

/**
 * 我的资料：在 scb、dymb 两个页面之间切换，列表内容展示在Fragment中
 */

public class MyXXZLTabViewActivity extends BaseActivity {

    MyXxzlTabBinding binding;
    //各页面固定顺序编号
    private int scbTab = 0;
    private int dymbTab = 1;
    /**
     * Starts at -1, a value no tab uses, so the first showPage call from onCreate always passes
     * the same-tab guard.
     */
    private int currentTab = -1;

    /**
     * 切换展示指定页面
     *
     * @param tab 页面编号：0-scb，1-dymb
     */
    private void showPage(int tab) {
        if (currentTab == tab) {
            return;//已在展示该页面
        }
        currentTab = tab;
        UserPrefs.setReciteSwitchPage(tab);
        // Both headers are first reset to the unselected style, so the previous highlight is
        // cleared without being tracked. The branch below then highlights only the requested tab.
        binding.ivBgScb.setVisibility(View.INVISIBLE);
        binding.tvScb.setSansType(1);
        binding.tvScb.setTextColor(ContextCompat.getColor(this, R.color.color_a8a8a8));

        binding.ivBgDymb.setVisibility(View.INVISIBLE);
        binding.tvDymb.setSansType(1);
        binding.tvDymb.setTextColor(ContextCompat.getColor(this, R.color.color_a8a8a8));

        String pagetag = "scb";
        Fragment targetFragment = null;
        if (scbTab == tab) {
            binding.ivBgScb.setVisibility(View.VISIBLE);
            pagetag = "scb";
            binding.tvScb.setSansType(0);
            binding.tvScb.setTextColor(ContextCompat.getColor(this, R.color.color_1f1f1f));
            targetFragment = ZLOrderType1Fragment.getInstance();
        } else if (dymbTab == tab) {
            binding.ivBgDymb.setVisibility(View.VISIBLE);
            pagetag = "dymb";
            binding.tvDymb.setSansType(0);
            binding.tvDymb.setTextColor(ContextCompat.getColor(this, R.color.color_1f1f1f));
            targetFragment = ZLOrderType2Fragment.getInstance();
        }

        //隐藏之前页面显示现有的
        logger.debug("switchPage pagetag:" + pagetag);
        // This list is read before the add is queued, so a newly added target is not in it. An
        // added fragment is visible by default, and the loop hides every other fragment whose tag
        // differs from pagetag.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // FragmentManager throws when a fragment that is already added is added again, so a page
        // opened before is only shown again.
        if (!targetFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_content, targetFragment, pagetag);
        }
        for (Fragment addedFragment : fragments) {
            if (pagetag.equals(addedFragment.getTag()))
                fragmentTransaction.show(addedFragment);
            else
                fragmentTransaction.hide(addedFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyXxzlTabBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        showPage(scbTab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    public void switchDymb(View view) {
        showPage(dymbTab);
    }

    public void switchScb(View view) {
        showPage(scbTab);
    }
}
