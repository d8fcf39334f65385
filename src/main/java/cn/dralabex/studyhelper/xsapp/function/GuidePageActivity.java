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
 * Onboarding pager with five PageFragment pages and a tab strip. The strip is hidden whenever b()
 * is called with a tab whose f() returns 4.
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
        binding.tabLayout.c(tabListener);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy()
        {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position)
            {
                // Every tab gets the select icon when it is configured, whatever its position.
                // After that, tabListener swaps the icons.
                tab.o(R.mipmap.icon_guide_select_postion);
            }
        }).a();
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
        public int e() {
            return 5;
        }
    }
    /**
     * a() and b() set the unselect icon and c() sets the select icon. Visibility is set on every
     * b() call, so a value other than 4 shows the strip again.
     */
    private TabLayout.d tabListener = new TabLayout.d() {
        @Override
        public void a(TabLayout.Tab tab) {
            tab.o(R.mipmap.icon_guide_unselect_postion);
        }

        @Override
        public void b(TabLayout.Tab tab) {
            if(tab.f() == 4) {
                binding.tabLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.tabLayout.setVisibility(View.VISIBLE);
            }
            tab.o(R.mipmap.icon_guide_unselect_postion);
        }

        @Override
        public void c(TabLayout.Tab tab) {
            tab.o(R.mipmap.icon_guide_select_postion);
        }
    };
}
