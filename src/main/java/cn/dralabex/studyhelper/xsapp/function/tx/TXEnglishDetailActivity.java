/*
 * Loads a dictation word set for the sub-content IDs passed in the Intent, shows its words in a
 * selectable list, and starts an in-order or random dictation or a print preview for the chosen
 * words. onCreate reads the extras, builds the dialogs and the list, then calls loadWords, whose
 * HttpManager request reports back through the TxContentCallback methods. onTxContents hands the
 * result to bindContent, which takes subject, soundType and textBookType from the first content,
 * selects every word and submits them all to TxCtrlManager. A dictation button then passes the
 * selection check, the account check and the VIP gate, sets randomMode, and goes through the
 * microphone permission flow to startDictation.
 */
package cn.dralabex.studyhelper.xsapp.function.tx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.dialog.TxSettingMorePopup;
import cn.dralabex.studyhelper.xsapp.dialog.TxSelectSoundSettingDialog;
import cn.dralabex.studyhelper.xsapp.function.about.CustomerActivity;
import cn.dralabex.studyhelper.xsapp.function.correction.MyCorrectionBookActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.SelectEngTxDetailAdapter;
import cn.dralabex.studyhelper.xsapp.function.tx.adapter.SelectionListener;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.thread.BackgroundExecutor;

import app.ui.binding.EngTxDetailBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.net.api.HttpManager;
import app.prefs.UserPrefs;
import app.ellador.queue.TxCtrlManager;
import app.vip.VipHelper;
import app.paths.SessionData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpManager.TxContentCallback so that the request started in loadWords ends in
 * onTxContents, one of the error callbacks, and then onFinish.
 */
public class TXEnglishDetailActivity extends BaseActivity implements HttpManager.TxContentCallback {

    EngTxDetailBinding binding;
    private SelectEngTxDetailAdapter wordAdapter;
    /**
     * Set to false by the pass callbacks in toTXLine and to true by those in toTXRandom, before
     * the permission flow starts. Read later when startDictation or the sound-setting listener
     * calls requestTX.
     */
    private boolean randomMode;
    private String subContentIds;
    private TxSelectSoundSettingDialog soundSettingDialog;

    DialogHelper dialogHelper;
    /**
     * Used both for the runtime permission request and for the app-settings screen opened for
     * result. So onRequestPermissionsResult and onActivityResult both react to 998.
     */
    private int recordRequestCode = 998;

    List<TXContent> contentList;

    private String subject;
    private String soundType;
    /**
     * Never changed here; passed as it is to the print and process activities.
     */
    private String playMode = "1";
    private String textBookType;
    /**
     * The first element of contentList. The position lookups in submitSelectedWords and toTxPrint
     * read only this content's word list.
     */
    private TXContent currentContent;
    /**
     * 1 selects getSysTxInfo, shows the customer-service row and allows the word-description flag.
     * Any other value uses loadTxInfo. Defaults to 2 when the extra is absent.
     */
    private int contentType;
    private DragSelectTouchListener dragSelectHelper;
    private TxSettingMorePopup pageHelper;

    /**
     * The extra keys must match the ones onCreate reads; a missing CONTENT_TYPE falls back to 2
     * there.
     */
    public static void launch(Context context, int contentType, String contentIds) {
        context.startActivity(new Intent(context, TXEnglishDetailActivity.class)
                .putExtra("CONTENT_TYPE", contentType)
                .putExtra("SUBCONTENTIDS", contentIds));
    }

    /**
     * Hides all three panels first, so at most one is visible: 0 shows the list, 2 the
     * network-error layout, 3 the hint layout. Any other value leaves all three hidden, and a null
     * binding makes this a no-op.
     */
    private void showPanel(int panel) {
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llToMore.setVisibility(View.GONE);
            if (0 == panel) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (2 == panel) {
                binding.llNetError.setVisibility(View.VISIBLE);
            } else if (3 == panel) {
                binding.llToMore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps to panel 2, which is llNetError, so onNetworkError and onServerError both end on the
     * error layout.
     */
    private void showLoadingPanel() {
        showPanel(2);
    }
    private void showListPanel() {
        showPanel(0);
    }
    /**
     * A null or empty hint falls back to the built-in message about selecting more than 100 words;
     * otherwise the server's text is shown.
     */
    private void showErrorPanel(String hint) {
        if (TextUtils.isEmpty(hint)) {
            binding.tvMoreHint.setText("您选择的生词超过100个，请少选些再试！");
        } else {
            binding.tvMoreHint.setText(hint);
        }
        showPanel(3);
    }

    @Override
    public void onTxContents(List<TXContent> contents) {
        // Stored before binding because bindContent, submitAllWords and the adapter all read this
        // field.
        this.contentList = contents;
        bindContent();
        showListPanel();
    }

    /**
     * Goes through exitPage, like onBackPressed, so the exit event is reported before the activity
     * finishes.
     */
    public void finish(View view) {
        exitPage();
    }

    /**
     * Checking selects every item and shows the adapter's item count; unchecking clears the
     * selection and shows 0. The selection listener detaches this listener while it sets the box
     * in code, so those updates never re-enter here.
     */
    CompoundButton.OnCheckedChangeListener checkAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                AliyunLogReporter.getInstance().reportEvent("BXS509", "选中");
                wordAdapter.selectAll();
                binding.tvSelectCount.setText(String.format("已选%d个", wordAdapter.getItemCount()));
            } else {
                AliyunLogReporter.getInstance().reportEvent("BXS509", "取消选中");
                wordAdapter.clearSelection();
                binding.tvSelectCount.setText(String.format("已选%d个", 0));
            }
        }
    };

    /**
     * Maps each selected adapter position to the word at that index in currentContent; for
     * example, positions [0, 2] submit words 0 and 2. The boolean argument is true only when
     * contentType is 1 and the word-description preference is on.
     */
    private void submitSelectedWords() {
        List<Integer>list = wordAdapter.getSelectedPositions();
        List<TXWord> txWords = new ArrayList<>();
        for (int i = 0; i < list.size(); i++){
            txWords.add(currentContent.getTxWords().get(list.get(i)));
        }
        TxCtrlManager.getInstance().requestSetTXWords(soundType,subject,1 == contentType && UserPrefs.isCustomerTxPlayWordDesc(),txWords);
    }

    /**
     * Flattens every content's words into one list, stamping each word with its parent's
     * sub-content ID and the word type "4" before submitting.
     */
    private void submitAllWords(){
        List<TXWord> txWords = new ArrayList<>();
        for (int i = 0;i<contentList.size();i++){
            TXContent content = contentList.get(i);
            for (int n = 0;n<content.getTxWords().size();n++){
                TXWord txWord = content.getTxWords().get(n);
                txWord.setSubContentID(content.getSubContentID());
                txWord.setWordType("4");
                txWords.add(txWord);
            }
        }
        TxCtrlManager.getInstance().requestSetTXWords(soundType,subject,1 == contentType && UserPrefs.isCustomerTxPlayWordDesc(),txWords);
    }

    private void exitPage() {
        AliyunLogReporter.getInstance().reportEvent("BXS495", "");
        finish();
    }

    /**
     * subject "2" and soundType "1" are the defaults when the list is null or empty; otherwise all
     * three fields come from the first content.
     */
    private void bindContent() {
        subject = "2";
        soundType = "1";
        binding.llSetting.setVisibility(View.VISIBLE);
        if (contentList != null && contentList.size() > 0) {
            currentContent = contentList.get(0);
            subject = currentContent.getSubject();
            soundType = currentContent.getSoundType();
            textBookType = currentContent.getTextBookType();
        }
        binding.llSubTitle.setVisibility(View.GONE);
        // The VIP markers on both dictation buttons appear only for textBookType "2"; INVISIBLE
        // keeps their layout space.
        if ("2".equals(textBookType)) {
            binding.ivLineVip.setVisibility(View.VISIBLE);
            binding.ivRandomVip.setVisibility(View.VISIBLE);
        } else {
            binding.ivLineVip.setVisibility(View.INVISIBLE);
            binding.ivRandomVip.setVisibility(View.INVISIBLE);
        }
        // Title rule: contentType 2 uses the content title. Otherwise a non-empty category name
        // wins; if it is empty, the course sequence name is used, plus the subtitle row when a
        // sequence title exists.
        if (2 == contentType) {
            binding.tvTitle.setText(currentContent.getTitle());
        } else {
            if (TextUtils.isEmpty(currentContent.getCategoryName())) {
                binding.tvTitle.setText(currentContent.getCourseSequenceName());
                if (!TextUtils.isEmpty(currentContent.getCourseSequenceTitle())) {
                    binding.tvSubTitle.setText(currentContent.getCourseSequenceTitle());
                    binding.llSubTitle.setVisibility(View.VISIBLE);
                } else {
                    binding.llSubTitle.setVisibility(View.GONE);
                }
            } else {
                binding.tvTitle.setText(currentContent.getCategoryName());
            }
        }
        logger.debug("英文列表模式");
        // The total counts only the first content's words, while the adapter receives the whole
        // list.
        binding.tvCount.setText(String.format("共%d个", currentContent.getTxWords().size()));
        wordAdapter.setContents(contentList);
        // Everything starts selected, and every word is submitted, so TxCtrlManager holds the full
        // set before the user narrows the choice.
        wordAdapter.selectAll();
        binding.tvSelectCount.setText(String.format("已选%d个", wordAdapter.getItemCount()));
        submitAllWords();
        // The guide dialog shows once; the preference is cleared right after, so later visits skip
        // it.
        if (UserPrefs.isShowTxModeHint()) {
            TxGuideDialog dialog = new TxGuideDialog(getContext(),this);
            dialog.updateLayout(subject,contentType);
            dialog.show();
            UserPrefs.setShowTxModeHint(false);
        }
        pageHelper.updateLayout(subject,contentType);
    }

    /**
     * Only ever shows the red dot. It is hidden at the end of onCreate setup and when
     * onActivityResult returns with code 105.
     */
    private void updateManualButton() {
        if (!UserPrefs.isInTxModelSetting() && "MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())) {
            binding.ivNewRedPostion.setVisibility(View.VISIBLE);
        }
    }

    private void loadWords() {
        // The progress dialog is hidden in onFinish, which the request calls after its result or
        // error callback.
        ProgressDialogUtil.show(getContext());
        if (1 == contentType) {
            HttpManager.getInstance().getSysTxInfo(subContentIds, this);
        } else {
            HttpManager.getInstance().loadTxInfo(subContentIds, this);
        }
    }

    /**
     * If the permission is already granted, dictation starts at once; otherwise the system prompt
     * opens and its answer arrives in onRequestPermissionsResult.
     */
    private void requestRecordPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            startDictation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.RECORD_AUDIO}, recordRequestCode);
        }
    }

    /**
     * Shows a purpose explanation before the system prompt. When the permission is already
     * granted, it passes straight through requestRecordPermission to startDictation; cancelling
     * only closes the dialog.
     */
    private void showRecordPermissionDialog() {
        if (ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            requestRecordPermission();
        } else {
            dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt, "麦克风", "语音识别您说的口令内容"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHelper.dismissConfirmCancel();
                    requestRecordPermission();
                }
            });
        }
    }

    @Override
    public void onNetworkError() {
        showLoadingPanel();
    }

    @Override
    public void onServerError(int code, String info) {
        // The server's message is toasted, then the error layout is shown.
        ToastUtil.showCenterToast(info);
        showLoadingPanel();
    }

    @Override
    public void onTxInfoMissing(String info) {
        // Called when the server has no usable content; the hint text comes from the server, with
        // the local fallback used when it is empty.
        showErrorPanel(info);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFinish() {
        ProgressDialogUtil.hide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app-settings screen re-checks the permission, which either starts
        // dictation or shows the system prompt again.
        if (requestCode == recordRequestCode) {
            requestRecordPermission();
        } else if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                // For request code 104 with RESULT_OK, the translation-mode request runs on the
                // background executor, not on the main thread.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        TxCtrlManager.getInstance().requestTranslationMode(UserPrefs.isCustomerTxPlayWordDesc());
                    }
                });
            }
        } else if (requestCode == 105) {
            binding.ivNewRedPostion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue keyValue) {
        // Receives events only between the register call at the end of onCreate and the unregister
        // in onDestroy.
        if ("EVENT_REFRESH_INFO".equals(keyValue.getKey())) {
            updateManualButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EngTxDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        subContentIds = getIntent().getStringExtra("SUBCONTENTIDS");
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        pageHelper = new TxSettingMorePopup(getContext(), this,"PAGE_TYPE_TX");
        dialogHelper = new DialogHelper();
        soundSettingDialog = new TxSelectSoundSettingDialog(getContext());
        // Runs the same three steps as the direct branch of startDictation whatever isSuccess
        // holds: submit the selection, request the dictation, open the process screen.
        soundSettingDialog.setOnSelectListener(new TxSelectSoundSettingDialog.OnSelectListener() {
            @Override
            public void onChanged(boolean isSuccess) {
                submitSelectedWords();
                TxCtrlManager.getInstance().requestTX(randomMode);
                startProcessing();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(linearLayoutManager);
        binding.cbCheckAll.setOnCheckedChangeListener(checkAllListener);
        wordAdapter = new SelectEngTxDetailAdapter(getContext());
        wordAdapter.setOnSelectionChangedListener(new SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Updates the count and syncs the check-all box; for example, 5 of 5 selected
                // checks it, while 4 of 5 unchecks it.
                List<Integer> selectedList = wordAdapter.getSelectedPositions();
                binding.tvSelectCount.setText(String.format("已选%d个", selectedList.size()));
                // 避免循环触发
                binding.cbCheckAll.setOnCheckedChangeListener(null);
                if(selectedList.size() == wordAdapter.getItemCount()){
                    binding.cbCheckAll.setChecked(true);
                }else{
                    binding.cbCheckAll.setChecked(false);
                }
                binding.cbCheckAll.setOnCheckedChangeListener(checkAllListener);
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(linearLayoutManager);
        // Adds 16dp below every item.
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = ScreenUtil.dpToPx(16.0F);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        binding.rvList.setAdapter(wordAdapter);

        // 初始化拖动选择帮助类
        dragSelectHelper = new DragSelectTouchListener();
        binding.rvList.addOnItemTouchListener(dragSelectHelper);

        // A drag reports a start and end position, and every item in that range is toggled through
        // the adapter.
        dragSelectHelper.setListener(new DragSelectTouchListener.RangeSelectListener() {
            @Override
            public void selectRange(int start,int end,boolean isSelect) {
                logger.debug("长按选中start："+start + " end:"+end);
                wordAdapter.toggleItems(start,end);
            }
        });

        // A long press toggles the pressed item and makes it the anchor for the drag range.
        // Returning false leaves the event unconsumed.
        wordAdapter.setOnItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = binding.rvList.getChildAdapterPosition(v);
                wordAdapter.toggleItem(position);
                dragSelectHelper.beginSelection(position);
                return false;
            }
        });

        // The settings row stays hidden until bindContent shows it, so it appears only after
        // content has loaded.
        binding.llSetting.setVisibility(View.GONE);
        binding.llCcb.setVisibility(View.GONE);
        if (1 == contentType) {
            binding.llLinkKf.setVisibility(View.VISIBLE);
        } else {
            binding.llLinkKf.setVisibility(View.GONE);
        }
        binding.ivNewRedPostion.setVisibility(View.GONE);
        updateManualButton();
        loadWords();
        // Registered last, after the views and adapter exist, because onBaseEvent touches the
        // binding.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant starts dictation. On a denial where no rationale should be shown, the dialog
        // offers the app-settings screen, opened with the same request code so onActivityResult
        // re-checks. Otherwise it offers to ask again through requestRecordPermission.
        if (requestCode == recordRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDictation();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.RECORD_AUDIO)) {
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature, "麦克风", "听写"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, recordRequestCode);
                        }
                    });
                } else {
                    dialogHelper.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt, "麦克风", "听写"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissConfirmCancel();
                            requestRecordPermission();
                        }
                    });
                }
            }
        }
    }

    public void retry(View view) {
        loadWords();
    }

    public void toMyCorrectionBook(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS499", "");
        startActivity(new Intent(getContext(), MyCorrectionBookActivity.class));
    }

    public void toSetting(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS504", "");
        pageHelper.showAt(view);
    }

    /**
     * The analytics page name comes from subject and textBookType; for example, subject "2" with
     * textBookType "1" gives "课外英语". The event is reported before the click check, so every tap is
     * logged.
     */
    public void toTXLine(View view) {
        String pageName;
        if ("2".equals(subject)) {
            pageName = "2".equals(textBookType) ? "中高考英语" : "1".equals(textBookType) ? "课外英语" : "教材英语";
        } else {
            pageName = "2".equals(textBookType) ? "中高考语文" : "教材语文";
        }
        AliyunLogReporter.getInstance().reportEvent("BXS163", pageName + "、单课听写");
        // Continues only when ViewClickUtil.isFastClick returns true.
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        if (wordAdapter.getSelectedPositions().size() == 0 ) {
            ToastUtil.showCenterToast("请至少选中一个生词");
            return;
        }
        // Account type 1 goes through the VIP gate; textBookType "2" uses the summary function
        // code chosen by subject. Any other account starts one-click login, and the progress
        // dialog is shown and hidden around that call.
        if (1 == UserPrefs.getAccountType()) {
            if ("2".equals(textBookType)) {
                String subFunctionCode = "2".equals(subject) ? "TX_WORD_SUMMARY_ENGLISH_ORDER" : "TX_WORD_SUMMARY_CHINESE_ORDER";
                VipHelper.showHint(getContext(), "TX_WORD_SUMMARY", subFunctionCode, new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        randomMode = false;
                        showRecordPermissionDialog();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            } else {
                VipHelper.showHint(getContext(), "TX_ENGLISH", "TX", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        randomMode = false;
                        showRecordPermissionDialog();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            }
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的顺序听写");
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Follows toTXLine step for step but uses the random function codes and a different event, and
     * sets randomMode to true on pass.
     */
    public void toTXRandom(View view) {
        String pageName;
        if ("2".equals(subject)) {
            pageName = "2".equals(textBookType) ? "中高考英语" : "1".equals(textBookType) ? "课外英语" : "教材英语";
        } else {
            pageName = "2".equals(textBookType) ? "中高考语文" : "教材语文";
        }
        AliyunLogReporter.getInstance().reportEvent("BXS164", pageName + "、单课听写");
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        if (wordAdapter.getSelectedPositions().size() == 0 ) {
            ToastUtil.showCenterToast("请至少选中一个生词");
            return;
        }
        if (1 == UserPrefs.getAccountType()) {
            if ("2".equals(textBookType)) {
                String subFunctionCode = "2".equals(subject) ? "TX_WORD_SUMMARY_ENGLISH_RANDOM" : "TX_WORD_SUMMARY_CHINESE_RANDOM";
                VipHelper.showHint(getContext(), "TX_WORD_SUMMARY", subFunctionCode, new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        randomMode = true;
                        showRecordPermissionDialog();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            } else {
                VipHelper.showHint(getContext(), "TX_ENGLISH", "TX", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        randomMode = true;
                        showRecordPermissionDialog();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            }
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的随机听写");
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Unlike the dictation buttons, the event is reported after the click check. Words are
     * resolved from currentContent by selected position and passed with word type "4".
     */
    public void toTxPrint(View view) {
        if (!ViewClickUtil.isFastClick(view)) {
            return;
        }
        AliyunLogReporter.getInstance().reportEvent("BXS503", "");
        List<Integer> list = wordAdapter.getSelectedPositions();
        if (list.size() == 0 ) {
            ToastUtil.showCenterToast("请至少选中一个生词");
            return;
        }
        if (1 == UserPrefs.getAccountType()) {
            List<TXWord> txWords = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                txWords.add(currentContent.getTxWords().get(list.get(i)));
            }
            PrintTxActivity.start(this, subContentIds, contentType, "4", subject, txWords, playMode);
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的打印默写预览");
            ProgressDialogUtil.hide();
        }
    }

    public void toweiChar(View view) {
        AliyunLogReporter.getInstance().reportEvent("BXS224", "");
        CustomerActivity.start(getContext());
    }

    /**
     * The title and subtitle are read back from the text views that bindContent filled, and
     * trimmed before they are passed on.
     */
    private void startProcessing() {
        String title,subTitle;
        title = binding.tvTitle.getText().toString().trim();
        subTitle = binding.tvSubTitle.getText().toString().trim();
        TxSysEnglishProcessActivity.start(getContext(), contentType, soundType, subject, title, subTitle, subContentIds,"4",textBookType, playMode);
    }

    /**
     * The selection is checked again because this is also reached at the end of the permission
     * flow. For contentType 1 with the first-modify flag false, only the sound-setting dialog is
     * refreshed, and its listener later submits and starts. Otherwise the selected words are
     * submitted before requestTX and the process screen opens.
     */
    private void startDictation() {
        if (wordAdapter.getSelectedPositions().size() == 0 ) {
            ToastUtil.showCenterToast("请至少选中一个生词");
            return;
        }
        if (1 == contentType && !UserPrefs.isFirstModifyTxPlaySetting()) {
            soundSettingDialog.refreshState();
        } else {
            submitSelectedWords();
            TxCtrlManager.getInstance().requestTX(randomMode);
            startProcessing();
        }
    }
}
