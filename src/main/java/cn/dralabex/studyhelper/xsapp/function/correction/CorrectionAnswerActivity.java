/*
 * Loads the scan-answer result for a book and lets the user pick words to add to a correction
 * book. requestCorrectionData asks HttpManager.writeScanAnswer for a result URL, parseResponse
 * downloads that URL on an AsyncTask and turns its JSON array into TXContent items, and
 * showContentList picks the Chinese or English adapter from the first item's subject.
 * addCorrectionBook passes the selected words to SelectCorrectionBookActivity, and a RESULT_OK
 * from it (or from request 803) clears the selections. Back navigation asks for confirmation while
 * selections are still unsaved.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.MultipleChaTxAnswerAdapter;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.MultipleEngTxAnswerAdapter;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.GsonUtil;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.ui.binding.CorrectionAnswerBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.ocr.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrectionAnswerActivity extends BaseActivity {
    CorrectionAnswerBinding binding;

    /**
     * Written by the AsyncTask's background thread and read afterwards in onPostExecute on the
     * main thread.
     */
    private String responseJson = "";
    private int totalWordCount;
    /**
     * The parsed items; the first one decides subject and the adapter type.
     */
    private List<TXContent> contentList;

    private String bookType;
    /**
     * "1" selects the Chinese adapter; any other value, including null before loading, selects the
     * English one.
     */
    private String subject;
    private TXContent currentContent;
    private DialogHelper dialogHelper;

    // 中文列表适配器
    MultipleChaTxAnswerAdapter chineseAdapter;
    // 英语列表适配器
    MultipleEngTxAnswerAdapter englishAdapter;

    /**
     * 点击错词本加入错词本
     *
     * @param view
     */
    public void addCorrectionBook(View view) {
        // Continues only when ViewClickUtil.isFastClick returns true for this view.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        List<TXWord> txWordList = null;
        if (!"1".equals(subject)) {
            if (englishAdapter != null) {
                txWordList = englishAdapter.getCorrectedWords();
            }
        } else {
            if (chineseAdapter != null) {
                txWordList = chineseAdapter.getCorrectedWords();
            }
        }
        // BXS42 is reported in both branches, with an empty payload when nothing is selected and a
        // comma-joined word list otherwise (for example "apple,pear,").
        if (txWordList == null || txWordList.size() == 0) {
            AliyunLogReporter.getInstance().reportEvent("BXS42", "");
            ToastUtil.showCenterToast("请先点击选中你要加入错词本的生词");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < txWordList.size(); i++) {
                stringBuffer.append(txWordList.get(i).getWord() + ",");
            }
            AliyunLogReporter.getInstance().reportEvent("BXS42", stringBuffer.toString());
            // Mode "4" plus subject are passed to the selection screen, whose RESULT_OK comes back
            // to onActivityResult below.
            SelectCorrectionBookActivity.start(this, txWordList, "4", subject);
        }
    }

    /**
     * 显示选择/识别结果
     */
    private void showContentList() {
        // An empty list leaves subject and currentContent as they were; totalWordCount then stays
        // 0, and the empty-state message is shown.
        if (contentList != null && contentList.size() > 0) {
            currentContent = contentList.get(0);
            subject = currentContent.getSubject();
        }
        totalWordCount = 0;
        for (int i = 0; i < contentList.size(); i++) {
            TXContent content = contentList.get(i);
            totalWordCount += content.getTxWords().size();
        }
        // The content view is shown only when the items hold at least one word in total; items
        // that contain no words still count as empty.
        if (totalWordCount == 0) {
            showMessage("空空如也~");
        } else {
            showLoadedState();
            if ("1".equals(subject)) {
                logger.debug("中文列表模式");
                chineseAdapter = new MultipleChaTxAnswerAdapter(getContext());
                binding.rvList.setAdapter(chineseAdapter);
                // 设置列表数据
                chineseAdapter.setContents(contentList);
            } else {
                logger.debug("英文列表模式");
                englishAdapter = new MultipleEngTxAnswerAdapter(getContext());
                binding.rvList.setAdapter(englishAdapter);
                // 设置列表数据
                englishAdapter.setContents(contentList);
            }
        }
    }


    /**
     * 解析返回结果
     *
     * @param url
     */
    private void parseResponse(String url) {
        // Downloads off the main thread, then parses and updates the UI in onPostExecute. Any
        // exception or empty body during the download ends in the network-error view.
        AsyncTask<String, Void, Boolean> serializeTask = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                boolean hasResult = false;
                try {
                    responseJson = HttpUtil.get(url);
                    if (!TextUtils.isEmpty(responseJson)) {
                        hasResult = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return hasResult;
            }

            @Override
            protected void onPostExecute(Boolean response) {
                boolean success = response;
                if (success) {
                    try {
                        logger.debug("JSON:" + responseJson);
                        List<TXContent> contentList = new ArrayList<>();
                        JSONArray textResult = new JSONArray(responseJson);
                        for (int i = 0; i < textResult.length(); i++) {
                            JSONObject childObject = textResult.optJSONObject(i);
                            TXContent content = GsonUtil.fromJson(childObject.toString(), TXContent.class);
                            // Every item parsed here is tagged with content type 1 before being
                            // shown.
                            content.setContentType(1);
                            contentList.add(content);
                        }
                        CorrectionAnswerActivity.this.contentList = contentList;
                        showContentList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        logger.error(e);
                        // Malformed JSON shows the same error view as a failed download. In both
                        // cases the progress dialog opened by requestCorrectionData is hidden
                        // below.
                        showError();
                    }
                } else {
                    showError();
                }
                ProgressDialogUtil.hide();
                super.onPostExecute(success);
            }
        };
        serializeTask.execute("");
    }

    public static void start(Context context, String bookType) {
        context.startActivity(new Intent(context, CorrectionAnswerActivity.class)
                .putExtra("EXTER_TYPE", bookType));
    }

    /**
     * Hides all three panels first, so at most one is visible: 0 shows content, 1 shows the empty
     * or message panel, 2 shows the network-error panel, and any other value leaves all three
     * hidden.
     */
    private void setViewState(int type) {
        if (binding != null) {
            binding.llEmptyContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llHasContent.setVisibility(View.GONE);
            if (type == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (1 == type) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (2 == type) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMessage(String message) {
        binding.tvErrorHint.setText(message);
        setViewState(1);
    }

    private void showError() {
        setViewState(2);
    }

    private void showLoadedState() {
        setViewState(0);
    }

    /**
     * 重试
     *
     * @param view
     */
    public void retry(View view) {
        requestCorrectionData();
    }

    /**
     * Picks the selection the same way as addCorrectionBook and asks for confirmation only when at
     * least one word is still selected.
     */
    private void handleBack() {
        List<TXWord> txWordList = null;
        if (!"1".equals(subject)) {
            if (englishAdapter != null) {
                txWordList = englishAdapter.getCorrectedWords();
            }
        } else {
            if (chineseAdapter != null) {
                txWordList = chineseAdapter.getCorrectedWords();
            }
        }
        if (txWordList != null && txWordList.size() > 0) {
            dialogHelper.showConfirmCancel(getContext(), "还未把选中生词加入错词本，确认返回么？", "取消", "确认返回",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS43", "");
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS44", "");
                            dialogHelper.dismissConfirmCancel();
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CorrectionAnswerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        bookType = intent.getStringExtra("EXTER_TYPE");
        dialogHelper = new DialogHelper();
        binding.llTitle.setOnBackClickListener(new DebouncedClickListener() {

            @Override
            protected void onDebouncedClick(View v) {
                handleBack();
            }
        });
        AliyunLogReporter.getInstance().reportEvent("BXS40", "");
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Loading starts right away. The same call is reused by retry.
        requestCorrectionData();
    }

    private void requestCorrectionData() {
        // The progress dialog stays open through onSuccess and onFinish, which do nothing; it is
        // hidden by the error callbacks or at the end of parseResponse.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().writeScanAnswer(bookType, new HttpManager.ScanWriteCallback() {
            @Override
            public void onNetworkError() {
                showError();
                ProgressDialogUtil.hide();
            }

            @Override
            public void onServerError(int code, String message) {
                ToastUtil.showCenterToast(message);
                // A server error both shows a toast and puts its message in the empty-state panel.
                showMessage(message);
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onScanUrlReceived(String url) {
                // This is the only path that actually loads list data.
                parseResponse(url);
            }

            @Override
            public void onScanError(String message) {
                showMessage(message);
                ProgressDialogUtil.hide();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // 803 is the request code used by AddCorrectionEngActivity.start. On success, the
        // selections are cleared on whichever adapter showContentList created for the current
        // subject.
        if (i == SelectCorrectionBookActivity.requestCode || i == 803) {
            if (i1 == RESULT_OK) {
                if ("1".equals(subject)) {
                    chineseAdapter.clearCorrections();
                } else {
                    englishAdapter.clearCorrections();
                }
            }
        }
    }

}
