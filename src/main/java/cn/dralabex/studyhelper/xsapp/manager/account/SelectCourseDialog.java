/*
 * Shows a full-width, non-cancelable course picker anchored to the bottom of the screen, backed by
 * a CourseDirectoryAdapter built with the already chosen course id. The adapter's choice callback
 * is passed on to OnCourseSelectListener.onCourseSelected, while the close button reports onCancel
 * and dismisses. markChosenCourse hands the directory tree to the adapter and decides whether the
 * close button appears. showDialog then sets a top padding and shows the window.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextContentItem;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.CourseDirectoryAdapter;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.SelectCourseDialogBinding;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 选择课程弹窗
 */
public class SelectCourseDialog extends Dialog {
    private SelectCourseDialogBinding binding;
    private OnCourseSelectListener listener;
    CourseDirectoryAdapter courseAdapter;
    Logger logger = Logger.getLogger("SelectCourseDialog");


    /**
     * Uses R.style.DialogStyle as the theme.
     */
    public SelectCourseDialog(Context context, String chosenCourseId) {
        this(context, R.style.DialogStyle, chosenCourseId);
    }

    public SelectCourseDialog(Context context, int themeResId, String chosenCourseId) {
        super(context, themeResId);
        this.initView(context, chosenCourseId);
    }

    /**
     * Runs once from the constructor, so binding and courseAdapter exist before any public method
     * is called. It also turns off back-key cancelling.
     */
    private void initView(Context context, String chosenCourseId) {
        // 初始化 ViewBinding
        binding = SelectCourseDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRootView());

        // 设置窗口参数
        Window window = getWindow();
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        );
        window.setGravity(Gravity.BOTTOM);

        //禁用返回键
        setCancelable(false);

        // 初始化适配器
        courseAdapter = new CourseDirectoryAdapter(context, chosenCourseId);
        // 设置RecyclerView
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvList.setAdapter(courseAdapter);

        // 课程选择回调
        courseAdapter.setOnCourseChoseListener(new CourseDirectoryAdapter.OnCourseChoseListener() {
            @Override
            public void onCourseChose(CourseInfo course) {
                logger.debug("选择txContent.getName():" + course.getCourseName());
                if (listener != null) {
                    listener.onCourseSelected(course);
                }
            }
        });

        // 关闭弹窗按钮
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null) {
                    listener.onCancel();
                }
                // The only place this class dismisses itself; choosing a course leaves the dialog
                // open unless the listener closes it.
                dismiss();
            }
        });
    }

    /**
     * Looks for courseId among top-level items of type "2" and among the type "2" children of type
     * "1" directories, one level deep only. A match shows the close button. With no match the
     * button is hidden, and because back-key cancelling is off, no control in this class can then
     * close the dialog.
     */
    public void markChosenCourse(List<TextContentItem> directories,
                                 String courseId) {
        // 查找是否存在
        CourseInfo existedCourse = null;
        for (int i = 0; i < directories.size(); i++) {
            TextContentItem item = directories.get(i);
            if ("2".equals(item.getType())) {
                // 课程
                if (item.getCourse().getCourseID().equals(courseId)) {
                    existedCourse = item.getCourse();
                    break;
                }
            } else if ("1".equals(item.getType())) {
                // 目录
                for (int j = 0; j < item.getDirectory().getData().size(); j++) {
                    TextContentItem subItem = item.getDirectory().getData().get(j);
                    if ("2".equals(subItem.getType())) {
                        if (subItem.getCourse().getCourseID().equals(courseId)) {
                            existedCourse = subItem.getCourse();
                            break;
                        }
                    }
                }
            }
        }

        if (existedCourse == null) {
            // 不存在
            binding.ivClose.setVisibility(View.GONE);
        } else {
            binding.ivClose.setVisibility(View.VISIBLE);
        }

        courseAdapter.markChosenCourse(directories, courseId);
    }

    public void setOnCourseSelectListener(OnCourseSelectListener listener) {
        this.listener = listener;
    }

    /**
     * needScrollTop moves the list back to its first row before showing. The decor view then gets
     * a top padding of 40 dp, converted through ScreenUtil.dpToPx, which replaces any padding set
     * earlier.
     */
    public void showDialog(boolean needScrollTop) {
        if (needScrollTop) {
            // 滚动到第一位
            binding.rvList.scrollToPosition(0);
        }
        View decorView = getWindow().getDecorView();
        int maxHeight = ScreenUtil.dpToPx(40.0F);
        // 设置顶部内边距
        decorView.setPadding(0, maxHeight, 0, 0);
        show();
    }

    public interface OnCourseSelectListener {
        void onCourseSelected(CourseInfo course);

        void onCancel();
    }
}
