/*
 * Shows the textbook study functions for one course in two grids, a basic one and an extra one,
 * and turns taps on their cells into page launches. setFunctionData fills two maps keyed by
 * function enum from the server lists. It then shows or collapses each cell and padding
 * placeholder, and reveals the grids that onActivityCreated hid. Every cell listener reports an
 * event, and most route through onFunctionSelected. For account type 1 that method runs the VIP
 * check and, on pass, either opens a content picker built in onCreate or calls openFunctionPage
 * directly; other accounts start one-click login. setFunctionData needs the view binding, so it
 * must run between onCreateView and onDestroyView.
 */
package cn.dralabex.studyhelper.xsapp.function.studio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import app.ui.binding.FragmentStudioFunctionBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;
import cn.dralabex.studyhelper.xsapp.bean.studio.ContentCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.FunctionInfo;
import cn.dralabex.studyhelper.xsapp.function.studio.dialog.MultipleSelectStudioContentDialog;
import cn.dralabex.studyhelper.xsapp.function.studio.dialog.SelectStudioContentDialog;
import cn.dralabex.studyhelper.xsapp.function.studio.jb.JbListActivity;
import cn.dralabex.studyhelper.xsapp.function.vip.VipTypeNames;
import cn.dralabex.studyhelper.xsapp.function.wkjy.WkjyDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class StudioFunctionFragment extends Fragment {
    Logger logger = Logger.getLogger(getClass());

    /**
     * View binding for the inflated layout. It is set in onCreateView and cleared in
     * onDestroyView, so any method that touches it, setFunctionData included, needs the view to
     * exist.
     */
    private FragmentStudioFunctionBinding binding;

    /**
     * Study context label stored by setFunctionData. It is sent as event values and passed as the
     * study position when a function opens without a picker.
     */
    private String studyContext;

    /**
     * Course id stored by setFunctionData. It is used for the VIP check and as the target of pages
     * opened without a content picker.
     */
    private String courseId;

    /**
     * Content pickers created in onCreate. onFunctionSelected fills and shows them, so onCreate
     * must have run before any cell is tapped.
     */
    SelectStudioContentDialog selectContentDialog;
    MultipleSelectStudioContentDialog multipleSelectContentDialog;

    /**
     * Entries keyed by getFunctionEnum: the first map backs the basic grid, the second the extra
     * grid. When one list holds duplicate enums, the later entry overwrites the earlier, so each
     * map's size counts distinct enums.
     */
    Map<String, FunctionInfo> contentFunctions = new HashMap();
    Map<String, FunctionInfo> extraFunctions = new HashMap();

    /**
     * Takes no arguments; course data arrives later through setFunctionData.
     */
    public static StudioFunctionFragment newInstance() {
        return new StudioFunctionFragment();
    }

    /**
     * 点击功能
     *
     * @param functionEnum 功能标识
     * @param functionName 功能名称
     */
    private void onFunctionSelected(String functionEnum, String functionName) {
        // Account type 1 goes through the VIP check. Any other value starts one-click login with
        // functionName and opens no page.
        if (1 == UserPrefs.getAccountType()) {
            // The check runs for the fragment's courseId under the fixed scene "TEXT_BOOK_LEARN".
            // The outcome comes back through onPass or onBlock.
            VipHelper.checkVipAndShow(getContext(), courseId, "TEXT_BOOK_LEARN", functionEnum, new VipHelper.VipCallback() {
                @Override
                public void onPass() {
                    // The basic map is searched first, so an enum present in both maps uses its
                    // basic entry. An enum found in neither map does nothing.
                    FunctionInfo functionInfo = contentFunctions.get(functionEnum);
                    if (functionInfo == null) {
                        functionInfo = extraFunctions.get(functionEnum);
                    }
                    if (functionInfo != null) {
                        // Standards flag "1" means the user first picks content from the entry's
                        // next course items. Any other value opens the page at once for the
                        // fragment's course.
                        if ("1".equals(functionInfo.getFunctionConentStandards())) {
                            // Choose type "0" shows the single picker and "1" the multi picker;
                            // any other choose type opens nothing.
                            if ("0".equals(functionInfo.getFunctionContentChooseType())) {//单选
                                AliyunLogReporter.getInstance().reportEvent("BXS425", VipTypeNames.toLabel(functionEnum));

                                // setCourses must come before displayDialog, so that the dialog
                                // lists this function's items and hands this functionEnum back to
                                // its listener.
                                selectContentDialog.setCourses(functionEnum, functionInfo.getNextCourseItems());
                                selectContentDialog.displayDialog();
                            } else if ("1".equals(functionInfo.getFunctionContentChooseType())) {//多选
                                // The multi picker path logs this error message on every use and
                                // then still shows the dialog.
                                logger.error("下发多选内容的不正常case");

                                multipleSelectContentDialog.setCourses(functionEnum, functionInfo.getNextCourseItems());
                                multipleSelectContentDialog.displayDialog();
                            }
                        } else {
                            // With no picker, openFunctionPage gets the fragment's own courseId,
                            // the entry's content type and standards flag, and studyContext as the
                            // study position.
                            openFunctionPage(functionEnum, courseId, functionInfo.getFunctionContentType(), functionInfo.getFunctionConentStandards(), studyContext);
                        }
                    }
                }

                @Override
                public void onBlock() {
                    // A blocked check only reports the event; no page opens.
                    AliyunLogReporter.getInstance().reportEvent("BXS442", VipTypeNames.toLabel(functionEnum));
                }
            });
        } else {
            // The progress dialog wraps only the call that starts login and is hidden as soon as
            // startOneClickLogin returns.
            ProgressDialogUtil.show(getContext());
            LoginAuthManager.getInstance().startOneClickLogin(functionName);
            ProgressDialogUtil.hide();
        }
    }

    /**
     * 打开功能页面
     *
     * @param functionEnum  功能标识
     * @param courseId      课程id
     * @param contentType   课程内容类型
     * @param standards     是否由课程标准
     * @param studyPosition 学习位置
     */
    private void openFunctionPage(String functionEnum, String courseId, String contentType, String standards, String studyPosition) {
        // Dispatches on functionEnum. An enum with no branch here, such as CONTENT_BS,
        // CHINESE_WORD_TX or WORD_LEARN, reports nothing and opens nothing. courseId may be the
        // fragment's id, a single picked id, or a comma-joined id list from the multi picker.
        if (functionEnum.equals("CONTENT_PREVIEW")) {//课前预习
            AliyunLogReporter.getInstance().reportEvent("BXS594", studyPosition);
            JbListActivity.launch(getContext(), courseId);

        } else if (functionEnum.equals("CONTENT_EXPLAIN")) {//课文讲解
            AliyunLogReporter.getInstance().reportEvent("BXS582", studyPosition);
            // Four functions share StudioTWJActivity and differ only in the functionEnum it
            // receives.
            StudioTWJActivity.start(getContext(), functionEnum, courseId);

        } else if (functionEnum.equals("RECITE_CONTENT")) {//带你背
            AliyunLogReporter.getInstance().reportEvent("BXS599", studyPosition);
            StudioTWJActivity.start(getContext(), functionEnum, courseId);

        } else if (functionEnum.equals("CONTENT_APPRECIATION")) {//古诗文鉴赏
            AliyunLogReporter.getInstance().reportEvent("BXS590", studyPosition);
            StudioTWJActivity.start(getContext(), functionEnum, courseId);

        } else if (functionEnum.equals("VERBAL_TRANSLATION")) {//逐句翻译
            AliyunLogReporter.getInstance().reportEvent("BXS586", studyPosition);
            StudioTWJActivity.start(getContext(), functionEnum, courseId);

        } else if (functionEnum.equals("KH_TEST")) {//课后练习
            AliyunLogReporter.getInstance().reportEvent("BXS461", studyPosition);
            // After-class practice gets only the course id, not the standards flag or study
            // position.
            StudioFunctionKhlxActivity.start(getContext(), courseId);

        } else if (functionEnum.equals("KNOWLEDGE")) {//知识点
            // contentType picks the page: "0" opens the knowledge detail and "1" the fill-in
            // memory detail. Any other value opens nothing, including the empty string that the
            // multi picker passes.
            if ("0".equals(contentType)) {//知识点
                AliyunLogReporter.getInstance().reportEvent("BXS472", studyPosition);

                logger.debug("知识点类型");
                // Both knowledge pages get the fixed type "3" and the fragment's studyContext
                // field, not the studyPosition argument, so a picker choice does not change that
                // value.
                StudioZSDDeatilActivity.openActivity(getContext(), courseId, "3", studyContext);
            } else if ("1".equals(contentType)) {//挖空记忆
                logger.debug("挖空记忆类型");
                // Passes the courseId argument. After a dialog selection it is the chosen
                // content's id and can differ from the fragment's.
                WkjyDetailActivity.launch(getContext(), courseId, "3", studyContext);
            }

        } else if (functionEnum.equals("CONTENT_ANOTATION")) {//课文注解
            AliyunLogReporter.getInstance().reportEvent("BXS474", studyPosition);
            // standards is "0" when the call comes from a content picker and otherwise is the
            // entry's own flag.
            StudioFunctionKwzjActivity.start(getContext(), courseId, standards);

        } else if (functionEnum.equals("LD_CONTENT")) {//朗读课文
            AliyunLogReporter.getInstance().reportEvent("BXS480", studyPosition);
            StudioFunctionLdkwActivity.launch(getContext(), courseId, standards, studyPosition);

        } else if (functionEnum.equals("CONTENT_MX")) {//默写课文
            // This event value gets a fixed prefix before the study position, unlike the other
            // branches.
            AliyunLogReporter.getInstance().reportEvent("BXS532", "教材同步学习,"+studyPosition);
            StudioMxDetailActivity.start(getContext(), courseId);

        } else if (functionEnum.equals("ANOTATION_BS")) {//背诵注释
            AliyunLogReporter.getInstance().reportEvent("BXS533", studyPosition);
            StudioFunctionBzsActivity.launch(getContext(), courseId, standards);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentStudioFunctionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding because the fragment can outlive its view. Until onCreateView runs
        // again, setFunctionData would fail on the null binding.
        binding = null;
    }

    /**
     * Both lists must be non-null. Each cell is looked up only in its own section's map, so a
     * basic enum sent in the extra list, or the reverse, leaves its cell collapsed.
     */
    public void setFunctionData(String studyContext, String courseId, List<FunctionInfo> contentFunctionList, List<FunctionInfo> contentExtraFunctionList) {
        //数据回来情况：1.都没有数据 2.基础数据有一部分，拓展数据没有  3.基础数据有一部分，拓展数据有一部分 4.基础数据没有，拓展数据有一部分
        this.studyContext = studyContext;
        this.courseId = courseId;

        // Clearing first makes each call replace the previous course's entries instead of merging
        // with them.
        contentFunctions.clear();
        for (int i = 0; i < contentFunctionList.size(); i++) {
            contentFunctions.put(contentFunctionList.get(i).getFunctionEnum(), contentFunctionList.get(i));
        }
        // A section with no entries is removed with GONE, which covers cases 1 and 4 above for the
        // matching section.
        if (contentFunctions.size() == 0) {
            binding.functionSection.setVisibility(View.GONE);
        } else {
            binding.functionSection.setVisibility(View.VISIBLE);
        }
        extraFunctions.clear();
        for (int i = 0; i < contentExtraFunctionList.size(); i++) {
            extraFunctions.put(contentExtraFunctionList.get(i).getFunctionEnum(), contentExtraFunctionList.get(i));
        }
        if (extraFunctions.size() == 0) {
            binding.extraFunctionSection.setVisibility(View.GONE);
        } else {
            binding.extraFunctionSection.setVisibility(View.VISIBLE);
        }

        //课前预习
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) binding.previewItem.getLayoutParams();
        // A cell whose enum is absent gets a column span of 0, so it takes no grid column. A
        // present cell gets span 1 with weight 1, and its label shows the server's function name.
        // The same pattern repeats for every cell below.
        if (null == contentFunctions.get("CONTENT_PREVIEW")) {
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.previewName.setText(contentFunctions.get("CONTENT_PREVIEW").getFunctionName());
        }
        //课文讲解
        GridLayout.LayoutParams layoutParamsKwjj = (GridLayout.LayoutParams) binding.explainItem.getLayoutParams();
        if (null == contentFunctions.get("CONTENT_EXPLAIN")) {
            layoutParamsKwjj.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsKwjj.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.explainName.setText(contentFunctions.get("CONTENT_EXPLAIN").getFunctionName());
        }
        //带你背
        GridLayout.LayoutParams layoutParamsDnb = (GridLayout.LayoutParams) binding.reciteWithYouItem.getLayoutParams();
        if (null == contentFunctions.get("RECITE_CONTENT")) {
            layoutParamsDnb.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsDnb.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.reciteWithYouName.setText(contentFunctions.get("RECITE_CONTENT").getFunctionName());
        }
        //古诗文鉴赏
        GridLayout.LayoutParams layoutParamsGsw = (GridLayout.LayoutParams) binding.appreciationItem.getLayoutParams();
        if (null == contentFunctions.get("CONTENT_APPRECIATION")) {
            layoutParamsGsw.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsGsw.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.appreciationName.setText(contentFunctions.get("CONTENT_APPRECIATION").getFunctionName());
        }
        //逐句翻译
        GridLayout.LayoutParams layoutParamsZjfy = (GridLayout.LayoutParams) binding.translationItem.getLayoutParams();
        if (null == contentFunctions.get("VERBAL_TRANSLATION")) {
            layoutParamsZjfy.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsZjfy.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.translationName.setText(contentFunctions.get("VERBAL_TRANSLATION").getFunctionName());
        }

        //字词学习
        GridLayout.LayoutParams layoutParamsZcxx = (GridLayout.LayoutParams) binding.wordLearnItem.getLayoutParams();
        // The word learning cell's span depends on the map, but its click listener opens the page
        // without consulting the map.
        if (null == contentFunctions.get("WORD_LEARN")) {
            layoutParamsZcxx.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsZcxx.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.wordLearnName.setText(contentFunctions.get("WORD_LEARN").getFunctionName());
        }
        //课后练习
        GridLayout.LayoutParams layoutParamsKhlx = (GridLayout.LayoutParams) binding.afterClassTestItem.getLayoutParams();
        if (null == contentFunctions.get("KH_TEST")) {
            layoutParamsKhlx.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsKhlx.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.afterClassTestName.setText(contentFunctions.get("KH_TEST").getFunctionName());
        }
        //知识点
        GridLayout.LayoutParams layoutParamsZsd = (GridLayout.LayoutParams) binding.knowledgeItem.getLayoutParams();
        if (null == contentFunctions.get("KNOWLEDGE")) {
            layoutParamsZsd.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsZsd.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.knowledgeName.setText(contentFunctions.get("KNOWLEDGE").getFunctionName());
        }


        //课文注解
        GridLayout.LayoutParams layoutParamsKwzj = (GridLayout.LayoutParams) binding.annotationItem.getLayoutParams();
        // From here on, cells are read from the extra map, not the basic one.
        if (null == extraFunctions.get("CONTENT_ANOTATION")) {
            layoutParamsKwzj.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsKwzj.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.annotationName.setText(extraFunctions.get("CONTENT_ANOTATION").getFunctionName());
        }
        //朗读课文
        GridLayout.LayoutParams layoutParamsLdkw = (GridLayout.LayoutParams) binding.readAloudItem.getLayoutParams();
        if (null == extraFunctions.get("LD_CONTENT")) {
            layoutParamsLdkw.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsLdkw.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.readAloudName.setText(extraFunctions.get("LD_CONTENT").getFunctionName());
        }
        //字词听写
        GridLayout.LayoutParams layoutParamsZcts = (GridLayout.LayoutParams) binding.wordDictationItem.getLayoutParams();
        if (null == extraFunctions.get("CHINESE_WORD_TX")) {
            layoutParamsZcts.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsZcts.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.wordDictationName.setText(extraFunctions.get("CHINESE_WORD_TX").getFunctionName());
        }
        //背诵课文
        GridLayout.LayoutParams layoutParamsBskw = (GridLayout.LayoutParams) binding.reciteTextItem.getLayoutParams();
        if (null == extraFunctions.get("CONTENT_BS")) {
            layoutParamsBskw.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsBskw.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.reciteTextName.setText(extraFunctions.get("CONTENT_BS").getFunctionName());
        }
        //课文默写
        GridLayout.LayoutParams layoutParamsKwmx = (GridLayout.LayoutParams) binding.writeFromMemoryItem.getLayoutParams();
        if (null == extraFunctions.get("CONTENT_MX")) {
            layoutParamsKwmx.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsKwmx.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.writeFromMemoryName.setText(extraFunctions.get("CONTENT_MX").getFunctionName());
        }
        //背诵注释
        GridLayout.LayoutParams layoutParamsBszs = (GridLayout.LayoutParams) binding.reciteAnnotationItem.getLayoutParams();
        if (null == extraFunctions.get("ANOTATION_BS")) {
            layoutParamsBszs.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            layoutParamsBszs.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            binding.reciteAnnotationName.setText(extraFunctions.get("ANOTATION_BS").getFunctionName());
        }

        //第一层调整：根据第一行item数量调整间距，使得item对齐
        if (contentFunctions.size() == 1) {
            GridLayout.LayoutParams layoutParamsFunctionPlaceholder1 = (GridLayout.LayoutParams) binding.functionPlaceholder1.getLayoutParams();
            layoutParamsFunctionPlaceholder1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholder2 = (GridLayout.LayoutParams) binding.functionPlaceholder2.getLayoutParams();
            layoutParamsFunctionPlaceholder2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        } else if (contentFunctions.size() == 2) {
            GridLayout.LayoutParams layoutParamsFunctionPlaceholder1 = (GridLayout.LayoutParams) binding.functionPlaceholder1.getLayoutParams();
            layoutParamsFunctionPlaceholder1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholder2 = (GridLayout.LayoutParams) binding.functionPlaceholder2.getLayoutParams();
            layoutParamsFunctionPlaceholder2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        } else {
            GridLayout.LayoutParams layoutParamsFunctionPlaceholder1 = (GridLayout.LayoutParams) binding.functionPlaceholder1.getLayoutParams();
            layoutParamsFunctionPlaceholder1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholder2 = (GridLayout.LayoutParams) binding.functionPlaceholder2.getLayoutParams();
            layoutParamsFunctionPlaceholder2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        }
        // The extra row pads to 4 spans: 1 entry gets three placeholders (1+3), 2 entries get the
        // first two (2+2), and 3 entries get only the first (3+1). Zero entries, or four and more,
        // collapse all three placeholders.
        if (extraFunctions.size() == 1) {
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra1 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder1.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra2 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder2.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra3 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder3.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra3.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        } else if (extraFunctions.size() == 2) {
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra1 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder1.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra2 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder2.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra3 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder3.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra3.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else if (extraFunctions.size() == 3) {
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra1 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder1.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra2 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder2.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra3 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder3.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra3.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        } else {
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra1 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder1.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra1.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra2 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder2.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
            GridLayout.LayoutParams layoutParamsFunctionPlaceholderExtra3 = (GridLayout.LayoutParams) binding.extraFunctionPlaceholder3.getLayoutParams();
            layoutParamsFunctionPlaceholderExtra3.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 0, 1f);
        }

        // Span changes on existing LayoutParams take effect only in a layout pass, so each grid
        // requests one.
        binding.functionGrid.requestLayout();
        binding.extraFunctionGrid.requestLayout();

        // Reveals the grids that onActivityCreated hid, now that their cells are configured.
        binding.functionGrid.setVisibility(View.VISIBLE);
        binding.extraFunctionGrid.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The grids start INVISIBLE so that unconfigured cells stay hidden until setFunctionData
        // runs. INVISIBLE still keeps their space in the layout.
        binding.functionGrid.setVisibility(View.INVISIBLE);
        binding.extraFunctionGrid.setVisibility(View.INVISIBLE);

        //课前预习
        binding.previewItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Each listener reports its own tap event with an empty value before routing. The
                // functionName given to onFunctionSelected is used only as the login argument.
                logger.debug("点击课前预习");
                AliyunLogReporter.getInstance().reportEvent("BXS421", "");

                onFunctionSelected("CONTENT_PREVIEW", "课前预习");
            }
        });
        //课文讲解
        binding.explainItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击课文讲解");
                AliyunLogReporter.getInstance().reportEvent("BXS598", "");

                onFunctionSelected("CONTENT_EXPLAIN", "课文讲解");
            }
        });
        //古诗文鉴赏
        binding.appreciationItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击古诗文鉴赏");
                AliyunLogReporter.getInstance().reportEvent("BXS423", "");

                onFunctionSelected("CONTENT_APPRECIATION", "古诗文鉴赏");
            }
        });
        //逐句翻译
        binding.translationItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("逐句翻译");
                AliyunLogReporter.getInstance().reportEvent("BXS422", "");

                onFunctionSelected("VERBAL_TRANSLATION", "逐句翻译");
            }
        });
        //带你背
        binding.reciteWithYouItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击带你背");
                AliyunLogReporter.getInstance().reportEvent("BXS424", "");

                onFunctionSelected("RECITE_CONTENT", "带你背");
            }
        });
        //字词学习
        binding.wordLearnItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击字词学习");
                AliyunLogReporter.getInstance().reportEvent("BXS428", "");
                // Word learning skips onFunctionSelected: there is no account or VIP check, and
                // the page opens for courseId whether or not a WORD_LEARN entry exists.
                AliyunLogReporter.getInstance().reportEvent("BXS445", studyContext);

                StudioFunctionZcxxActivity.launch(getContext(), courseId);
            }
        });
        //课后练习
        binding.afterClassTestItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击课后练习");
                AliyunLogReporter.getInstance().reportEvent("BXS429", "");

                onFunctionSelected("KH_TEST", "课后练习");
            }
        });

        //知识点
        binding.knowledgeItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击知识点");
                AliyunLogReporter.getInstance().reportEvent("BXS430", "");

                // Routed through onFunctionSelected, so whether the knowledge or the fill-in
                // memory page opens depends on the entry's content type.
                onFunctionSelected("KNOWLEDGE", "知识点（教材同步学习");
            }
        });
        //背诵注释
        binding.reciteAnnotationItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击背诵注释");
                AliyunLogReporter.getInstance().reportEvent("BXS436", "");

                onFunctionSelected("ANOTATION_BS", "背诵注释");
            }
        });
        //课文默写
        binding.writeFromMemoryItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击课文默写");
                AliyunLogReporter.getInstance().reportEvent("BXS435", "");

                onFunctionSelected("CONTENT_MX", "课文默写");
            }
        });

        //课文注解
        binding.annotationItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击课文注解");
                AliyunLogReporter.getInstance().reportEvent("BXS431", "");

                onFunctionSelected("CONTENT_ANOTATION", "课文注解");
            }
        });
        //朗读课文
        binding.readAloudItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击朗读课文");
                AliyunLogReporter.getInstance().reportEvent("BXS432", "");

                onFunctionSelected("LD_CONTENT", "朗读课文（教材同步学习");
            }
        });
        //字词听写
        binding.wordDictationItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击字词听写");
                AliyunLogReporter.getInstance().reportEvent("BXS433", "");
                // Dictation also skips onFunctionSelected and the map lookup; this second event
                // carries a fixed prefix before studyContext.
                AliyunLogReporter.getInstance().reportEvent("BXS494", "教材同步学习,"+studyContext);

                // courseId fills two argument positions, alongside the fixed values
                // "PAGE_TYPE_TX", "1" and "3".
                StudioFunctionTxDetailActivity.launch(getContext(), "PAGE_TYPE_TX", "1", courseId, courseId, "3");
            }
        });
        //背诵课文
        binding.reciteTextItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击背诵课文");
                AliyunLogReporter.getInstance().reportEvent("BXS434", "");

                // Reciting needs the CONTENT_BS entry for its standards flag, so a tap without
                // that entry reports only the first event and opens nothing.
                FunctionInfo functionInfo = extraFunctions.get("CONTENT_BS");
                if (null != functionInfo) {
                    AliyunLogReporter.getInstance().reportEvent("BXS511", studyContext);
                    StudioFunctionBskwActivity.launch(getContext(), courseId, functionInfo.getFunctionConentStandards());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pickers are created here rather than with the view, so they exist before
        // onActivityCreated attaches the click listeners and survive view recreation.
        super.onCreate(savedInstanceState);

        //单选弹框
        selectContentDialog = new SelectStudioContentDialog(getContext());
        // A single pick opens the function for the picked content's id and content type, with
        // standards fixed at "0" and the content name as study position.
        selectContentDialog.setOnSingleSelectListener(new SelectStudioContentDialog.OnSingleSelectListener() {
            @Override
            public void onSelect(ContentCourseInfo courseInfo, String functionEnum) {
                AliyunLogReporter.getInstance().reportEvent("BXS426", courseInfo.getContentName());

                openFunctionPage(functionEnum, courseInfo.getCourseID(), courseInfo.getCourseContentType(), "0", courseInfo.getContentName());
            }

            @Override
            public void onCancel() {
                // Cancelling the single picker only reports the event.
                AliyunLogReporter.getInstance().reportEvent("BXS427", "");
            }
        });
        //多选弹框
        multipleSelectContentDialog = new MultipleSelectStudioContentDialog(getContext());
        multipleSelectContentDialog.setOnMultiSelectListener(new MultipleSelectStudioContentDialog.OnMultiSelectListener() {
            @Override
            public void onConfirm(List<ContentCourseInfo> selectList, String functionEnum) {
                StringBuffer addId = new StringBuffer();
                StringBuffer addName = new StringBuffer();
                // Joins ids and names with commas. For example, ids 11 and 12 build "11,12,", and
                // the trim below leaves "11,12".
                for (int i = 0; i < selectList.size(); i++) {
                    addId.append(selectList.get(i).getCourseID() + ",");
                    addName.append(selectList.get(i).getContentName() + ",");
                }
                // An empty selection skips the trim, since deleting from an empty buffer would use
                // start -1, and both strings stay empty. The name buffer shares this check because
                // both buffers gain exactly one comma per item.
                if (addId.length() > 0) {
                    addId.delete(addId.length() - 1, addId.length());
                    addName.delete(addName.length() - 1, addName.length());
                }
                // contentType is empty here, so KNOWLEDGE opens nothing. Other functions get the
                // comma-joined ids as courseId and the joined names as study position.
                openFunctionPage(functionEnum, addId.toString(), "", "0", addName.toString());
            }

            // Cancelling the multi picker does nothing, not even a report.
            @Override
            public void onCancel() {

            }
        });
    }
}
