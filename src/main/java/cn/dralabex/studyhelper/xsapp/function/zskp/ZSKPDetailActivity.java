/*
 * Shows one study-card category as a vertical list and opens a card's detail screen when an item
 * is tapped. The list data comes from the static DataHolder.currentCategory, so that field must be
 * set before this screen starts; it is cleared again once the screen finishes. Tapping an item
 * opens the card only for account type 1; other accounts are sent to one-click login instead.
 * While the screen exists, it listens on the default EventBus for read-page updates and forwards
 * them to the adapter so the list reflects reading progress.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shared.app.core.main.data.DataHolder;
import app.ui.binding.ReciteSysEnglishFileDetailBinding;
import app.prefs.UserPrefs;
import app.login.LoginAuthManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.bean.zskp.ZSKPCategory;
import cn.dralabex.studyhelper.xsapp.function.kc.KCDetailActivity;
import cn.dralabex.studyhelper.xsapp.function.zskp.adapter.ZSKPAdapter;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZSKPDetailActivity extends BaseActivity {
    ReciteSysEnglishFileDetailBinding binding;

    private ZSKPAdapter adapter;
    private String title;

    public void back(View view) {
        finish();
    }

    /**
     * Runs on the main thread because it touches the adapter. Only the "EVENT_KC_UPDATE_RED_PAGE"
     * key is handled, and its value is cast to UpKcReadPage, so posting another value type under
     * that key throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue eventMessage) {
        String name = eventMessage.getKey();
        if ("EVENT_KC_UPDATE_RED_PAGE".equals(name)) {
            UpKcReadPage upKcReadPage = (UpKcReadPage) eventMessage.getValue();
            adapter.updateReadPage(upKcReadPage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReciteSysEnglishFileDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("title");
        binding.tvTitle.setText(title);
        adapter = new ZSKPAdapter(getContext());
        adapter.setOnItemClickListener(new ZSKPAdapter.OnItemClickListener() {
            @Override
            public void onKCInfoClick(int position, KCInfo item) {
                // The opened item is reported to the adapter only after launching; accounts whose
                // type is not 1 never reach the card.
                if (1 == UserPrefs.getAccountType()) {
                    KCDetailActivity.launch(getContext(), item.getContentID(), item.getTitle(), 1);
                    adapter.onItemOpened(position, item);
                } else {
                    // The dialog is hidden right after startOneClickLogin returns, so it only
                    // covers that call.
                    ProgressDialogUtil.show(getContext());
                    LoginAuthManager.getInstance().startOneClickLogin("知识卡片");
                    ProgressDialogUtil.hide();
                }
            }

            @Override
            public void onCategoryClick(int position, ZSKPCategory item) {

            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rvList.setAdapter(adapter);
        // Throws NullPointerException if currentCategory is null.
        adapter.setData(DataHolder.currentCategory.getData());
        // Registration comes last, after the adapter exists, so onBaseEvent never sees a null
        // adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared when the screen is left, so whatever reads currentCategory afterwards sees null
        // until it is set again; a screen recreated after a configuration change still reads it.
        if (isFinishing()) {
            DataHolder.currentCategory = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
