/*
 * Shows a grid of study-function tiles for one book unit and sends each tap to the matching
 * screen. showFunctions stores the FunctionInfo list in functionMap, keyed by function enum. It
 * then collapses the tiles whose enum is absent and reveals the grid. onActivityCreated must run
 * first, because it hides the grid and wires the click handlers. Most taps go through
 * handleFunctionClick, which checks account type and VIP status and then either fills one of the
 * two content dialogs built in onCreate or calls openFunctionPage; both dialogs' listeners also
 * end in openFunctionPage, which picks an activity by function enum.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import cn.dralabex.studyhelper.xsapp.bean.studio.ContentCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.FunctionInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.dialog.MultipleSelectStudioContentDialog;
import cn.dralabex.studyhelper.xsapp.function.studio.dialog.SelectStudioContentDialog;
import cn.dralabex.studyhelper.xsapp.function.vip.VipTypeNames;
import cn.dralabex.studyhelper.xsapp.function.wkjy.WkjyDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.ui.binding.StudioFunctionMenuBinding;
import app.vip.VipHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class StudioFunctionMenuFragment extends Fragment {

    Logger logger = Logger.getLogger(getClass());

    private StudioFunctionMenuBinding binding;
    /**
     * Unit name from the latest showFunctions call. It is passed as the content name when no
     * dialog is shown, and as the unit argument to several activities.
     */
    private String unitName;
    /**
     * Book id from the latest showFunctions call. It is the external id for functions without
     * standard content and the book argument for both dictation screens.
     */
    private String bookId;

    /**
     * Both dialogs are created once in onCreate and reused; setCourses reloads them with the
     * tapped function's items before each display.
     */
    SelectStudioContentDialog singleSelectDialog;
    MultipleSelectStudioContentDialog multiSelectDialog;

    /**
     * Maps function enum to FunctionInfo for the current unit. showFunctions rebuilds it and every
     * click path reads it, so a function missing here has its tile collapsed and a tap on it opens
     * nothing.
     */
    Map<String, FunctionInfo> functionMap = new HashMap<>();

    public StudioFunctionMenuFragment() {
    }

    public static StudioFunctionMenuFragment newInstance() {
        StudioFunctionMenuFragment fragment = new StudioFunctionMenuFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = StudioFunctionMenuBinding.inflate(inflater, container, false);
        // The binding is kept for the fragment's life. showFunctions and onActivityCreated both
        // dereference it, so neither may run before this method.
        return binding.getRoot();
    }

    public void showFunctions(String unitName,String bookId, List<FunctionInfo> functions) {
        this.unitName = unitName;
        this.bookId= bookId;
        // Clearing first hides a function that a previous call showed but the new list lacks. With
        // duplicate enums, the later entry wins.
        functionMap.clear();
        for (int i = 0; i < functions.size(); i++) {
            functionMap.put(functions.get(i).getFunctionEnum(), functions.get(i));
        }
        // 隐藏不存在的功能
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams)binding.contentRepeatLayout.getLayoutParams();
        // Each tile's existing layout params are changed in place. A column span of 0 collapses
        // the tile, while a span of 1 with weight 1 gives it one column. Integer.MIN_VALUE is
        // GridLayout.UNDEFINED, which leaves the start column to the grid. The same pattern
        // repeats for the six other tiles.
        if (functionMap.get("CONTENT_REPEAT") == null){
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,0,1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,1,1f);
            // 功能名称
            binding.contentRepeatText.setText(functionMap.get("CONTENT_REPEAT").getFunctionName());
        }

        layoutParams = (GridLayout.LayoutParams)binding.wordRepeatLayout.getLayoutParams();
        if (functionMap.get("WORD_REPEAT") == null){
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,0,1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,1,1f);
            binding.wordRepeatText.setText(functionMap.get("WORD_REPEAT").getFunctionName());
        }

        layoutParams = (GridLayout.LayoutParams)binding.contentTlLayout.getLayoutParams();
        if (functionMap.get("CONTENT_TL") == null){
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,0,1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,1,1f);
            binding.contentTlText.setText(functionMap.get("CONTENT_TL").getFunctionName());
        }

        layoutParams = (GridLayout.LayoutParams)binding.englishWordTlLayout.getLayoutParams();
        if (functionMap.get("ENGLISH_WORD_TL") == null){
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,0,1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,1,1f);
            binding.englishWordTlText.setText(functionMap.get("ENGLISH_WORD_TL").getFunctionName());
        }

        layoutParams = (GridLayout.LayoutParams)binding.englishWordTxLayout.getLayoutParams();
        if (functionMap.get("ENGLISH_WORD_TX") == null){
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,0,1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,1,1f);
            binding.englishWordTxText.setText(functionMap.get("ENGLISH_WORD_TX").getFunctionName());
        }

        layoutParams = (GridLayout.LayoutParams)binding.knowledgeLayout.getLayoutParams();
        if (functionMap.get("KNOWLEDGE") == null){
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,0,1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,1,1f);
            binding.knowledgeText.setText(functionMap.get("KNOWLEDGE").getFunctionName());
        }

        layoutParams = (GridLayout.LayoutParams)binding.khTestLayout.getLayoutParams();
        if (functionMap.get("KH_TEST") == null){
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,0,1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE,1,1f);
            binding.khTestText.setText(functionMap.get("KH_TEST").getFunctionName());
        }

        // The params were mutated, not reassigned, so a layout pass must be requested before the
        // new spans apply. Showing the grid only now keeps the tiles hidden until their spans and
        // names are set.
        binding.gridLayout.requestLayout();
        binding.gridLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The grid stays hidden until showFunctions fills in names and spans. INVISIBLE, unlike
        // GONE, keeps the grid's space reserved.
        binding.gridLayout.setVisibility(View.INVISIBLE);

        // Most tiles log, report an event, then pass their enum and a display label to
        // handleFunctionClick. The label is used only as the one-click login argument.
        binding.contentRepeatLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击课文跟读");
                AliyunLogReporter.getInstance().reportEvent("BXS437", "");
                handleFunctionClick("CONTENT_REPEAT","课文跟读");
            }
        });

        binding.wordRepeatLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击单词跟读");
                AliyunLogReporter.getInstance().reportEvent("BXS438", "");
                handleFunctionClick("WORD_REPEAT","单词跟读");
            }
        });

        binding.contentTlLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击听课文");
                AliyunLogReporter.getInstance().reportEvent("BXS439", "");
                handleFunctionClick("CONTENT_TL","听课文");
            }
        });

        binding.englishWordTlLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击听单词");
                AliyunLogReporter.getInstance().reportEvent("BXS440", "");
                handleFunctionClick("ENGLISH_WORD_TL","听单词");
            }
        });

        // The practice and knowledge tiles report no tap event here. openFunctionPage reports
        // BXS472 only for knowledge content of type "0".
        binding.khTestLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击课后练习");
                handleFunctionClick("KH_TEST","课后练习");
            }
        });

        binding.knowledgeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击知识点");
                handleFunctionClick("KNOWLEDGE","知识点（教材同步学习）");
            }
        });

        binding.englishWordTxLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击单词听写");
                AliyunLogReporter.getInstance().reportEvent("BXS441", "");
                // Dictation does not call handleFunctionClick, so it has no account or VIP step.
                // It reads functionMap directly, and a missing entry leads to nothing.
                FunctionInfo functionInfo = functionMap.get("ENGLISH_WORD_TX");
                if (functionInfo != null){
                    if ("1".equals(functionInfo.getFunctionConentStandards())) {
                        // 带标准内容

                        // 功能内容类型
                        if ("0".equals(functionInfo.getFunctionContentChooseType())) {
                            // 下发单选内容
                            logger.error("下发单选内容的不正常case");
                        } else if ("1".equals(functionInfo.getFunctionContentChooseType())) {
                            // 下发可多选内容
                            // 展示多选dialog
                            multiSelectDialog.setCourses("ENGLISH_WORD_TX", functionInfo.getNextCourseItems());
                            // Dictation uses only the multi-select dialog. Choose type "0" just
                            // logs an error, and any other value does nothing.
                            multiSelectDialog.displayDialog();
                        }
                    } else {
                        // 不带标准内容
                        // 直接进单词听写，传入的id设为book
                        StudioFunctionTxEnglishDetailActivity.start(getContext(),1,bookId, bookId);
                    }
                }
            }
        });
    }

    /**
     * The account type must be 1 for the VIP check to run. When the check passes, a standards flag
     * of "1" opens a content dialog: choose type "0" opens the single-select dialog and "1" the
     * multi-select one. Any other flag opens the function for the whole book, with bookId and
     * unitName. Any other account type starts one-click login instead.
     */
    private void handleFunctionClick(String functionEnum,String functionName) {

        if (UserPrefs.getAccountType() == 1) {
            VipHelper.checkVipAndShow(getContext(), bookId, "TEXT_BOOK_LEARN", functionEnum, new VipHelper.VipCallback() {
                        @Override
                        public void onPass() {
                            FunctionInfo functionInfo = functionMap.get(functionEnum);
                            if (functionInfo != null){
                                if ("1".equals(functionInfo.getFunctionConentStandards())){
                                    // 带标准内容

                                    //功能内容类型
                                    if ("0".equals(functionInfo.getFunctionContentChooseType())){
                                        //下发单选内容
                                        // 展示单选dialog
                                        singleSelectDialog.setCourses(functionEnum,functionInfo.getNextCourseItems());
                                        singleSelectDialog.displayDialog();
                                    } else if ("1".equals(functionInfo.getFunctionContentChooseType())){
                                        //下发可多选内容
                                        //展示多选dialog
                                        multiSelectDialog.setCourses(functionEnum,functionInfo.getNextCourseItems());
                                        multiSelectDialog.displayDialog();
                                    }
                                } else {
                                    //不带标准内容
                                    openFunctionPage(functionEnum,bookId,functionInfo.getFunctionContentType(),functionInfo.getFunctionConentStandards(),unitName);
                                }
                            }
                        }

                        @Override
                        public void onBlock() {
                            // A blocked check only reports an event with the label from
                            // VipTypeNames; nothing is opened from this class.
                            AliyunLogReporter.getInstance().reportEvent("BXS442", VipTypeNames.toLabel(functionEnum));
                        }
                    }

            );
        } else {
            // 进入一键登录
            ProgressDialogUtil.show(getContext());
            // The progress dialog is shown before startOneClickLogin and hidden as soon as the
            // call returns, so it covers only the call itself.
            LoginAuthManager.getInstance().startOneClickLogin(functionName);
            ProgressDialogUtil.hide();
        }
    }

    /**
     * 跳转具体功能，该方法不验证权限
     * @param functionEnum 功能
     * @param externalId 内容id、课本id
     * @param contentType 内容类型
     * @param standards  是否带标准内容
     * @param contentName 内容名称
     */
    private void openFunctionPage(String functionEnum,String externalId,String contentType,String standards,String contentName) {

        // externalId is the book id from handleFunctionClick, one course id from the single-select
        // dialog, or comma-joined course ids from the multi-select dialog. An enum matching no
        // branch opens nothing.
        if (functionEnum.equals("CONTENT_REPEAT")) {
            // 课文跟读
            AliyunLogReporter.getInstance().reportEvent("BXS538", contentName);
            // The repeat functions report the content name: unitName on the whole-book path, or
            // the picked names from a dialog.
            StudioFunctionKwgdActivity.start(getContext(),externalId,contentName);

        } else if (functionEnum.equals("WORD_REPEAT")) {
            // 单词跟读
            AliyunLogReporter.getInstance().reportEvent("BXS559", contentName);
            StudioFunctionDcgdActivity.start(getContext(),externalId,contentName);

        } else if (functionEnum.equals("CONTENT_TL")) {
            // 听课文
            StudioFunctionTkwActivity.launch(getContext(),externalId);

        } else if (functionEnum.equals("ENGLISH_WORD_TL")) {
            // 听单词
            AliyunLogReporter.getInstance().reportEvent("BXS575", contentName);
            StudioFunctionTdcActivity.launch(getContext(),externalId,unitName);

        } else if (functionEnum.equals("KH_TEST")) {
            // 课后练习

            StudioFunctionKhlxActivity.start(getContext(), externalId);
        } else if (functionEnum.equals("KNOWLEDGE")) {
            // 知识点（教材同步学习）
            // contentType 0：知识点；1：挖空记忆
            if ("0".equals(contentType)){
                // 进入知识点
                AliyunLogReporter.getInstance().reportEvent("BXS472", contentName);
                logger.debug("知识点类型");
                // contentType is compared only with "0" and "1"; any other value opens no screen.
                StudioZSDDeatilActivity.openActivity(getContext(),externalId,"3",unitName);
            } else if ("1".equals(contentType)){
                // 进入挖空记忆
                logger.debug("挖空记忆类型");
                WkjyDetailActivity.launch(getContext(),externalId,"3",unitName);
            }
        } else if (functionEnum.equals("ENGLISH_WORD_TX")) {

            // 单词听写
            // 多个内容时进入多内容听写，单个内容时直接进入
            if (externalId.split(",").length > 1){
                // For example, "12,34" splits into two parts and opens the multi-content page,
                // while "12" gives one part and opens the single page with it. Both branches pass
                // the bookId field, not externalId, as the book.
                StudioFunctionTxDetailActivity.launch(getContext(),"PAGE_TYPE_MULTIPLE_TX","2",externalId,bookId, "3");
            } else {
                StudioFunctionTxEnglishDetailActivity.start(getContext(),1,bookId,externalId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialogs are built once the context is available after attach. The click handlers set
        // in onActivityCreated dereference them, so they must exist before any tap.
        singleSelectDialog = new SelectStudioContentDialog(getContext());
        singleSelectDialog.setOnSingleSelectListener(new SelectStudioContentDialog.OnSingleSelectListener() {
            @Override
            public void onSelect(ContentCourseInfo itemBean,String functionEnum) {
                // A single pick opens its course directly with standards "0". The item's own
                // content type lets the knowledge branch choose its screen.
                openFunctionPage(functionEnum, itemBean.getCourseID(), itemBean.getCourseContentType(), "0",itemBean.getContentName());
            }

            @Override
            public void onCancel() {

            }
        });

        multiSelectDialog = new MultipleSelectStudioContentDialog(getContext());
        multiSelectDialog.setOnMultiSelectListener(new MultipleSelectStudioContentDialog.OnMultiSelectListener() {
            @Override
            public void onConfirm(List<ContentCourseInfo> selectItems, String functionEnum) {
                // Builds comma-joined ids and names, then strips the trailing comma; for example,
                // picks A and B give "A,B," and then "A,B". The length check skips the delete on
                // an empty selection, so two empty strings are passed on.
                StringBuffer courseIds = new StringBuffer();
                StringBuffer nameS = new StringBuffer();
                for (int i = 0; i < selectItems.size(); i++) {
                    courseIds.append(selectItems.get(i).getCourseID() + ",");
                    nameS.append(selectItems.get(i).getContentName() + ",");
                }
                if (courseIds.length() > 0) {
                    courseIds.delete(courseIds.length() - 1, courseIds.length());
                    nameS.delete(nameS.length() - 1, nameS.length());
                }
                // With two or more ids the joined string contains commas, which makes the
                // dictation branch open the multi-content page.
                openFunctionPage(functionEnum, courseIds.toString(), "", "0",nameS.toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
