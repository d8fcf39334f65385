/*
 * Edits the title, author and content of a recite import before upload, taking the starting values
 * from ReciteImportManager's draft and ImportManager's static mode fields. Each field writes its
 * text back to the manager when it loses focus. The manager pushes recognised text in through a
 * listener that either replaces the content or sets it with the new part highlighted. The append
 * button runs a camera permission flow, with explanation and settings dialogs, before opening
 * ImportTextByCameraActivity. Leaving with changed content asks for confirmation, and submit
 * uploads through the manager and then uploads the import files.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;
import cn.dralabex.studyhelper.xsapp.util.PasteEditText;

import app.paths.SessionData;
import app.ui.binding.ActivityImportReciteInputBinding;
import app.content.kcimport.ContentFormat;
import app.content.kcimport.ImportManager;
import app.content.kcimport.ReciteImportManager;
import app.ld.model.ContentInfo;
import app.upload.ImportImgUpload;

public class ReciteImportContentResultActivity extends BaseActivity {

    ActivityImportReciteInputBinding binding;

    DialogHelper dialogHelper;

    // 原始文本内容
    private String originalText = "";


    /**
     * Paste filter used for subject label "2": pasted text is reduced by
     * ContentFormat.keepEnglishAndSymbols before it is inserted.
     */
    PasteEditText.PasteFilter pasteFilter = new PasteEditText.PasteFilter() {
        @Override
        public CharSequence filter(CharSequence source) {
            return ContentFormat.keepEnglishAndSymbols(source);
        }
    };

    /**
     * Paste filter used for subject label "1": pasted text goes through
     * ContentFormat.filterChineseSymbols.
     */
    PasteEditText.PasteFilter pasteFilterAlt = new PasteEditText.PasteFilter() {
        @Override
        public CharSequence filter(CharSequence source) {
            return ContentFormat.filterChineseSymbols(source);
        }
    };

    /**
     * 确认离开页面
     */
    private void confirmLeave() {
        // 检查内容是否有变更
        String currentText = binding.etContent.getText().toString();
        // originalText is filled from the draft only when importType is not 1. After image
        // recognition it stays "", so any non-empty content (say 40 recognised characters) shows
        // the dialog instead of closing.
        if (originalText.equals(currentText)) {
            // 无变更直接返回
            finish();
        } else {
            // 有变更显示弹窗确认
            dialogHelper.showTitleConfirmDefault(getContext(), "确认返回么？", "返回后将清空您本次编辑的内容", "取消", "返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog and keeps the edits.
                    dialogHelper.dismissTitleNotice();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissTitleNotice();
                    finish();
                }
            });
        }
    }

    /**
     * Moving focus onto the title bar makes whichever input held focus lose it, so that field's
     * focus listener saves its text through appendResult. Submit and append call this first for
     * that reason.
     */
    private void requestInputFocus() {
        binding.tvTitle.setFocusable(true);
        binding.tvTitle.setFocusableInTouchMode(true);
        binding.tvTitle.requestFocus();
    }

    private void openCamera() {
        // If granted, the camera screen opens directly. Otherwise the system is asked with request
        // code 995, which both onRequestPermissionsResult and onActivityResult check for.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            startCameraActivity();

        }else {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
                    995);
        }
    }

    private void requestCameraPermission() {
        // 未授权时先弹说明对话框，再请求系统权限
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            // openCamera checks the permission again, so this branch goes straight to the camera
            // screen.
            openCamera();
        }else{
            // A dialog explains why the camera is needed before the system prompt; only "同意并获取"
            // continues to the request.
            dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt, "相机", "使用相机拍照识别导入内容"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                    openCamera();
                }
            });
        }
    }

    /**
     * Starts the screen with no extras; its contents come from ReciteImportManager's draft and
     * ImportManager's static fields.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ReciteImportContentResultActivity.class);
        context.startActivity(i);
    }

    private void startCameraActivity() {
        logger.debug("点击进入追加拍照");

        Intent cameraIntent = new Intent(getContext(), ImportTextByCameraActivity.class);
        startActivity(cameraIntent);
    }




    /**
     * 点击追加拍照
     * @param view 追加拍照的控件
     */
    public void append(View view) {
        // Saves the focused field first, then goes through the camera permission flow before the
        // camera screen opens.
        requestInputFocus();
        requestCameraPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 995 here is the return from the app settings page opened after a permanent denial.
        // openCamera checks again and either opens the camera or asks the system once more.
        if (requestCode == 995) {
            openCamera();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back key uses the same unsaved-change check as the title bar's back button.
        confirmLeave();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = ActivityImportReciteInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dialogHelper = new DialogHelper();

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                confirmLeave();
            }
        });




        // The draft supplies the starting title, author and content. The listener set next
        // receives later text from the manager and is removed in onDestroy.
        ContentInfo info = ReciteImportManager.getInstance().getDraft();
        ReciteImportManager.getInstance().setTextListener(new ImportManager.TextListener() {
            @Override
            public void onTextChanged(CharSequence mstrReult, int inputType) {

                logger.debug("界面收到更新内容请求：" + "inputType:"+ inputType + " mstrReult：" + mstrReult);

                // inputType 1 replaces the field with the full new text and colours the part
                // beyond the old length. inputType 0 replaces it without colour, and other types
                // are ignored.
                if (1 == inputType) {
                    InputFilter[] tempFilters = null;

                    SpannableStringBuilder spannableString = new SpannableStringBuilder(mstrReult);

                    // Only when the field already has text are the filters lifted and the tail
                    // coloured; into an empty field, the text is set through the current filters.
                    if (binding.etContent.getText().length() > 0) {
                        tempFilters = binding.etContent.getFilters();

                        // 先清空输入框的过滤器，才能正常设置内容
                        binding.etContent.setFilters(new InputFilter[0]);

                        // The coloured span runs from the old length to the new text's length.
                        // With 12 chars in the field and 30 in mstrReult, chars 12 to 29 are
                        // coloured.
                        logger.debug("追加范围 length："+ binding.etContent.getText().length() + " mstrReult.length:"+ mstrReult.length());
                        // 追加的内容标记为高亮颜色
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_e06f2d)), binding.etContent.getText().length(), mstrReult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    binding.etContent.setText(spannableString);

                    // 恢复EditText的过滤器
                    if (tempFilters != null) {
                        binding.etContent.setFilters(tempFilters);
                    }

                    // 延迟滚动到底部，确保布局完成
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 直接滚动到底部，无需判断
                            binding.scView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 800); // 延迟一点确保布局稳定

                }else if (inputType == 0) {
                    binding.etContent.setText(mstrReult);
                }

            }
        });

        if (1 != ImportManager.importType) {
            originalText = info.getContent();
        }

        if (!TextUtils.isEmpty(info.getContent())) {
            //有传入内容，显示到内容输入框
            if (1 != ImportManager.importType) {
                logger.debug("编辑进入，有内容 info.getContent()："+info.getContent());
            }else {
                logger.debug("图片识别进入，有内容 info.getContent()："+info.getContent());
            }

            // This is set before the content filters below are installed, so the draft text does
            // not pass through them.
            binding.etContent.setText(info.getContent());
            //进入编辑，弹出软键盘
            BaseActivity.showSoftKeyboard(binding.etContent);
        }

        if (!TextUtils.isEmpty(info.getTitle())) {
            binding.etTitle.setText(info.getTitle());
        }
        if (!TextUtils.isEmpty(info.getAuthor())) {
            binding.etAuthor.setText(info.getAuthor());
        }


        // uploadMode 0 gets the edit title. Otherwise the title depends on subjectLabel "1" or
        // "2", and any other label keeps the layout's title.
        if (ImportManager.uploadMode == 0) {
            binding.tvTitle.setTitle("编辑");
        }else {
            //直接进入，需要根据subjectLabel来显示title
            if ("1".equals(ImportManager.subjectLabel)){
                binding.tvTitle.setTitle("语文导入");
            }else if ("2".equals(ImportManager.subjectLabel)){
                binding.tvTitle.setTitle("英语导入");
            }
        }

        binding.btnAppend.setVisibility(View.VISIBLE);
        binding.btnOk.setVisibility(View.VISIBLE);
        // Both buttons are shown first and then adjusted. uploadMode 0 gives "确认修改". uploadMode 1
        // gives "完成" and hides append only when importType is 0. Other combinations keep the
        // layout's button text.
        if (ImportManager.uploadMode == 0) {
            binding.btnOk.setText("确认修改");
        } else {
            if (ImportManager.importType == 0 && 1 == ImportManager.uploadMode) {
                binding.btnAppend.setVisibility(View.GONE);
                binding.btnOk.setText("完成");
            }else if (1 == ImportManager.importType && 1 == ImportManager.uploadMode) {
                binding.btnOk.setText("完成");
            }
        }



        //======================限制用户输入的内容==========================================
        //限制标题输入框的字符，长度限制为15
        binding.etTitle.setFilters(new InputFilter[]{InputFilterConstants.whitespaceFilter, new InputFilter.LengthFilter(15)});
        //限制作者输入框的字符，长度限制为10
        binding.etAuthor.setFilters(new InputFilter[]{InputFilterConstants.whitespaceFilter, new InputFilter.LengthFilter(10)});
        //根据subjectLabel设置不同字符规则的限制
        if ("1".equals(ImportManager.subjectLabel)) {
            // Subject "1" uses textCharFilter for typing and the Chinese paste filter. Subject "2"
            // uses asciiTextFilter and the English one. Any other label gets no content filter
            // here.
            binding.etContent.setFilters(new InputFilter[]{InputFilterConstants.textCharFilter});
            binding.etContent.setOnPasteCallback(pasteFilterAlt);
        }else if ("2".equals(ImportManager.subjectLabel)) {
            binding.etContent.setFilters(new InputFilter[]{InputFilterConstants.asciiTextFilter});
            binding.etContent.setOnPasteCallback(pasteFilter);
        }


        //失去焦点后，更新信息
        binding.etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Writing back only on focus loss means nothing is saved per keystroke;
                // requestInputFocus relies on this before submit and append.
                if (!hasFocus) {
                    //更新内容, 字段类型=2
                    ReciteImportManager.getInstance().appendResult(ImportManager.subjectLabel,2, 0, binding.etContent.getText().toString());
                }
            }
        });


        binding.etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //更新标题
                if (!hasFocus) {
                    //更新标题, 字段类型=0
                    ReciteImportManager.getInstance().appendResult(ImportManager.subjectLabel, 0, 0, binding.etTitle.getText().toString());
                }

                // setOnFocusChangeListener replaces any earlier listener, so the field's own
                // onFocusChange is called by hand to keep its behaviour.
                binding.etTitle.onFocusChange(v, hasFocus);
            }
        });

        binding.etAuthor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //更新作者
                if (!hasFocus) {
                    //更新作者, 字段类型=1
                    ReciteImportManager.getInstance().appendResult(ImportManager.subjectLabel, 1, 0, binding.etAuthor.getText().toString());
                }

                // Same forwarding as for the title field.
                binding.etAuthor.onFocusChange(v, hasFocus);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The manager is a singleton that outlives this screen; clearing the listener stops it
        // from writing into this destroyed binding.
        ReciteImportManager.getInstance().setTextListener(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 995) {

            // An empty grantResults, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startCameraActivity();

            }else{
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                    //这种情况进入，就是点击了不再询问之后的
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature, "相机", "“追加内容”的拍照功能"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                            //跳转到系统应用管理页
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            // The settings page is opened with request code 995, so
                            // onActivityResult rechecks the permission on return.
                            startActivityForResult(intent, 995);
                        }
                    });

                }else {
                    //拒绝后仍可再次请求权限
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt, "相机", "“追加内容”的拍照"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                            // The permission is still missing, so openCamera issues the system
                            // request again.
                            openCamera();
                        }
                    });
                }
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void submit(View view) {
        // Saves the focused field before uploading so its last edits are included.
        requestInputFocus();
        ReciteImportManager.getInstance().uploadContent(getContext(), new ImportManager.SubmitCallback() {
            @Override
            public void onSubmitted(String response, int subjectMode) {
                // After the content upload returns, the import files are uploaded with tag "BS",
                // the server response and the subject mode, and then the screen closes.
                ImportImgUpload.uploadImportFiles("BS", response, subjectMode);

                finish();
            }
        });


    }
}
