/*
 * Lists courses from TextContentItem entries and lets the user toggle the selection of courses
 * that have business, reporting each toggle to an OnCourseClickListener. The sequenceType given at
 * construction chooses between showing a course number or a position icon. Each bind first resets
 * the views it may change, because recycled holders keep the previous row's visibility, font and
 * listeners. The adapter never changes the chosen flag itself: the listener receives the
 * CourseInfo, and the check box state is read back from isIschose on the next bind.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextContentItem;

import app.ui.binding.ItemChoseCourseListDetailBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class CourseInfoAdapter extends RecyclerView.Adapter<CourseInfoAdapter.CourseViewHolder> {
    private List<TextContentItem> items;
    private final LayoutInflater inflater;

    private final Context context;

    /**
     * Only the value "1" turns on numbered rows; any other value, including null, shows the
     * position icon for every row.
     */
    private final String sequenceType;

    private OnCourseClickListener listener;
    Logger logger = Logger.getLogger(CourseInfoAdapter.class.getSimpleName());
    public CourseInfoAdapter(Context context, String sequenceType, List<TextContentItem> items) {
        super();
        this.context = context;
        this.items = items;
        this.sequenceType = sequenceType;
        inflater = LayoutInflater.from(context);
    }

    public void setOnCourseClickListener(OnCourseClickListener listener){
        this.listener = listener;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemChoseCourseListDetailBinding binding = ItemChoseCourseListDetailBinding.inflate(inflater, parent, false);
        return new CourseViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public TextContentItem getItem(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // The row is reset to the plain look before any per-row decision; without this a recycled
        // holder could keep a number, an icon or the bold green title of an earlier course.
        holder.binding.tvNum.setVisibility(View.GONE);
        holder.binding.ivPostion.setVisibility(View.GONE);
        holder.binding.tvTitle.setSansType(4);
        holder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));

        TextContentItem item = getItem(position);
        CourseInfo courseInfo = item.getCourse();

        // Example: with sequenceType "1", a named course shows its sequence number, while an
        // unnamed course hides the number with INVISIBLE, which keeps its space, and shows the
        // icon instead.
        if("1".equals(sequenceType)){
            // 如果有课程名称则显示课程序号，如果没有课程名称显示设置的图标
            if (!TextUtils.isEmpty(courseInfo.getCourseName())){
                holder.binding.tvNum.setVisibility(View.VISIBLE);
                holder.binding.tvNum.setText(courseInfo.getCourseSequence());
            }else{
                holder.binding.tvNum.setVisibility(View.INVISIBLE);
                holder.binding.ivPostion.setVisibility(View.VISIBLE);
            }
        }else{
            holder.binding.ivPostion.setVisibility(View.VISIBLE);
        }

        holder.binding.tvTitle.setText(courseInfo.getCourseName());
        holder.binding.checkBox.setVisibility(View.GONE);
        holder.binding.tvNoCourse.setVisibility(View.GONE);
        if (courseInfo.isFreeFlag()){
            holder.binding.ivFreeUse.setVisibility(View.VISIBLE);
        }else{
            holder.binding.ivFreeUse.setVisibility(View.GONE);
        }
        if (courseInfo.isHasBusiness()){
            holder.binding.checkBox.setVisibility(View.VISIBLE);

            // A chosen course gets sans type 1 and the green title color; an unchosen one keeps
            // the style set at the top of this method.
            boolean ischose = courseInfo.isIschose();
            if (ischose){
                holder.binding.tvTitle.setSansType(1);
                holder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_108065));
            }

            // The listener is removed before setChecked so that restoring the saved state does not
            // fire onCourseClick for a change the user never made.
            holder.binding.checkBox.setOnCheckedChangeListener(null);
            holder.binding.checkBox.setChecked(ischose);

            holder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null){
                        listener.onCourseClick(courseInfo);
                    }
                }
            });
            // Tapping anywhere on the row flips the check box, which then fires the checked-change
            // listener, so row taps and box taps reach onCourseClick the same way.
            holder.binding.containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.binding.checkBox.setChecked(!holder.binding.checkBox.isChecked());
                }
            });
        }else{
            holder.binding.tvNoCourse.setVisibility(View.VISIBLE);
            // Rows without business clear the row click handler, since a recycled holder could
            // still carry one that toggles a hidden check box.
            holder.binding.containerLayout.setOnClickListener(null);
        }
    }


    public class CourseViewHolder extends RecyclerView.ViewHolder{
        private final ItemChoseCourseListDetailBinding binding;

        public CourseViewHolder(ItemChoseCourseListDetailBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    public interface OnCourseClickListener{
        void onCourseClick(CourseInfo courseInfo);
    }

}
