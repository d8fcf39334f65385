/*
 * Lets the user pick a grade from a three-column grid and a semester from a two-column grid, in a
 * full-width, non-cancelable window at the bottom of the screen. setSelected loads the grades,
 * preselects the current grade and semester, and records them as the before-values for event
 * reports. Picking a grade reloads the semester grid with -1 as its selected position. Confirm
 * needs a semester and passes both picks to OnGradeSelectListener.onConfirm; close reports
 * onCancel and dismisses. Each step sends an AliyunLogReporter event whose id depends on the host
 * activity's class.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.sys.SemesterInfo;
import cn.dralabex.studyhelper.xsapp.function.ld.LdListActivity;
import cn.dralabex.studyhelper.xsapp.function.main.TabBarViewControllerActivity;
import cn.dralabex.studyhelper.xsapp.function.studio.StudioTabActivity;
import cn.dralabex.studyhelper.xsapp.function.wkjy.WkjyListActivity;
import cn.dralabex.studyhelper.xsapp.function.yytl.YYTLListActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.SelectGradeDialogBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 年级、学期选择弹窗
 */
public class SelectGradeDialog extends Dialog {
    private SelectGradeDialogBinding binding;
    private OnGradeSelectListener listener;
    SelectGradeAdapter gradeAdapter;
    SelectSemesterAdapter semesterAdapter;
    Logger logger = Logger.getLogger("SelectGradeDialog");
    /**
     * Grade name followed by semester name, captured by setSelected and used as the before-value
     * in the confirm event. It stays empty when the grade is not found.
     */
    private String originalText;
    /**
     * gradeName and semesterName start from setSelected's arguments and are overwritten after each
     * pick; each pick's event reports the old value followed by the new name.
     */
    String gradeName;
    String semesterName;
    /**
     * Only the close button reads this field; the other listeners use the captured constructor
     * argument instead.
     */
    private Activity activity;


    public SelectGradeDialog(Context context, Activity mActivity) {
        this(context, R.style.DialogStyle, mActivity);
    }

    public SelectGradeDialog(Context context, int themeResId, Activity mActivity) {
        super(context, themeResId);
        this.initView(context, mActivity);
    }

    /**
     * Called once from the constructor, so both adapters and their listeners exist before
     * setSelected or showDialog runs.
     */
    private void initView(Context context, Activity mActivity) {
        this.activity = mActivity;
        // 初始化 ViewBinding
        binding = SelectGradeDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        // 设置窗口参数
        Window window = getWindow();
        window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        window.setGravity(Gravity.BOTTOM);

        //禁用返回键
        setCancelable(false);

        // 初始化适配器
        gradeAdapter = new SelectGradeAdapter(context);
        // 年级选择回调
        gradeAdapter.setListener(new SelectGradeAdapter.GradeSelectListener() {
            @Override
            public void onSelect(int position, GradeInfo gradeInfo) {
                // The event id is chosen by the host activity's class. A host matching none of the
                // five classes sends no event, but the selection still takes effect.
                if(mActivity instanceof TabBarViewControllerActivity){
                    String trackerStr = gradeName+","+gradeInfo.getGradeName();
                    AliyunLogReporter.getInstance().reportEvent("BXS4",trackerStr);
                }else if (mActivity instanceof LdListActivity){
                    String trackerStr = gradeName+","+gradeInfo.getGradeName();
                    AliyunLogReporter.getInstance().reportEvent("BXS199",trackerStr);
                }else if (mActivity instanceof YYTLListActivity){
                    String trackerStr = gradeName+","+gradeInfo.getGradeName();
                    AliyunLogReporter.getInstance().reportEvent("BXS238",trackerStr);
                }else if (mActivity instanceof WkjyListActivity){
                    String trackerStr = gradeName+","+gradeInfo.getGradeName();
                    AliyunLogReporter.getInstance().reportEvent("BXS269",trackerStr);
                }else if (mActivity instanceof StudioTabActivity){
                    String trackerStr = gradeName+","+gradeInfo.getGradeName();
                    AliyunLogReporter.getInstance().reportEvent("BXS409",trackerStr);
                }
                // The old gradeName has already gone into the event above before being overwritten
                // here. The new grade's semesters are loaded with -1 as the selected position.
                gradeName = gradeInfo.getGradeName();
                semesterAdapter.setSemesters(gradeInfo.getSemesterInfos(), -1);

            }
        });

        // 设置RecyclerView
        binding.rvGrades.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // 添加间距装饰器
        binding.rvGrades.addItemDecoration(new GridSpaceItemDecoration(
                3,
                ScreenUtil.dpToPx(16),
                ScreenUtil.dpToPx(16)
        ));
        binding.rvGrades.setAdapter(gradeAdapter);

        semesterAdapter = new SelectSemesterAdapter(context);
        // 学期选择回调
        semesterAdapter.setListener(new SelectSemesterAdapter.SemesterSelectListener() {
            @Override
            public void onSelect(int position, SemesterInfo semesterInfo) {
                // Same host-activity dispatch as the grade callback, with its own event ids.
                if(mActivity instanceof TabBarViewControllerActivity){
                    String trackerStr = semesterName+","+semesterInfo.getSemesterName();
                    AliyunLogReporter.getInstance().reportEvent("BXS5",trackerStr);
                }else if (mActivity instanceof LdListActivity){
                    String trackerStr = semesterName+","+semesterInfo.getSemesterName();
                    AliyunLogReporter.getInstance().reportEvent("BXS200",trackerStr);
                }else if (mActivity instanceof YYTLListActivity){
                    String trackerStr = semesterName+","+semesterInfo.getSemesterName();
                    AliyunLogReporter.getInstance().reportEvent("BXS239",trackerStr);
                }else if (mActivity instanceof WkjyListActivity){
                    String trackerStr = semesterName+","+semesterInfo.getSemesterName();
                    AliyunLogReporter.getInstance().reportEvent("BXS270",trackerStr);
                }else if (mActivity instanceof StudioTabActivity){
                    String trackerStr = semesterName+","+semesterInfo.getSemesterName();
                    AliyunLogReporter.getInstance().reportEvent("BXS410",trackerStr);
                }
                semesterName= semesterInfo.getSemesterName();
            }
        });

        // 设置 RecyclerView
        binding.rvSemesters.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 添加间距装饰器
        binding.rvSemesters.addItemDecoration(new GridSpaceItemDecoration(
                2,
                ScreenUtil.dpToPx(16),
                ScreenUtil.dpToPx(16)
        ));
        binding.rvSemesters.setAdapter(semesterAdapter);

        // 确定按钮点击
        binding.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Reads both picks from the adapters at tap time, not from the gradeName and
                // semesterName fields.
                GradeInfo selectedGrade = gradeAdapter.getSelectedGrade();
                SemesterInfo selectedSemester = semesterAdapter.getSelectedSemester();
                // Without a semester the user sees a centered toast and the dialog stays open.
                // After a confirm the dialog also stays open, since only the close button
                // dismisses it.
                if (selectedSemester == null) {
                    // 未选择学期，提示
                    ToastUtil.showCenterToast("请选择学期");
                } else {
                    if(mActivity instanceof TabBarViewControllerActivity){
                        // The event text joins the before-value from setSelected with the newly
                        // picked grade name and semester name.
                        String trackerStr = "修改前："+originalText+"修改后："+selectedGrade.getGradeName()+selectedSemester.getSemesterName();
                        AliyunLogReporter.getInstance().reportEvent("BXS6",trackerStr);
                    }else if (mActivity instanceof LdListActivity){
                        String trackerStr = "修改前："+originalText+"修改后："+selectedGrade.getGradeName()+selectedSemester.getSemesterName();
                        AliyunLogReporter.getInstance().reportEvent("BXS201",trackerStr);
                    }else if (mActivity instanceof YYTLListActivity){
                        String trackerStr = "修改前："+originalText+"修改后："+selectedGrade.getGradeName()+selectedSemester.getSemesterName();
                        AliyunLogReporter.getInstance().reportEvent("BXS240",trackerStr);
                    }else if (mActivity instanceof WkjyListActivity){
                        String trackerStr = "修改前："+originalText+"修改后："+selectedGrade.getGradeName()+selectedSemester.getSemesterName();
                        AliyunLogReporter.getInstance().reportEvent("BXS271",trackerStr);
                    }else if (mActivity instanceof StudioTabActivity){
                        String trackerStr = "修改前："+originalText+"修改后："+selectedGrade.getGradeName()+selectedSemester.getSemesterName();
                        AliyunLogReporter.getInstance().reportEvent("BXS411",trackerStr);
                    }
                    logger.debug("选择gradeInfo.getGrade():"
                            + selectedGrade.getGrade()
                            + " +semesterInfo.getSemester()"
                            + selectedSemester.getSemester());

                    if (listener != null) {
                        listener.onConfirm(selectedGrade, selectedSemester);

                    }
                }
            }
        });

        // 关闭弹窗按钮
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a TabBarViewControllerActivity host reports a close event.
                if(activity instanceof TabBarViewControllerActivity){
                    AliyunLogReporter.getInstance().reportEvent("BXS3","");
                }
                logger.debug("关闭弹窗");
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }

    /**
     * Fills both grids and sets the preselected positions that showDialog scrolls to. For grades
     * [A, B] where B's grade code equals selectedGrade, gradePos is 1. If B's second semester
     * matches selectedSemester, semesterPos is 1, and originalText is B's name followed by that
     * semester's name.
     */
    public void setSelected(List<GradeInfo> grades, String selectedGrade, String selectedSemester) {
        gradeName = selectedGrade;
        semesterName = selectedSemester;

        StringBuffer stringBuffer = new StringBuffer();
        // Both positions default to 0, so an unmatched grade still passes 0 to the grade adapter
        // as the selected row.
        int gradePos = 0;
        int semesterPos = 0;
        GradeInfo findedGrade = null;
        for (int i = 0; i < grades.size(); i++) {
            if (grades.get(i).getGrade().equals(selectedGrade)) {
                findedGrade = grades.get(i);
                gradePos = i;
                stringBuffer.append(findedGrade.getGradeName());
                break;
            }
        }

        gradeAdapter.setGrades(grades, gradePos);

        // If the grade isn't found, the semester adapter shows the first grade's semesters with none selected.
        if (findedGrade == null) {
            semesterAdapter.setSemesters(grades.isEmpty() ? new ArrayList<SemesterInfo>() : grades.get(0).getSemesterInfos(), -1);
        } else {
            List<SemesterInfo> semesters = findedGrade.getSemesterInfos();

            // 查找 selectedSemester 的位置
            for (int i = 0; i < semesters.size(); i++) {
                // If no semester matches, semesterPos stays 0, so the first semester is
                // preselected and originalText holds only the grade name.
                if (semesters.get(i).getSemester().equals(selectedSemester)) {
                    semesterPos = i;
                    stringBuffer.append(semesters.get(i).getSemesterName());
                    break;
                }
            }
            semesterAdapter.setSemesters(semesters, semesterPos);
        }

        originalText = stringBuffer.toString();

    }

    public void setOnGradeSelectListener(OnGradeSelectListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // 滚动到选中的年级
        binding.rvGrades.scrollToPosition(gradeAdapter.getSelectedPosition());
        // Resets the decor view's top padding to 0 before showing.
        View decorView = getWindow().getDecorView();
        int maxHeight = 0;
        decorView.setPadding(0, maxHeight, 0, 0);
        show();
    }

    public interface OnGradeSelectListener {
        void onConfirm(GradeInfo gradeInfo, SemesterInfo semesterInfo);

        void onCancel();
    }
}
