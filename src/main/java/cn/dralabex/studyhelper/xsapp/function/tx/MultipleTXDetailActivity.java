/*
 * Shows the words of one or more dictation lessons whose ids arrive in the launching Intent, and
 * lets the user pick word categories and start a random or ordered dictation. One of three
 * HttpManager requests loads the content. The result comes back through the TxContentCallback
 * methods, and onTxContents hands it to applyData. applyData reads subject, sound type and
 * textbook type from the first item, counts words per category and builds the list adapter.
 * updateSelectButtons turns the saved and clicked category choices into mWordTypes and a word
 * count, and uploadWordList pushes the flattened words to TxCtrlManager. Starting a dictation
 * passes an account check, a VipHelper gate and the microphone permission before startProcess
 * opens the process screen.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.dialog.TxSettingMorePopup;
import cn.dralabex.studyhelper.xsapp.dialog.TxSelectSoundSettingDialog;
import cn.dralabex.studyhelper.xsapp.function.about.CustomerActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.MyCorrectionBookActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.CourseSequenceAdapter;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.MultipleEngTxDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.paths.SessionData;
import app.ellador.queue.TxCtrlManager;
import app.prefs.UserPrefs;
import app.ui.binding.TxDetailBinding;
import app.vip.VipHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpManager reports every load result here through the callback methods near the end of the
 * class: onTxContents with data, onTxInfoMissing for the limit message, onNetworkError or
 * onServerError for the error view, and onFinish to hide the progress dialog.
 */
public class MultipleTXDetailActivity extends BaseActivity implements HttpManager.TxContentCallback {
    //词语详情列表，语文以课本为目录显示
    MultipleEngTxDetailAdapter chineseAdapter;
    /**
     * Adapter used only when subject is not "1"; it shows the whole content list at once and takes
     * no category filtering.
     */
    CourseSequenceAdapter englishAdapter;
    TxDetailBinding binding;

    /**
     * Assigned only in onTxContents and null until the first successful response; applyData,
     * updateSelectButtons and uploadWordList all iterate it, so they depend on that response
     * having arrived.
     */
    List<TXContent> txContents;
    DialogHelper permissionDialogHelper;

    /**
     * Category availability flags, recomputed by applyData from the summed counts below; each is
     * true when its total across all contents is above zero, except mHasreadWrite, which is forced
     * true in the externalType2 "2" mode.
     */
    private boolean mHasTxWords;
    private boolean mHasWriteWords;
    private boolean mHasReadWords;
    private boolean mHasreadWrite;
    /**
     * Word totals summed over every TXContent; mWordCountReadWrite holds either the read-write
     * total or, when externalType2 is "2", the getCorrectionNotebookWord total.
     */
    private int mWordCountTx;
    private int mWordCountWrite;
    private int mWordCountRead;
    private int mWordCountReadWrite;

    private String subContentIds;
    private String pageType;
    private String externalType2;
    private String externalType3;
    /**
     * Read with a default of 2, so a caller that omits CONTENT_TYPE takes the loadTxInfo request
     * path and the contentType 2 title and button rules.
     */
    private int contentType;
    /**
     * Set by the onPass callbacks in toTXRandom (true) and toTXLine (false) just before the
     * permission flow, then handed to TxCtrlManager.requestTX when the process screen starts.
     */
    private boolean mRandomMode;
    private TxSettingMorePopup toolDialog;
    private TxSelectSoundSettingDialog soundSettingDialog;
    /**
     * One request code serves both the runtime permission request and the app-settings screen
     * result, so both routes come back to a fresh permission check.
     */
    private int recordPermissionRequestCode = 998;
    /**
     * Filled from the first TXContent in applyData; subject falls back to "1" and soundType to "1"
     * when the list is empty, while textBookType keeps its previous value.
     */
    private String subject, soundType, textBookType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must be inflated before any other step here, since every later view access goes
        // through it; showState is the only method that checks it for null.
        binding = TxDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Extra keys must match those written by startWithExtras; a missing string extra leaves
        // the field null, and each comparison puts the literal first, so null simply matches no
        // branch.
        subContentIds = getIntent().getStringExtra("SUBCONTENTIDS");
        pageType = getIntent().getStringExtra("PAGE_TYPE");
        externalType2 = getIntent().getStringExtra("EXTER_TYPE2");
        externalType3 = getIntent().getStringExtra("EXTER_TYPE3");
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        // The settings popup is created once with the page type, and its layout is updated later
        // in applyData once subject and contentType are known.
        toolDialog = new TxSettingMorePopup(getContext(), this, pageType);
        permissionDialogHelper = new DialogHelper();

        soundSettingDialog = new TxSelectSoundSettingDialog(getContext());
        // After a sound setting change, the listener rebuilds the word list and starts dictation
        // on the English process screen; it runs whether or not isChange is true, and it passes
        // the current mWordTypes.
        soundSettingDialog.setOnSelectListener(new TxSelectSoundSettingDialog.OnSelectListener() {
            @Override
            public void onChanged(boolean isChange) {
                uploadWordList();
                TxCtrlManager.getInstance().requestTX(mRandomMode);
                String title = "";
                if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
                    title = "听写中";
                } else if ("PAGE_TYPE_TX".equals(pageType)) {
                    title = binding.title.getText().toString().trim();
                }
                TxSysEnglishProcessActivity.start(getContext(), contentType, soundType, subject, title,
                        "", subContentIds, mWordTypes, textBookType, externalType2);
            }
        });

        // Statistics, settings, word-selection and manual-instruction views stay hidden until data
        // arrives; refreshManualHint may show the manual instructions again straight away based on
        // stored preferences.
        binding.bottomWordSelectView.setVisibility(View.GONE);
        binding.tvStatistics.setVisibility(View.GONE);
        binding.settingView.setVisibility(View.GONE);
        binding.manualInstructions.setVisibility(View.GONE);
        refreshManualHint();


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.listView.setLayoutManager(layoutManager);

        binding.printBtn.setVisibility(View.GONE);
        binding.bottomToolHeadView.setVisibility(View.GONE);
        binding.bottomToolView.setVisibility(View.GONE);
        binding.title.setVisibility(View.GONE);
        binding.title2.setVisibility(View.GONE);
        // Page type picks the header and bottom tools: multi-lesson dictation shows title2 and the
        // head toolbar, print shows title2 and the print button, single dictation shows title and
        // the bottom toolbar, and any other value shows only title.
        if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
            binding.title2.setVisibility(View.VISIBLE);
            binding.title.setText("听写内容");
            binding.title2.setText("听写内容");
            binding.bottomToolHeadView.setVisibility(View.VISIBLE);
        } else if ("PAGE_TYPE_MULTIPLE_PRINT".equals(pageType)) {
            binding.title2.setVisibility(View.VISIBLE);
            binding.title.setText("打印默写内容");
            binding.title2.setText("打印默写内容");
            binding.printBtn.setVisibility(View.VISIBLE);
        } else if ("PAGE_TYPE_TX".equals(pageType)) {
            binding.title.setVisibility(View.VISIBLE);
            binding.bottomToolView.setVisibility(View.VISIBLE);
        } else {
            binding.title.setVisibility(View.VISIBLE);
        }
        // Retry layout is shown for the correction-notebook mode (externalType2 "2") or for
        // contentType 1, and hidden otherwise.
        if ("2".equals(externalType2) || 1 == contentType) {
            binding.retryLayout.setVisibility(View.VISIBLE);
        } else {
            binding.retryLayout.setVisibility(View.GONE);
        }
        if ("3".equals(externalType2)) {
            binding.tvCategoryName.setVisibility(View.VISIBLE);
        } else {
            binding.tvCategoryName.setVisibility(View.GONE);
        }
        // Load is started before EventBus registration; both happen on each onCreate, and the
        // unregister call sits in onDestroy.
        requestData();
        EventBus.getDefault().register(this);
    }

    /**
     * State 0 in showState is the content view, so this reveals the loaded list rather than a
     * spinner; the spinner is the separate ProgressDialogUtil dialog.
     */
    private void showLoadingState() {
        showState(0);
    }

    /**
     * Called on each successful load; it resets all category flags and selections so a retry
     * cannot carry state over from an earlier response.
     */
    private void applyData() {
        subject = "1";
        soundType = "1";
        mHasreadWrite = false;
        mHasWriteWords = false;
        mHasReadWords = false;
        mHasTxWords = false;
        isSelectWrite = false;
        isSelectRead = false;
        isSelectTx = false;
        // Only the first TXContent decides subject, sound type and textbook type for the whole
        // page, even when several lessons were loaded.
        if (txContents != null && txContents.size() > 0) {
            currentContent = txContents.get(0);
            subject = currentContent.getSubject();
            soundType = currentContent.getSoundType();
            textBookType = currentContent.getTextBookType();
        }
        // INVISIBLE rather than GONE keeps the statement views' space in the layout for textbook
        // types other than "2".
        if ("2".equals(textBookType)) {
            binding.statement.setVisibility(View.VISIBLE);
            binding.statement2.setVisibility(View.VISIBLE);
            binding.statementLayout.setVisibility(View.VISIBLE);
            binding.statementLayout2.setVisibility(View.VISIBLE);
        } else {
            binding.statement.setVisibility(View.INVISIBLE);
            binding.statementLayout.setVisibility(View.INVISIBLE);
            binding.statement2.setVisibility(View.INVISIBLE);
            binding.statementLayout2.setVisibility(View.INVISIBLE);
        }
        binding.tvRowView.setVisibility(View.GONE);
        // Title choice for single dictation: contentType 2 uses getTitle; otherwise textbook type
        // "2" prefers the category name and falls back to the course sequence name plus an
        // optional subtitle row; any other textbook type uses getTitle for subject "1" and the
        // category or course name for other subjects.
        if ("PAGE_TYPE_TX".equals(pageType)) {
            //处理标题名称
            if (currentContent != null) {
                if (2 == contentType) {
                    binding.title.setText(currentContent.getTitle());
                } else if ("2".equals(textBookType)) {
                    if (TextUtils.isEmpty(currentContent.getCategoryName())) {
                        binding.title.setText(currentContent.getCourseSequenceName());
                        if (!TextUtils.isEmpty(currentContent.getCourseSequenceTitle())) {
                            binding.tvCourseSequenceTitle.setText(currentContent.getCourseSequenceTitle());
                            binding.tvRowView.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvRowView.setVisibility(View.GONE);
                        }
                    } else {
                        binding.title.setText(currentContent.getCategoryName());
                    }

                } else {
                    if ("1".equals(subject)) {
                        binding.title.setText(currentContent.getTitle());
                    } else if (TextUtils.isEmpty(currentContent.getCategoryName())) {
                        binding.title.setText(currentContent.getCourseSequenceName());
                    } else {
                        binding.title.setText(currentContent.getCategoryName());
                    }

                }
            }
        }

        // Settings button is shown for all pages except print, and the popup is told the subject
        // and contentType so it can lay out matching options.
        if (!"PAGE_TYPE_MULTIPLE_PRINT".equals(pageType)) {
            //设置词语对话框
            binding.settingView.setVisibility(View.VISIBLE);
            toolDialog.updateLayout(subject, contentType);
        }

        mWordCountTx = 0;
        mWordCountWrite = 0;
        mWordCountRead = 0;
        mWordCountReadWrite = 0;
        // In correction-notebook mode only notebook words are counted and mHasreadWrite is set
        // even if the total is 0, which makes updateSelectButtons use the fixed word type "1" and
        // skip category buttons.
        if ("2".equals(externalType2)) {
            logger.debug("错词列表模式");

            for (int i = 0; i < txContents.size(); i++) {
                TXContent content = txContents.get(i);
                //统计错词数量
                mWordCountReadWrite += content.getCorrectionNotebookWord().size();
            }
            mHasreadWrite = true;
        } else {
            // Dictation words are counted for every contentType, but write, read and read-write
            // words only for contentType 1; for example two lessons with 10 and 15 dictation words
            // and contentType 2 give mWordCountTx 25 and the other totals 0.
            for (int i = 0; i < txContents.size(); i++) {
                TXContent content = txContents.get(i);
                //统计生词数量
                mWordCountTx += content.getTxWords().size();
                if (1 == contentType) {
                    mWordCountWrite += content.getWriteWord().size();
                    mWordCountRead += content.getReadWord().size();
                    mWordCountReadWrite += content.getReadWrite().size();
                }
            }

            if (mWordCountReadWrite > 0) {
                mHasreadWrite = true;
            }
            if (mWordCountTx > 0) {
                mHasTxWords = true;
            }
            if (mWordCountWrite > 0) {
                mHasWriteWords = true;
            }
            if (mWordCountRead > 0) {
                mHasReadWords = true;
            }
        }
        logger.debug("mReadWord:" + mHasReadWords + " mWriteWord:" + mHasWriteWords + " mHasreadWrite:" + mHasreadWrite + " mTxWords:" + mHasTxWords);
        //显示列表
        if ("1".equals(subject)) {
            logger.debug("中文列表模式");
            binding.writeModel.setVisibility(View.GONE);
            binding.readModel.setVisibility(View.GONE);
            binding.txModel.setVisibility(View.GONE);
            chineseAdapter = new MultipleEngTxDetailAdapter(getContext(), pageType, contentType, externalType2, textBookType);
            binding.listView.setAdapter(chineseAdapter);
            if (!mHasreadWrite) {
                if (2 != contentType) {
                    if (mHasTxWords) {
                        binding.txModel.setVisibility(View.VISIBLE);
                    }
                    if (mHasWriteWords) {
                        binding.writeModel.setVisibility(View.VISIBLE);
                    }
                    if (mHasReadWords) {
                        binding.readModel.setVisibility(View.VISIBLE);
                    }
                }
                // Saved choice is a comma-separated code list; for example "3,4" sets
                // isSelectWrite and isSelectTx, while code "2" selects read words. An empty or
                // unknown string selects nothing, which updateSelectButtons turns into all
                // available categories.
                String shoeWordType = UserPrefs.getCustomerTxShoeWordType();
                String[] wordTypes = shoeWordType.split(",");
                for (int i = 0; i < wordTypes.length; i++) {
                    if (wordTypes[i].equals("2")) {
                        isSelectRead = true;
                    }
                    if (wordTypes[i].equals("3")) {
                        isSelectWrite = true;
                    }
                    if (wordTypes[i].equals("4")) {
                        isSelectTx = true;
                    }
                }
            }
            // False here so that restoring the saved selection does not write it back to
            // preferences.
            updateSelectButtons(false);
        } else {
            logger.debug("英文列表模式");
            //设置总项目数
            binding.tvStatistics.setVisibility(View.VISIBLE);
            // Header shows item and word counts, for example 3 contents holding 40 dictation words
            // give "(3项，共40个)"; this path fixes mWordTypes to "4" and pushes the words at once
            // because no category buttons are used.
            binding.tvStatistics.setText(String.format("(%d项，共%d个)", txContents.size(), mWordCountTx));

            englishAdapter = new CourseSequenceAdapter(getContext(), externalType2);
            binding.listView.setAdapter(englishAdapter);
            englishAdapter.setContents(txContents);
            mWordTypes = "4";
            uploadWordList();
        }


        // Guide dialog appears once: the preference flag is cleared right after showing it, so
        // later visits skip it; print pages never show it.
        if (!"PAGE_TYPE_MULTIPLE_PRINT".equals(pageType) && UserPrefs.isShowTxModeHint()) {
            TxGuideDialog dialog = new TxGuideDialog(getContext(), this);
            dialog.updateLayout(subject, contentType);
            dialog.show();
            UserPrefs.setShowTxModeHint(false);
        }
    }

    /**
     * isSelect* fields hold the user's requested categories, while the mUse* fields below hold
     * what is actually applied after checking which categories have words.
     */
    private boolean isSelectTx;
    private boolean isSelectWrite;
    private boolean isSelectRead;
    private TXContent currentContent;

    /**
     * This only ever makes the manual instructions visible; hiding them again happens in
     * onActivityResult for request code 105.
     */
    private void refreshManualHint() {
        if (!UserPrefs.isInTxModelSetting()
                && "MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            binding.manualInstructions.setVisibility(View.VISIBLE);
        }
    }

    //根据选中状态变更按钮背景
    private boolean mUseTxWords;
    private boolean mUseWriteWords;
    private boolean mUseReadWords;
    /**
     * Comma-separated category codes sent to the print and process screens and saved to
     * preferences: "1" for read-write or notebook mode, otherwise "3," for write, "2," for read
     * and "4" for dictation words, in that order.
     */
    private String mWordTypes;

    /**
     * Resets every button to the unselected style, then re-applies the selected style from
     * scratch, so calling it repeatedly after each click leaves no stale highlight.
     */
    private void updateSelectButtons(boolean isUserClick) {
        binding.readModel.setEnabled(true);
        binding.writeModel.setEnabled(true);
        binding.txModel.setEnabled(true);

        binding.readModel.setAlpha(1.0f);
        binding.writeModel.setAlpha(1.0f);
        binding.txModel.setAlpha(1.0f);

        binding.readModel.setBackgroundResource(R.drawable.shape_ffffff_18);
        binding.writeModel.setBackgroundResource(R.drawable.shape_ffffff_18);
        binding.txModel.setBackgroundResource(R.drawable.shape_ffffff_18);

        binding.txModel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.writeModel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.readModel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.txModel.getPaint().setFakeBoldText(false);
        binding.writeModel.getPaint().setFakeBoldText(false);
        binding.readModel.getPaint().setFakeBoldText(false);

        // Effective use needs both words and a selection; if nothing survives, all available
        // categories are used. Example: words exist only for dictation and write, saved choice is
        // "2" (read) → all three mUse flags are false → fallback selects dictation and write.
        mUseTxWords = mHasTxWords && isSelectTx;
        mUseWriteWords = mHasWriteWords && isSelectWrite;
        mUseReadWords = mHasReadWords && isSelectRead;
        if ((!mUseTxWords && !mUseReadWords && !mUseWriteWords)) {
            //默认全部选中
            mUseTxWords = mHasTxWords;
            mUseWriteWords = mHasWriteWords;
            mUseReadWords = mHasReadWords;
        }
        if (mUseReadWords) {
            binding.readModel.setBackgroundResource(R.drawable.shape_1bc29b_e3f9f4_18);
            binding.readModel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
        }
        if (mUseTxWords) {
            binding.txModel.setBackgroundResource(R.drawable.shape_1bc29b_e3f9f4_18);
            binding.txModel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
        }
        if (mUseWriteWords) {
            binding.writeModel.setBackgroundResource(R.drawable.shape_1bc29b_e3f9f4_18);
            binding.writeModel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
        }
        // Word count is the read-write total in that mode, otherwise the sum of the used
        // categories; for example using dictation (25) and write (8) gives 33.
        int wordCount = 0;
        if (mHasreadWrite) {
            wordCount = mWordCountReadWrite;
        } else {
            if (mUseTxWords) {
                wordCount += mWordCountTx;
            }
            if (mUseWriteWords) {
                wordCount += mWordCountWrite;
            }
            if (mUseReadWords) {
                wordCount += mWordCountRead;
            }
        }

        // Codes are appended in write, read, dictation order; using write and dictation gives
        // "3,4", and using only write gives "3,".
        if (mHasreadWrite) {
            mWordTypes = "1";
        } else {
            mWordTypes = "";
            if (mUseWriteWords) {
                mWordTypes += "3,";
            }
            if (mUseReadWords) {
                mWordTypes += "2,";
            }
            if (mUseTxWords) {
                mWordTypes += "4";
            }
            // Only user clicks persist the selection, so the initial restore in applyData does not
            // overwrite the stored preference.
            if (isUserClick) {
                //保存用户的选择
                UserPrefs.setCustomerTxShoeWordType(mWordTypes);
            }
        }

        // Single-lesson dictation shows the count as "共N个" in the bottom bar; other pages hide
        // that label and show the count in the header statistics instead, with the bottom selector
        // hidden in read-write mode.
        if ("PAGE_TYPE_TX".equals(pageType)) {
            binding.bottomWordSelectView.setVisibility(View.VISIBLE);
            binding.tvWordCount.setText(String.format("共%d个", wordCount));
        } else {
            if (mHasreadWrite) {
                binding.tvStatistics.setVisibility(View.VISIBLE);
                binding.tvStatistics.setText(String.format("(%d项，共%d个)", txContents.size(), mWordCountReadWrite));
                binding.bottomWordSelectView.setVisibility(View.GONE);
            } else {
                binding.bottomWordSelectView.setVisibility(View.VISIBLE);
                binding.tvWordCount.setVisibility(View.GONE);
                binding.tvStatistics.setVisibility(View.VISIBLE);
                binding.tvStatistics.setText(String.format("(%d项，共%d个)", txContents.size(), wordCount));
            }
        }

        // Adapter receives the effective flags so its rows match the highlighted buttons and the
        // count shown above.
        chineseAdapter.setData(txContents, mHasreadWrite, mUseTxWords, mUseWriteWords, mUseReadWords);

        // Pushing the word list after every selection change keeps TxCtrlManager's word set in
        // step with the buttons.
        uploadWordList();
    }

    /**
     * The click event is logged before the guard, with a label based on the current isSelectRead.
     * The guard refuses to clear the only category in use, since otherwise the fallback in
     * updateSelectButtons would silently re-select every category.
     */
    public void selectReadWord(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS502", !isSelectRead ? "选中" : "取消选中");
        if (mUseReadWords
                && !mUseTxWords
                && !mUseWriteWords) {
            ToastUtil.showCenterToast("您只选中了一种内容，无法取消该内容！");
            return;
        }
        isSelectRead = !isSelectRead;
        updateSelectButtons(true);
    }

    /**
     * Flattens txContents into one list for TxCtrlManager. Each TXWord object is tagged in place
     * with its category code and owning subContentID, so those values also stay set on the objects
     * held in txContents. Within each content the words are added in dictation, write, read order.
     */
    private void uploadWordList() {
        //处理自定义设置
        List<TXWord> txWords = new ArrayList<>();
        for (int i = 0; i < txContents.size(); i++) {
            TXContent content = txContents.get(i);
            // Correction-notebook words get an empty word type; the other modes tag them "1"
            // (read-write), "4", "3" or "2", matching the codes used in mWordTypes.
            if ("2".equals(externalType2)) {
                for (int j = 0; j < content.getCorrectionNotebookWord().size(); j++) {
                    TXWord word = content.getCorrectionNotebookWord().get(j);
                    word.setWordType("");
                    word.setSubContentID(content.getSubContentID());
                    txWords.add(word);
                }
            } else {
                if ("1".equals(subject)) {
                    if (mHasreadWrite) {
                        for (int j = 0; j < content.getReadWrite().size(); j++) {
                            TXWord word = content.getReadWrite().get(j);
                            word.setWordType("1");
                            word.setSubContentID(content.getSubContentID());
                            txWords.add(word);
                        }
                    } else {
                        if (mUseTxWords) {
                            for (int j = 0; j < content.getTxWords().size(); j++) {
                                TXWord word = content.getTxWords().get(j);
                                word.setWordType("4");
                                word.setSubContentID(content.getSubContentID());
                                txWords.add(word);
                            }
                        }
                        if (mUseWriteWords) {
                            for (int j = 0; j < content.getWriteWord().size(); j++) {
                                TXWord word = content.getWriteWord().get(j);
                                word.setWordType("3");
                                word.setSubContentID(content.getSubContentID());
                                txWords.add(word);
                            }
                        }
                        if (mUseReadWords) {
                            for (int j = 0; j < content.getReadWord().size(); j++) {
                                TXWord word = content.getReadWord().get(j);
                                word.setWordType("2");
                                word.setSubContentID(content.getSubContentID());
                                txWords.add(word);
                            }
                        }
                    }
                } else {
                    for (int j = 0; j < content.getTxWords().size(); j++) {
                        TXWord word = content.getTxWords().get(j);
                        word.setWordType("4");
                        word.setSubContentID(content.getSubContentID());
                        txWords.add(word);
                    }
                }
            }
        }
        // Sound type, subject and the stored descending-playback preference travel with the list,
        // so a change to any of them takes effect only after the next call here.
        TxCtrlManager.getInstance().requestSetTXWords(soundType, subject, UserPrefs.isCustomerTxPlayWordDesc(), txWords);
    }

    public void selectWriteWord(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS501", !isSelectWrite ? "选中" : "取消选中");
        if (mUseWriteWords
                && !mUseReadWords
                && !mUseTxWords) {
            ToastUtil.showCenterToast("您只选中了一种内容，无法取消该内容！");
            return;
        }
        isSelectWrite = !isSelectWrite;
        updateSelectButtons(true);
    }

    public void selectTxWord(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS500", !isSelectTx ? "选中" : "取消选中");
        if (mUseTxWords
                && !mUseReadWords
                && !mUseWriteWords) {
            ToastUtil.showCenterToast("您只选中了一种内容，无法取消该内容！");
            return;
        }
        isSelectTx = !isSelectTx;
        updateSelectButtons(true);
    }


    /**
     * Delivered on the main thread because it touches views; only the EVENT_REFRESH_INFO key is
     * handled, and any other KeyValue event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue msg) {
        if ("EVENT_REFRESH_INFO".equals(msg.getKey())) {
            refreshManualHint();
        }
    }

    /**
     * Convenience entry that passes an empty externalType3.
     */
    public static void start(Context context, String pageType, int contentType, String subContentIds, String externalType2) {
        startWithExtras(context, pageType, contentType, subContentIds, externalType2,"");
    }
    /**
     * Extra keys written here must stay identical to those read in onCreate; contentType travels
     * as an int, the rest as strings.
     */
    public static void startWithExtras(Context context, String pageType, int contentType, String subContentIds, String externalType2,String externalType3) {
        context.startActivity(new Intent(context, MultipleTXDetailActivity.class)
                .putExtra("PAGE_TYPE", pageType)
                .putExtra("CONTENT_TYPE", contentType)
                .putExtra("SUBCONTENTIDS", subContentIds)
                .putExtra("EXTER_TYPE2", externalType2)
                .putExtra("EXTER_TYPE3", externalType3));
    }

    private void showErrorState() {
        showState(2);
    }

    // 0: 内容, 2: 错误, 3: 生词数量超限提示
    private void showState(int state) {
        if (binding != null) {
            binding.contentView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.GONE);
            binding.limitView.setVisibility(View.GONE);
            if (state == 0) {
                binding.contentView.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.errorView.setVisibility(View.VISIBLE);
            } else if (3 == state) {
                binding.limitView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Request choice has a fixed priority: externalType2 "2" wins over contentType 1, and
     * everything else uses loadTxInfo. The progress dialog shown here is hidden in onFinish.
     */
    private void requestData() {
        ProgressDialogUtil.show(getContext());
        if ("2".equals(externalType2)) {
            HttpManager.getInstance().getCorrectionNotebookInfo(subContentIds, this);
        } else if (1 == contentType) {
            HttpManager.getInstance().getSysTxInfo(subContentIds, this);
        } else {
            HttpManager.getInstance().loadTxInfo(subContentIds, this);
        }
    }

    /**
     * Runs on the scheduler thread every 10 seconds. It sends the current mWordTypes as one
     * customer config entry and shuts the scheduler down on success; network or server errors do
     * nothing, so the next tick simply retries. Pages outside subject "1" or in read-write mode
     * stop the scheduler on the first tick.
     */
    private void uploadTick() {
        if ("1".equals(subject) && !mHasreadWrite) {
            if (1 == UserPrefs.getAccountType()) {
                //上传设置给云端保存
                JSONObject jsonData = new JSONObject();
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject obj = new JSONObject();
                    obj.put("key", "KEY_CUSTOMER_TX_SHOE_WORD_TYPE");
                    obj.put("value", mWordTypes);
                    jsonArray.put(obj);

                    jsonData.put("customerConfigs", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpManager.getInstance().updateCustomerConfig(jsonData, new HttpManager.BaseCallback() {
                    @Override
                    public void onSuccess() {
                        uploadScheduler.shutdown();
                    }

                    @Override
                    public void onNetworkError() {

                    }

                    @Override
                    public void onServerError(int code, String message) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        } else {
            uploadScheduler.shutdown();
        }

    }

    /**
     * Created anew by each startUploadTimer call; uploadTick shuts it down once the upload
     * succeeds or is not needed.
     */
    private ScheduledExecutorService uploadScheduler;
    Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            uploadTick();
        }
    };

    /**
     * Any earlier scheduler is shut down before a new one is made, so repeated onStop calls keep a
     * single uploader; the zero initial delay makes the first attempt run immediately.
     */
    private void startUploadTimer() {
        //每10秒尝试上传一次词语类型设置，成功后停止
        if ("1".equals(subject) && !mHasreadWrite) {
            if (1 == UserPrefs.getAccountType()) {
                try {
                    if (uploadScheduler != null) {
                        uploadScheduler.shutdown();
                    }
                    uploadScheduler = Executors.newScheduledThreadPool(1);
                    uploadScheduler.scheduleAtFixedRate(uploadTask, 0, 10, TimeUnit.SECONDS);
                } catch (Exception e) {
                    logger.error("OBSUploadManager start error", e);
                }
            }
        }
    }

    /**
     * Each time the page leaves the foreground, the category setting is queued for upload, so the
     * latest selection reaches the server even if the user never returns.
     */
    @Override
    protected void onStop() {
        startUploadTimer();
        super.onStop();
    }

    /**
     * Layout click handler; it goes through exitPage so the exit event is logged just as for the
     * back key.
     */
    public void finish(View view) {
        exitPage();
    }

    /**
     * Reissues the same request chosen by requestData, with the progress dialog shown again.
     */
    public void retry(View view) {
        requestData();
    }

    public void toMyCorrectionBook(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS499", "");
        startActivity(new Intent(getContext(), MyCorrectionBookActivity.class));
    }


    /**
     * The click proceeds only when isFastClick returns true. Account type 1 opens the print
     * preview with the current mWordTypes; other accounts start one-click login labeled with the
     * source page, and the progress dialog is shown and hidden around that call.
     */
    public void toTxPrint(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS503", "");
        if (1 == UserPrefs.getAccountType()) {
            PrintTxActivity.start(this, subContentIds, contentType, mWordTypes, subject, null, externalType2);
        } else {
            ProgressDialogUtil.show(getContext());
            String dynamicE;
            if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
                dynamicE = "多课听写进入生词详情页的打印默写预览";
            } else {
                dynamicE = "单课听写进入生词详情页的打印默写预览";
            }
            LoginAuthManager.getInstance().startOneClickLogin(dynamicE);
            ProgressDialogUtil.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the page stops receiving KeyValue events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back presses skip the default handling and go through exitPage for the logged exit.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }

    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS495", "");
        finish();
    }


    /**
     * A network failure shows only the error view with its retry option; the server variant below
     * also toasts the server message.
     */
    @Override
    public void onNetworkError() {
        showErrorState();
    }

    @Override
    public void onServerError(int code, String message) {
        ToastUtil.showCenterToast(message);
        showErrorState();
    }

    /**
     * applyData runs before the content view is revealed, so the list, titles and counts are
     * filled before they become visible.
     */
    @Override
    public void onTxContents(List<TXContent> content) {
        txContents = content;
        applyData();
        showLoadingState();
    }

    /**
     * Missing or over-limit content shows the limit view with the server's remark instead of the
     * list.
     */
    @Override
    public void onTxInfoMissing(String missing) {
        showLimitMessage(missing);
    }

    /**
     * An empty remark falls back to the default 100-word limit text.
     */
    private void showLimitMessage(String remark) {
        if (TextUtils.isEmpty(remark)) {
            binding.desc2.setText("您选择的生词超过100个，请少选些再试！");
        } else {
            binding.desc2.setText(remark);
        }
        showState(3);
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Called after any load outcome, so the progress dialog opened in requestData is closed on
     * success and failure alike.
     */
    @Override
    public void onFinish() {
        ProgressDialogUtil.hide();
    }

    public void toweiChar(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS224", "");
        CustomerActivity.start(getContext());
    }

    /**
     * If the microphone is already granted, dictation starts at once; otherwise the system prompt
     * is shown and the answer arrives in onRequestPermissionsResult with the shared request code.
     */
    private void requestAudioPermission() {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO)) {
            startProcess();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, recordPermissionRequestCode);
        }
    }

    public void toSetting(View view) {
        //弹框可以动态设置所有配置
        AliyunLogReporter.getInstance().reportEvent("BXS504", "");
        toolDialog.showAt(view);
    }

    /**
     * On denial, a false rationale result from Android, which after a denial means the system
     * prompt won't appear again, leads to a dialog that opens the app settings page. A true result
     * leads to an explanation dialog whose next button asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == recordPermissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限
                startProcess();
            } else {
                // 权限被拒绝

                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                if (!shouldShowRequestPermissionRationale) {
                    //不再提醒
                    permissionDialogHelper.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionPromptWithFeature, "麦克风", "听写"),
                            "取消", "去设置", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    permissionDialogHelper.dismissConfirmCancel();

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    permissionDialogHelper.dismissConfirmCancel();
                                    // Settings page is opened for a result with the shared request
                                    // code, so onActivityResult re-checks the permission when the
                                    // user comes back.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, recordPermissionRequestCode);
                                }
                            });
                } else {
                    //正常权限提示
                    permissionDialogHelper.showConfirmCancel(getContext(),
                            String.format(SessionData.permissionRequestPrompt, "麦克风", "听写"),
                            "取消", "下一步", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    permissionDialogHelper.dismissConfirmCancel();

                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //如果选择下一步的,接着就执行请求授权逻辑
                                    permissionDialogHelper.dismissConfirmCancel();
                                    requestAudioPermission();
                                }
                            });
                }
            }
        }
    }

    /**
     * Request code 998 re-runs the permission check, 104 with RESULT_OK rebuilds the word list
     * sent to TxCtrlManager, and 105 hides the manual instructions regardless of the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == recordPermissionRequestCode) {
            requestAudioPermission();
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                uploadWordList();
            }
        } else if (requestCode == 105) {
            binding.manualInstructions.setVisibility(View.GONE);
        }
    }

    /**
     * With the permission already held, requestAudioPermission goes straight to startProcess;
     * without it, a purpose dialog is shown first and the system request follows only if the user
     * agrees.
     */
    private void startVoiceIfPermitted() {
        int hasPermissions = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO);
        if (hasPermissions == PackageManager.PERMISSION_GRANTED) {
            requestAudioPermission();
        } else {
            //无语音权限的情况

            permissionDialogHelper.showConfirmCancel(getContext(),
                    String.format(SessionData.permissionPurposePrompt, "麦克风", "语音识别您说的口令内容"),
                    "取消", "同意并获取", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            permissionDialogHelper.dismissConfirmCancel();

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果选择下一步的,接着就执行请求授权逻辑
                            permissionDialogHelper.dismissConfirmCancel();
                            requestAudioPermission();
                        }
                    });

        }
    }

    /**
     * The type label for the log comes from subject and textbook type, for example subject "2"
     * with textbook type "1" gives "课外英语". The event is logged before the fast-click check, so
     * rejected clicks are logged too.
     */
    public void toTXRandom(View view) {
        String typeName = "";
        if ("2".equals(subject)) {
            //英语
            if ("2".equals(textBookType)) {
                typeName = "中高考英语";
            } else if ("1".equals(textBookType)) {
                typeName = "课外英语";
            } else {
                typeName = "教材英语";
            }
        } else {
            //语文
            if ("2".equals(textBookType)) {
                typeName = "中高考语文";
            } else {
                typeName = "教材语文";
            }
        }
        AliyunLogReporter.getInstance().reportEvent("BXS164", typeName + "、" + (("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) ? "多课听写" : "单课听写"));
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        // Account type 1 passes a VipHelper gate first: textbook type "2" uses the TX_WORD_SUMMARY
        // feature with a subject-specific random key, other types use TX_ENGLISH or TX_CHINESE
        // with "TX". Only onPass continues, setting random mode before the permission flow.
        if (1 == UserPrefs.getAccountType()) {
            if (("2".equals(textBookType))) {
                String dynamicE = "";
                if ("2".equals(subject)) {//英语
                    dynamicE = "TX_WORD_SUMMARY_ENGLISH_RANDOM";
                } else {//语文
                    dynamicE = "TX_WORD_SUMMARY_CHINESE_RANDOM";
                }
                VipHelper.showHint(getContext(), "TX_WORD_SUMMARY", dynamicE, new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        mRandomMode = true;
                        startVoiceIfPermitted();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            } else {
                String dynamicE = "";
                if ("2".equals(subject)) {//英语
                    dynamicE = "TX_ENGLISH";
                } else {//语文
                    dynamicE = "TX_CHINESE";
                }
                VipHelper.showHint(getContext(), dynamicE, "TX", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        mRandomMode = true;
                        startVoiceIfPermitted();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            }
        } else {
            ProgressDialogUtil.show(getContext());
            String dynamicE;
            if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
                dynamicE = "多课听写进入生词详情页的随机听写";
            } else {
                dynamicE = "单课听写进入生词详情页的随机听写";
            }
            LoginAuthManager.getInstance().startOneClickLogin(dynamicE);
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Mirrors toTXRandom with its own event id and ORDER keys for the textbook type "2" gate;
     * onPass clears mRandomMode so the dictation plays in order.
     */
    public void toTXLine(View view) {
        String typeName = "";
        if ("2".equals(subject)) {
            //英语
            if ("2".equals(textBookType)) {
                typeName = "中高考英语";
            } else if ("1".equals(textBookType)) {
                typeName = "课外英语";
            } else {
                typeName = "教材英语";
            }
        } else {
            //语文
            if ("2".equals(textBookType)) {
                typeName = "中高考语文";
            } else {
                typeName = "教材语文";
            }
        }
        AliyunLogReporter.getInstance().reportEvent("BXS163", typeName + "、" + (("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) ? "多课听写" : "单课听写"));
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        if (1 == UserPrefs.getAccountType()) {
            if (("2".equals(textBookType))) {
                String dynamicE = "";
                if ("2".equals(subject)) {//英语
                    dynamicE = "TX_WORD_SUMMARY_ENGLISH_ORDER";
                } else {//语文
                    dynamicE = "TX_WORD_SUMMARY_CHINESE_ORDER";
                }
                VipHelper.showHint(getContext(), "TX_WORD_SUMMARY", dynamicE, new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        mRandomMode = false;
                        startVoiceIfPermitted();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            } else {
                String dynamicE = "";
                if ("2".equals(subject)) {//英语
                    dynamicE = "TX_ENGLISH";
                } else {//语文
                    dynamicE = "TX_CHINESE";
                }
                VipHelper.showHint(getContext(), dynamicE, "TX", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        mRandomMode = false;
                        startVoiceIfPermitted();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            }
        } else {
            ProgressDialogUtil.show(getContext());
            String dynamicE;
            if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
                dynamicE = "多课听写进入生词详情页的顺序听写";
            } else {
                dynamicE = "单课听写进入生词详情页的顺序听写";
            }
            LoginAuthManager.getInstance().startOneClickLogin(dynamicE);
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Final step after permission. Subject "2" with contentType 1, when the first-modify
     * play-setting preference is false, opens the sound setting dialog, whose listener later
     * starts the English screen. Otherwise requestTX starts playback and the English or Chinese
     * process screen opens with the current mWordTypes.
     */
    private void startProcess() {
        // Course name is read from the subtitle view, which applyData fills only for the textbook
        // type "2" title path, so it is otherwise the view's existing text.
        String courseName = binding.tvCourseSequenceTitle.getText().toString().trim();
        String title = "";
        if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
            title = "听写中";
        } else if ("PAGE_TYPE_TX".equals(pageType)) {
            title = binding.title.getText().toString().trim();
        }
        if ("2".equals(subject)) {
            if (1 == contentType && !UserPrefs.isFirstModifyTxPlaySetting()) {
                soundSettingDialog.refreshState();
            } else {

                TxCtrlManager.getInstance().requestTX(mRandomMode);
                TxSysEnglishProcessActivity.start(getContext(), contentType, soundType, subject, title,
                        "", subContentIds, mWordTypes, textBookType, externalType2);
            }
        } else {

            TxCtrlManager.getInstance().requestTX(mRandomMode);
            TxSysChineseProcessActivity.launch(getContext(), contentType, soundType, subject, title,
                    courseName, subContentIds, mWordTypes, externalType2);
        }

    }
}
