/*
 * Loads a correction notebook's contents from the server by the id passed in the launch Intent and
 * lists their words with an adapter chosen by subject. onCreate reads the extras and calls
 * loadCorrections, whose callback stores the result in contents and calls showCorrections. That
 * method takes the subject from the first content, sums the word count, switches among the
 * content, empty and network-error layouts through showState, and sets the activity result. Click
 * handlers open the delete or add screens, and onActivityResult reloads the list when request 806,
 * 805 or 803 comes back with RESULT_OK.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ActivityCorrectionDetailBinding;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.ChaDetailAdapter;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.EngDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import java.util.List;

/**
 * Shows the words of one correction notebook entry, fetched by notebookId, and sends the total word
 * count back to the caller through setResult.
 */
public class CorrectionBookDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCorrectionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The keys match those written by start(); the same two keys come back in the result set
        // by showCorrections, there holding the int count and the notebook id.
        notebookId = getIntent().getStringExtra("EXTER_TYPE");
        notebookName = getIntent().getStringExtra("EXTER_TYPE2");

        binding.tvTitle.setText(notebookName);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(llm);

        // Runs after binding is assigned because every callback path ends in showState or
        // showCorrections, and both read binding.
        loadCorrections();
    }

    ActivityCorrectionDetailBinding binding;

    private ChaDetailAdapter chineseAdapter; // 语文错词专用Adapter
    private EngDetailAdapter englishAdapter; // 英语错词专用Adapter


    private String subject;
    private String notebookId;
    private String notebookName; // 标题
    private int wordCount; // 总生词数量
    /**
     * Set to the first fetched content; delCorrection passes only this content's word list to the
     * delete screen.
     */
    private TXContent currentContent; // 当前展示的错题内容
    private List<TXContent> contents; // 存储查询的错题内容

    /**
     * Shared by the back button and finish(View), so both report the same event before closing.
     */
    private void logAndExit() {
        AliyunLogReporter.getInstance().reportEvent("BXS80", "");
        finish();
    }


    // 显示错题内容
    private void showCorrections() {

        // When the list is empty, subject keeps its earlier value (null on the first load), which
        // leads to the English branch below.
        if (contents != null && contents.size() > 0) {
            currentContent = contents.get(0);
            subject = currentContent.getSubject();
        }

        // 统计生词列表
        wordCount = 0;
        // Sums words over all contents, e.g. two contents with 3 and 2 words give 5.
        for (int i = 0; i < contents.size(); i++) {
            TXContent content = contents.get(i);
            wordCount += content.getCorrectionNotebookWord().size();
        }

        // Zero words shows the empty layout and skips adapter setup, so rvList keeps any adapter
        // from an earlier load.
        if (wordCount == 0) {
            showEmpty();
        } else {
            showLoading();
            binding.tvCount.setText(String.format("\u5171%d\u4e2a", wordCount));
            // "1" selects the Chinese adapter; any other subject, including null, uses the English
            // adapter and adds 28dp side padding.
            if ("1".equals(subject)) {
                logger.debug("\u4e2d\u6587\u5217\u8868\u6a21\u5f0f");
                chineseAdapter = new ChaDetailAdapter(getContext());
                binding.rvList.setAdapter(chineseAdapter);
                chineseAdapter.setItems(contents);
            } else {
                logger.debug("\u82f1\u6587\u5217\u8868\u6a21\u5f0f");
                binding.rvList.setPadding(ScreenUtil.dpToPx(28.0F), 0, ScreenUtil.dpToPx(28.0F), 0);
                englishAdapter = new EngDetailAdapter(getContext());
                binding.rvList.setAdapter(englishAdapter);
                englishAdapter.setItems(contents);
            }
        }

        // Set on every successful load, even with zero words, so the caller gets the latest count
        // under EXTER_TYPE and the id under EXTER_TYPE2.
        setResult(RESULT_OK, new Intent()
                .putExtra("EXTER_TYPE", wordCount)
                .putExtra("EXTER_TYPE2", notebookId));
    }

    private void loadCorrections() {
        // Hidden again only in the onFinish callback.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getCorrectionNotebookInfo(notebookId, new HttpManager.TxContentCallback() {
            @Override
            public void onNetworkError() {
                showNetworkError();
            }

            @Override
            public void onServerError(int statusCode, String msg) {
                ToastUtil.showCenterToast(msg);
                showNetworkError();

            }

            @Override
            public void onTxInfoMissing(String id) {
            }

            @Override
            public void onTxContents(List<TXContent> txContents) {
                // Replaces the previous list as a whole, and showCorrections then builds a fresh
                // adapter from it.
                contents = txContents;
                showCorrections();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Request code passed to startActivityForResult, so the caller can match the result sent from
     * showCorrections.
     */
    public static int requestCode = 801;


    public static void start(Activity activity, String notebookId, String notebookName) {
        activity.startActivityForResult(new Intent(activity, CorrectionBookDetailActivity.class)
                .putExtra("EXTER_TYPE", notebookId)
                .putExtra("EXTER_TYPE2", notebookName), requestCode);
    }

    /**
     * @param state 0显示内容的布局1空白提示2网络异常提示
     */
    private void showState(int state) {
        // All three layouts are hidden first, so states 0 to 2 leave exactly one visible and any
        // other value leaves none. The null check skips the call when binding is not yet set.
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llEmptyContent.setVisibility(View.GONE);
            if (state == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llEmptyContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEmpty() {
        showState(1);
    }

    private void showNetworkError() {
        showState(2);
    }

    /**
     * Shows the content layout (state 0); showCorrections calls it once the word count is above
     * zero.
     */
    private void showLoading() {
        showState(0);
    }

    public void delCorrection(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS81", "");
        // Sends the notebook id, the current subject and the words of currentContent; the delete
        // screen starts with request code 806.
        DelCorrectionWordActivity.start(CorrectionBookDetailActivity.this, notebookId, subject,
                currentContent.getCorrectionNotebookWord());
    }

    public void finish(View view) {
        logAndExit();
    }

    @Override
    public void onBackPressed() {
        logAndExit();
    }

    public void retry(View view) {
        loadCorrections();
    }

    public void toAddCorrection(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS82", "");
        // Same subject rule as showCorrections: "1" opens the Chinese add screen and any other
        // value opens the English one with fixed arguments.
        if ("1".equals(subject)) {
            AddCorrectionChaActivity.start(this, notebookId);
        } else {
            AddCorrectionEngActivity.start(this, notebookId, "2", null);

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 806 is the request code used by DelCorrectionWordActivity.start; RESULT_OK reloads so
        // the list and count drop the deleted words.
        if (requestCode == 806) {
            if (resultCode == RESULT_OK) {
                loadCorrections();
                ToastUtil.showCenterToast("\u5220\u9664\u6210\u529f");
            }
        } else if (requestCode == 805 || requestCode == 803) {
            // Requests 805 and 803 reload the same way with a different toast; other codes and
            // non-OK results leave the list unchanged.
            if (resultCode == RESULT_OK) {
                loadCorrections();
                ToastUtil.showCenterToast("\u6dfb\u52a0\u6210\u529f");
            }
        }

    }
}
