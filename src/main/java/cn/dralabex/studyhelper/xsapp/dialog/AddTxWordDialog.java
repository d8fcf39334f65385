/*
 * Bottom-anchored, non-cancelable text entry dialog for adding or editing words. showForEdit
 * stores an edit mode and target index, and the confirm button later passes them with the trimmed
 * text to TxImportManager.applyResult. When the host activity's class has the same simple name as
 * AddCorrectionChaFailActivity, the hint is shorter and cancel and confirm also report log events.
 * At construction the static ImportManager.subjectLabel picks the input filter and paste converter
 * for the edit box.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.function.correction.AddCorrectionChaFailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.InputFilterConstants;
import cn.dralabex.studyhelper.xsapp.util.PasteEditText;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.AddTxWordBinding;
import app.aliyunlog.AliyunLogReporter;
import app.content.kcimport.ContentFormat;
import app.content.kcimport.ImportManager;
import app.content.kcimport.TxImportManager;

import org.apache.log4j.Logger;

public class AddTxWordDialog extends Dialog {
    private AddTxWordBinding binding;
    private Activity activity;
    /**
     * Edit modes passed through showForEdit to applyResult; MODE_MODIFY, MODE_ADD_BEFORE and
     * MODE_ADD_AFTER also pick the logged action text.
     */
    public static int MODE_UNSET = 0;
    public static int MODE_ADD_BEFORE = 1;
    public static int MODE_ADD_AFTER = 2;
    public static int MODE_DELETE = 3;
    public static int MODE_ALTERNATE = 4;
    public static int MODE_MODIFY = 5;

    /**
     * Both keep their last values until showForEdit sets them again; before the first call they
     * are 0, which is MODE_UNSET.
     */
    private int mode;
    private int targetIndex;

    Logger logger = Logger.getLogger("AddTxWordDialog");

    public AddTxWordDialog(Context context, Activity activity) {
        this(context, R.style.DialogStyle, activity);
    }

    public AddTxWordDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        initView(context, activity);

    }

    private void initView(Context context, Activity activity) {
        this.activity = activity;
        binding = AddTxWordBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 设置自定义宽高
        getWindow().setGravity(Gravity.BOTTOM);
        // Asks for the soft keyboard when the window gains focus, so with requestFocus at the end
        // the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Back press doesn't close it; only cancel or an accepted confirm dismisses it.
        this.setCancelable(false);

        //如果是错词采集主页面过来的，修改提示内容
        if (this.activity.getClass().getSimpleName().equals(AddCorrectionChaFailActivity.class.getSimpleName())) {
            binding.contentEdit.setHint("请输入或粘贴生词内容，用空格或者逗号分割");
        } else {
            binding.contentEdit.setHint("请输入或粘贴生词内容，用空格或者逗号分割，英文短语请前后加#");
        }


        binding.cancelText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                //生词录入页面才需要上报取消事件
                if (AddTxWordDialog.this.activity.getClass().getSimpleName().equals(AddCorrectionChaFailActivity.class.getSimpleName())) {
                    AliyunLogReporter.getInstance().reportEvent("BXS107", "");
                }

                AddTxWordDialog.this.dismiss();
            }
        });
        binding.confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String content = binding.contentEdit.getText().toString().trim();
                //生词录入页面才需要上报完成事件
                if (AddTxWordDialog.this.activity.getClass().getSimpleName().equals(AddCorrectionChaFailActivity.class.getSimpleName())) {
                    String actionDesc = "";
                    // The three assignments map the mode to an action label, and other modes leave
                    // it empty; e.g. mode 1 with "ab cd" logs "向前添加.ab cd", while MODE_DELETE logs
                    // ".ab cd".
                    actionDesc = AddTxWordDialog.MODE_MODIFY == mode ? "修改" : actionDesc;
                    actionDesc = AddTxWordDialog.MODE_ADD_BEFORE == mode ? "向前添加" : actionDesc;
                    actionDesc = AddTxWordDialog.MODE_ADD_AFTER == mode ? "向后添加" : actionDesc;
                    //行为，行为编号.编辑框中的内容
                    AliyunLogReporter.getInstance().reportEvent("BXS108", actionDesc + "." + content);
                }

                // Text made only of ASCII commas, spaces and full-width commas counts as empty:
                // "，, ," becomes "", so only a toast is shown and the dialog stays open. Otherwise
                // the end-trimmed text, separators kept, goes to applyResult and the dialog
                // closes.
                if (TextUtils.isEmpty(content.replace(",", "").replace(" ", "").replace("，", ""))) {
                    ToastUtil.showCenterToast("请输入或粘贴生词内容");
                } else {
                    TxImportManager.getInstance().applyResult(2, 0, mode, targetIndex, content);
                    dismiss();
                }
            }
        });
        // subjectLabel is read once here, so a later change only affects dialogs built afterwards.
        // setFilters replaces any filters from the layout, and any other label sets neither a
        // filter nor a paste callback.
        if ("1".equals(ImportManager.subjectLabel)) {
            binding.contentEdit.setFilters(new InputFilter[]{InputFilterConstants.chineseCommaFilter});
            binding.contentEdit.setOnPasteCallback(pasteConverterMode1);
        } else if ("2".equals(ImportManager.subjectLabel)) {
            binding.contentEdit.setFilters(new InputFilter[]{InputFilterConstants.letterCommaSpaceFilter});
            binding.contentEdit.setOnPasteCallback(pasteConverterMode2);
        }

        binding.contentEdit.requestFocus();

    }

    /**
     * Field initializers run right after super() returns, before the constructor body calls
     * initView, so both converters exist when they are attached above.
     */
    PasteEditText.PasteFilter pasteConverterMode2 = sequence -> ContentFormat.keepEnglishText(sequence);
    PasteEditText.PasteFilter pasteConverterMode1 = sequence -> ContentFormat.keepChineseAndComma(sequence);

    /**
     * Null or empty content clears the box; otherwise the text is set and the cursor moved to its
     * end so typing appends. mode and targetIndex are stored before show() so the confirm handler
     * reads this call's values.
     */
    public void showForEdit(int aMode, int aIndex, String content) {
        if (!TextUtils.isEmpty(content)) {
            binding.contentEdit.setText(content);
            binding.contentEdit.setSelection(binding.contentEdit.getText().length());
        } else {
            binding.contentEdit.setText("");
        }
        mode = aMode;
        targetIndex = aIndex;
        show();
    }


}
