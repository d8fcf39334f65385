/*
 * Shows the outcome of a finished dictation and lets the user mark words to send to a correction
 * book. onCreate reads the result record and the full word list from the TxCtrlManager singleton,
 * fills in the counts and the elapsed time, and saves the result through HttpManager. Every
 * selection change in the labels view is written back through setCorrection2. Back, redo and print
 * all go through confirmLeave, which asks first if selected words remain. EventBus is registered
 * in onCreate and unregistered in onDestroy, and only share results are forwarded.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.GGHPDialog;
import cn.dralabex.studyhelper.xsapp.function.about.dialog.YQHYDialog;
import cn.dralabex.studyhelper.xsapp.function.correction.AddCorrectionEngActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.SelectCorrectionBookActivity;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;

import app.ui.binding.TxCompleteBinding;
import app.ellador.queue.TxCtrlManager;
import app.ellador.queue.WordListHolder;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.share.ThirdPartyShare;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 听写完成
 */
public class TxCompleteActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult in start. The caller gets RESULT_OK after back and
     * RESULT_CANCELED after redo.
     */
    public static int requestCode = 995;

    private String examType;
    private String examType2;
    private String textbookType;
    /**
     * 课文id
     */
    private String subContentId;
    /**
     * 听写内容
     */
    private List<TXWord> words;
    private List<TXWord> selectedWords;
    private int contentType;
    /**
     * 生词类型
     */
    private String wordType;

    private DialogHelper confirmDialog;
    private GGHPDialog guideDialog;
    TxCompleteBinding binding;
    YQHYDialog inviteDialog;


    /**
     * The extra keys written here must match the ones onCreate reads back.
     */
    public static void start(Activity ctx, String subContentId, int contentType, String wordType, String examType, String textbookType, String examType2) {
        ctx.startActivityForResult(new Intent(ctx, TxCompleteActivity.class)
                .putExtra("EXTER_TYPE", examType)
                .putExtra("CONTENT_TYPE", contentType)
                .putExtra("SUBCONTENTID", subContentId)
                .putExtra("TEXTBOOKTYPE", textbookType)
                .putExtra("WORDTYPE", wordType)
                .putExtra("EXTER_TYPE2", examType2), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TxCompleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setTransparentStatusBar();

        examType = getIntent().getStringExtra("EXTER_TYPE");
        subContentId = getIntent().getStringExtra("SUBCONTENTID");
        wordType = getIntent().getStringExtra("WORDTYPE");
        // A missing CONTENT_TYPE becomes 2. Value 2 sends "0" to saveTxResult, and with examType
        // "2" it selects the English-only translation handling.
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        textbookType = getIntent().getStringExtra("TEXTBOOKTYPE");
        examType2 = getIntent().getStringExtra("EXTER_TYPE2");

        inviteDialog = new YQHYDialog(getContext(), this, ThirdPartyShare.shareTypeTx);
        guideDialog = new GGHPDialog(this);
        confirmDialog = new DialogHelper();

        // The record gives the elapsed duration and its own word list (selectedWords). The label
        // positions index into words, the full current list.
        WordListHolder record = TxCtrlManager.getInstance().getResult();
        words = TxCtrlManager.getInstance().getCurrentTXWords();
        int duration = record.getDuration();
        logger.debug("听写时间：" + duration);
        // Duration is split as seconds. For example, 3725 gives 1, 2 and 5, shown as "1时2分5秒"; 65
        // gives "1分5秒"; 42 gives "42秒".
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;
        selectedWords = record.getWords();
        binding.tvTxCompleteCount.setText("" + selectedWords.size());
        binding.tvCount.setText("" + words.size());
        if (hours > 0) {
            binding.tvTime.setText(String.format("%d时%d分%d秒", hours, minutes, seconds));
        } else if (minutes > 0) {
            binding.tvTime.setText(String.format("%d分%d秒", minutes, seconds));
        } else {
            binding.tvTime.setText(String.format("%d秒", seconds));
        }

        // Labels must be set before setSelects, because the preselected indexes are positions in
        // words.
        binding.labels.setLabels(words, wordLabelAdapter);
        // 预选已标记为错词的生词
        List<Integer> selects = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).isCorrection()) {
                selects.add(i);
            }
        }
        binding.labels.setSelects(selects);
        // The position reported here is an index into words, so setCorrection2 keeps the manager's
        // flag for that same word in step with the view.
        binding.labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                logger.debug("听写完成页面 选择熟不熟 isSelect：" + isSelect + " position:" + position);
                if (isSelect) {
                    AliyunLogReporter.getInstance()
                            .reportEvent("BXS47", words.get(position).getWord() + "选中");
                    TxCtrlManager.getInstance().setCorrection2(position, true);
                } else {
                    AliyunLogReporter.getInstance()
                            .reportEvent("BXS47", words.get(position).getWord() + "取消选中");
                    TxCtrlManager.getInstance().setCorrection2(position, false);
                }
            }
        });

        // Runs on every onCreate. The last argument is "0" only when contentType is 2, and "1"
        // otherwise.
        HttpManager.getInstance().saveTxResult(subContentId, wordType, words.size(), 0, 0, duration,
                contentType == 2 ? "0" : "1");
        guideDialog.checkAndShow();
        // Registered after the views are ready, and paired with the unregister in onDestroy so no
        // events reach a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Run by confirmLeave, either at once or after the user confirms in the dialog.
     */
    interface ConfirmAction {
        void onConfirm();
    }

    /**
     * Shared by onBackPressed and finish(View), so both paths return RESULT_OK.
     */
    private void confirmBack() {
        confirmLeave("返回", () -> {
            setResult(RESULT_OK);
            clearTranslationsAndFinish();
        });
    }

    /**
     * Only for examType "2" with contentType 2 is every word's translation set to "" before the
     * activity finishes.
     */
    private void clearTranslationsAndFinish() {
        if ("2".equals(examType) && 2 == contentType) {
            // 英语听写时清空单词翻译
            for (int i = 0; i < words.size(); i++) {
                words.get(i).setWordTranslation("");
            }
        }
        finish();
    }

    /**
     * indexOf relies on TXWord equality against the record's list. Words missing from it are
     * greyed; other labels keep their default color. It reads selectedWords, which is set in
     * onCreate before setLabels uses this provider.
     */
    private LabelsView.LabelTextProvider<TXWord> wordLabelAdapter = new LabelsView.LabelTextProvider<TXWord>() {
        @Override
        public CharSequence getLabelText(TextView label, int position, TXWord data) {
            if (selectedWords.indexOf(data) < 0) {
                label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_c7c7c7));
            }
            return data.getWord();
        }
    };

    /**
     * With at least one label selected, a dialog names the action. Cancel only closes the dialog;
     * confirm runs the action and then closes it. With no selection the action runs at once.
     */
    private void confirmLeave(String action, ConfirmAction confirmAction) {
        if (binding.labels.getSelectLabels().size() > 0) {
            confirmDialog.showConfirmCancel(getContext(),
                    "还未把选中的生词加入错词本，确认" + action + "么？",
                    "取消", "确认" + action, (v) -> confirmDialog.dismissConfirmCancel(),
                    (v) -> {
                        confirmAction.onConfirm();
                        confirmDialog.dismissConfirmCancel();
                    });
        } else {
            confirmAction.onConfirm();
        }
    }

    /**
     * Does not finish directly; it takes the same confirm path as the back key.
     */
    public void finish(View view) {
        confirmBack();
    }

    /**
     * The word list goes to PrintTxActivity only when examType is not "1" and subContentId has no
     * comma after its first character. For example, "12,34" passes null, and "12" passes words.
     */
    private void printTx() {
        if ("1".equals(examType)) {
            PrintTxActivity.start(this, subContentId, contentType, wordType, examType, null, examType2);
        } else {
            if (subContentId.indexOf(",") > 0) {
                PrintTxActivity.start(this, subContentId, contentType, wordType, examType, null, examType2);
            } else {
                PrintTxActivity.start(this, subContentId, contentType, wordType, examType, words, examType2);
            }
        }
    }

    /**
     * The local selectedWords hides the field and holds the labels picked in the view.
     */
    public void addCorrection(View view) {
        List<TXWord> selectedWords = binding.labels.getSelectLabelDatas();
        // Builds the event text with a trailing comma, for example "apple,pear,".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedWords.size(); i++) {
            sb.append(selectedWords.get(i).getWord() + ",");
        }
        // Reported before the empty check, so the event fires even with nothing selected (value
        // "").
        AliyunLogReporter.getInstance()
                .reportEvent("BXS48", sb.toString());

        if (selectedWords.size() == 0) {
            ToastUtil.showCenterToast("请先选择你要加入错词本的生词");
        } else {
            // English dictation words need translations, so the user is offered
            // AddCorrectionEngActivity. Every other case goes straight to
            // SelectCorrectionBookActivity.
            if ("2".equals(examType) && 2 == contentType
                    && selectedWords.size() > 0) {
                confirmDialog.showTitleConfirmDefault(getContext(),
                        "您选中的生词没有汉译，是否先添加汉译？", "英语生词必须有汉译才能加入到错词本中",
                        "下次再说", "添加汉译", v -> {

                            AliyunLogReporter.getInstance()
                                    .reportEvent("BXS49", "");

                            confirmDialog.dismissTitleNotice();
                        }, v -> {
                            AliyunLogReporter.getInstance()
                                    .reportEvent("BXS50", "");

                            AddCorrectionEngActivity.start(
                                    TxCompleteActivity.this, "", "1", selectedWords
                            );
                            confirmDialog.dismissTitleNotice();
                        });
            } else {
                SelectCorrectionBookActivity.start(
                        this,
                        selectedWords,
                        "1", examType);
            }
        }
    }


    /**
     * A RESULT_OK from the correction book's request code or 803 clears every word's correction
     * flag and rebuilds the labels. Every result, whatever its code, is also handed to
     * ThirdPartyShare.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == SelectCorrectionBookActivity.requestCode
                || requestCode == 803) && resultCode == RESULT_OK) {
            for (int i = 0; i < words.size(); i++) {
                words.get(i).setCorrection(false);
            }
            binding.labels.setLabels(words, wordLabelAdapter);
        }

        ThirdPartyShare.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * super is not called, so the back key never closes the screen without confirmBack.
     */
    @Override
    public void onBackPressed() {
        confirmBack();
    }

    /**
     * Delivered on the main thread. Only "BC_SHARE_RESULT" is handled, and its value must be an
     * Integer or the cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue kv) {
        if ("BC_SHARE_RESULT".equals(kv.getKey())) {
            ThirdPartyShare.handleWeChatResult((Integer) kv.getValue());
        }
    }

    public void toTxPrint(View view) {
        // Continues only when isDoubleClick returns true; otherwise the tap is ignored.
        if (!ViewClickUtil.isDoubleClick(view)) {
            return;
        }
        confirmLeave("打印默写", () -> printTx());
    }

    /**
     * The invite dialog was built with the dictation share type in onCreate.
     */
    public void totjhy(View view) {
        inviteDialog.show();
    }

    /**
     * RESULT_CANCELED tells the caller this was a redo rather than a plain back, which returns
     * RESULT_OK.
     */
    public void txReback(View view) {
        confirmLeave("重新听写", () -> {
            setResult(RESULT_CANCELED);
            clearTranslationsAndFinish();
        });
    }

}
