/*
 * Lists shared recite items vertically under a title from the Intent and opens an item's detail
 * screen on tap. The items are whatever SessionData.bsItems holds when onCreate builds the
 * adapter, so the caller must fill it before starting this screen. While alive, the screen listens
 * on EventBus and increments an item's count when EVENT_RECITE_ADD_COUNT arrives.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteItemAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;

import app.paths.SessionData;
import app.ui.binding.ReciteSysEnglishFileDetailBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReciteSysEnglishFileDetailListActivity extends BaseActivity {
    ReciteSysEnglishFileDetailBinding binding;
    ReciteItemAdapter adapter;
    private String title;
    DialogHelper dialogHelper;

    /**
     * Only the title travels in the Intent; a null or empty one shows as a blank heading.
     */
    public static void start(Context context,String title) {
        context.startActivity(new Intent(context, ReciteSysEnglishFileDetailListActivity.class)
                .putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReciteSysEnglishFileDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            logger.error("空入参内容 title" + title);
            title = "";
        }
        binding.tvTitle.setText(title);
        dialogHelper = new DialogHelper();
        adapter = new ReciteItemAdapter(getContext(),SessionData.bsItems);
        adapter.setItemClickListener(new ReciteItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos, BSItem bsItem) {
                // Takes the content type and sub-content id from the item's sub-content info, and
                // passes this class's simple name as the first string argument.
                ReciteDetailShowActivity.launch(getContext(), ReciteSysEnglishFileDetailListActivity.class.getSimpleName(),bsItem.getSubContentInfo().getContentType(),bsItem.getSubContentInfo().getSubContentID());
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(linearLayoutManager);
        binding.rvList.setAdapter(adapter);
        // Registered after the adapter exists because the only handler writes to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        // The event value is cast to String and used as the id of the item whose count goes up;
        // any other key is ignored.
        if("EVENT_RECITE_ADD_COUNT".equals(keyValue.getKey())){
            String bsId = (String) keyValue.getValue();
            adapter.incrementBsCount(bsId);
        }
    }


    public void back(View view) {
        finish();
    }

}
