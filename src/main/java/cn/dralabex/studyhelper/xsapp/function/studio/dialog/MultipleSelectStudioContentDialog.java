/*
 * Bottom-sheet dialog for choosing several content items of a course group with a
 * ContentCourseAdapter. A select-all check box and the adapter keep each other in step: toggling
 * the box selects or clears every row, and each row change recomputes the box from the chosen
 * count. Confirm returns the chosen items with the groupId from setCourses and refuses an empty
 * choice, and close reports onCancel. The dialog is not cancelable, so the back key and outside
 * taps do not close it.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.ContentCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseItem;
import cn.dralabex.studyhelper.xsapp.function.studio.adapter.ContentCourseAdapter;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.MutipleSelectCourseContentBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class MultipleSelectStudioContentDialog extends Dialog {
    private MutipleSelectCourseContentBinding binding;

    Logger logger = Logger.getLogger(MultipleSelectStudioContentDialog.class.getSimpleName());

    ContentCourseAdapter adapter;

    private OnMultiSelectListener listener;

    /**
     * Set by setCourses and passed back unchanged in onConfirm, so the caller can tell which group
     * the choice belongs to.
     */
    private String groupId;

    public MultipleSelectStudioContentDialog(Context context){
        this(context, R.style.DialogStyle);
    }

    public MultipleSelectStudioContentDialog(Context context, int themeResId){
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context){
        binding = MutipleSelectCourseContentBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        //设置对话框的宽度和高度
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM); // 设置在底部显示
        setCancelable(false);

        adapter = new ContentCourseAdapter(context);
        adapter.setOnContentChangeListener(new ContentCourseAdapter.OnContentChangeListener() {
            @Override
            public void onContentChange() {
                List<ContentCourseInfo> list = adapter.getChosenItems();
                // The box's listener is removed while the box is synced; otherwise deselecting one
                // row would call setChecked(false), run clearSelection and drop every other
                // choice. Example: 3 of 3 chosen checks the box and 2 of 3 unchecks it; with no
                // rows, 0 equals 0 and the box shows checked.
                binding.cbCheck.setOnCheckedChangeListener(null);
                if (list.size() == adapter.getItemCount()){
                    binding.cbCheck.setChecked(true);
                }else{
                    binding.cbCheck.setChecked(false);
                }
                binding.cbCheck.setOnCheckedChangeListener(checkedListener);
            }
        });
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvList.setAdapter(adapter);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("关闭弹窗");
                if (listener != null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
        binding.cbCheck.setOnCheckedChangeListener(checkedListener);
        binding.llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cbCheck.setChecked(!binding.cbCheck.isChecked());;
            }
        });

        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContentCourseInfo> list = adapter.getChosenItems();
                if (list.size() > 0){
                    if (listener != null){
                        listener.onConfirm(list, groupId);
                    }
                    dismiss();
                }else{
                    ToastUtil.showCenterToast("请先选择学习内容");
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(isChecked){
                adapter.selectAll();
            }else{
                adapter.clearSelection();
            }
        }
    };


    public void setCourses(String groupId, List<CourseItem> items){
        this.groupId = groupId;
        // The box is unchecked before the new items arrive; since its listener is attached, this
        // also calls clearSelection if the box was checked.
        binding.cbCheck.setChecked(false);
        adapter.setItems(items);
    }

    public interface OnMultiSelectListener{
        void onConfirm(List<ContentCourseInfo> list, String courseGroupId);
        void onCancel();
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener){
        this.listener = listener;
    }

    public void displayDialog(){
        // Clearing the decor view padding lets the MATCH_PARENT width set in initView span the
        // full window width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        show();
    }
}
