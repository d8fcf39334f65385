/*
 * Shows the English words of one or more lessons as a selectable list and starts a dictation
 * session, or a print preview, with the chosen words. onCreate builds the list, its selection
 * helpers and dialogs, then calls loadContent, which asks HttpManager for the words and passes
 * this activity as the callback. The HttpManager callbacks then bind the data through bindContent
 * and switch between the content, error and hint layouts. Both dictation buttons go through the
 * VIP check and the microphone permission steps before startRecognition hands the selected words
 * to TxCtrlManager and opens the process screen. The activity is registered on EventBus from the
 * end of onCreate until onDestroy.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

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
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.SelectStudioEngTxDetailAdapter;
import cn.dralabex.studyhelper.xsapp.function.tx.DragSelectTouchListener;
import cn.dralabex.studyhelper.xsapp.function.tx.TxGuideDialog;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.KeyValue;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.ExecutorUtil;

import app.paths.SessionData;
import app.ui.binding.EngTxDetailBinding;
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

public class StudioFunctionTxEnglishDetailActivity extends BaseActivity implements HttpManager.TxContentCallback {
    /**
     * Set only by onTxContents, so it stays null until the first successful load; bindContent and
     * collectSubContentIds read it.
     */
    List<TXContent> contentList;
    /**
     * Set to false by toTXLine and true by toTXRandom before the permission steps start, and later
     * passed to requestStartTx.
     */
    private boolean randomMode;
    private String soundType, subject, courseId;
    private TXContent currentContent;
    private TxSettingMorePopup txPageDialog;
    /**
     * Filled only by collectSubContentIds, so toTxPrint and startProcess depend on content having
     * loaded before they call toString on it.
     */
    private StringBuffer subContentIdsBuffer;
    EngTxDetailBinding binding;
    private int contentType;
    private String subContentIdsExtra, textBookType;
    DialogHelper confirmDialog;
    private SelectStudioEngTxDetailAdapter wordAdapter;
    private DragSelectTouchListener longPressHelper;
    private TxSelectSoundSettingDialog soundSettingDialog;
    /**
     * Passed unchanged to both the print screen and the process screen; no shown code assigns it
     * again.
     */
    private String voiceMode = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EngTxDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // These keys match the extras written by start(); when CONTENT_TYPE is missing it defaults
        // to 2.
        subContentIdsExtra = getIntent().getStringExtra("SUBCONTENTIDS");
        courseId = getIntent().getStringExtra("COURSEID");
        contentType = getIntent().getIntExtra("CONTENT_TYPE", 2);
        txPageDialog = new TxSettingMorePopup(getContext(), this, "PAGE_TYPE_TX");
        confirmDialog = new DialogHelper();

        soundSettingDialog = new TxSelectSoundSettingDialog(getContext());
        // The dialog opens from startRecognition, only for content type 1 before the play setting
        // has been changed once. A change here runs the same three steps as the last branch of
        // startRecognition, and the reference flag is not read.
        soundSettingDialog.setOnSelectListener(new TxSelectSoundSettingDialog.OnSelectListener() {
            @Override
            public void onChanged(boolean reference) {
                submitSelectedWords();
                TxCtrlManager.getInstance().requestStartTx(randomMode);
                startProcess();
            }
        });

        //初始化布局管理器
       LinearLayoutManager policyLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
       binding.rvList.setLayoutManager(policyLayoutManager);
       binding.cbCheckAll.setOnCheckedChangeListener(checkedListener);
       wordAdapter = new SelectStudioEngTxDetailAdapter(getContext());
       wordAdapter.setOnDataChangedListener(new SelectStudioEngTxDetailAdapter.OnDataChangedListener() {
           @Override
           public void onSelectionChanged() {
               // Keeps the select-all box in step with the adapter. For example, 5 of 5 items
               // checked ticks the box, while 4 of 5 clears it.
               List<Integer> listItems = wordAdapter.getCheckedPositions();
               binding.tvSelectCount.setText(String.format("已选%d个", listItems.size()));
               // The listener is detached first so that setting the box from code does not fire
               // checkedListener, which would select or deselect every item and log an event.
               binding.cbCheckAll.setOnCheckedChangeListener(null);
               if(listItems.size() == wordAdapter.getItemCount()){
                   binding.cbCheckAll.setChecked(true);
               }else {
                   binding.cbCheckAll.setChecked(false);
               }
               binding.cbCheckAll.setOnCheckedChangeListener(checkedListener);
           }
       });

        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.rvList.setLayoutManager(itemLayoutManager);
        binding.rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 16 dp gap below every item in the list.
                outRect.bottom = ScreenUtil.dpToPx(16.0F);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        binding.rvList.setAdapter(wordAdapter);

        // A long press toggles the pressed item and starts a drag. As the finger moves, the helper
        // reports a start and end position and toggleRange flips the items in that range.
        longPressHelper = new DragSelectTouchListener();
        binding.rvList.addOnItemTouchListener(longPressHelper);
        longPressHelper.setListener(new DragSelectTouchListener.RangeSelectListener() {
            @Override
            public void selectRange(int start, int end, boolean isHaveOne) {
                logger.debug("长按选中start："+start+" end:"+end);
                wordAdapter.toggleRange(start, end);
            }
        });
        wordAdapter.setOnItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Turns the pressed view into its adapter position so the toggle and the drag
                // begin at the same item.
                int position = binding.rvList.getChildAdapterPosition(v);
                // 反转当前点击项的状态
                wordAdapter.toggle(position);
                // 开始跟踪拖动选中
                longPressHelper.beginSelection(position);
                return false;
            }
        });

        // The settings bar stays hidden until bindContent has data to show. The customer-service
        // link appears only for content type 1.
        binding.llSetting.setVisibility(View.GONE);
        if (1 == contentType) {
            binding.llLinkKf.setVisibility(View.VISIBLE);
        } else {
            binding.llLinkKf.setVisibility(View.GONE);
        }

        // Clears the red dot first, so refreshManualButton only has to decide whether to show it.
        binding.ivNewRedPostion.setVisibility(View.GONE);
        refreshManualButton();

        binding.llCcb.setVisibility(View.VISIBLE);

        // Starts the request at once; the words arrive later through onTxContents or one of the
        // error callbacks.
        loadContent();

        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call at the end of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the system settings screen, which the permanent-denial dialog opens
        // with this request code, checks the microphone permission again.
        if(requestCode == recordPermissionRequestCode){
            checkRecordPermission();
        }
        else if(requestCode == 104){
            // The mode change runs on the executor, off the main thread.
            if (resultCode == RESULT_OK){
                ExecutorUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        TxCtrlManager.getInstance().requestTranslationMode(UserPrefs.isCustomerTxPlayWord());
                    }
                });
            }
        }
        else if(requestCode == 105){
            // A result for this request code only hides the red dot, whatever the result code.
            binding.ivNewRedPostion.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(KeyValue ev) {

        // Events with any other key are ignored.
        if ("EVENT_REFRESH_INFO".equals(ev.getKey())) {
            refreshManualButton();
        }
    }

    private void refreshManualButton(){
        // Shows the red dot only when the user is not in the mode setting and the next-word method
        // is MANUAL_OPERATION. This method never hides it.
        if (!UserPrefs.isInTxModelSetting()) {
            if("MANUAL_OPERATION".equals(UserPrefs.getCustomerTxToNextWordWayType())){
                binding.ivNewRedPostion.setVisibility(View.VISIBLE);
            }
        }
    }

    private void exitPage(){
        // The back key and the finish(View) handler both end up here, so one event is logged for
        // every exit through them.
        AliyunLogReporter.getInstance().reportEvent("BXS495", "");
        finish();
    }

    public void finish(View v) {
        exitPage();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    private void bindContent() {
        // When the list is empty, these defaults stay in place and textBookType keeps its earlier
        // value, null on the first load.
        subject = "2";
        soundType = "1";
        binding.llSetting.setVisibility(View.VISIBLE);
        if (contentList != null && contentList.size() > 0) {
            currentContent = contentList.get(0);
            subject = currentContent.getSubject();
            soundType = currentContent.getSoundType();
            textBookType = currentContent.getTextBookType();
        }
        binding.llTitle.setVisibility(View.GONE);
        // The VIP marks on the ordered and random buttons show only for textbook type "2".
        // Otherwise they are INVISIBLE, so they keep their layout space.
        if ("2".equals(textBookType)){
            binding.ivLineVip.setVisibility(View.VISIBLE);
            binding.ivRandomVip.setVisibility(View.VISIBLE);
        }
        else {
            binding.ivLineVip.setVisibility(View.INVISIBLE);
            binding.ivRandomVip.setVisibility(View.INVISIBLE);
        }
        // Reads currentContent, which is assigned only when the list has items; with no content the
        // title is left as it is.
        if (currentContent != null && TextUtils.isEmpty(currentContent.getCategoryName())) {
            binding.tvTitle.setText(currentContent.getCourseSequenceName());
            if (!TextUtils.isEmpty(currentContent.getCourseSequenceTitle())) {
                binding.tvSubTitle.setText(currentContent.getCourseSequenceTitle());
                binding.llTitle.setVisibility(View.VISIBLE);
            } else {
                binding.llTitle.setVisibility(View.GONE);
            }
        } else if (currentContent != null) {
            binding.tvTitle.setText(currentContent.getCategoryName());
        }
        logger.debug("英文列表模式");
        // Every word starts selected, so both count labels show the same total.
        wordAdapter.setContents(contentList);
        wordAdapter.selectAll();
        binding.tvCount.setText(String.format("共%d个", wordAdapter.getItemCount()));
        binding.tvSelectCount.setText(String.format("已选%d个", wordAdapter.getItemCount()));
        // Hands the whole word list to TxCtrlManager and records the id string before the user
        // changes the selection.
        collectSubContentIds();

        // The guide dialog shows once: the preference is cleared as soon as it is shown.
        if (UserPrefs.isShowTxModeHint()) {
            TxGuideDialog guideDialong = new TxGuideDialog(getContext(), this);
            guideDialong.updateLayout(subject, contentType);
            guideDialong.show();
            UserPrefs.setShowTxModeHint(false);
        }

        txPageDialog.updateLayout(subject, contentType);
    }

    @Override
    public void onSuccess() {

    }

    private void collectSubContentIds() {
        List<TXWord> list = new ArrayList<>();
        subContentIdsBuffer = new StringBuffer();
        // Builds a comma-separated id string with a trailing comma, so contents with ids 11 and 12
        // give "11,12,". It also stamps every word with its content's id and word type "4" before
        // adding it to the flat list.
        for (int i = 0; i < contentList.size(); i++) {
            TXContent content = contentList.get(i);
            subContentIdsBuffer.append(content.getSubContentID() + ",");
            for (int j = 0; j < content.getTxWords().size(); j++) {
                TXWord w = content.getTxWords().get(j);
                w.setSubContentID(content.getSubContentID());
                w.setWordType("4");
                list.add(w);
            }
        }
        // The play-word flag sent here is true only when the content type is 1 and the preference
        // is set. submitSelectedWords sends the preference alone.
        TxCtrlManager.getInstance().requestSetTxWords(soundType, subject, (1 == contentType) && UserPrefs.isCustomerTxPlayWord(), list);
    }

    /**
     * Handles taps on the select-all box. It logs the change and selects or clears every item,
     * then sets the count label straight to the full total or to 0.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                AliyunLogReporter.getInstance().reportEvent("BXS509", "选中");
                wordAdapter.selectAll();
                binding.tvSelectCount.setText(String.format("已选%d个", wordAdapter.getItemCount()));
            }else {
                AliyunLogReporter.getInstance().reportEvent("BXS509", "取消选中");
                wordAdapter.deselectAll();
                binding.tvSelectCount.setText(String.format("已选%d个", 0));
            }
        }
    };


    @Override
    public void onFinish() {
        // Hides the progress dialog that loadContent shows.
        ProgressDialogUtil.hide();
    }


    @Override
    public void onNetworkError() {
        // Shows the network-error layout, whose retry handler calls loadContent again.
        showLoadingState();
    }

    @Override
    public void onServerError(int code, String msg) {
        ToastUtil.showCenterToast(msg);
        showLoadingState();
    }

    @Override
    public void onTxInfoMissing(String message) {
        // Shows the hint layout with the server's message, or the default text when the message is
        // empty.
        showEmptyMessage(message);
    }

    @Override
    public void onTxContents(List<TXContent> l) {

        // The new list replaces the old one. Binding comes before the state switch, so the content
        // layout appears already filled.
        contentList = l;
        bindContent();
        showContentState();
    }

    public void retry(View v) {
        loadContent();
    }


    public void toMyCorrectionBook(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS499", "");
        Intent it = new Intent(getContext(), MyCorrectionBookActivity.class);
        startActivity(it);
    }

    /**
     * Writes the three extras that onCreate reads back under the same keys.
     */
    public static void start(Context mContext, int contentType, String courseId, String subContentIds) {

        Intent it = new Intent(mContext, StudioFunctionTxEnglishDetailActivity.class);
        it.putExtra("CONTENT_TYPE", contentType);
        it.putExtra("COURSEID", courseId);
        it.putExtra("SUBCONTENTIDS", subContentIds);
        mContext.startActivity(it);
    }

    private void loadContent() {
        // The progress dialog is hidden in onFinish.
        ProgressDialogUtil.show(getContext());
        HttpManager.getInstance().getEnglishWordTxList(subContentIdsExtra, this);
    }

    private void showEmptyMessage(String message){
        if(TextUtils.isEmpty(message)){
            // Used when the server gives no message; the text tells the user to select fewer
            // words.
            binding.tvMoreHint.setText("您选择的生词超过100个，请少选些再试！");
        }
        else {
            binding.tvMoreHint.setText(message);
        }
        switchState(3);
    }

    private void showLoadingState() {
        switchState(2);
    }

    private void showContentState() {
        switchState(0);
    }

    /**
     * Hides all three state layouts, then shows one: 0 shows the content, 2 the network error, 3
     * the hint. Any other value leaves all three hidden.
     */
    private void switchState(int state) {
        if (binding != null) {
            binding.llHasContent.setVisibility(View.GONE);
            binding.llNetError.setVisibility(View.GONE);
            binding.llToMore.setVisibility(View.GONE);
            if (state == 0) {
                binding.llHasContent.setVisibility(View.VISIBLE);
            } else if (2 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            } else if (3 == state) {
                binding.llToMore.setVisibility(View.VISIBLE);
            }
        }
    }

    public void toSetting(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS504", "");
        txPageDialog.showAt(v);
    }

    public void toTxPrint(View v) {
        // The handler goes on only when isFastClick returns true for this view.
        if (!ViewClickUtil.isFastClick(v))
            return;

        AliyunLogReporter.getInstance().reportEvent("BXS503", "");

        // An empty selection stops with a toast before the account check.
        List<Integer> listItems = wordAdapter.getCheckedPositions();
        if(listItems.size() == 0){
            ToastUtil.showCenterToast("请至少选中一个生词");
            return;
        }

        // Account type 1 goes to the print screen. Any other type starts the one-click login flow
        // instead.
        if (1 == UserPrefs.getAccountType()) {
            List<TXWord> selectedWords = new ArrayList<>();
            for(int i = 0; i < listItems.size(); i++){
                // Checked positions index into the adapter's item list, so the words follow the
                // order getCheckedPositions returns.
                selectedWords.add(wordAdapter.getItems().get(listItems.get(i)));
            }
            StudioPrintTxActivity.start(this, courseId, subContentIdsBuffer.toString(), contentType, "4", subject, selectedWords, voiceMode);
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的打印默写预览");
            ProgressDialogUtil.hide();
        }
    }

    public void toTXLine(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS163", "教材英语" + "、单课听写");
        if (!ViewClickUtil.isFastClick(v))
            return;

        List<Integer> listItems = wordAdapter.getCheckedPositions();
        if(listItems.size() == 0){
            ToastUtil.showCenterToast("请至少选中一个生词");
            return;
        }

        if (1 == UserPrefs.getAccountType()) {
            // The dictation continues only when the VIP check calls onPass. onBlock does nothing,
            // so a blocked user stays on this screen.
            VipHelper.checkVipAndShow(getContext(), courseId, "TEXT_BOOK_LEARN", "ENGLISH_WORD_TX", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    // randomMode is set before the permission steps because startRecognition and
                    // the sound dialog read it later, possibly after a dialog or a system prompt.
                    randomMode = false;
                    requestRecordPermission();
                }

                @Override
                public void onBlock() {

                }
            });
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的顺序听写");
            ProgressDialogUtil.hide();
        }
    }

    public void toTXRandom(View v) {
        AliyunLogReporter.getInstance().reportEvent("BXS164", "教材英语" + "、单课听写");
        if (!ViewClickUtil.isFastClick(v))
            return;

        List<Integer> listItems = wordAdapter.getCheckedPositions();
        if(listItems.size() == 0){
            ToastUtil.showCenterToast("请至少选中一个生词");
            return;
        }

        if (1 == UserPrefs.getAccountType()) {
            // Same flow as toTXLine, except onPass sets randomMode to true.
            VipHelper.checkVipAndShow(getContext(), courseId, "TEXT_BOOK_LEARN", "ENGLISH_WORD_TX", new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    randomMode = true;
                    requestRecordPermission();
                }

                @Override
                public void onBlock() {

                }
            });
        } else {
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin("单课听写进入生词详情页的随机听写");
            ProgressDialogUtil.hide();
        }
    }

    /**
     * Unlike collectSubContentIds, this sends only the checked words, in the order of their
     * checked positions. Calling it just before requestStartTx makes the session use the current
     * selection rather than the full list.
     */
    private void submitSelectedWords(){
        //获取选中的生词
        List<Integer> listItems = wordAdapter.getCheckedPositions();
        List<TXWord> selectedWords = new ArrayList<>();
        for(int i = 0; i < listItems.size(); i++){
            selectedWords.add(wordAdapter.getItems().get(listItems.get(i)));
        }
        TxCtrlManager.getInstance().requestSetTxWords(soundType, subject, UserPrefs.isCustomerTxPlayWord(), selectedWords);
    }

    //开始听写
    private void startRecognition() {
        // Checks the selection again, because permission dialogs may come between the button tap
        // and this call. For content type 1, until the play setting has been changed once, it
        // opens the sound dialog, which starts the session itself. In every other case it starts
        // right away.
        List<Integer> listItems = wordAdapter.getCheckedPositions();
        if(listItems.size() == 0){
            ToastUtil.showCenterToast("请至少选中一个生词");
        } else if ((1 == contentType) && !UserPrefs.isFirstModifyTxPlaySetting()){
            //先设置生词默写方式
            soundSettingDialog.refreshState();
        } else {
            submitSelectedWords();
            TxCtrlManager.getInstance().requestStartTx(randomMode);
            startProcess();
        }
    }

    //语音权限申请
    private int recordPermissionRequestCode = 998;

    /**
     * Starts recognition when the microphone permission is granted; otherwise it asks the system,
     * and the answer arrives in onRequestPermissionsResult.
     */
    private void checkRecordPermission() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            startRecognition();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, recordPermissionRequestCode);
        }
    }

    private void requestRecordPermission() {
        // When the permission is already granted, this goes straight on. Otherwise it first
        // explains why the microphone is needed, and only agreeing moves on to the system request.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            checkRecordPermission();
        } else {
            confirmDialog.showConfirmCancel(getContext(), String.format(SessionData.permissionPurposePrompt, "麦克风", "语音识别您说的口令内容"), "取消", "同意并获取", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismissConfirmCancel();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismissConfirmCancel();
                    checkRecordPermission();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == recordPermissionRequestCode) {
            // A grant goes straight to startRecognition. An empty result array, which the system
            // can return when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecognition();
            } else {
                // When no rationale should be shown, the system will not prompt again, so the
                // dialog offers the app's settings page instead of another request.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(StudioFunctionTxEnglishDetailActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    //拒绝并且不再提示
                    confirmDialog.showConfirmCancel(getContext(), String.format(SessionData.permissionPromptWithFeature, "麦克风", "听写"), "取消", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancel();
                            //跳转到系统设置界面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                            // Uses the permission request code, so onActivityResult re-checks the
                            // permission when the user comes back.
                            startActivityForResult(intent, recordPermissionRequestCode);
                        }
                    });
                }else {
                    //拒绝授权
                    confirmDialog.showConfirmCancel(getContext(), String.format(SessionData.permissionRequestPrompt, "麦克风", "听写"), "取消", "下一步", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancel();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissConfirmCancel();
                            // The next-step button asks the system again through
                            // checkRecordPermission.
                            checkRecordPermission();
                        }
                    });
                }
            }
        }
    }

    private void startProcess(){
        // The names come from the on-screen title views, so the text bindContent put there is what
        // the process screen receives. A hidden subtitle still passes whatever text it holds.
        String courseName = binding.tvTitle.getText().toString().trim();
        String courseSequenceName = binding.tvSubTitle.getText().toString().trim();
        StudioFunctionTxEnglishProcessActivity.start(getContext(), contentType, soundType, subject, courseName, courseSequenceName, subContentIdsBuffer.toString(), "4", textBookType, voiceMode);
    }

    public void toweiChar(View v) {
        // Logs the tap, then opens the customer-service screen.
        AliyunLogReporter.getInstance().reportEvent("BXS224", "");
        CustomerActivity.start(getContext());
    }


}
