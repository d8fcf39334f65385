/*
 * Shows the summary screen after a dictation session and lets the user act on its words. onCreate
 * takes the played word list and a progress holder from TxCtrlManager, then fills the counts, the
 * elapsed time and a selectable label list. It also saves the result through HttpManager and
 * registers for event-bus messages. Selecting a label mirrors the choice into TxCtrlManager by
 * position, and the selected labels are the words offered to the correction-book screens. Leaving,
 * redoing and printing all go through checkBeforeAction, so pending selections are confirmed
 * first. Back returns RESULT_OK, while redo returns RESULT_CANCELED.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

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
import cn.dralabex.studyhelper.xsapp.function.tx.PrintTxActivity;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;

import app.ui.binding.TxCompleteBinding;
import app.share.ThirdPartyShare;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;
import app.ellador.queue.WordListHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudioFunctionTxCompleteActivity extends BaseActivity {
    YQHYDialog yqhyDialog;
    private GGHPDialog ggphDialog;
    private String exterType;
    private String subContentId;
    private String wordType;
    private int contentType;
    private String textbookType;
    private String exterType2;

    private DialogHelper dialogHelper;
    /**
     * Request code used by start, so a caller can recognise this screen's result in its own
     * onActivityResult.
     */
    public static int REQUEST_CODE = 995;
    /**
     * Every word played in the session, as returned by collectPlayWords; label positions index
     * into this list.
     */
    private List<TXWord> words;
    /**
     * Words from the progress holder; any word of words not found here by indexOf (equals) is
     * drawn grey.
     */
    private List<TXWord> wordsToWrite;
    TxCompleteBinding binding;

    // Words that were not written are shown greyed out
    private LabelsView.LabelTextProvider<TXWord> labelAdapter = new LabelsView.LabelTextProvider<TXWord>() {
        @Override
        public CharSequence getLabelText(TextView label, int position, TXWord data) {
            // Only sets the grey colour for missing words; present words keep the label's default
            // colour.
            if (wordsToWrite.indexOf(data) < 0) {
                label.setTextColor(ContextCompat.getColor(getContext(), R.color.color_c7c7c7));
            }
            return data.getWord();
        }
    };


    interface ConfirmAction {
        void execute();
    }

    /**
     * If any label is selected, asks for confirmation using actionName in the prompt and button
     * text. Cancel only closes the dialog; confirm runs the action before dismissing. With no
     * selection the action runs at once.
     */
    private void checkBeforeAction(String actionName, ConfirmAction confirmAction) {
        if (binding.labels.getSelectLabels().size() > 0) {
            dialogHelper.showConfirmCancel(getContext(), "还未把选中的生词加入错词本，确认" + actionName + "么？",
                    "取消", "确认" + actionName, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            confirmAction.execute();
                            dialogHelper.dismissConfirmCancel();
                        }
                    });
        } else {
            confirmAction.execute();
        }
    }

    private void confirmExit() {
        checkBeforeAction("返回", new ConfirmAction() {
            @Override
            public void execute() {
                setResult(RESULT_OK);
                exitActivity();
            }
        });
    }

    /**
     * For exterType "2" with contentType 2, every word's translation is set to an empty string
     * before the screen finishes.
     */
    private void exitActivity() {
        if ("2".equals(exterType) && 2 == contentType) {
            for (int i = 0; i < words.size(); i++) {
                words.get(i).setWordTranslation("");
            }
        }
        finish();
    }

    /**
     * Extras are read back in onCreate under the same keys; a missing CONTENT_TYPE falls back to 2
     * there.
     */
    public static void start(Activity activity, String subContentId, int contentType, String wordType, String exterType, String textbookType,
                             String exterType2) {
        activity.startActivityForResult(new Intent(activity, StudioFunctionTxCompleteActivity.class)
                .putExtra("EXTER_TYPE", exterType).putExtra("CONTENT_TYPE", contentType)
                .putExtra("SUBCONTENTID", subContentId)
                .putExtra("TEXTBOOKTYPE", textbookType)
                .putExtra("WORDTYPE", wordType)
                .putExtra("EXTER_TYPE2", exterType2), REQUEST_CODE);
    }

    /**
     * PrintTxActivity gets the word list only when exterType is not "1" and subContentId has no
     * comma after its first character. For example, "12,34" gives indexOf 2, so null is passed and
     * no list is sent. subContentId must be non-null on this branch.
     */
    private void printTx() {
        if ("1".equals(exterType)) {
            PrintTxActivity.start(this, subContentId, contentType, wordType, exterType, null, exterType2);
        } else {
            if (subContentId.indexOf(",") > 0) {
                PrintTxActivity.start(this, subContentId, contentType, wordType, exterType, null, exterType2);
            } else {
                PrintTxActivity.start(this, subContentId, contentType, wordType, exterType, words, exterType2);
            }
        }
    }

    public void addCorrection(View view) {
        // Builds a comma-joined word string with a trailing comma, such as "a,b,", and reports it
        // before the empty check. An empty selection is therefore still reported, with an empty
        // string.
        List<TXWord> selWords = binding.labels.getSelectLabelDatas();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selWords.size(); i++) {
            sb.append(selWords.get(i).getWord() + ",");
        }
        AliyunLogReporter.getInstance().reportEvent("BXS48", sb.toString());

        if (selWords.size() == 0) {
            ToastUtil.showCenterToast("请先选择你要加入错词本的生词");
            return;
        }
        // In this mode the dialog explains that words need translations. Its second button opens
        // AddCorrectionEngActivity with the selection, and the first only logs and closes. Other
        // modes go straight to choosing a correction book.
        if ("2".equals(exterType) && 2 == contentType && selWords.size() > 0) {
            dialogHelper.showTitleConfirmDefault(getContext(),
                    "您选中的生词没有汉译，是否先添加汉译？",
                    "英语生词必须有汉译才能加入到错词本中",
                    "下次再说", "添加汉译", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS49", "");
                            dialogHelper.dismissTitleNotice();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AliyunLogReporter.getInstance().reportEvent("BXS50", "");
                            AddCorrectionEngActivity.start(StudioFunctionTxCompleteActivity.this, "", "1", selWords);
                            dialogHelper.dismissTitleNotice();
                        }
                    });
        } else {
            SelectCorrectionBookActivity.start(this, selWords, "1", exterType);
        }
    }

    public void finish(View view) {
        confirmExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After either correction screen reports success, every word's correction flag is cleared
        // and the labels are rebound. setSelects is not called again here, so no label is
        // re-selected from the flags.
        if ((requestCode == SelectCorrectionBookActivity.requestCode || requestCode == 803)
                && resultCode == RESULT_OK) {
            for (int i = 0; i < words.size(); i++) {
                words.get(i).setCorrection(false);
            }
            binding.labels.setLabels(words, labelAdapter);
        }
        // Every result is forwarded to ThirdPartyShare, whatever its request code.
        ThirdPartyShare.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Runs on the main thread; the BC_SHARE_RESULT value must be an Integer, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue msgValue) {
        if ("BC_SHARE_RESULT".equals(msgValue.getKey())) {
            ThirdPartyShare.handleWeChatResult((Integer) msgValue.getValue());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TxCompleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        setTransparentStatusBar();

        exterType = getIntent().getStringExtra("EXTER_TYPE");
        subContentId = getIntent().getStringExtra("SUBCONTENTID");
        wordType = getIntent().getStringExtra("WORDTYPE");
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        textbookType = getIntent().getStringExtra("TEXTBOOKTYPE");
        exterType2 = getIntent().getStringExtra("EXTER_TYPE2");

        yqhyDialog = new YQHYDialog(getContext(), this, ThirdPartyShare.shareTypeTx);
        ggphDialog = new GGHPDialog(this);
        dialogHelper = new DialogHelper();

        // buildProgress is called before collectPlayWords; the holder supplies the duration and
        // the wordsToWrite list.
        WordListHolder holder = TxCtrlManager.getInstance().buildProgress();
        words = TxCtrlManager.getInstance().collectPlayWords();

        int totalSeconds = holder.getDuration();
        logger.debug("听写时间：" + totalSeconds);
        // Splits seconds into parts. For example, 3725 gives 1 hour, 2 minutes and 5 seconds,
        // shown as "1时2分5秒". 125 gives "2分5秒", and 45 gives "45秒", because zero leading units are
        // dropped.
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;

        wordsToWrite = holder.getWords();
        // The two count views show the holder's word count and the played word count, which can
        // differ.
        binding.tvTxCompleteCount.setText(wordsToWrite.size() + "");
        binding.tvCount.setText(words.size() + "");

        if (hours > 0) {
            binding.tvTime.setText(String.format("%d时%d分%d秒", hours, minutes, seconds));
        } else if (minutes > 0) {
            binding.tvTime.setText(String.format("%d分%d秒", minutes, seconds));
        } else {
            binding.tvTime.setText(String.format("%d秒", seconds));
        }

        binding.labels.setLabels(words, labelAdapter);
        // Re-selects labels whose word is already flagged for correction, so earlier choices
        // survive reopening.
        List<Integer> preSelect = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            if (words.get(i).isCorrection()) {
                preSelect.add(i);
            }
        }
        binding.labels.setSelects(preSelect);
        binding.labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                logger.debug("听写完成页面 选择熟不熟 isSelect：" + isSelect + " position:" + position);
                if (isSelect) {
                    AliyunLogReporter.getInstance().reportEvent("BXS47", words.get(position).getWord()
                            + "选中");
                    // The position is passed to TxCtrlManager unchanged, so its word order must
                    // match words.
                    TxCtrlManager.getInstance().setWordCorrection(position, true);
                } else {
                    AliyunLogReporter.getInstance().reportEvent("BXS47", words.get(position).getWord()
                            + "取消选中");
                    TxCtrlManager.getInstance().setWordCorrection(position, false);
                }
            }
        });

        // Saves the result using the played-word count, two zero values, the total seconds and the
        // fixed "2".
        HttpManager.getInstance().saveTxResult(subContentId, wordType, words.size(),
                0, 0, totalSeconds, "2");

        ggphDialog.checkAndShow();

        // Registration happens last and is undone in onDestroy, so onBaseEvent only receives
        // events while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void toTxPrint(View view) {
        // The print flow continues only when isFastClick returns true for this view.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        checkBeforeAction("打印默写", new ConfirmAction() {
            @Override
            public void execute() {
                printTx();
            }
        });
    }

    public void totjhy(View view) {
        yqhyDialog.show();
    }

    public void txReback(View view) {
        checkBeforeAction("重新听写", new ConfirmAction() {
            @Override
            public void execute() {
                // RESULT_CANCELED tells the caller a redo was chosen, while confirmExit sends
                // RESULT_OK.
                setResult(RESULT_CANCELED);
                exitActivity();
            }
        });
    }
}
