/*
 * Shows one or more recitation texts fetched for an external id and type, and leads the user from
 * reading into voice recitation. onCreate reads the launch extras and calls loadContents, whose
 * callback stores the list, builds the tab row in setupContentList and shows the first item
 * through showContent. toSelect opens SelectReciteLineActivity with the current indices, and
 * onActivityResult rebuilds the shown paragraphs from the indices it returns. startRecite checks
 * account type and VIP, then runs the microphone permission chain that ends in openRecite, which
 * passes currentContent and paragraphs to ReciteDetailActivity through static SessionData fields.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.function.recite.ReciteDetailActivity;
import cn.dralabex.studyhelper.xsapp.function.recite.SelectReciteLineActivity;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.OrdinalTabAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.paths.SessionData;
import app.ui.binding.ActivityStudioFunctionBskwBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StudioFunctionBskwActivity extends BaseActivity {

    /**
     * Read from the "EXTER_ID" extra in onCreate; sent with the content request and with the VIP
     * check.
     */
    private String externalId;

    /**
     * Read from the "EXTER_TYPE" extra in onCreate; only passed to the content request.
     */
    private String externalType;

    /**
     * Whole list from the last successful load; tab positions index straight into it, so its size
     * must match the tab adapter built from it.
     */
    private List<BSContent> contents;
    /**
     * Item whose text is on screen; set only by showContent and read by the tab log, the selection
     * screen, the result rebuild and openRecite.
     */
    private BSContent currentContent;

    /**
     * Paragraphs handed to recitation: every paragraph of currentContent after showContent, or
     * only the chosen ones in index order after a selection result.
     */
    private List<Paragraph> paragraphs;

    // 选择的段落
    private List<Integer> selectedLines = new ArrayList<>();
    /**
     * Copy of currentContent holding only the chosen paragraphs; built on a selection result and
     * reset to null when the content changes.
     */
    private BSContent selectedContent;

    /**
     * One dialog helper shared by the purpose, settings and re-request prompts; each button
     * dismisses it before acting.
     */
    DialogHelper confirmDialog;
    // 背书语音的录音权限的请求码
    private int permissionRequestCode = 998;

    /**
     * Inflated in onCreate before any other use; setLoadState still checks it for null.
     */
    ActivityStudioFunctionBskwBinding binding;

    // 返回时调用
    private void exitPage() {
        // Both the system back key and the title-bar back button end up here, so the event is
        // logged once per exit.
        AliyunLogReporter.getInstance().reportEvent("BXS512", "");

        finish();
    }

    /**
     * Resets the selection first, because stored indices refer to the previous item's paragraphs
     * and would pick wrong lines or run past the end on the new one.
     */
    private void showContent(BSContent content) {
        // 切换内容时清空已选的段落
        selectedLines.clear();
        selectedContent = null;
        binding.tvSelectName.setText("选择段落");

        // 当前选中的内容
        currentContent = content;
        // Takes the content's own list, so recitation gets every paragraph until a selection
        // result replaces this field.
        this.paragraphs = content.getParagraphs();

        // 全文显示
        binding.cvContent.setContent(content.getParagraphs(),
                content.getTitle(), content.getDynasty(),
                content.getAuthor(), content.getSubject());

        // 显示拼音
        binding.cvContent.setPinYin(content.getPinyins());
    }

    // 如果数量为1，则不需要分页，如果数量大于1，则需要分页
    private void setupContentList() {
        // A null list leaves the screen as it is; an empty list builds no tabs and shows nothing.
        if (null != contents) {
            if (contents.size() == 1) {
                binding.rvCategoryList.setVisibility(View.GONE);
            } else if (contents.size() > 0) {
                // Span count equals the item count, so all tabs sit in one row; with 3 items the
                // grid has 3 columns and tab 2 maps to contents.get(2).
                binding.rvCategoryList.setLayoutManager(new GridLayoutManager(getContext(), contents.size()));
                OrdinalTabAdapter adapter = new OrdinalTabAdapter(getContext(), contents.size());
                adapter.setOnTabSelectListener(new OrdinalTabAdapter.OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Logs the tapped title against the previous one before showContent
                        // overwrites currentContent.
                        BSContent bsContent = contents.get(position);

                        AliyunLogReporter.getInstance().reportEvent("BXS513",
                                "点击："  + bsContent.getTitle() + "," + "之前选中：" + currentContent.getTitle());

                        showContent(bsContent);
                    }
                });

                binding.rvCategoryList.setAdapter(adapter);
            }

            // 数量大于0才展示内容
            if (contents.size() > 0) {
                // 展示第一个内容
                BSContent content = contents.get(0);

                // The first item is shown whether there is one item with the tab row hidden or
                // several, so currentContent is set after any non-empty load.
                showContent(content);
            }
        }
    }

    /**
     * 跳转到录音
     */
    private void startRecording() {
        // Reached from the purpose dialog, the re-request prompt and on return from system
        // settings; it opens recitation only when the permission is now held and otherwise asks
        // the system, whose answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            openRecite();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    permissionRequestCode);
        }
    }

    /**
     * 打开录音权限
     */
    private void checkRecordPermission() {
        // Only when the permission is missing does the user first see a purpose dialog; its agree
        // button then triggers the system request through startRecording.
        if (ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // 已经有权限了，直接开始录音
            startRecording();

        } else {
            // 还没有权限，先说明用途
            confirmDialog.showConfirmCancel(getContext(),
                    String.format(SessionData.permissionPurposePrompt, "麦克风",
                            "语音识别您背诵的内容"),
                    "取消", "同意并获取", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AliyunLogReporter.getInstance().reportEvent("BXS519", "");
                            confirmDialog.dismissConfirmCancel();

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AliyunLogReporter.getInstance().reportEvent("BXS520", "");
                            confirmDialog.dismissConfirmCancel();
                            startRecording();

                        }
                    });
        }
    }

    // 加载数据
    private void loadContents() {
        ProgressDialogUtil.show(getContext());

        // The "CONTENT_BS" kind is passed with the id and type; data arrives in onBsContent,
        // either error switches to the error layout, and onFinish hides the progress dialog shown
        // just above.
        HttpManager.getInstance().getBsContentInfo(externalId, externalType, "CONTENT_BS", new HttpManager.BsContentCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                showLoadError();
            }

            @Override
            public void onServerError(int code, String msg) {
                // Shows the server's message before switching to the error layout, so the user
                // sees why loading failed.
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
                StudioFunctionBskwActivity.this.contents = contents;

                // 显示标题
                binding.llTitle.setTitle(title);

                // Builds the tabs and shows the first item; the content layout is made visible
                // only afterwards.
                setupContentList();

                // 展示内容
                showLoadSuccess();
            }
        });
    }

    /**
     * Entry point for other screens; the extra keys must match those read in onCreate.
     */
    public static void launch(Context context, String externalId, String externalType) {
        Intent intent = new Intent(context, StudioFunctionBskwActivity.class)
                .putExtra("EXTER_ID", externalId)
                .putExtra("EXTER_TYPE", externalType);

        context.startActivity(intent);
    }

    private void openRecite() {
        // 跳转之前滚动到顶部
        binding.nsvList.scrollTo(0, 0);
        // Content and paragraphs travel through static SessionData fields rather than the intent,
        // so both must be set before the launch call below.
        SessionData.reciteContent = currentContent;
        SessionData.paragraphs = this.paragraphs;
        ReciteDetailActivity.launch(getContext(),
                StudioFunctionBskwActivity.class.getSimpleName(), 3);
    }

    // 开始背诵
    public void startRecite(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS515", "");

        // Only account type 1 goes through the VIP check and on to the permission flow; any other
        // value starts one-click login instead and does not reach recording.
        if (1 == UserPrefs.getAccountType()) {
            VipHelper.checkVipAndShow(getContext(), externalId, "TEXT_BOOK_LEARN", "CONTENT_BS",
                    new VipHelper.VipCallback() {
                        @Override
                        public void onPass() {
                            checkRecordPermission();
                        }

                        @Override
                        public void onBlock() {
                            AliyunLogReporter.getInstance().reportEvent("BXS516", "");
                        }
                    });
        } else {
            // The progress dialog is shown and hidden around the login start call on the same
            // thread.
            ProgressDialogUtil.show(getContext());

            LoginAuthManager.getInstance().startOneClickLogin("背诵的语音背诵");

            // 关闭等待框
            ProgressDialogUtil.hide();
        }
    }

    // 跳转到选择段落列表
    public void toSelect(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS514", "");

        // 跳转之前滚动到顶部
        binding.nsvList.scrollTo(0, 0);

        // The selection screen gets the content through SessionData, so it is set right before
        // starting it.
        SessionData.reciteContent = currentContent;

        AliyunLogReporter.getInstance().reportEvent("BXS527", "背诵课文");

        // The current indices go to the selection screen; its answer returns in onActivityResult
        // under SelectReciteLineActivity.REQUEST_CODE.
        SelectReciteLineActivity.start(this, selectedLines);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This code is also used when opening app settings, so returning from settings re-runs
        // startRecording, which opens recitation if access was granted there and otherwise asks
        // again.
        if (requestCode == permissionRequestCode) {
            startRecording();
        } else if (requestCode == SelectReciteLineActivity.REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // 取得返回的索引，按照索引重建内容
                selectedLines = data.getIntegerArrayListExtra("selectArr");
                // 按照从小到大排序
                Collections.sort(selectedLines);

                List<Paragraph> list = new ArrayList<>();
                for (int i = 0; i < selectedLines.size(); i++) {
                    // Each returned value is an index into currentContent's paragraphs; after
                    // sorting, [3, 0, 1] becomes [0, 1, 3] and the list holds paragraphs 0, 1 and
                    // 3 in text order.
                    list.add(currentContent.getParagraphs().get(selectedLines.get(i)));
                }

                // 如果选择的内容与全部相同，按钮显示选择段落，否则显示更换段落
                if (list.size() == currentContent.getParagraphs().size()) {
                    // With 4 paragraphs, choosing 3 makes the sizes differ and the label reads
                    // "更换段落"; choosing all 4 restores "选择段落".
                    binding.tvSelectName.setText("选择段落");
                } else {
                    binding.tvSelectName.setText("更换段落");
                }

                // 滚动到顶部
                binding.nsvList.scrollTo(0, 0);

                // 设置展示的段落为选中的段落
                paragraphs = list;

                // 全文显示
                binding.cvContent.setContent(list, currentContent.getTitle(), currentContent.getDynasty(),
                        currentContent.getAuthor(), currentContent.getSubject());
                // 显示拼音
                binding.cvContent.setPinYin(currentContent.getPinyins());

                // 记下选中的结果
                BSContent content = new BSContent();
                content.setTitle(currentContent.getTitle());
                content.setAuthor(currentContent.getAuthor());
                content.setDynasty(currentContent.getDynasty());
                content.setSubject(currentContent.getSubject());
                content.setContentType(currentContent.getContentType());
                content.setSubContentID(currentContent.getSubContentID());
                content.setParagraphs(list);

                // Kept alongside paragraphs; showContent sets it back to null on the next content
                // switch.
                selectedContent = content;
            }
        }
    }

    // 权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            // An empty result array counts as denial and falls through to the prompts below.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openRecite();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                // 不会再弹出系统授权框，引导去设置
                confirmDialog.showConfirmCancel(getContext(),
                        String.format(SessionData.permissionPromptWithFeature, "麦克风",
                                "语音背诵"),
                        "取消", "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AliyunLogReporter.getInstance().reportEvent("BXS523", "");
                                confirmDialog.dismissConfirmCancel();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AliyunLogReporter.getInstance().reportEvent("BXS524", "");
                                confirmDialog.dismissConfirmCancel();

                                // Opens this app's system details page, started for result with
                                // the permission code so onActivityResult checks the permission
                                // again on return.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));

                                startActivityForResult(intent, permissionRequestCode);

                            }
                        });
            } else {
                // The system still allows asking, so the reason is shown again and "下一步" repeats
                // the request through startRecording.
                confirmDialog.showConfirmCancel(getContext(),
                        String.format(SessionData.permissionRequestPrompt, "麦克风",
                                "语音背诵"),
                        "取消", "下一步", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AliyunLogReporter.getInstance().reportEvent("BXS521", "");
                                confirmDialog.dismissConfirmCancel();

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AliyunLogReporter.getInstance().reportEvent("BXS522", "");
                                confirmDialog.dismissConfirmCancel();
                                startRecording();

                            }
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    public void retry(View view) {
        loadContents();
    }

    /**
     * 0 shows the content layout and 2 the error layout; both are hidden first, so any other value
     * leaves both hidden.
     */
    private void setLoadState(int state) {
        if (null != binding) {
            binding.clNormal.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);

            if (0 == state) {
                binding.clNormal.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showLoadError() {
        setLoadState(2);
    }

    private void showLoadSuccess() {
        setLoadState(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStudioFunctionBskwBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // A missing extra leaves the field null, and that null is sent as is with the content
        // request.
        externalId = getIntent().getStringExtra("EXTER_ID");
        externalType = getIntent().getStringExtra("EXTER_TYPE");

        confirmDialog = new DialogHelper();

        binding.llTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                exitPage();
            }
        });

        // Text metrics are set before the asynchronous load starts, so the first render after data
        // arrives already uses them.
        binding.cvContent.setTitleSize(20);
        binding.cvContent.setSubTitleSize(13);
        binding.cvContent.setMyLineHeight(44);
        binding.cvContent.setTextSize(18);
        binding.cvContent.getPaint().setLetterSpacing(0.1f);

        // retry(View) calls loadContents again after an error, with the same extras.
        loadContents();
    }
}
