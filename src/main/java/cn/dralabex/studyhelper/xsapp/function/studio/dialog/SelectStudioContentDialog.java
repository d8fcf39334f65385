/*
 * Bottom-sheet dialog for picking a single content item of a course group through a
 * CourseItemAdapter. A row tap passes the item and the groupId from setCourses to onSelect and
 * closes the dialog at once, while the close icon sends onCancel. Back presses and outside taps do
 * not close it, so one of these two paths ends it unless the caller dismisses it.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.ContentCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseItem;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.CourseItemAdapter;

import app.ui.binding.DialogSelectCourseContentBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectStudioContentDialog extends Dialog {
    private DialogSelectCourseContentBinding binding;

    Logger logger = Logger.getLogger(SelectStudioContentDialog.class.getSimpleName());

    CourseItemAdapter adapter;

    private OnSingleSelectListener listener;
    /**
     * Held from the latest setCourses call and returned with each selection.
     */
    private String groupId;
    public SelectStudioContentDialog(Context context){
        this(context, R.style.DialogStyle);
    }

    public SelectStudioContentDialog(Context context, int themeResId){
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        binding = DialogSelectCourseContentBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        //设置对话框的宽度和高度
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM); // 设置在底部显示
        setCancelable(false);

        adapter = new CourseItemAdapter(context);
        adapter.setOnItemClickListener(new CourseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContentCourseInfo textBookInfo) {
                logger.debug("选择textBookInfo.getName():" + textBookInfo.getContentName());
                if (listener != null){
                    // The listener is called before dismiss, so it runs while the dialog is still
                    // showing.
                    listener.onSelect(textBookInfo, groupId);
                }
                dismiss();
            }
        });
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.list.setAdapter(adapter);

        binding.closeImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * The groupId is stored before the new items replace the adapter's list, so any later
     * selection reports the group that matches these items.
     */
    public void setCourses(String groupId, List<CourseItem> items){
        this.groupId = groupId;
        adapter.setItems(items);
    }

    public interface OnSingleSelectListener{
        void onSelect(ContentCourseInfo info, String courseGroupId);
        void onCancel();
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener){
        this.listener = listener;
    }

    public void displayDialog(){
        // Clearing the decor view padding lets the MATCH_PARENT width span the full window width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }
}
