/*
 * Lets the user pick or create a mistake notebook and add a set of dictation words to it,
 * returning RESULT_OK to the caller when the words were added and RESULT_CANCELED when the user
 * backs out. start places the words in SessionData.txWords and passes the entry type and subject
 * as extras; onCreate reads all three back and loads the notebooks for that subject at once.
 * toSelect sends the selected notebook to addToNotebook, and the AddResultCallback built there
 * uses this activity's package-visible inputDialog, htmlDialog and type, and ends the screen
 * through finishOk from its dialog buttons.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.dialog.HtmlTitleDialog;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.CorrectionNotebookSelectAdapter;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;

import app.paths.SessionData;
import app.ui.binding.SelectCorrectionBookBinding;
import app.net.api.HttpManager;
import app.aliyunlog.AliyunLogReporter;

import java.util.List;

public class SelectCorrectionBookActivity extends BaseActivity {
    SelectCorrectionBookBinding binding;
    /**
     * Public and static so callers can match this code in onActivityResult.
     */
    public static int requestCode = 989;

    // "1" 听写完成, "3" 添加生词, "4" 参考答案
    String type;

    CorrectionNotebookSelectAdapter adapter;
    DialogHelper inputDialog;
    HtmlTitleDialog htmlDialog;
    /**
     * Read from SessionData.txWords in onCreate; the list passed to start reaches here only
     * through that static field.
     */
    private List<TXWord> words;

    /**
     * Holds the subject passed as "EXTER_TYPE2", used as the language argument both for loading
     * and for creating notebooks.
     */
    private String extraValue;

    public static void start(Activity from, List<TXWord> words, String type, String language){
        // SessionData is written before the launch, so the new activity finds the words when its
        // onCreate runs.
        SessionData.txWords = words;
        from.startActivityForResult(new Intent(from, SelectCorrectionBookActivity.class).putExtra("EXTER_TYPE", type).putExtra("EXTER_TYPE2", language), requestCode);
    }

    private void finishCanceled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The back press and the back control both come here. Only type "3" asks first: cancel just
     * closes the dialog, confirm closes it and finishes with RESULT_CANCELED; any other type
     * finishes with RESULT_CANCELED at once.
     */
    private void confirmExit() {
        AliyunLogReporter.getInstance().reportEvent("BXS52","");
        if ("3".equals(type)) {
            inputDialog.showTitleConfirmDefault(getContext(), "确认返回么？", "返回后之前添加的汉译都将作废", "取消",
                    "返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS53","");
                            inputDialog.dismissTitleNotice();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS54","");
                            inputDialog.dismissTitleNotice();
                            finishCanceled();
                        }
                    });
        } else {
            finishCanceled();
        }

    }

    public void finish(View view) {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Package-visible and final so the success dialog's listeners can end the screen with
     * RESULT_OK.
     */
    final void finishOk() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SelectCorrectionBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        type = getIntent().getStringExtra("EXTER_TYPE");
        extraValue = getIntent().getStringExtra("EXTER_TYPE2");

        // Any type other than these three reports no entry event.
        if ("3".equals(type)) {
            AliyunLogReporter.getInstance().reportEvent("BXS51", "添加生词");
        } else if ("1".equals(type)){
            AliyunLogReporter.getInstance().reportEvent("BXS51", "听写完成");
        } else if ("4".equals(type)){
            AliyunLogReporter.getInstance().reportEvent("BXS51", "参考答案");
        }

        words = SessionData.txWords;

        inputDialog = new DialogHelper();
        htmlDialog = new HtmlTitleDialog(getContext());

        // Reports an event whenever the HTML dialog closes, however it was closed.
        htmlDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AliyunLogReporter.getInstance().reportEvent("BXS62","");
            }
        });

        adapter = new CorrectionNotebookSelectAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);
        binding.rvList.setAdapter(adapter);

        loadNotebooks();
    }

    private void loadNotebooks() {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getCorrectionNotebookList(extraValue, new HttpManager.CorrectionNotebookCallback2() {
            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onNotebooksLoaded(List<CorrectionNotebookInfo> notebooks) {
                // There is no binding check here, but showState itself skips its work when binding
                // is null.
                if (notebooks.size() == 0) {
                    showEmpty();
                } else {
                    showList();
                    adapter.setNotebooks(notebooks);
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                // A server error both toasts the message and switches to the error layout, so
                // retry is offered.
                ToastUtil.showCenterToast(msg);
                showError();
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                showError();
            }
        });
    }

    private void createNotebook(String title) {
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().addCorrectionNotebook(title, extraValue, new HttpManager.CorrectionNotebookCallback() {
            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onNotebookCreated(CorrectionNotebookInfo info) {
                // The list layout is shown first since the new notebook may be the only one, and
                // the input dialog closes only on success so a failed name can be retried.
                showList();
                SelectCorrectionBookActivity.this.adapter.addNotebook(info);
                inputDialog.dismissInput();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }
        });
    }

    /**
     * Here 0 is the list, shown together with llImportReciteTwo, 1 is the empty layout and 2 the
     * network error; this numbering is the reverse of MyCorrectionBookActivity for 0 and 1.
     */
    private void showState(int state) {
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llEmptyContent.setVisibility(View.GONE);
            binding.llImportReciteTwo.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);

            if (0 == state) {
                binding.llHasContent.setVisibility(View.VISIBLE);
                binding.llImportReciteTwo.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showList() {
        showState(0);
    }

    private void showEmpty() {
        showState(1);
    }

    private void showError() {
        showState(2);
    }

    public void retry(View view) {
        loadNotebooks();
    }

    public void toNewFile(View view) {
        logger.debug("点击新建错词本");
        AliyunLogReporter.getInstance().reportEvent("BXS55","");
        // Same 20-character input dialog as the list screen with its own event codes; an empty
        // name only shows a toast and keeps the dialog open.
        inputDialog.showInput(getContext(), "新建错词本", "", 20, "请输入20字以内的错词本名称", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_confirm) {
                    String input = inputDialog.getInputText();
                    AliyunLogReporter.getInstance().reportEvent("BXS57",input);
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.showCenterToast("请输入错词本名称");
                    } else {
                        createNotebook(input);
                    }
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS56","");
                    inputDialog.dismissInput();
                }
            }
        });
    }

    public void toSelect(View view) {
        CorrectionNotebookInfo notebook = adapter.getSelectedNotebook();
        // Nothing is sent until a notebook is selected in the adapter; a null selection shows a
        // toast and returns.
        if (notebook == null) {
            ToastUtil.showCenterToast("请先选择错词本");
            return;
        }

        addToNotebook(notebook);
    }

    private void addToNotebook(CorrectionNotebookInfo notebook) {
        ProgressDialogUtil.show(getContext());
        AliyunLogReporter.getInstance().reportEvent("BXS59",notebook.getNotebookName());
        // The progress dialog shown above is hidden by AddResultCallback.onFinish, and on success
        // that callback shows a dialog whose buttons finish this screen.
        HttpManager.getInstance().addTxWords(notebook.getNotebookID(), words, new AddResultCallback(this, notebook));
    }
}
