package cn.dralabex.studyhelper.xsapp.function;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.function.main.PageFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.binding.ActivityGuidePageBinding;

/**
 * Onboarding pager with five PageFragment pages and a tab strip. The strip is hidden whenever the
 * tab at position 4 is selected.
 */
public class GuidePageActivity extends BaseActivity {
    ActivityGuidePageBinding binding;
    PageAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuidePageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setTransparentStatusBar();
        pagerAdapter = new PageAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.addOnTabSelectedListener(tabListener);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy()
        {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position)
            {
                // The tab at the pager's current item gets the select icon, every other tab the unselect icon.
                // After that, tabListener swaps the icons.
                tab.setIcon(position == binding.viewPager.getCurrentItem()
                        ? R.mipmap.icon_guide_select_postion
                        : R.mipmap.icon_guide_unselect_postion);
            }
        }).attach();
    }
    private class PageAdapter extends FragmentStateAdapter
    {
        public PageAdapter(FragmentActivity fragmentActivity)
        {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // FragmentStateAdapter may destroy and recreate pages, so the position passed to
            // PageFragment is the only state each page gets.
            return new PageFragment(position);
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }
    /**
     * The selected tab gets the select icon and an unselected one the unselect icon. Visibility is
     * set on every selection, so a position other than 4 shows the strip again.
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.setIcon(R.mipmap.icon_guide_unselect_postion);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if(tab.getPosition() == 4) {
                binding.tabLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.tabLayout.setVisibility(View.VISIBLE);
            }
            tab.setIcon(R.mipmap.icon_guide_select_postion);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            tab.setIcon(R.mipmap.icon_guide_select_postion);
        }
    };
}
