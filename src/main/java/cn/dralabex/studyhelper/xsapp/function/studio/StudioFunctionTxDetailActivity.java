/*
 * Shows the dictation word content for one or more lesson ids, lets the user choose which word
 * categories to include, and then starts a dictation run or a print preview. onCreate reads the
 * intent extras, lays out the screen for the page type and calls loadWords. The HttpManager
 * callbacks then feed onTxContents, which runs setupContent, then updateSelectButtons, then
 * saveWords, so TxCtrlManager always holds the currently selected word list. The start buttons go
 * through a login or VIP check, then the microphone permission flow, and finally startProcess.
 * setupContent fills the counts, the enabled flags, exerciseTypes and subContentIdBuffer, and the
 * start and print actions all read these shared fields.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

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
import cn.dralabex.studyhelper.xsapp.function.tx.TxGuideDialog;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.CourseSequenceAdapter;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.MultipleEngTxDetailAdapter;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;

import app.paths.SessionData;
import app.ui.binding.StudioFunctionTxDetailActivityBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the word-list request results through the HttpManager.TxContentCallback methods, and
 * reacts to user actions through public methods that take a View and are wired as click handlers.
 */
public class StudioFunctionTxDetailActivity extends BaseActivity implements HttpManager.TxContentCallback {

    /**
     * Holds the page type from the intent, compared against "PAGE_TYPE_TX",
     * "PAGE_TYPE_MULTIPLE_TX" and "PAGE_TYPE_MULTIPLE_PRINT" to choose the layouts, the title and
     * the log descriptions.
     */
    private String pageType;
    /**
     * setupContent sets these has-flags to true only when the matching total is above zero; when
     * hasReadWrite is true it overrides the other three categories.
     */
    private boolean hasWriteWord;
    private boolean hasReadWord;
    private boolean hasReadWrite;
    /**
     * Holds the first loaded item, which supplies the subject, the sound type, the textbook type
     * and the title fields for the whole list.
     */
    private TXContent firstContent;
    CourseSequenceAdapter englishAdapter;
    MultipleEngTxDetailAdapter chineseAdapter;
    private boolean isRandom;//是否随机
    /**
     * An enabled flag is hasX && xSelected, or it is hasX alone when no category would otherwise
     * be enabled; see updateSelectButtons.
     */
    private boolean txWordEnabled;//可用的识字模式
    private boolean writeWordEnabled;
    private boolean readWordEnabled;

    /**
     * Selected flags are restored from preferences in setupContent and flipped by the select
     * handlers.
     */
    private boolean txWordSelected;//已选中的识字模式
    private boolean writeWordSelected;
    private boolean readWordSelected;

    /**
     * Passed unchanged to the adapters and to the next activities.
     */
    private String externType2;
    /**
     * These totals are summed over contentList in setupContent; the write, read and read-write
     * totals are only added when mode is 1.
     */
    private int readWriteCount;
    private int txWordCount;
    private int writeWordCount;
    private int readWordCount;
    /**
     * Holds the ids of the loaded items, each followed by a comma, for example "a,b,". It is
     * passed to the dictation and print screens.
     */
    private StringBuffer subContentIdBuffer;
    /**
     * Holds the raw id list from the intent, which is used only as the request argument in
     * loadWords.
     */
    private String subContentIds;
    private String courseId;
    private boolean hasTxWords;
    private String subject;//学科
    private String textBookType;
    /**
     * Holds the comma-separated type codes sent to the next screen: "1" for read-write content,
     * "4" for English, otherwise a mix such as "3,2,4".
     */
    private String exerciseTypes;
    private String soundType;//发音类型
    private TxSelectSoundSettingDialog soundSettingDialog;
    /**
     * Replaced by each successful load in onTxContents.
     */
    List<TXContent> contentList;
    private TxSettingMorePopup toolMenuDialog;
    DialogHelper dialogHelper;

    /**
     * Flattens contentList into a single word list. Each word is tagged in place with its type
     * code and its owning subContentID, and the list is handed to TxCtrlManager. It is called
     * after every selection change, after the English setup, after the result for request code 104
     * and from the sound dialog, so the controller's list matches what is on screen.
     */
    private void saveWords() {

        List<TXWord> list = new ArrayList<>();
        for (int i = 0; i < contentList.size(); i++) {
            TXContent word = contentList.get(i);

            // For subject "1", read-write content is used on its own with tag "1". Otherwise each
            // enabled category is appended in turn: tx words "4", write "3", read "2", grouped per
            // content item.
            if ("1".equals(subject)) {//中文
                if (hasReadWrite) {
                    for (int j = 0; j < word.getReadWrite().size(); j++) {
                        TXWord txWord = word.getReadWrite().get(j);
                        txWord.setWordType("1");
                        txWord.setSubContentID(word.getSubContentID());
                        list.add(txWord);
                    }
                } else {
                    if (txWordEnabled) {
                        for (int j = 0; j < word.getTxWords().size(); j++) {
                            TXWord txWord = word.getTxWords().get(j);
                            txWord.setWordType("4");
                            txWord.setSubContentID(word.getSubContentID());
                            list.add(txWord);
                        }
                    }

                    if (writeWordEnabled) {
                        for (int j = 0; j < word.getWriteWord().size(); j++) {
                            TXWord txWord = word.getWriteWord().get(j);
                            txWord.setWordType("3");
                            txWord.setSubContentID(word.getSubContentID());
                            list.add(txWord);
                        }
                    }

                    if (readWordEnabled) {
                        for (int j = 0; j < word.getReadWord().size(); j++) {
                            TXWord txWord = word.getReadWord().get(j);
                            txWord.setWordType("2");
                            txWord.setSubContentID(word.getSubContentID());
                            list.add(txWord);
                        }
                    }
                }

            } else {//英文
                // For other subjects only the tx words are sent, with tag "4", and the enabled
                // flags are ignored.
                for (int j = 0; j < word.getTxWords().size(); j++) {
                    TXWord txWord = word.getTxWords().get(j);
                    txWord.setWordType("4");
                    txWord.setSubContentID(word.getSubContentID());
                    list.add(txWord);
                }
            }


        }

        TxCtrlManager.getInstance().requestSetTxWords(soundType, subject, UserPrefs.isCustomerTxPlayWordDesc(), list);
    }

    /**
     * Acts as a click handler. Both this handler and onBackPressed go through exitPage, so the
     * exit event is reported before closing.
     */
    public void finish(View view) {
        exitPage();
    }

    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS495", "");
        finish();
    }

    /**
     * Runs when a request ends and hides the progress dialog that loadWords showed.
     */
    @Override
    public void onFinish() {
        ProgressDialogUtil.hide();
    }

    /**
     * The same code is used for the permission request and for the app-settings screen, so both
     * paths come back into ensureRecordPermission or startProcess.
     */
    private int audioRequestCode = 998;
    /**
     * Rebuilds every derived field from contentList. Subject and sound type start at "1" and all
     * flags start false, so nothing carries over from an earlier load.
     */
    private void setupContent() {
        subject = "1";
        soundType = "1";
        hasReadWrite = false;
        hasWriteWord = false;
        hasReadWord = false;
        hasTxWords = false;
        writeWordSelected = false;
        readWordSelected = false;
        txWordSelected = false;

        // With an empty list, subject and sound type keep the "1" defaults set above.
        if (contentList != null && contentList.size() > 0) {
            firstContent = contentList.get(0);
            subject = firstContent.getSubject();
            soundType = firstContent.getSoundType();
            textBookType = firstContent.getTextBookType();
        }

        binding.placeholderIcon.setVisibility(View.INVISIBLE);
        binding.placeholderLabel.setVisibility(View.INVISIBLE);
        binding.placeholderBadge.setVisibility(View.INVISIBLE);
        binding.placeholderMark.setVisibility(View.INVISIBLE);
        binding.courseSequenceTitleLayout.setVisibility(View.GONE);
        // The title is only set here for PAGE_TYPE_TX. Mode 2 uses the plain title. Textbook type
        // "2" prefers the category name; when that is empty it falls back to the course sequence
        // name plus an optional subtitle row. Otherwise subject "1" uses the title, and other
        // subjects use the category name, or the sequence name when the category is empty.
        if ("PAGE_TYPE_TX".equals(pageType)) {
            if (firstContent != null) {
                if (2 == mode) {
                    binding.tvTitle.setText(firstContent.getTitle());
                } else {
                    if ("2".equals(textBookType)) {
                        if (TextUtils.isEmpty(firstContent.getCategoryName())) {
                            binding.tvTitle.setText(firstContent.getCourseSequenceName());
                            if (!TextUtils.isEmpty(firstContent.getCourseSequenceTitle())) {
                                binding.tvCourseSequenceTitle.setText(firstContent.getCourseSequenceTitle());
                                binding.courseSequenceTitleLayout.setVisibility(View.VISIBLE);
                            } else {
                                binding.courseSequenceTitleLayout.setVisibility(View.GONE);
                            }
                        } else {
                            binding.tvTitle.setText(firstContent.getCategoryName());
                        }
                    } else {
                        if ("1".equals(subject)) {
                            binding.tvTitle.setText(firstContent.getTitle());
                        } else {
                            if (TextUtils.isEmpty(firstContent.getCategoryName())) {
                                binding.tvTitle.setText(firstContent.getCourseSequenceName());
                            } else {
                                binding.tvTitle.setText(firstContent.getCategoryName());
                            }
                        }

                    }
                }

            }
        }
        // The print page never shows the settings button; other pages refresh the popup for the
        // loaded subject and mode.
        if (!"PAGE_TYPE_MULTIPLE_PRINT".equals(pageType)) {
            binding.settingButton.setVisibility(View.VISIBLE);
            toolMenuDialog.updateLayout(subject, mode);
        }

        txWordCount = 0;
        writeWordCount = 0;
        readWordCount = 0;
        readWriteCount = 0;
        subContentIdBuffer = new StringBuffer();
        // Builds the id buffer and the totals. For example, two items with 3 and 5 tx words give
        // txWordCount 8 and a buffer of "id1,id2,".
        for (int i = 0; i < contentList.size(); i++) {
            TXContent word = contentList.get(i);
            subContentIdBuffer.append(word.getSubContentID() + ",");
            txWordCount += word.getTxWords().size();
            if (1 == mode) {
                writeWordCount += word.getWriteWord().size();
                readWordCount += word.getReadWord().size();
                readWriteCount += word.getReadWrite().size();
            }
        }
        if (readWriteCount > 0) {
            hasReadWrite = true;
        }
        if (txWordCount > 0) {
            hasTxWords = true;
        }
        if (writeWordCount > 0) {
            hasWriteWord = true;
        }
        if (readWordCount > 0) {
            hasReadWord = true;
        }
        logger.debug("mReadWord:" + hasReadWord + " mWriteWord:" + hasWriteWord + " mHasreadWrite:" + hasReadWrite + " mTxWords:" + hasTxWords);

        // Chinese path: all three toggles are hidden first and are only re-shown for categories
        // that have words, when there is no read-write content and mode is not 2.
        if ("1".equals(subject)) {//中文
            logger.debug("中文列表模式");
            binding.tvReadWord.setVisibility(View.GONE);
            binding.tvTxWord.setVisibility(View.GONE);
            binding.tvWriteWord.setVisibility(View.GONE);
            chineseAdapter = new MultipleEngTxDetailAdapter(getContext(), pageType, mode,externType2,textBookType);
            binding.recyclerView.setAdapter(chineseAdapter);
            // With read-write content the selections stay false, so updateSelectButtons falls back
            // to every available category.
            if (!hasReadWrite) {

                if (2 != mode) {
                    if (hasTxWords) {
                        binding.tvTxWord.setVisibility(View.VISIBLE);
                    }
                    if (hasWriteWord) {
                        binding.tvWriteWord.setVisibility(View.VISIBLE);
                    }
                    if (hasReadWord) {
                        binding.tvReadWord.setVisibility(View.VISIBLE);
                    }
                }

                // The preference is a list such as "3,2,4" or "3,2,". split with limit 0 drops
                // trailing empty strings, so "3,2," gives ["3","2"]. Only the codes 2, 3 and 4 are
                // recognised.
                String[] type = UserPrefs.getCustomerTxShoeWordType().split(",", 0);

                for (int i = 0; i < type.length; i++) {

                    if (type[i].equals("2")) {
                        readWordSelected = true;
                    }

                    if (type[i].equals("3")) {
                        writeWordSelected = true;
                    }
                    if (type[i].equals("4")) {
                        txWordSelected = true;
                    }
                }
            }

            // Passes false so that restoring the saved choice does not write it back to
            // preferences.
            updateSelectButtons(false);

        } else {//英文
            // English path: no toggles. The summary shows the item count and the tx total, for
            // example "(2项，共8个)". exerciseTypes is fixed to "4", and the words are saved directly.
            logger.debug("英文列表模式");
            binding.tvSummary.setVisibility(View.VISIBLE);
            binding.tvSummary.setText(String.format("(%d项，共%d个)", contentList.size(), txWordCount));
            englishAdapter = new CourseSequenceAdapter(getContext(), externType2);
            binding.recyclerView.setAdapter(englishAdapter);
            englishAdapter.setContents(contentList);
            exerciseTypes = "4";
            saveWords();
        }

        // The guide dialog is shown once; the preference is cleared right after it is shown.
        if (!"PAGE_TYPE_MULTIPLE_PRINT".equals(pageType) && UserPrefs.isShowTxModeHint()) {
            TxGuideDialog guideDialog = new TxGuideDialog(getContext(),this);
            guideDialog.updateLayout(subject, mode);
            guideDialog.show();
            UserPrefs.setShowTxModeHint(false);
        }

    }

    /**
     * Shows the manual-advance hint when the user is not in the mode-setting screen and the
     * advance type is "MANUAL_OPERATION". This method never hides it; the result for request code
     * 105 does.
     */
    private void showManualHint() {
        if (!UserPrefs.isInTxModelSetting() && "MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            binding.manualHintLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all three toggles to the unselected style, derives the enabled flags, highlights the
     * enabled ones, computes the word count and exerciseTypes, updates the count text and the
     * adapter, and then calls saveWords. Pass true to persist the chosen types.
     */
    private void updateSelectButtons(boolean save) {
        binding.tvReadWord.setEnabled(true);
        binding.tvWriteWord.setEnabled(true);
        binding.tvTxWord.setEnabled(true);
        binding.tvReadWord.setAlpha(1.0f);
        binding.tvWriteWord.setAlpha(1.0f);
        binding.tvTxWord.setAlpha(1.0f);
        binding.tvReadWord.setBackgroundResource(R.drawable.shape_ffffff_18);
        binding.tvWriteWord.setBackgroundResource(R.drawable.shape_ffffff_18);
        binding.tvTxWord.setBackgroundResource(R.drawable.shape_ffffff_18);
        binding.tvTxWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.tvWriteWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.tvReadWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1f1f1f));
        binding.tvTxWord.getPaint().setFakeBoldText(false);
        binding.tvWriteWord.getPaint().setFakeBoldText(false);
        binding.tvReadWord.getPaint().setFakeBoldText(false);
        // Example: only writing is selected but there are no write words, so all three flags come
        // out false and the fallback below enables every category that has words.
        txWordEnabled = hasTxWords && txWordSelected;
        writeWordEnabled = hasWriteWord && writeWordSelected;
        readWordEnabled = hasReadWord && readWordSelected;
        // nothing selected: fall back to every available type
        if (!txWordEnabled && !readWordEnabled && !writeWordEnabled) {
            txWordEnabled = hasTxWords;
            writeWordEnabled = hasWriteWord;
            readWordEnabled = hasReadWord;
        }

        if (readWordEnabled) {
            binding.tvReadWord.setBackgroundResource(R.drawable.shape_1bc29b_e3f9f4_18);
            binding.tvReadWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
        }

        if (txWordEnabled) {
            binding.tvTxWord.setBackgroundResource(R.drawable.shape_1bc29b_e3f9f4_18);
            binding.tvTxWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
        }

        if (writeWordEnabled) {
            binding.tvWriteWord.setBackgroundResource(R.drawable.shape_1bc29b_e3f9f4_18);
            binding.tvWriteWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_18ad8b));
        }

        // With read-write content the count is readWriteCount. Otherwise it is the sum of the
        // enabled totals; for example, tx 8 plus read 4 gives 12.
        int count = 0;
        if (hasReadWrite) {
            count = this.readWriteCount;
        } else {
            if (txWordEnabled) {
                count += txWordCount;
            }
            if (writeWordEnabled) {
                count += writeWordCount;
            }
            if (readWordEnabled) {
                count += readWordCount;
            }
        }

        // Codes are appended in the order write, read, tx. Write plus tx gives "3,4"; write plus
        // read gives "3,2," with a trailing comma. The read-write path never writes preferences.
        if (hasReadWrite) {
            exerciseTypes = "1";
        } else {
            exerciseTypes = "";
            if (writeWordEnabled) {
                exerciseTypes += "3,";
            }

            if (readWordEnabled) {
                exerciseTypes += "2,";
            }

            if (txWordEnabled) {
                exerciseTypes += "4";
            }

            if (save) {
                UserPrefs.setCustomerTxShoeWordType(exerciseTypes);
            }
        }

        // PAGE_TYPE_TX shows "共N个" in the count row. Other pages show a summary line, using
        // readWriteCount when there is read-write content.
        if ("PAGE_TYPE_TX".equals(pageType)) {
            binding.countLayout.setVisibility(View.VISIBLE);
            binding.tvCount.setText(String.format("共%d个", count));
        }else if(hasReadWrite){
            binding.tvSummary.setVisibility(View.VISIBLE);
            binding.tvSummary.setText(String.format("(%d项，共%d个)", contentList.size(), readWriteCount));
            binding.countLayout.setVisibility(View.GONE);
        } else {
            binding.countLayout.setVisibility(View.VISIBLE);
            binding.tvCount.setVisibility(View.GONE);
            binding.tvSummary.setVisibility(View.VISIBLE);
            binding.tvSummary.setText(String.format("(%d项，共%d个)", contentList.size(), count));
        }
        // This uses the adapter built in setupContent's Chinese branch; the flags decide which
        // word groups the list displays.
        chineseAdapter.setData(contentList, hasReadWrite, txWordEnabled, writeWordEnabled, readWordEnabled);
        saveWords();
    }

    /**
     * Mode 1 counts the write, read and read-write words and shows the mode options; mode 2 uses
     * the plain title and hides the category toggles.
     */
    private int mode = 1;

    /**
     * Subject "2" uses the English word endpoint and every other value uses the course endpoint.
     * The first load uses the subject from the intent; retries use the subject that setupContent
     * set. onFinish hides the progress dialog.
     */
    private void loadWords() {
        ProgressDialogUtil.show(getContext());
        if("2".equals(subject)){
            HttpManager.getInstance().getEnglishWordTxList(subContentIds,this);
        }else{
            HttpManager.getInstance().getTxWordListByCourse(subContentIds,this);
        }
    }

    /**
     * A new list fully replaces the old one, then the screen is rebuilt and switched to the
     * content state.
     */
    @Override
    public void onTxContents(List<TXContent> list) {
        contentList = list;
        setupContent();
        showContentState();
    }

    @Override
    public void onTxInfoMissing(String msg) {
        showLimitError(msg);
    }

    @Override
    public void onSuccess() {
    }
    /**
     * The server message is toasted, and the error panel offers retry.
     */
    @Override
    public void onServerError(int status, String msg) {
        ToastUtil.showCenterToast(msg);
        showErrorState();
    }

    @Override
    public void onNetworkError() {
        showErrorState();
    }

    private void showErrorState() {
        showStateView(2);
    }
    /**
     * Falls back to a fixed message about selecting more than 100 words when the server message is
     * empty.
     */
    private void showLimitError(String msg){
        if(TextUtils.isEmpty(msg)){
            binding.tvLimitError.setText("您选择的生词超过100个，请少选些再试！");
        }else{
            binding.tvLimitError.setText(msg);
        }
        showStateView(3);
    }

    private void showContentState() {
        showStateView(0);
    }

    /**
     * Hides all three panels first so only one is ever visible: 0 shows content, 2 shows the error
     * panel, 3 shows the limit panel, and any other value leaves all of them hidden.
     */
    private void showStateView(int viewType) {
        if (binding != null) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.errorLayout.setVisibility(View.GONE);
            binding.limitErrorLayout.setVisibility(View.GONE);
            if (viewType == 0) {
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else if (2 == viewType) {
                binding.errorLayout.setVisibility(View.VISIBLE);
            } else if (3 == viewType) {
                binding.limitErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A return from app settings under audioRequestCode rechecks the permission. Request code 104
     * with RESULT_OK resends the word list. Request code 105 hides the manual hint whatever the
     * result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == audioRequestCode) {
            //用户设置回调一次
            ensureRecordPermission();
        } else if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                saveWords();
            }
        } else if (requestCode == 105){
            binding.manualHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The extra keys, including their spelling, must match what onCreate reads, or the screen
     * receives null values.
     */
    public static void launch(Context context, String pageType, String subject, String subContentIds,
                              String courseId, String externType2) {
        context.startActivity(new Intent(context, StudioFunctionTxDetailActivity.class)
                .putExtra("PAGE_TYPE", pageType)
                .putExtra("SUBJECT", subject)
                .putExtra("SUBCONTENTIDS", subContentIds)
                .putExtra("COURSSEID", courseId)
                .putExtra("EXTER_TYPE2", externType2));
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * Chooses the chapter text by page type. For subject "2" in mode 1, the sound dialog comes
     * first until the play setting has been modified, and its listener starts the run. Every other
     * case starts the controller and opens the matching process screen. gradeText is only passed
     * on the Chinese path.
     */
    private void startProcess() {
        String gradeText = binding.tvCourseSequenceTitle.getText().toString().trim();
        String chapterText= "";
        if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
            chapterText = "听写中";
        } else if ("PAGE_TYPE_TX".equals(pageType)) {
                chapterText =  binding.tvTitle.getText().toString().trim();
        }

        if("2".equals(subject)){
            if(1 == mode && !UserPrefs.isFirstModifyTxPlaySetting()){
                soundSettingDialog.refreshState();
            }else{
                TxCtrlManager.getInstance().requestStartTx(isRandom);
                StudioFunctionTxEnglishProcessActivity.start(getContext(), mode, soundType, subject,chapterText,"", subContentIdBuffer.toString(), exerciseTypes,textBookType,externType2);
            }
        }else{
            TxCtrlManager.getInstance().requestStartTx(isRandom);
            StudioFunctionTxChineseProcessActivity.launch(getContext(), mode, soundType, subject, chapterText, gradeText,subContentIdBuffer.toString(), exerciseTypes,externType2);
        }
    }

    public void toTxPrint(View view) {
        // isFastClick returning false ends the handler, so rapid repeat taps do nothing.
        if(!ViewClickUtil.isFastClick(view))return;
        AliyunLogReporter.getInstance().reportEvent("BXS503", "");
        // Account type 1 opens the print preview; any other type starts one-click login with a
        // description that depends on the page type.
        if (1 == UserPrefs.getAccountType()) {
            StudioPrintTxActivity.start(this, courseId,subContentIdBuffer.toString(),mode,exerciseTypes,subject,null,externType2);
        } else {
            ProgressDialogUtil.show(getContext());
            String desc = "";
            if("PAGE_TYPE_MULTIPLE_TX".equals(pageType)){
                desc = "多课听写进入生词详情页的打印默写预览";
            }else{
                desc = "单课听写进入生词详情页的打印默写预览";
            }
            LoginAuthManager.getInstance().startOneClickLogin(desc);
            ProgressDialogUtil.hide();
        }
    }

    /**
     * When the permission is already granted, the flow continues at once; otherwise an explanation
     * dialog is shown, and only its confirm button goes on to the system prompt.
     */
    private void requestRecordPermission() {
        //先判断有没有权限
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            ensureRecordPermission();
        } else {
            dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt,"麦克风", "语音识别您说的口令内容"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHelper.dismissConfirmCancel();
                    ensureRecordPermission();
                }
            });
        }
    }

    /**
     * Starts the run when the permission is granted; otherwise asks the system, and the answer
     * arrives in onRequestPermissionsResult.
     */
    private void ensureRecordPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            startProcess();
        } else {
            ActivityCompat.requestPermissions(StudioFunctionTxDetailActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, audioRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the permission is denied and no rationale should be shown, the user can only enable
        // it in app settings, so that dialog opens the settings page. Any other denial offers to
        // ask again through ensureRecordPermission.
        if (requestCode == audioRequestCode) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startProcess();
            } else {
                //判断当次请求结果如果有拒绝且不再询问则需要
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    //用户点击了不再提示
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature,"麦克风", "听写"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogHelper.dismissConfirmCancel();
                            //展示去设置权限的窗口
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The settings page is opened for this package with audioRequestCode,
                            // so returning from it triggers the check in onActivityResult.
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, audioRequestCode);
                        }
                    });

                } else {
                    //没有点击不再提示
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt,"麦克风", "听写"),
                            "取消", "下一步", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogHelper.dismissConfirmCancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogHelper.dismissConfirmCancel();
                                    ensureRecordPermission();
                                }
                            });
                }
            }
        }

    }

    /**
     * Acts as a click handler on the error panel and repeats the same request with the same ids.
     */
    public void retry(View view) {
        loadWords();
    }


    public void toweiChar(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS224", "");
        CustomerActivity.start(getContext());
    }

    /**
     * The check uses the enabled flags rather than the selected ones, because the fallback can
     * enable a category that was never selected. Example: the fallback enables only tx, so tapping
     * tx is refused with a toast. If the fallback enables tx and read, tapping tx sets
     * txWordSelected, leaving only tx enabled.
     */
    public void selectTxWord(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS500", txWordSelected? "取消选中" : "选中");
        if (txWordEnabled && !readWordEnabled && !writeWordEnabled) {
            ToastUtil.showCenterToast("您只选中了一种内容，无法取消该内容！");
            return;
        }
        // Flips the selection, then rebuilds with save set to true, so the choice is stored in
        // preferences.
        txWordSelected = !txWordSelected;
        updateSelectButtons(true);
    }

    /**
     * Follows the same rule as selectTxWord, applied to the writing category.
     */
    public void selectWriteWord(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS501", writeWordSelected? "取消选中" : "选中");
        if (writeWordEnabled && !readWordEnabled && !txWordEnabled) {
            ToastUtil.showCenterToast("您只选中了一种内容，无法取消该内容！");
            return;
        }
        writeWordSelected = !writeWordSelected;
        updateSelectButtons(true);
    }

    /**
     * Follows the same rule as selectTxWord, applied to the reading category.
     */
    public void selectReadWord(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS502", readWordSelected? "取消选中" : "选中");
        if (readWordEnabled && !txWordEnabled && !writeWordEnabled) {
            ToastUtil.showCenterToast("您只选中了一种内容，无法取消该内容！");
            return;
        }
        readWordSelected = !readWordSelected;
        updateSelectButtons(true);
    }

    /**
     * The event is reported before the fast-click guard, so every tap is logged. After the VIP
     * check passes, random order is set and the permission chain leads to startProcess.
     */
    public void toTXRandom(View view) {
        String subjectDesc = "";
        if("2".equals(subject)){
            subjectDesc = "教材英语";
        }else{
            subjectDesc = "教材语文";
        }
        String modeDesc = "";
        if("PAGE_TYPE_MULTIPLE_TX".equals(pageType)){
            modeDesc = "多课听写";
        }else{
            modeDesc = "单课听写";
        }
        AliyunLogReporter.getInstance().reportEvent("BXS164", subjectDesc + "、" + modeDesc);
        // For users who are not account type 1, this shows login instead; the progress dialog is
        // shown and hidden around the call.
        if(!ViewClickUtil.isFastClick(view))return;
        if (1 == UserPrefs.getAccountType()) {
            VipHelper.checkVipAndShow(getContext(), courseId, "TEXT_BOOK_LEARN", "CHINESE_WORD_TX", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    isRandom = true;
                    requestRecordPermission();
                }

                @Override
                public void onBlock() {
                    AliyunLogReporter.getInstance().reportEvent("BXS496", "随机听写");
                }
            });
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("字词听写");
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Same flow as toTXRandom but in sequential order; the log description also depends on
     * textBookType.
     */
    public void toTXLine(View view) {
        String subjectDesc = "";
        if("2".equals(subject)){
            if("2".equals(textBookType)){
                subjectDesc = "中高考英语";
            }else if("1".equals(textBookType)){
                subjectDesc = "课外英语";
            }else{
                subjectDesc = "教材英语";
            }
        }else{
            if("2".equals(textBookType)){
                subjectDesc = "中高考语文";
            }else{
                subjectDesc = "教材语文";
            }
        }
        String modeDesc = "";
        if("PAGE_TYPE_MULTIPLE_TX".equals(pageType)){
            modeDesc = "多课听写";
        }else{
            modeDesc = "单课听写";
        }
        AliyunLogReporter.getInstance().reportEvent("BXS163", subjectDesc + "、" + modeDesc);
        if(!ViewClickUtil.isFastClick(view))return;
        if (1 == UserPrefs.getAccountType()) {
            VipHelper.checkVipAndShow(getContext(), courseId, "TEXT_BOOK_LEARN", "CHINESE_WORD_TX", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    isRandom = false;
                    requestRecordPermission();
                }

                @Override
                public void onBlock() {
                    AliyunLogReporter.getInstance().reportEvent("BXS496", "顺序听写");
                }
            });
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("字词听写");
            ProgressDialogUtil.hide();
        }
    }

    public void toMyCorrectionBook(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS499", "");
        startActivity(new Intent(getContext(), MyCorrectionBookActivity.class));
    }

    /**
     * Opens the settings popup anchored on the tapped view; its layout was refreshed in
     * setupContent.
     */
    public void toSetting(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS504", "");
        toolMenuDialog.showAt(view);
    }

    /**
     * Delivered on the main thread; only "EVENT_REFRESH_INFO" re-checks the manual hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue event) {
        if ("EVENT_REFRESH_INFO".equals(event.getKey())) {
            showManualHint();
        }
    }

    /**
     * Created in onCreate; every method except showStateView uses it without a null check.
     */
    StudioFunctionTxDetailActivityBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StudioFunctionTxDetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        subContentIds = getIntent().getStringExtra("SUBCONTENTIDS");
        courseId = getIntent().getStringExtra("COURSSEID");
        pageType = getIntent().getStringExtra("PAGE_TYPE");
        externType2 = getIntent().getStringExtra("EXTER_TYPE2");
        subject = getIntent().getStringExtra("SUBJECT");
        toolMenuDialog = new TxSettingMorePopup(getContext(), this, pageType);
        dialogHelper = new DialogHelper();
        soundSettingDialog = new TxSelectSoundSettingDialog(getContext());
        // Once a sound choice is made, this resends the words, starts the controller and opens the
        // English process screen with the same arguments as startProcess.
        soundSettingDialog.setOnSelectListener(new TxSelectSoundSettingDialog.OnSelectListener() {
            @Override
            public void onChanged(boolean hasOpen) {
                saveWords();
                TxCtrlManager.getInstance().requestStartTx(isRandom);
                String chapterText= "";
                if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
                    chapterText = "听写中";
                } else if ("PAGE_TYPE_TX".equals(pageType)) {
                    chapterText =  binding.tvTitle.getText().toString().trim();
                }
                StudioFunctionTxEnglishProcessActivity.start(getContext(), mode, soundType, subject,chapterText,"", subContentIdBuffer.toString(), exerciseTypes,textBookType,externType2);
            }
        });
        binding.countLayout.setVisibility(View.GONE);
        binding.tvSummary.setVisibility(View.GONE);
        binding.settingButton.setVisibility(View.GONE);
        binding.manualHintLayout.setVisibility(View.GONE);
        showManualHint();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        binding.recyclerView.setLayoutManager(manager);

        binding.printLayout.setVisibility(View.GONE);
        binding.tvGradeDesc.setVisibility(View.GONE);
        binding.txLayout.setVisibility(View.GONE);
        binding.tvTitle.setVisibility(View.GONE);
        binding.tvMultipleTitle.setVisibility(View.GONE);

        // The multiple-lesson pages show a fixed heading, the single-lesson page shows the title
        // that setupContent fills in, and only the print page shows the print actions.
        if ("PAGE_TYPE_MULTIPLE_TX".equals(pageType)) {
            binding.tvMultipleTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("听写内容");
            binding.tvMultipleTitle.setText("听写内容");
            binding.txLayout.setVisibility(View.VISIBLE);
        } else if ("PAGE_TYPE_MULTIPLE_PRINT".equals(pageType)) {
            binding.tvMultipleTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText("打印默写内容");
            binding.tvMultipleTitle.setText("打印默写内容");
            binding.printLayout.setVisibility(View.VISIBLE);
        } else if ("PAGE_TYPE_TX".equals(pageType)) {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.txLayout.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
        }
        // Mode options are shown only in mode 1.
        if (1 == mode) {
            binding.modeOptionLayout.setVisibility(View.VISIBLE);
        } else {
            binding.modeOptionLayout.setVisibility(View.GONE);
        }

        binding.actionLayout.setVisibility(View.VISIBLE);

        // The request is sent before EventBus registration; the results come back through the
        // callback methods.
        loadWords();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters to match the registration at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
