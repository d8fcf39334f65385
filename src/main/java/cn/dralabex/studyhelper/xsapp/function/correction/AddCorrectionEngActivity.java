/*
 * Screen for entering English words or phrases with their Chinese translations, in one of two
 * modes chosen by the "EXTER_TYPE2" extra. In mode "1", the word list handed over through
 * SessionData by start() is shown so that only translations are filled in, and a successful submit
 * writes them back and offers SelectCorrectionBookActivity. In every other mode, the user builds a
 * new list from one blank row plus a floating add button, and submit posts the words to
 * HttpManager.addWords for the book in "EXTER_TYPE". onSubmit checks emptiness first, then the
 * adapter's hasUnformatted and validateAll, before submitWords runs. RESULT_OK is returned when
 * the server accepts the words or the book-selection screen reports success.
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.correction.AddWordEng;
import cn.dralabex.studyhelper.xsapp.bean.correction.WordInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.dialog.HtmlTitleDialog;
import cn.dralabex.studyhelper.xsapp.dialog.OpenVipHintDialog;
import cn.dralabex.studyhelper.xsapp.function.correction.adapter.AddWordEngAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.statusbar.StatusBarUtil;

import app.ui.binding.AddCorrectionEngBinding;
import app.paths.SessionData;
import app.paths.SysConfig;
import app.aliyunlog.AliyunLogReporter;
import app.net.api.HttpManager;

import java.util.ArrayList;
import java.util.List;

public class AddCorrectionEngActivity extends BaseActivity {

    AddCorrectionEngBinding binding;
    HtmlTitleDialog htmlTitleDialog;

    // 输入类型
    private String inputType;
    // 默认书本类型
    private String bookType;


    LinearLayoutManager layoutManager;
    // 生词列表
    private AddWordEngAdapter wordAdapter;
    private List<TXWord> wordList;
    private int maxWordLength;
    private int maxTotalLength;

    /**
     * Lowest Y the floating add button may take: flContent height minus the button's 70 dp.
     * Recomputed on every call to updateAddButtonY.
     */
    private int addButtonMaxTop;

    private DialogHelper dialogHelper;

    /**
     * Keeps the add button pinned to the top edge of the first visible row, but never lower than
     * addButtonMaxTop. Example: flContent is 1000 px and 70 dp is 210 px, so the maximum is 790; a
     * row top of 300 puts the button at 300, and a row top of 900 is clamped to 790. Nothing moves
     * when the list has no visible item (position -1).
     */
    private void updateAddButtonY() {
        //获取屏幕上第一条显示item的position
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        //屏幕上第一条显示的item布局
        if (firstItemPosition > -1) {
            View view = layoutManager.findViewByPosition(firstItemPosition);
            addButtonMaxTop = binding.flContent.getHeight() - ScreenUtil.dpToPx(70.0F);//70为添加生词按钮的高度
            if (view != null) {
                int AddCorrectionTop = layoutManager.getDecoratedTop(view);//顶部到view的顶部距离
                logger.debug("llAddCorrectionMaxTop:" + addButtonMaxTop + " AddCorrectionTop:" + AddCorrectionTop);
                if (AddCorrectionTop < addButtonMaxTop) {
                    binding.llAddCorrection.setY(AddCorrectionTop);
                } else {
                    binding.llAddCorrection.setY(addButtonMaxTop);
                }
            } else {
                binding.llAddCorrection.setY(addButtonMaxTop);
            }
        }
    }

    /**
     * 点击添加按钮
     *
     * @param view
     */
    public void addCorrection(View view) {
        // Appends a blank row and scrolls to it after 200 ms, which gives the insert time to be
        // laid out before scrolling to the new last index.
        AliyunLogReporter.getInstance().reportEvent("BXS90", "");
        wordAdapter.addEmptyWord();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 滑动到当前位置
                binding.rvList.scrollToPosition(wordAdapter.getItemCount() - 1);
            }
        }, 200L);
        // Caps new rows at 500 by hiding the add button. onItemRemoved shows it again once a row
        // is deleted.
        if (wordAdapter.getItemCount() >= 500) {
            binding.llAddCorrection.setVisibility(View.GONE);
        }
    }

    /**
     * 点击关闭
     *
     * @param view
     */
    public void finish(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS87", "");
        // Asks for confirmation only when something was typed; otherwise it closes at once.
        confirmExit();
    }

    private void confirmExit() {
        // 取消输入状态
        focusInput();
        if (hasInput()) {
            dialogHelper.showTitleConfirmDefault(getContext(), "确认返回么？", "返回后将清空您本次输入的内容", "取消", "返回", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS88", "");
                    dialogHelper.dismissTitleNotice();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS89", "");
                    dialogHelper.dismissTitleNotice();
                    // Closes without calling setResult, so the caller receives the default
                    // RESULT_CANCELED.
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishSucceeded() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Only the book-selection screen opened from submitWords is handled here, and its outcome
        // is passed on unchanged to this screen's caller.
        if (i == SelectCorrectionBookActivity.requestCode) {
            if (i1 == RESULT_OK) {
                finishSucceeded();
            } else {
                finishCanceled();
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.applyColor(this, getResources().getColor(R.color.color_ffffff));
        }
        binding = AddCorrectionEngBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        Intent intent = getIntent();
        // bookType is forwarded to HttpManager.addWords; inputType selects the mode, with "1"
        // meaning translation-only.
        bookType = intent.getStringExtra("EXTER_TYPE");
        inputType = intent.getStringExtra("EXTER_TYPE2");
        // In mode "1", this is the list stored by start(); the translate branch of submitWords
        // writes translations into these same objects by index.
        wordList = SessionData.txWords;

        dialogHelper = new DialogHelper();

        htmlTitleDialog = new HtmlTitleDialog(getContext());
        htmlTitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AliyunLogReporter.getInstance().reportEvent("BXS95", "");
            }
        });


        // The limits default to 20 letters per word and 60 characters per phrase. Here they only
        // fill the hint text, and the hint panel stays hidden until validateAll fails on submit.
        maxWordLength = SysConfig.getInt("KEY_TX_WORD_ENGLISH_LETTER_MAX_COUNT", 20);
        maxTotalLength = SysConfig.getInt("IMPORT_ENGLISH_TOTAL_LENGTH", 60);
        binding.tvEnglishHint.setText(String.format("标红的生词不满足要求：\n1、单词中的字母必须少于%d个。\n2、短语总长度必须小于%d位。", maxWordLength, maxTotalLength));
        binding.llEnglishHint.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rvList.setLayoutManager(layoutManager);

        // Translation-only mode has no add button and no listener, so the list keeps its incoming
        // length and needs no bottom padding for the button.
        if ("1".equals(inputType)) {
            // 手动输入汉译
            binding.llAddCorrection.setVisibility(View.GONE);
            wordAdapter = new AddWordEngAdapter(getContext(), true);
            wordAdapter.setWords(wordList);
            binding.rvList.setPadding(ScreenUtil.dpToPx(16.0F), 0, ScreenUtil.dpToPx(16.0F), 0);
        } else {
            // 新添加生词
            wordAdapter = new AddWordEngAdapter(getContext(), false);
            wordAdapter.setActionListener(new AddWordEngAdapter.OnWordActionListener() {
                @Override
                public void onItemRemoved(int position) {
                    // 取消输入状态
                    focusInput();
                    // Deleting a row always leaves room below the 500 cap, so the add button is
                    // shown again if it was hidden.
                    if (!"1".equals(inputType)) {
                        if (binding.llAddCorrection.getVisibility() == View.GONE) {
                            binding.llAddCorrection.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!wordAdapter.hasUnformatted()) {
                        binding.llEnglishHint.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onWordChanged() {
                    // RecyclerView rejects data-change notifications made while it is computing a
                    // layout, so the refresh is skipped in that case.
                    if (!binding.rvList.isComputingLayout()) {
                        wordAdapter.notifyDataSetChanged();
                    }
                    if (!wordAdapter.hasUnformatted()) {
                        binding.llEnglishHint.setVisibility(View.GONE);
                    }
                }
            });

            // New-word mode always starts with one blank row, leaving room for 70 dp of bottom
            // padding so the last row can scroll clear of the add button.
            wordList = new ArrayList<>();
            TXWord txWord = new TXWord();
            txWord.setWord("");
            txWord.setWordTranslation("");
            wordList.add(txWord);
            wordAdapter.setWords(wordList);
            binding.rvList.setPadding(ScreenUtil.dpToPx(16.0F), 0, ScreenUtil.dpToPx(16.0F), ScreenUtil.dpToPx(70.0F));

            // Runs after every layout pass of flContent, so the add button follows scrolling, row
            // inserts and size changes.
            binding.flContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    logger.debug("onGlobalLayout");
                    updateAddButtonY();
                }
            });
        }


        binding.rvList.setAdapter(wordAdapter);
    }

    /**
     * Returns true as soon as one row has content; an empty list returns false. In mode "1" only
     * translations count, because the words are already supplied.
     */
    private boolean hasInput() {
        List<AddWordEng> addList = wordAdapter.getWords();
        boolean hasNone = false;
        for (int i = 0; i < addList.size(); i++) {
            if ("1".equals(inputType)) {
                if (!TextUtils.isEmpty(addList.get(i).getWordTranslation())) {
                    hasNone = true;
                    break;
                }
            } else {
                if (!TextUtils.isEmpty(addList.get(i).getWord()) || !TextUtils.isEmpty(addList.get(i).getWordTranslation())) {
                    hasNone = true;
                    break;
                }
            }

        }
        return hasNone;
    }

    private void focusInput() {
        binding.tvTitle.setFocusable(true);
        binding.tvTitle.setFocusableInTouchMode(true);
        binding.tvTitle.requestFocus();
    }

    /**
     * Validation order: nothing typed at all, then the first row with a missing field (reported
     * with a 1-based index, so a gap in the third row says 第3个), then the adapter's format checks.
     * Only when all of these pass is submitWords called.
     */
    public void onSubmit(View view) {
        // 取消输入状态
        focusInput();
        if (!hasInput()) {
            if ("1".equals(inputType)) {
                ToastUtil.showCenterToast("请输入生词的汉译");
            } else {
                ToastUtil.showCenterToast("请输入生词内容");
            }
            return;
        } else {
            List<AddWordEng> addList = wordAdapter.getWords();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < addList.size(); i++) {
                AddWordEng addWordEng = addList.get(i);
                stringBuffer.append("生词：" + addWordEng.getWord() + "汉译：" + addWordEng.getWordTranslation());
            }
            // Every entry is logged before validation, so incomplete submissions are reported as
            // well.
            AliyunLogReporter.getInstance().reportEvent("BXS92", stringBuffer.toString());
            boolean hasNone = false;
            for (int i = 0; i < addList.size(); i++) {
                if ("1".equals(inputType)) {
                    if (TextUtils.isEmpty(addList.get(i).getWordTranslation())) {
                        hasNone = true;
                        ToastUtil.showCenterToast(String.format("请输入“%s”的汉译", addList.get(i).getWord()));
                        break;
                    }
                } else {
                    if (TextUtils.isEmpty(addList.get(i).getWord())) {
                        hasNone = true;
                        ToastUtil.showCenterToast(String.format("请输入第%d个生词的单词/短语内容", i + 1));
                        break;
                    } else if (TextUtils.isEmpty(addList.get(i).getWordTranslation())) {
                        hasNone = true;
                        ToastUtil.showCenterToast(String.format("请输入第%d个生词的汉译内容", i + 1));
                        break;
                    }
                }
            }
            if (!hasNone) {
                // If rows are already flagged as unformatted, validateAll is called only to
                // re-mark them, and its return value is ignored.
                if (wordAdapter.hasUnformatted()) {
                    wordAdapter.validateAll();
                    ToastUtil.showCenterToast("标红的生词不满足添加要求，请修改！");
                    hideSoftKeyboard(binding.llTitle);
                } else {
                    // A first failed validateAll also shows the hint panel listing the length
                    // limits.
                    if (!wordAdapter.validateAll()) {
                        binding.llEnglishHint.setVisibility(View.VISIBLE);
                        ToastUtil.showCenterToast("您输入的内容有不满足要求的内容，请修改！");
                        hideSoftKeyboard(binding.llTitle);
                    } else {
                        List<WordInfo> wordInfoList = new ArrayList<>();
                        for (int i = 0; i < addList.size(); i++) {
                            AddWordEng addWordEng = addList.get(i);
                            WordInfo wordInfo = new WordInfo();
                            wordInfo.setWord(addWordEng.getWord());
                            wordInfo.setWordTranslation(addWordEng.getWordTranslation());
                            wordInfoList.add(wordInfo);
                        }
                        submitWords(wordInfoList);
                    }
                }
            }
        }
    }

    private void submitWords(List<WordInfo> array) {
        ProgressDialogUtil.show(getContext());
        // Translation-only mode does no network call: it copies translations back by position,
        // which requires array to match wordList in order and length. The progress dialog is
        // hidden right away.
        if ("1".equals(inputType)) {
            // 手动填写汉译
            for (int i = 0; i < array.size(); i++) {
                wordList.get(i).setWordTranslation(array.get(i).getWordTranslation());
            }
            dialogHelper.showSign(getContext(), "汉译添加成功！可以把这些生词加入错词本了！", "加入错词本", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AliyunLogReporter.getInstance().reportEvent("BXS93", "");
                    // Opens SelectCorrectionBookActivity; its result comes back through
                    // onActivityResult and closes this screen with the same outcome.
                    SelectCorrectionBookActivity.start(AddCorrectionEngActivity.this, wordList, "3", "2");
                }
            });
            ProgressDialogUtil.hide();
        } else {
            // 正常的添加生词流程
            HttpManager.getInstance().addWords(bookType, array, new HttpManager.CorrectionWordCallback() {
                @Override
                public void onNetworkError() {
                    ToastUtil.showCenterToast("网络异常，请检查网络");
                }

                @Override
                public void onSuccess() {
                    finishSucceeded();
                }

                @Override
                public void onServerError(int code, String message) {
                    ToastUtil.showCenterToast(message);
                }

                @Override
                public void onPairLoaded(String title, String content) {
                    htmlTitleDialog.setContent(title, content);
                }

                @Override
                public void onSingleText(String content) {
                    new OpenVipHintDialog(getContext()).showHint("CNB_SAVE", "CNB_ADD", content);
                }

                @Override
                public void onFinish() {
                    ProgressDialogUtil.hide();
                }
            });
        }
    }

    /**
     * Passes the list through the static SessionData.txWords rather than the Intent, and launches
     * with request code 803, which CorrectionAnswerActivity checks in its onActivityResult.
     */
    public static void start(Activity activity, String bookType, String inputType, List<TXWord> list) {
        SessionData.txWords = list;
        activity.startActivityForResult(new Intent(activity, AddCorrectionEngActivity.class)
                .putExtra("EXTER_TYPE", bookType)
                .putExtra("EXTER_TYPE2", inputType), 803
        );
    }

}
