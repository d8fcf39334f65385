/*
 * Shows annotated recitation texts for an external id and type and teaches the user to tap
 * underlined words. loadContents requests the "ANOTATION_BS" kind, and its callback builds the tab
 * row and shows the first item through showContent, which also posts a delayed hint pointing at
 * the first annotation. Tapping an annotation opens AnnotationPopup and closes any open hint;
 * closing the hint either way sets the "ANOTATION_BS" preference so later hint runnables show
 * nothing. hintHandler carries those delayed runnables and is emptied in onDestroy.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.function.recite.AnnotationPopup;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.OrdinalTabAdapter;
import cn.dralabex.studyhelper.xsapp.function.studio.dialog.AnnotationHintPopup;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.AnnotationView;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

import app.ui.binding.ActivityStudioFunctionBzsBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;

import java.util.List;

public class StudioFunctionBzsActivity extends BaseActivity {

    private String externalId;

    private String externalType;

    /**
     * Whole list from the last successful load; tab positions index straight into it.
     */
    private List<BSContent> contents;
    /**
     * Set only in showContent; the tab log reads it as the previously shown item.
     */
    private BSContent currentContent;

    /**
     * Created in onCreate before loadContents, so the delayed hint and the tap handler can always
     * reach it.
     */
    AnnotationHintPopup annotationDialog;

    /**
     * Created with the activity on the main thread and used only for the delayed hint runnables.
     */
    private final Handler hintHandler = new Handler();

    private void dismissAnnotationTip() {
        // Marks the hint as seen before closing it, so no later showContent runnable shows it
        // again.
        UserPrefs.setShowHintForTag("ANOTATION_BS", true);

        annotationDialog.dismiss();
    }

    ActivityStudioFunctionBzsBinding binding;

    // 返回时调用
    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS534", "");

        finish();
    }

    private void showContent(BSContent bsContent) {
        currentContent = bsContent;

        // 全文显示
        binding.contentView.setContent(bsContent.getParagraphs(), bsContent.getTitle(), bsContent.getDynasty(),
                bsContent.getAuthor(), bsContent.getSubject());
        binding.contentView.setPinYin(bsContent.getPinyins());
        // Annotations are applied after text and pinyin; the delayed hint later reads the
        // annotation views this builds.
        binding.contentView.setAnnotations(bsContent.getAnnotations(), "");

        // 延迟显示注释提示
        hintHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable fires, not when it was posted, so closing the
                // hint during the delay stops this one too.
                if (!UserPrefs.isShowHintForTag("ANOTATION_BS")) {
                    List<AnnotationView> annotionViewInfos = binding.contentView.getAnnotionViewInfos();

                    if (annotionViewInfos.size() > 0) {
                        AnnotationView annotationView = annotionViewInfos.get(0);

                        // 显示提示
                        annotationDialog.showNear("点击有下划线的内容可查看注释", binding.contentView, annotationView.getRects());
                    }
                }
            }
        }, 500);
    }

    /**
     * One item hides the tabs, several build a one-row grid with one column per item, and the
     * first item is shown after any non-empty load; a null list changes nothing.
     */
    private void setupContentList() {
        if (null != contents) {
            if (contents.size() == 1) {
                binding.categoryList.setVisibility(View.GONE);
            } else if (contents.size() > 0) {
                binding.categoryList.setLayoutManager(new GridLayoutManager(getContext(), contents.size()));
                OrdinalTabAdapter adapter = new OrdinalTabAdapter(getContext(), contents.size());
                adapter.setOnTabSelectListener(new OrdinalTabAdapter.OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // position maps directly into the list, so tab 0 is contents.get(0).
                        BSContent bsContent = contents.get(position);

                        AliyunLogReporter.getInstance().reportEvent("BXS535",
                                "点击："  + bsContent.getTitle() + "," + "之前选中：" + currentContent.getTitle());

                        showContent(bsContent);
                    }
                });

                binding.categoryList.setAdapter(adapter);
            }

            // 数量大于0才展示内容
            if (contents.size() > 0) {
                // 展示第一个内容
                BSContent content = contents.get(0);

                showContent(content);
            }
        }
    }

    // 加载数据
    private void loadContents() {
        ProgressDialogUtil.show(getContext());

        // Passes the "ANOTATION_BS" kind with the id and type; data arrives in onBsContent, either
        // error switches to the error layout, and onFinish hides the progress dialog.
        HttpManager.getInstance().getBsContentInfo(externalId, externalType, "ANOTATION_BS", new HttpManager.BsContentCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                showLoadError();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);

                showLoadError();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onBsContent(List<BSContent> contents, String title) {
                // Stored before setupContentList, which reads the field rather than this
                // parameter.
                StudioFunctionBzsActivity.this.contents = contents;

                // 显示标题
                binding.titleView.setTitle(title);

                setupContentList();

                // 展示内容
                showContentState();
            }
        });
    }

    public static void launch(Context context, String externalId, String externalType) {
        Intent intent = new Intent(context, StudioFunctionBzsActivity.class)
                .putExtra("EXTER_ID", externalId)
                .putExtra("EXTER_TYPE", externalType);

        context.startActivity(intent);
    }

    /**
     * 0 shows the content layout and 2 the error layout; both are hidden first, so any other value
     * leaves both hidden.
     */
    private void setLoadState(int state) {
        if (null != binding) {
            binding.normalLayout.setVisibility(View.GONE);
            binding.netErrorLayout.setVisibility(View.GONE);

            if (0 == state) {
                binding.normalLayout.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showLoadError() {
        setLoadState(2);
    }

    private void showContentState() {
        setLoadState(0);
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending hint runnable so it cannot run against this activity's views after
        // destruction.
        hintHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void retry(View view) {
        loadContents();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStudioFunctionBzsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        externalId = getIntent().getStringExtra("EXTER_ID");
        externalType = getIntent().getStringExtra("EXTER_TYPE");

        binding.titleView.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitPage();
            }
        });

        // Created before the content loads, since the runnable posted by showContent calls
        // showNear on it.
        annotationDialog = new AnnotationHintPopup(getContext());
        annotationDialog.setOnHintClickListener(new AnnotationHintPopup.OnHintClickListener() {
            @Override
            public void onCloseClick() {
                AliyunLogReporter.getInstance().reportEvent("BXS537", "");
                dismissAnnotationTip();
            }
        });

        binding.contentView.setTitleSize(20);
        binding.contentView.setSubTitleSize(13);
        // Line height 32 with text size 18 sets the spacing that the annotation rectangles are
        // measured against.
        binding.contentView.setMyLineHeight(32);
        binding.contentView.setTextSize(18);
        binding.contentView.getPaint().setLetterSpacing(0.1f);

        binding.contentView.setOnItemClickListener(new ContentDisplayView.OnItemClickListener() {
            @Override
            public void onItemClick(AnnotationView annotionViewInfo) {
                AliyunLogReporter.getInstance().reportEvent("BXS536", annotionViewInfo.getText());

                // A tap also counts as learning the hint, so an open hint is closed and the seen
                // flag saved before the annotation popup appears.
                if (annotationDialog.isShowing()) {
                    // 关闭提示
                    dismissAnnotationTip();
                }

                // 显示注释弹框
                new AnnotationPopup(getContext()).show(annotionViewInfo.getText(), binding.contentView,
                        annotionViewInfo.getRects());
            }
        });

        // retry(View) repeats this load after an error, with the same extras.
        loadContents();
    }
}
