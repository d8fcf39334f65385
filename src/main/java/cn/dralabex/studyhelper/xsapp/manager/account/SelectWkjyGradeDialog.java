/*
 * Lets the user pick a grade from a three-column grid and, when that grade has semesters, a
 * semester from a two-column grid below it, then confirms both with a debounced OK button.
 * setSelectedGrade loads the grades, restores the current grade and semester, and toggles the
 * semester section and the close icon. It also records the previous choice as text, which the OK
 * handler logs. Tapping a grade rebuilds the semester grid from that grade's own list with no
 * index preselected. scrollToSelectedAndShow scrolls to the selected grade and shows the sheet, so
 * it belongs after setSelectedGrade.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyGradeInfo;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjySemesterInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.DialogSelectWkjyGradeBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectWkjyGradeDialog extends Dialog {

    WkjyGradeAdapter gradeAdapter;
    WkjySemesterAdapter semesterAdapter;
    private WkjyGradeSelectListener listener;
    private DialogSelectWkjyGradeBinding binding;
    private Activity activity;

    Logger logger = Logger.getLogger("SelectWkjyGradeDialog");

    public SelectWkjyGradeDialog(Context context, Activity activity) {
        this(context, R.style.DialogStyle, activity);
    }

    public SelectWkjyGradeDialog(Context context, int themeResId, Activity activity) {
        super(context, themeResId);
        initView(context, activity);
    }

    private void initView(Context context, Activity activity) {
        this.activity = activity;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DialogSelectWkjyGradeBinding.inflate(layoutInflater);


        setContentView(binding.getRoot());

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);
        gradeAdapter = new WkjyGradeAdapter(context);
        // A grade tap shows the semester label and grid only when that grade has at least one
        // semester; a null or empty list hides both.
        gradeAdapter.setOnItemClickListener(new WkjyGradeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, WkjyGradeInfo entityItem) {
                if (entityItem.getSemesterInfos() != null && entityItem.getSemesterInfos().size() > 0) {
                    binding.tvSemesterLabel.setVisibility(View.VISIBLE);
                    binding.rvSemester.setVisibility(View.VISIBLE);
                    // Index -1 preselects no semester in the list of the grade just tapped, whose
                    // semesters replace the previous grade's.
                    semesterAdapter.setData(entityItem.getSemesterInfos(), -1);
                } else {
                    binding.tvSemesterLabel.setVisibility(View.GONE);
                    binding.rvSemester.setVisibility(View.GONE);
                }
            }
        });
        binding.rvGrade.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rvGrade.addItemDecoration(new GridSpaceItemDecoration(3, ScreenUtil.dpToPx(16.0F), ScreenUtil.dpToPx(16.0F)));
        binding.rvGrade.setAdapter(gradeAdapter);

        semesterAdapter = new WkjySemesterAdapter(context);
        // Semester taps do nothing here; OK reads semesterAdapter's selection when it is pressed.
        semesterAdapter.setOnItemClickListener(new WkjySemesterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, WkjySemesterInfo entityItem) {

            }
        });
        binding.rvSemester.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.rvSemester.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(16.0F), ScreenUtil.dpToPx(16.0F)));
        binding.rvSemester.setAdapter(semesterAdapter);

        binding.btnOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Checks run in order: a grade first, then a semester only when that grade has
                // semesters. A grade with a null or empty semester list sends a null semester to
                // onSelect.
                WkjyGradeInfo gradeInfo = gradeAdapter.getSelectedItem();
                if (gradeInfo == null) {
                    ToastUtil.showCenterToast("请选择年级");
                    return;
                }
                WkjySemesterInfo semesterInfo = null;
                if (gradeInfo.getSemesterInfos() != null && gradeInfo.getSemesterInfos().size() > 0) {
                    //有学期需要选择
                    semesterInfo = semesterAdapter.getSelectedItem();
                    if (semesterInfo == null) {
                        ToastUtil.showCenterToast("请选择学期");
                        return;
                    }
                }

                // For example, a previous choice of G1 with S1 logs "G1S1" as the before text, and
                // a new grade G2 without semesters logs "G2" as the after text.
                logger.debug("修改前：" + originalSelectionText + "修改后：" + gradeInfo.getGradeName() + (semesterInfo == null ? "" : semesterInfo.getSemesterName()));
                if (listener != null) {
                    listener.onSelect(gradeInfo, semesterInfo);
                }
            }
        });

        // Calls onCancel, if a listener is set, before dismissing; OK never dismisses the sheet.
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }

    /**
     * The grade name followed by the semester name of the choice given to setSelectedGrade, joined
     * with no separator. It is empty when no grade matched and null until setSelectedGrade runs.
     */
    private String originalSelectionText;

    /**
     * Grades are matched by getGrade() against gradeGrade and semesters by getSemester() against
     * selectSemester; names only feed the logged text.
     */
    public void setSelectedGrade(List<WkjyGradeInfo> wkjyGradeInfoList, String gradeGrade, String selectSemester) {
        StringBuffer originalSelectionBuffer = new StringBuffer();

        WkjyGradeInfo gradeInfo = null;
        int index = -1;
        for (int i = 0; i < wkjyGradeInfoList.size(); i++) {
            if (wkjyGradeInfoList.get(i).getGrade().equals(gradeGrade)) {
                index = i;
                gradeInfo = wkjyGradeInfoList.get(i);
                originalSelectionBuffer.append(gradeInfo.getGradeName());
                break;
            }
        }
        // The grade adapter receives the match position, or -1 when no grade matched.
        gradeAdapter.setData(wkjyGradeInfoList, index);

        if (gradeInfo != null) {
            binding.ivClose.setVisibility(View.VISIBLE);
            List<WkjySemesterInfo> semesterInfoList = gradeInfo.getSemesterInfos();
            if (semesterInfoList != null && semesterInfoList.size() > 0) {
                //有学期
                binding.tvSemesterLabel.setVisibility(View.VISIBLE);
                binding.rvSemester.setVisibility(View.VISIBLE);
                // Starts at 0, so when selectSemester matches nothing the first semester is
                // preselected and no semester name is added to the text. For example, with
                // semesters [S1, S2] and a match on S2, the index is 1 and the text gains S2's
                // name.
                int selectIndex = 0;
                for (int i = 0; i < semesterInfoList.size(); i++) {
                    if (semesterInfoList.get(i).getSemester().equals(selectSemester)) {
                        selectIndex = i;
                        originalSelectionBuffer.append(semesterInfoList.get(i).getSemesterName());
                        break;
                    }
                }
                semesterAdapter.setData(semesterInfoList, selectIndex);
            } else {
                //无学期
                binding.tvSemesterLabel.setVisibility(View.GONE);
                binding.rvSemester.setVisibility(View.GONE);
            }
        } else {
            //还没有选择年级
            binding.tvSemesterLabel.setVisibility(View.GONE);
            binding.rvSemester.setVisibility(View.GONE);
            // Without a current grade the close icon is hidden, so the sheet can only end through
            // a confirmed choice.
            binding.ivClose.setVisibility(View.GONE);
        }

        originalSelectionText = originalSelectionBuffer.toString();
    }

    /**
     * 设置选择监听
     */
    public void setListener(WkjyGradeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls the grade grid to the adapter's selected position before showing, so a selected
     * grade far down the list is visible when the sheet opens.
     */
    public void scrollToSelectedAndShow() {
        //滑到选中位置
        binding.rvGrade.scrollToPosition(gradeAdapter.getSelectedPosition());
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }

    public interface WkjyGradeSelectListener {
        void onSelect(WkjyGradeInfo selectedGradeInfo, WkjySemesterInfo selectedSemesterInfo);

        void onCancel();

    }
}
