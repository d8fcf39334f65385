/*
 * Fetches the list of must-recite contents from the server and shows it in a two-column staggered
 * grid, and opens the detail screen when an item or a category is picked. onCreate builds the
 * category dialog and the adapter first, because loadData's callbacks write into both. loadData
 * then picks one of three layouts through setViewState, which keeps currentState for
 * onOffsetChanged. As the app bar collapses past half its scroll range, the inline category bar
 * gives way to a menu category button. Count updates posted on EventBus as KeyValue events are
 * applied to the adapter.
 */
package cn.dralabex.studyhelper.xsapp.function.recite;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteContentAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.StaggeredGridSpaceItemDecoration;

import com.google.android.material.appbar.AppBarLayout;

import app.net.api.HttpManager;
import app.ui.binding.ActivityMustReciteListBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MustReciteListActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    ActivityMustReciteListBinding binding;
    private ReciteContentAdapter adapter;
    private MustReciteCategoryDialog categoryDialog;
    /**
     * Last state passed to setViewState (0 content, 1 empty, 2 error); onOffsetChanged reads it so
     * the inline category bar only comes back in the content state.
     */
    private int currentState;
    /**
     * One debounced listener is shared by the inline category bar and the collapsed menu button,
     * so both open the same category dialog.
     */
    DebouncedClickListener backClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            categoryDialog.show();
        }
    };

    /**
     * The progress dialog shown here is hidden in onFinish; each result callback only switches
     * layouts and fills views.
     */
    private void loadData() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getSysMustBsList(new HttpManager.BSContentListCallback() {
            @Override
            public void onNetworkError() {
                showErrorState();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                showErrorState();
            }

            @Override
            public void onBSContentList(int totalCount, List<BSContent> bsContentList) {
                // An empty result still goes through the adapter and dialog updates below, so
                // content from an earlier load is replaced by the empty list.
                if (totalCount == 0) {
                    showEmptyState();
                } else {
                    showContentState();
                }
                binding.countText.setText(String.format("共%d篇", totalCount));
                adapter.setContentsWithoutCourseName(bsContentList);
                categoryDialog.setCategories(bsContentList);
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

        });
    }

    /**
     * Hides all four layouts and then shows only the ones for the state; for example, state 2
     * leaves categoryLayout hidden even if it was showing before. Any value other than 0, 1 or 2
     * leaves every layout hidden. The null check skips calls that arrive before onCreate has
     * inflated the binding.
     */
    private void setViewState(int state) {
        if (binding == null) {
            return;
        }
        currentState = state;
        binding.categoryLayout.setVisibility(View.GONE);
        binding.hasContentLayout.setVisibility(View.GONE);
        binding.emptyContentLayout.setVisibility(View.GONE);
        binding.netErrorLayout.setVisibility(View.GONE);
        if (0 == state) {
            binding.categoryLayout.setVisibility(View.VISIBLE);

            binding.hasContentLayout.setVisibility(View.VISIBLE);
        } else {
            if (2 == state) {
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.emptyContentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmptyState() {
        setViewState(1);
    }

    private void showErrorState() {
        setViewState(2);
    }

    private void showContentState() {
        setViewState(0);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a total scroll range of 400px the threshold is 200: an offset of -150 gives 150 and
        // keeps the inline bar, while -250 gives 250 and shows the menu button instead.
        int distance = Math.abs(verticalOffset);
        if (distance <= appBarLayout.getTotalScrollRange() / 2) {
            if (currentState == 0) {
                binding.categoryLayout.setVisibility(View.VISIBLE);
            }

            binding.menuCategoryLayout.setVisibility(View.GONE);
        } else {
            binding.menuCategoryLayout.setVisibility(View.VISIBLE);
            binding.categoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The View parameter only matches the click-handler signature; the view itself is ignored.
     */
    public void finish(View view) {
        finish();
    }

    /**
     * Runs on the main thread because it touches the adapter. The value is cast to String, so an
     * event with this key and any other value type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue kv) {
        if ("EVENT_RECITE_ADD_COUNT".equals(kv.getKey())) {
            String bsContentId = (String) kv.getValue();
            adapter.increaseBsCount(bsContentId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMustReciteListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // getStringExtra returns null when the extra is missing, and the toolbar is then given a
        // null title.
        String title = getIntent().getStringExtra("title");

        binding.appBar.addOnOffsetChangedListener(this);
        binding.collapsingToolbar.setTitle(title);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.menuCategoryLayout.setOnClickListener(backClickListener);
        binding.categoryLayout.setOnClickListener(backClickListener);


        categoryDialog = new MustReciteCategoryDialog(getContext());
        categoryDialog.setListener(new MustReciteCategoryDialog.OnCategoryPickListener() {
            @Override
            public void onSelected(BSContent bsContent) {
                ReciteDetailShowActivity.launch(getContext(),
                        MustReciteListActivity.class.getSimpleName(),
                        bsContent.getContentType(),
                        bsContent.getSubContentID());
            }
        });

        // Both the dialog pick and the adapter's article click open ReciteDetailShowActivity with
        // this class's simple name and the item's content type and sub-content ID.
        adapter = new ReciteContentAdapter(getContext(), this, "");
        adapter.setActionListener(new ReciteContentAdapter.ContentActionListener() {
            @Override
            public void onDataChanged() {
                // Counts the adapter's current items, while loadData shows the server's
                // totalCount, so after a local change the two can differ.
                binding.countText.setText(String.format("共%d篇", adapter.getItemCount()));
            }

            @Override
            public void onArticleClick(int position, BSContent bsContent) {
                ReciteDetailShowActivity.launch(getContext(),
                        MustReciteListActivity.class.getSimpleName(),
                        bsContent.getContentType(),
                        bsContent.getSubContentID());
            }

            @Override
            public void onFolderClick(int position, BSContent bsContent) {

            }
        });

        // Two columns with 12dp spacing, passed in pixels through ScreenUtil.dpToPx.
        binding.list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.list.addItemDecoration(new StaggeredGridSpaceItemDecoration(2,
                ScreenUtil.dpToPx(12),
                ScreenUtil.dpToPx(12)));
        binding.list.setAdapter(adapter);
        // Registers before the first load so count events that arrive while the list is loading
        // still reach onBaseEvent.
        EventBus.getDefault().register(this);
        loadData();
    }

    /**
     * Restarts the whole request, including the progress dialog, after the error layout was shown.
     */
    public void retry(View v) {
        loadData();
    }

    @Override
    protected int getStatusBarColorRes() {
        return R.color.color_f5f6f7;
    }
}
