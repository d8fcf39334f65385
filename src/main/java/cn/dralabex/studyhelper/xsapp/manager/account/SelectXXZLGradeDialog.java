/*
 * Shows a full-width, bottom-anchored dialog for choosing a grade and, when that grade has
 * semesters, one of its semesters. Callers fill it with setSelectedGrade, which preselects the
 * current grade and semester and records their names, then call showDialog. Tapping a grade swaps
 * the semester grid to that grade's semesters or hides it. The confirm button checks the choices
 * through both adapters' getSelectedItem and hands them to GradeSemesterSelectListener.onConfirm,
 * while the close image calls onCancel and dismisses. The system cannot cancel the dialog, so
 * closing it depends on the close image or on the caller dismissing it after onConfirm.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLGradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLSemesterInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.SelectXXZLGradeDialogBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectXXZLGradeDialog extends Dialog {

    Logger logger = Logger.getLogger("SelectXXZLGradeDialog");
    /**
     * Holds the grade name followed by the semester name as they stood when setSelectedGrade ran.
     * It is used only to log the change on confirm.
     */
    private String originalLabel;
    private SelectXXZLGradeDialogBinding binding;
    XXZLGradeAdapter gradeAdapter;
    XXZLSemesterAdapter semesterAdapter;
    private Activity activity;
    private GradeSemesterSelectListener listener;

    public SelectXXZLGradeDialog(@NonNull Context context,
                                 Activity activity) {
        this(context, R.style.DialogStyle, activity);
    }

    public SelectXXZLGradeDialog(@NonNull Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        initViews(context, activity);
    }

    private void initViews(Context context, Activity activity) {
        this.activity = activity;
        binding = SelectXXZLGradeDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Width fills the screen and height wraps the content, while the gravity pins the dialog
        // to the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Back presses and outside touches do not close the dialog. The caller must rely on the
        // close image or dismiss it after onConfirm.
        setCancelable(false);

        gradeAdapter = new XXZLGradeAdapter(context);
        gradeAdapter.setOnItemClickListener(new XXZLGradeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, XXZLGradeInfo gradeInfo) {
                // semesterAdapter is created further down in initViews; this works because the
                // callback only runs on a later tap. A grade with semesters resets the semester
                // choice to -1, so a semester picked under another grade never carries over.
                if (gradeInfo.getSemesterInfos() != null && gradeInfo.getSemesterInfos().size() > 0) {
                    binding.semesterTitle.setVisibility(View.VISIBLE);
                    binding.semesterList.setVisibility(View.VISIBLE);
                    semesterAdapter.setData(gradeInfo.getSemesterInfos(), -1);
                } else {
                    binding.semesterTitle.setVisibility(View.GONE);
                    binding.semesterList.setVisibility(View.GONE);
                }
            }
        });
        // Three columns with 16dp gaps in both directions, converted to pixels.
        binding.gradeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.gradeList.addItemDecoration(new GridSpaceItemDecoration(3,
                ScreenUtil.dpToPx(16.0F),
                ScreenUtil.dpToPx(16.0F)));
        binding.gradeList.setAdapter(gradeAdapter);

        semesterAdapter = new XXZLSemesterAdapter(context);
        semesterAdapter.setOnItemClickListener(new XXZLSemesterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, XXZLSemesterInfo semesterInfo) {

            }
        });
        binding.semesterList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.semesterList.addItemDecoration(new GridSpaceItemDecoration(2,
                ScreenUtil.dpToPx(16.0F),
                ScreenUtil.dpToPx(16.0F)));
        binding.semesterList.setAdapter(semesterAdapter);

        binding.confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                XXZLGradeInfo selectedGradeInfo = gradeAdapter.getSelectedItem();
                // The dialog treats a null result as no grade chosen and stays open after the
                // toast.
                if (selectedGradeInfo == null) {
                    ToastUtil.showCenterToast("请选择年级");
                    return;
                }
                XXZLSemesterInfo selectedSemester = null;
                // A semester is required only when the chosen grade has at least one. For a grade
                // without semesters, null is passed on as the semester.
                if (selectedGradeInfo.getSemesterInfos() != null && selectedGradeInfo.getSemesterInfos().size() > 0) {
                    //有学期
                    selectedSemester = semesterAdapter.getSelectedItem();
                    if (selectedSemester == null) {
                        ToastUtil.showCenterToast("请选择学期");
                        return;
                    }
                }
                logger.debug("修改前：" + originalLabel + "修改后：" + selectedGradeInfo.getGradeName() +
                        (selectedSemester == null ? "" : selectedSemester.getSemesterName()));
                // The dialog stays open after onConfirm; dismissing it is left to the listener.
                if (listener != null) {
                    listener.onConfirm(selectedGradeInfo, selectedSemester);
                }
            }
        });
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null) {
                    listener.onCancel();
                }
                // onCancel runs while the dialog is still showing, and dismiss follows.
                dismiss();
            }
        });
    }

    /**
     * Matches grade codes with equals and takes the first match. gradeIndex stays -1 when none
     * matches, so no grade is highlighted. For example, codes g1, g2, g3 with grade g2 give index
     * 1, and the label starts with that grade's name.
     */
    public void setSelectedGrade(List<XXZLGradeInfo> gradeSemesterInfoList, String grade, String semester) {
        StringBuffer selectedLabel = new StringBuffer();
        int gradeIndex = -1;
        XXZLGradeInfo selectedGradeInfo = null;
        for (int i = 0; i < gradeSemesterInfoList.size(); i++) {
            if (gradeSemesterInfoList.get(i).getGrade().equals(grade)) {
                gradeIndex = i;
                selectedLabel.append(gradeSemesterInfoList.get(i).getGradeName());
                selectedGradeInfo = gradeSemesterInfoList.get(i);
                break;
            }
        }
        gradeAdapter.setData(gradeSemesterInfoList, gradeIndex);
        // Defaults to 0 rather than -1. When semester matches none of the chosen grade's
        // semesters, the first semester is preselected, but its name is not added to
        // originalLabel.
        int semesterIndex = 0;
        if (selectedGradeInfo != null) {
            // The close image appears only when the current grade was found. With no current
            // grade, confirming a choice is the only way forward.
            binding.closeImage.setVisibility(View.VISIBLE);
            List<XXZLSemesterInfo> semesterInfoList = selectedGradeInfo.getSemesterInfos();
            if (semesterInfoList != null && semesterInfoList.size() > 0) {
                binding.semesterTitle.setVisibility(View.VISIBLE);
                binding.semesterList.setVisibility(View.VISIBLE);
                for (int i = 0; i < semesterInfoList.size(); i++) {
                    if (semesterInfoList.get(i).getSemester().equals(semester)) {
                        semesterIndex = i;
                        selectedLabel.append(semesterInfoList.get(i).getSemesterName());
                        break;
                    }
                }
                semesterAdapter.setData(semesterInfoList, semesterIndex);
            } else {
                binding.semesterTitle.setVisibility(View.GONE);
                binding.semesterList.setVisibility(View.GONE);
            }
        } else {
            binding.semesterTitle.setVisibility(View.GONE);
            binding.semesterList.setVisibility(View.GONE);

            binding.closeImage.setVisibility(View.GONE);
        }
        // A found grade and semester give their two names joined with no separator; no grade match
        // gives an empty string.
        originalLabel = selectedLabel.toString();
    }

    public void setListener(GradeSemesterSelectListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // Depends on setSelectedGrade having run, since the scroll target is the grade adapter's
        // chosen index.
        binding.gradeList.scrollToPosition(gradeAdapter.getSelectedPosition());
        // Clears the window's decor padding so the content reaches both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    /**
     * onConfirm may receive a null semester when the grade has none. onCancel fires only from the
     * close image.
     */
    public interface GradeSemesterSelectListener {
        public void onConfirm(XXZLGradeInfo selectedGradeInfo, XXZLSemesterInfo selectedSemester);

        public void onCancel();
    }
}
