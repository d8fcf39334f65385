/*
 * Shows the import draft held by the TxImportManager singleton as a list of labels, colours each
 * word against per-subject length rules, and lets the user append words by camera or by an input
 * dialog, rename the draft and submit it. The static ImportManager fields uploadMode, importType
 * and subjectLabel choose the screen title, the confirm button text, the validation rules and
 * whether words are first fetched from the server. Every change to the draft comes back through
 * the WordListener registered in onCreate, which redraws the labels via refreshLabels. That
 * listener is cleared in onDestroy. Camera access goes through a permission flow keyed on request
 * code 995.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.dialog.AddTxWordDialog;
import cn.dralabex.studyhelper.xsapp.dialog.HtmlTitleDialog;
import cn.dralabex.studyhelper.xsapp.dialog.ImporTxSelectDialog;
import cn.dralabex.studyhelper.xsapp.dialog.TxWordMorePopup;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;

import app.paths.SessionData;
import app.paths.SysConfig;
import app.ui.binding.ImportTxInputBinding;
import app.content.kcimport.ImportManager;
import app.content.kcimport.TxImportManager;
import app.ld.model.ContentInfo;
import app.net.api.HttpManager;
import app.upload.ImportImgUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives the server callbacks for loadTxInfo. onTxContents merges fetched words into the
 * draft, and onFinish always hides the progress dialog shown by loadContent.
 */
public class TxImportContentResultV2Activity extends BaseActivity implements HttpManager.TxContentCallback {
    ImportTxInputBinding binding;
    DialogHelper dialogHelper;
    AddTxWordDialog addWordDialog;
    TxWordMorePopup wordMoreDialog;
    ImporTxSelectDialog selectDialog;
    //新增生词的起始索引，之后的生词加粗高亮
    int newWordStartIndex = -1;
    /**
     * Snapshot of the draft words taken in onCreate, compared against the live draft by
     * hasUnsavedChanges to decide whether leaving needs confirmation.
     */
    private List<String> originalWords;
    public int chineseMaxCount;//汉字最大长度
    private int englishLetterMaxCount;//英文/英文短语 最大字母个数
    public int englishTotalLength;//英文短语 总长度

    private HtmlTitleDialog htmlTitleDialog;

    /**
     * Styles one label each time LabelsView draws it. It first resets colour, background, weight
     * and gravity, so highlight or error styling appears only while its condition currently holds.
     * A later rule overrides an earlier one, so an invalid new word ends up red rather than green.
     */
    LabelsView.LabelTextProvider<String> labelTextStyler = new LabelsView.LabelTextProvider<String>() {
        @Override
        public CharSequence getLabelText(TextView label, int position, String data) {
            label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            label.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ffffff_8));
            label.getPaint().setFakeBoldText(false);
            label.setGravity(Gravity.LEFT);


            // The comparison is strict, so the label at newWordStartIndex itself stays plain. For
            // example, with an index of 4 and seven labels, only positions 5 and 6 are drawn bold
            // green.
            if (newWordStartIndex != -1 && position > newWordStartIndex) {
                label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_237d68));
                label.getPaint().setFakeBoldText(true);
            }


            // Subject "2" delegates the check to TxImportManager.isWithinLimits. Subject "1"
            // checks character count here. Any other subject gets no error styling.
            if ("2".equals(ImportManager.subjectLabel)) {//英文
                if (!TxImportManager.getInstance().isWithinLimits(data)) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_eb5459));
                    label.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ff5258_8));
                }
            } else if ("1".equals(ImportManager.subjectLabel)) {//语文
                // A Chinese word is valid only with 2 to chineseMaxCount characters. With the
                // default maximum of 10, a one-character word or an 11-character word is drawn
                // red.
                if (data.length() < 2 || data.length() > chineseMaxCount) {
                    label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_eb5459));
                    label.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_ff5258_8));
                }
            }
            return data;
        }
    };

    /**
     * Called from both the system back key and the title bar back button, so the two exits behave
     * the same. Without changes it finishes at once. Otherwise it finishes only after the user
     * confirms in the two-button dialog; the cancel button just closes the dialog.
     */
    private void exitWithConfirm() {
        if (!hasUnsavedChanges()) {
            finish(); // 没有改动直接退出
        } else {
            dialogHelper.showTitleConfirmDefault(
                    getContext(),
                    "确认返回么？",
                    "返回后将清空您本次编辑的内容",
                    "取消",
                    "返回",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissTitleConfirm();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissTitleConfirm();
                            finish();
                        }
                    }
            );
        }
    }

    /**
     * Compares the draft with the snapshot position by position, so a reorder counts as a change
     * just like an add or delete. When importType is 1 the snapshot stays empty, so any non-empty
     * draft counts as unsaved; for example, three recognised words give sizes 3 versus 0 and
     * return true.
     */
    private boolean hasUnsavedChanges() {
        List<String> currentWords = TxImportManager.getInstance().getDraft().getWords();
        if (currentWords.size() != originalWords.size()) {
            return true;
        }
        for (int i = 0; i < currentWords.size(); i++) {
            if (!currentWords.get(i).equals(originalWords.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the whole word area from the current draft. It is called once in onCreate and again
     * on every WordListener callback. It switches between the label list and the empty hints, and
     * shows the validation panel matching the subject when any word fails.
     */
    private void refreshLabels() {
        ContentInfo contentInfo = TxImportManager.getInstance().getDraft();

        if (contentInfo.getWords().size() > 0) {
            binding.tvNoContentHint.setVisibility(View.GONE);//提示
            binding.tvNoContent.setVisibility(View.GONE);//文字提示
            binding.labels.setVisibility(View.VISIBLE);
            if (1 != ImportManager.importType) {
                logger.debug("编辑进入，有内容 info.getContent()：" + contentInfo.getWords().size());
            } else {
                logger.debug("图片识别进入，有内容 info.getContent()：" + contentInfo.getWords().size());
            }
            binding.labels.setLabels(contentInfo.getWords(), labelTextStyler);
            // A non-default index means words were just appended. The scroll to the bottom is
            // delayed 800 ms, presumably so it runs after LabelsView has laid out the new labels.
            if (newWordStartIndex != -1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.scLabel.fullScroll(View.FOCUS_DOWN);
                    }
                }, 800);
            }
            //检查所有生词是否合法
            boolean isAllLabelsTrue = TxImportManager.getInstance().areAllWordsValid();
            // The per-label colouring above and this panel use different checks: the styler
            // applies its own rules, while the panel follows areAllWordsValid. Both need to change
            // together if the rules change.
            if (isAllLabelsTrue) {//全部都合法，隐藏提示布局
                binding.llEnglishHint.setVisibility(View.GONE);
                binding.llChinaHint.setVisibility(View.GONE);
            } else {//显示校验提示面板
                if ("2".equals(ImportManager.subjectLabel)) {//英文
                    binding.llEnglishHint.setVisibility(View.VISIBLE);
                } else if ("1".equals(ImportManager.subjectLabel)) {//语文
                    binding.llChinaHint.setVisibility(View.VISIBLE);
                    //是否显示去除单字生词按钮
                    boolean hasSignlewWord = TxImportManager.getInstance().hasSingleLetterWord();
                    if (hasSignlewWord) {
                        binding.btnRemoveSignWord.setVisibility(View.VISIBLE);
                    } else {
                        binding.btnRemoveSignWord.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            binding.llEnglishHint.setVisibility(View.GONE);
            binding.llChinaHint.setVisibility(View.GONE);
            binding.tvNoContentHint.setVisibility(View.VISIBLE);
            binding.tvNoContent.setVisibility(View.VISIBLE);

            binding.labels.setVisibility(View.GONE);
        }
    }

    /*标题栏获取焦点*/
    private void requestInputFocus() {
        binding.tvTitle.setFocusable(true);
        binding.tvTitle.setFocusableInTouchMode(true);
        binding.tvTitle.requestFocus();
    }

    /**
     * Shows a progress dialog and asks the server for words of the draft's subject. This activity
     * is the callback, so the result arrives in onTxContents or one of the error methods, and
     * onFinish hides the dialog.
     */
    private void loadContent() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().loadTxInfo(TxImportManager.getInstance().getDraft().getSubject(), this);
    }

    /**
     * Starts the camera screen at once if permission is already held. Otherwise it requests CAMERA
     * with code 995, and onRequestPermissionsResult continues the flow.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCameraActivity();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 995);
        }
    }

    /**
     * Entry point from the append dialog. Before the system prompt appears, a dialog explains the
     * purpose of the camera permission, and the system request is made only after the user agrees.
     * When permission is already granted it goes straight to openCamera.
     */
    private void checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            dialogHelper.showConfirmCancel(
                    getContext(),
                    String.format(SessionData.permissionPurposePrompt, "相机","使用相机拍照识别导入内容"),
                    "取消",
                    "同意并获取",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            openCamera();
                        }
                    }
            );
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, TxImportContentResultV2Activity.class);
        context.startActivity(intent);
    }

    /**
     * Hides both panels and then shows one. State 0 shows the content, state 2 shows the network
     * error, and any other value leaves both hidden. Calls made before binding exists are ignored.
     */
    private void setPanelState(int state) {
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);

            if (state == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showErrorState() {
        setPanelState(2);
    }

    /**
     * Dismisses the append dialog after starting the camera screen, so the dialog is gone when the
     * user returns.
     */
    private void launchCameraActivity() {
        logger.debug("点击追加");
        Intent intent = new Intent(getContext(), ImportTextByCameraActivity.class);
        startActivity(intent);
        selectDialog.dismiss();
    }

    private void showContentState() {
        setPanelState(0);
    }

    @Override
    public void onNetworkError() {
        showErrorState();
    }

    @Override
    public void onServerError(int code, String msg) {
        ToastUtil.showCenterToast(msg);
        showErrorState();
    }

    /**
     * Only the first element's words are used. They are added to the draft, which triggers the
     * WordListener and redraws the labels before the content panel is shown.
     */
    @Override
    public void onTxContents(List<TXContent> contents) {
        List<String> words = TxImportManager.getInstance().toWordStrings(contents.get(0).getTxWords());
        TxImportManager.getInstance().addWords(words);
        showContentState();
    }

    @Override
    public void onTxInfoMissing(String msg) {

    }

    @Override
    public void onSuccess() {

    }


    /**
     * Opens the full-screen choice between camera import and typed input, whose callbacks are set
     * in onCreate.
     */
    public void append(View view) {
        requestInputFocus();
        selectDialog.showFullScreen();
    }

    /**
     * After confirmation, removeShortWords edits the draft and the label refresh comes through the
     * WordListener. The cancel button only closes the dialog.
     */
    public void clearnNoAccept(View view) {
        requestInputFocus();
        dialogHelper.showConfirmCancel(getContext(),
                "确认删除所有只有一个字的生词么？",
                "取消",
                "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogHelper.dismissConfirmCancel();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TxImportManager.getInstance().removeShortWords();
                        dialogHelper.dismissConfirmCancel();
                    }
                });
    }

    @Override
    public void onFinish() {
        ProgressDialogUtil.hide();
    }

    /**
     * Code 995 is also used when opening the app settings page, so returning from settings calls
     * openCamera again. That either launches the camera or repeats the permission request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (995 == requestCode) {
            openCamera();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        exitWithConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Sets a white status bar. The version check limits this to Android 5.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = ImportTxInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        // Created empty here and filled only further down, so hasUnsavedChanges depends on the
        // draft as it stands when the screen opens.
        originalWords = new ArrayList<>();
        dialogHelper = new DialogHelper();

        htmlTitleDialog = new HtmlTitleDialog(getContext());


        //config
        chineseMaxCount = SysConfig.getInt("KEY_TX_WORD_CHINESE_MAX_COUNT", 10);
        englishLetterMaxCount = SysConfig.getInt("KEY_TX_WORD_ENGLISH_LETTER_MAX_COUNT", 20);
        englishTotalLength = SysConfig.getInt("IMPORT_ENGLISH_TOTAL_LENGTH", 60);

        binding.tvChinaHint.setText(String.format("标红的生词不满足导入要求！导入要求：生词的汉字个数必须在2-%d之间。", chineseMaxCount));
        binding.tvEnglishHint.setText(String.format("标红的生词不满足导入要求！导入要求：\n"
                + "1、单词中的字母必须少于%d个。\n"
                + "2、短语总长度必须小于%d位", englishLetterMaxCount, englishTotalLength));

        binding.llChinaHint.setVisibility(View.GONE);
        binding.llEnglishHint.setVisibility(View.GONE);

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                exitWithConfirm();
            }
        });
        wordMoreDialog = new TxWordMorePopup(getContext(), this);
        // The camera and typed-input callbacks below refer to addWordDialog, which is created
        // further down. This works because those callbacks run only on a later click.
        selectDialog = new ImporTxSelectDialog(getContext());

        selectDialog.setListener(new ImporTxSelectDialog.TxImportListener() {
            @Override
            public void onCameraImport() {
                logger.debug("追加内容拉起拍照导入");
                checkCameraPermission();
            }

            @Override
            public void onEditImport() {
                logger.debug("追加内容拉起输入弹窗");
                // Typed input for appending passes MODE_DELETE, and the WordListener below treats
                // that same mode as an append that needs highlighting. The two constants have to
                // stay paired.
                addWordDialog.showForEdit(AddTxWordDialog.MODE_DELETE, 0, "");
                selectDialog.dismiss();
            }

        });

        binding.labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                logger.debug("点击更多弹窗 position：" + position);
                // Opens the per-word popup with the word's position, text and label view, so that
                // edits or deletions from it can target that entry.
                wordMoreDialog.show(position, (String) data, label);
            }
        });
        final ContentInfo info = TxImportManager.getInstance().getDraft();

        // Registered before the first refreshLabels so that changes made while the screen is open
        // are always redrawn. The index is reset to -1 on every change, so only the most recent
        // append stays highlighted.
        TxImportManager.getInstance().setWordListener(new TxImportManager.WordListener() {
            @Override
            public void onWordsChanged(List<String> contentInfos, int actionMode) {
                logger.debug("界面收到更新内容请求：actionType:" + actionMode + " words：" + contentInfos.size());
                newWordStartIndex = -1;
                if (AddTxWordDialog.MODE_DELETE == actionMode) {//新增
                    // Read before refreshLabels replaces the labels, so it points at the last word
                    // that existed before the append. For example, 5 old labels and 2 new words
                    // give an index of 4.
                    newWordStartIndex = binding.labels.getLabels().size() - 1;
                }
                refreshLabels();
            }
        });
        // No snapshot is taken for importType 1, so recognised words count as unsaved changes and
        // leaving asks for confirmation.
        if (1 != ImportManager.importType) {
            originalWords.addAll(info.getWords());
        }
        refreshLabels();

        if (!TextUtils.isEmpty(info.getTitle())) {
            binding.etTitle.setText(info.getTitle());
        }

        //根据uploadMode，设置标题信息
        if (ImportManager.uploadMode == 0) {
            binding.tvTitle.setTitle("编辑");
        } else {
            if ("1".equals(ImportManager.subjectLabel)) {//语文
                binding.tvTitle.setTitle("语文导入");
            } else if ("2".equals(ImportManager.subjectLabel)) {//英文
                binding.tvTitle.setTitle("英语导入");
            }
        }

        //显示按钮
        binding.btnAppend.setVisibility(View.VISIBLE);
        binding.btnOk.setVisibility(View.VISIBLE);
        // Confirm button text depends on the mode. uploadMode 1 with importType 0 or 1 shows the
        // same text, and any other combination keeps the layout's text.
        if (ImportManager.uploadMode == 0) {
            binding.btnOk.setText("确认修改");
        } else {//新建情况下，区分是编辑入口还是识别入口
            if (ImportManager.importType == 0 && 1 == ImportManager.uploadMode) {
                binding.btnOk.setText("完成");
            } else if (1 == ImportManager.importType && 1 == ImportManager.uploadMode) {
                binding.btnOk.setText("完成");
            }
        }
        //设置输入框，去空格,最多15个字符
        binding.etTitle.setFilters(new InputFilter[]{InputFilterConstants.whitespaceFilter, new InputFilter.LengthFilter(15)});
        addWordDialog = new AddTxWordDialog(getContext(), this);

        //输入框失去焦点时保存
        binding.etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                //失去焦点，保存草稿
                if (!hasFocus) {
                    TxImportManager.getInstance().appendWords(0, 0, binding.etTitle.getText().toString());
                }
                binding.etTitle.onFocusChange(view, hasFocus);
            }
        });
        if (ImportManager.uploadMode == 0) {
            // Only uploadMode 0 loads from the server, using the draft's subject. Results
            // arrive in onTxContents, and onFinish hides the progress dialog.
            loadContent();
        }
    }

    /**
     * Clearing the listener stops the singleton manager from calling refreshLabels on this
     * destroyed activity and holding on to it.
     */
    @Override
    protected void onDestroy() {
        //移除监听
        TxImportManager.getInstance().setWordListener(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When permission is denied and no rationale should be shown, the dialog offers the app
        // settings page. Otherwise it explains the need and retries the request through
        // openCamera. An empty result array is treated as a denial.
        if (995 == requestCode) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCameraActivity();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    dialogHelper.showConfirmCancel(
                            getContext(),
                            String.format(SessionData.permissionPromptWithFeature, "相机", "“追加内容”的拍照功能"),
                            "取消",
                            "去设置",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogHelper.dismissConfirmCancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 995);
                                }
                            }
                    );
                } else {
                    dialogHelper.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionRequestPrompt, "相机", "“追加内容”的拍照"),
                            "取消",
                            "下一步",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogHelper.dismissConfirmCancel();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogHelper.dismissConfirmCancel();
                                    openCamera();
                                }
                            });
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Bound to the network error panel. It repeats the same request as onCreate, and a success
     * switches back to the content panel through onTxContents.
     */
    public void retry(View view) {
        loadContent();
    }

    /**
     * Shown from the empty-content hint. It uses MODE_UNSET, so the words added here are not
     * highlighted as appended.
     */
    public void showAddWordDialog(View view) {
        requestInputFocus();
        logger.debug("无内容拉起输入弹窗");
        addWordDialog.showForEdit(AddTxWordDialog.MODE_UNSET, 0, "");
    }


    /**
     * Validation and upload happen in TxImportManager.submit. On success, the import files are
     * uploaded under "TX" with the returned id and operation type, and the activity closes. A
     * warning shows the message in a dialog whose button has no action, and a server error fills
     * htmlTitleDialog.
     */
    public void submit(View view) {
        requestInputFocus();

        TxImportManager.getInstance().submit(getContext(), new TxImportManager.ImportCallback() {
            @Override
            public void onSubmitted(String id, int operationType) {
                ImportImgUpload.uploadImportFiles("TX", id, operationType);
                finish();
            }

            @Override
            public void onWarning(String msg) {
                dialogHelper.showTitleContentSign(
                        getContext(),
                        "您输入的生词内容不满足要求，请修改！",
                        msg,
                        "好的",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }
                );
            }

            @Override
            public void onServerError(String title, String msg) {
                htmlTitleDialog.setContent(title, msg);
            }
        });
    }


}
