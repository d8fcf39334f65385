/*
 * Shows one or more text contents with underlined annotations and a strip of appreciation buttons,
 * fetched by content id and type. onCreate builds the vertical content list, a top and a bottom
 * button strip and the annotation hint popup, then calls loadContents. When the data arrives,
 * updateContentLayout picks the single or multi layout, builds the content tabs when there is more
 * than one content, and selects the first content. selectContent pushes that content's
 * appreciations into both strips and the content adapter. Tapping a button scrolls the content
 * list to that index, and scrolling the content list moves the selection in both strips to the
 * first visible row.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.Appreciation;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.ReciteDetailAdapter;
import cn.dralabex.studyhelper.xsapp.function.recite.adapter.SelectAppreciationAdapter;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.OrdinalTabAdapter;
import cn.dralabex.studyhelper.xsapp.function.studio.dialog.AnnotationHintPopup;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.AnnotationView;

import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.ui.binding.ActivityStudioFunctionKwzjBinding;

import java.util.List;

public class StudioFunctionKwzjActivity extends BaseActivity {
    ActivityStudioFunctionKwzjBinding binding;
    private ReciteDetailAdapter contentAdapter;
    private SelectAppreciationAdapter appreciationAdapter;
    private SelectAppreciationAdapter appreciationAdapterSecond;

    /**
     * Read from the intent extras and passed unchanged to the content request.
     */
    private String contentId, contentType; // 课程ID和类型
    /**
     * Set by selectContent; also read when logging a tab switch, which can only happen after the
     * first content has been selected.
     */
    private BSContent selectedContent; //当前选中的内容
    /**
     * Stays null until the request succeeds, in which case updateContentLayout does nothing.
     */
    private List<BSContent> contents;

    /**
     * Set when the content list moves vertically or a button other than the first is tapped.
     */
    private boolean userScrolled = false;
    AnnotationHintPopup popup; //类似引导用户使用的提示

    /**
     * Layout modes understood by showContentMode.
     */
    int MODE_MULTI = 0;
    int MODE_SINGLE = 1;


    public void finish(View view) {
        logAndFinish();
    }

    private void logAndFinish() {
        AliyunLogReporter.getInstance().reportEvent("BXS475", "");
        finish();
    }

    @Override
    public void onBackPressed() {
        logAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStudioFunctionKwzjBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);
        contentId = getIntent().getStringExtra("EXTER_ID");
        contentType = getIntent().getStringExtra("EXTER_TYPE");

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);

        popup = new AnnotationHintPopup(getContext());
        // Closing the popup also stores the seen flag, so the hint is not offered again.
        popup.setOnHintClickListener(new AnnotationHintPopup.OnHintClickListener() {

            @Override
            public void onCloseClick() {
                AliyunLogReporter.getInstance().reportEvent("BXS477", "");
                dismissAnnotationHint();
            }
        });

        // The same adapter is reused for every content; selectContent replaces its data.
        contentAdapter = new ReciteDetailAdapter(getContext(), "1");
        contentAdapter.setItemClickListener(new ReciteDetailAdapter.ContentClickListener() {
            @Override
            public void onItemClick(AnnotationView annotationView) {
                // Tapping any annotation while the hint is visible dismisses it and marks it as
                // seen.
                AliyunLogReporter.getInstance().reportEvent("BXS479", annotationView.getId());
                if (popup.isShowing()) {
                    dismissAnnotationHint();
                }
            }
        });
        binding.rvList.setAdapter(contentAdapter);

        // 正文滚动时同步选中的赏析按钮
        binding.rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Syncs on idle and also when a drag begins, not on every scroll frame. Content
                // row i is treated as appreciation i, the same mapping the buttons use when they
                // scroll the list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        int firstPos = linearManager.findFirstVisibleItemPosition();
                        linearManager.findLastVisibleItemPosition();
                        appreciationAdapter.setSelectedPosition(firstPos);
                        appreciationAdapterSecond.setSelectedPosition(firstPos);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    userScrolled = true;
                }
            }
        });

        // Tapping button i scrolls the content list to row i; only rows other than 0 set
        // userScrolled.
        appreciationAdapter = new SelectAppreciationAdapter(getContext());
        appreciationAdapter.setOnAppreciationSelectedListener(new SelectAppreciationAdapter.OnAppreciationSelectedListener() {
            @Override
            public void onAppreciationSelected(int position, Appreciation appreciation) {
                AliyunLogReporter.getInstance().reportEvent("BXS478", appreciation.getTitle());
                if (position != 0) {
                    userScrolled = true;
                }
                binding.rvList.scrollToPosition(position);
            }
        });
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        );
        binding.rvListButton.setLayoutManager(horizontalLayoutManager);
        binding.rvListButton.setAdapter(appreciationAdapter);
        // The bottom strip behaves exactly like the top one; showContentMode decides which strip
        // is visible.
        appreciationAdapterSecond = new SelectAppreciationAdapter(getContext());
        appreciationAdapterSecond.setOnAppreciationSelectedListener(new SelectAppreciationAdapter.OnAppreciationSelectedListener() {
            @Override
            public void onAppreciationSelected(int position, Appreciation appreciation) {
                AliyunLogReporter.getInstance().reportEvent("BXS478", appreciation.getTitle());
                if (position != 0) {
                    userScrolled = true;
                }
                binding.rvList.scrollToPosition(position);
            }
        });
        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                false
        );
        binding.rvListButtonBottom.setLayoutManager(horizontalLayoutManager2);
        binding.rvListButtonBottom.setAdapter(appreciationAdapterSecond);
        loadContents();
    }

    /**
     * The stored flag is what the delayed check in selectContent reads, so the hint is suppressed
     * from then on.
     */
    private void dismissAnnotationHint() {
        UserPrefs.setShowHintForTag("CONTENT_ANOTATION", true);
        popup.dismiss();
    }

    /**
     * Any open hint is closed first, so a hint anchored to the previous content never stays on
     * screen.
     */
    private void selectContent(BSContent bsContent) {
        if (popup != null) {
            popup.dismiss();
        }
        selectedContent = bsContent;
        // 选中课程需要对注释列表进行重新配置并更新正文区域的注释内容
        applyAppreciations(bsContent);

        // 延迟后在最靠上的注释处显示提示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!UserPrefs.isShowHintForTag("CONTENT_ANOTATION")) {
                    List<AnnotationView> hintViewInfos = contentAdapter.contentView.getAnnotionViewInfos();
                    AnnotationView menhuViewInfo;

                    // Keeps the annotation whose first rect has the smallest top. For tops 120, 40
                    // and 300 it picks the second one. With no annotations no hint is shown.
                    if (hintViewInfos.size() > 0) {
                        menhuViewInfo = hintViewInfos.get(0);

                        for (int i = 0; i < hintViewInfos.size(); i++) {
                            int currentTop = hintViewInfos.get(i).getRects().get(0).top;
                            int currentTopOld = menhuViewInfo.getRects().get(0).top;
                            if (currentTop < currentTopOld) {
                                menhuViewInfo = hintViewInfos.get(i);
                            }
                        }
                        popup.showNear("点击有下划线的内容可查看注释或作者介绍",
                                contentAdapter.contentView,
                                menhuViewInfo.getRects());

                    }
                }
            }
        }, 500);
        // Each content switch starts reading from the top.
        binding.rvList.scrollToPosition(0);
    }

    /**
     * Both strips restart at index 0 with the new list, matching the scroll back to row 0 in
     * selectContent.
     */
    private void applyAppreciations(BSContent content) {
        List<Appreciation> list = content.getAppreciations();
        appreciationAdapter.setAppreciations(list, 0);
        appreciationAdapterSecond.setAppreciations(list, 0);
        contentAdapter.setData(list, content);
    }

    /**
     * One content gives the single layout with no tabs. Two or more give the multi layout, with a
     * grid whose column count equals the number of contents so every tab fits in one row. An empty
     * list shows no layout and selects nothing.
     */
    private void updateContentLayout() {
        if (contents != null) {
            if (contents.size() == 1) {
                // 单个内容隐藏课程的切换
                showContentMode(MODE_SINGLE, contents.get(0));
            } else if (contents.size() > 0) {
                showContentMode(MODE_MULTI, contents.get(0));

                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), contents.size());
                binding.rvCategoryList.setLayoutManager(layoutManager);
                OrdinalTabAdapter adapter = new OrdinalTabAdapter(getContext(), contents.size());
                adapter.setOnTabSelectListener(new OrdinalTabAdapter.OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        BSContent content = contents.get(position);
                        // The log message records both the tapped content and the one that was
                        // selected before it.
                        AliyunLogReporter.getInstance().reportEvent("BXS476", "点击：" + content.getTitle() + ",之前选中：" + selectedContent.getTitle());

                        selectContent(content);
                        // Re-evaluated for the new content because the bottom strip's visibility
                        // depends on whether that content has appreciations.
                        showContentMode(MODE_MULTI, content);
                    }
                });
                binding.rvCategoryList.setAdapter(adapter);
            }
            if (contents.size() > 0) {
                // 默认选中第一个内容
                selectContent(contents.get(0));
            }
        }
    }


    private void loadContents() {
        // The progress dialog is hidden in onFinish on every outcome.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getBsContentInfo(contentId, contentType, "CONTENT_ANOTATION", new HttpManager.BsContentCallback() {
            @Override
            public void onBsContent(List<BSContent> data, String title) {
                contents = data;
                // The title text is set here, but showContentMode decides whether it is visible.
                binding.tvTitle.setText(title);
                updateContentLayout();
                showContentState();
            }

            @Override
            public void onSuccess() {

            }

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
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }

    public static void start(Context context, String contentId, String contentType) {
        Intent intent = new Intent(context, StudioFunctionKwzjActivity.class)
                .putExtra("EXTER_ID", contentId)
                .putExtra("EXTER_TYPE", contentType);

        context.startActivity(intent);
    }

    // 显示课程的模式，单个内容时隐藏课程列表
    private void showContentMode(int mode, BSContent content) {
        // All four header views are hidden first, so switching modes never leaves a view from the
        // previous mode visible.
        binding.rvListButton.setVisibility(View.GONE);
        binding.tvTitle.setVisibility(View.GONE);
        binding.rvListButtonBottom.setVisibility(View.GONE);
        binding.rvCategoryList.setVisibility(View.GONE);

        if (mode == MODE_SINGLE) {
            // 如果包含赏析内容，则只显示listButton，否则显示标题文字
            if (content.getAppreciations() == null || content.getAppreciations().size() <= 0) {
                binding.tvTitle.setVisibility(View.VISIBLE);
            } else {
                binding.rvListButton.setVisibility(View.VISIBLE);
            }
        } else if (mode == MODE_MULTI) {
            // 多个内容则显示标题和课程切换
            binding.tvTitle.setVisibility(View.VISIBLE);
            // With several contents, the title and the tabs are always visible, and the bottom
            // strip appears only if this content has appreciations.
            binding.rvCategoryList.setVisibility(View.VISIBLE);
            // 如果包含赏析内容，则关联显示底部的赏析内容
            if (content.getAppreciations() != null && content.getAppreciations().size() > 0) {
                binding.rvListButtonBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the content area for 0 and the error view for 2 after hiding both; other values leave
     * both hidden, and nothing happens before the binding exists.
     */
    private void showState(int state) {
        //state 0正常，2加载失败
        if (binding == null) {
            return;
        }
        binding.clNormal.setVisibility(View.GONE);
        binding.llNetError.setVisibility(View.GONE);
        if (state == 0) {
            binding.clNormal.setVisibility(View.VISIBLE);
        } else if (2 == state) {
            binding.llNetError.setVisibility(View.VISIBLE);
        }

    }

    private void showErrorState() {
        showState(2);
    }

    private void showContentState() {
        showState(0);
    }

    /**
     * Repeats the full request; a success runs updateContentLayout again and reselects the first
     * content.
     */
    public void retry(View view) {
        loadContents();
    }

}
