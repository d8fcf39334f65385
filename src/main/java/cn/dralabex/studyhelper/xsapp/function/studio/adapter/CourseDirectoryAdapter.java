/*
 * Shows a course catalogue in which each top-level entry is either a directory (type "1") holding
 * a nested list of courses or a single course, and lets the user pick a course. markChosenCourse
 * is the central step: it replaces the item list, sets the ischose flag on every course in it
 * (true only where the ID matches) and redraws. Directory rows build a CourseInfoAdapter on each
 * bind for their nested courses. A pick reported by that nested adapter, or a checkbox toggle on a
 * single-course row, first tells OnCourseChoseListener and then calls markChosenCourse with the
 * current list, so the mark is stored on the shared course objects.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.CourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TextContentItem;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.CourseDirectoryBinding;
import app.ui.binding.CourseNoCategoryItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CourseDirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger log = Logger.getLogger(CourseDirectoryAdapter.class.getSimpleName());
    private final Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 until markChosenCourse supplies data.
     */
    private List<TextContentItem> items;
    private final LayoutInflater inflater;
    private OnCourseChoseListener courseListener;
    /**
     * Set at construction and handed to every nested CourseInfoAdapter; markChosenCourse does not
     * update it.
     */
    private String selectedCourseId;

    public CourseDirectoryAdapter(Context context, String selectedCourseId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedCourseId = selectedCourseId;
        this.items=new ArrayList<>();
    }

    public TextContentItem getItem(int position) {
        return items.get(position);
    }


    /**
     * Writes the flag on every course in the list, so only courses whose ID equals courseId end up
     * chosen. Example: a directory D holding courses a and b, plus a single course c, with
     * courseId "b", gives a false, b true and c false. Non-directory items must carry a course,
     * and every course ID must be non-null, or the equals call throws.
     */
    public void markChosenCourse(List<TextContentItem> items, String courseId) {
        this.items = items;
        //设置选中状态
        for (int i = 0; i < items.size(); i++) {
            if ("1".equals(items.get(i).getType())) {
                List<TextContentItem> data = items.get(i).getDirectory().getData();
                for (int k = 0; k < data.size(); k++) {
                    if (data.get(k).getCourse().getCourseID().equals(courseId)) {
                        data.get(k).getCourse().setIschose(true);
                    } else {
                        data.get(k).getCourse().setIschose(false);
                    }
                }
            } else {
                if (items.get(i).getCourse().getCourseID().equals(courseId)) {
                    items.get(i).getCourse().setIschose(true);
                } else {
                    items.get(i).getCourse().setIschose(false);
                }
            }

        }

        notifyDataSetChanged();
    }

    public void setOnCourseChoseListener(OnCourseChoseListener courseListener) {
        this.courseListener = courseListener;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns view type 1 for directory entries and 2 for everything else; onCreateViewHolder
     * inflates the matching layout.
     */
    @Override
    public int getItemViewType(int position) {
        if ("1".equals(items.get(position).getType())) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextContentItem item = getItem(position);
        // The holder class, not the item type, picks the branch; the two agree because
        // onCreateViewHolder derives the holder from getItemViewType.
        if (holder instanceof DirectoryViewHolder) {
            DirectoryViewHolder directoryHolder = (DirectoryViewHolder) holder;
            // The subtitle block is hidden when the directory title is null or empty.
            if (TextUtils.isEmpty(item.getDirectory().getDirectoryTitle())) {
                directoryHolder.binding.llSubTitle.setVisibility(View.GONE);
            } else {
                directoryHolder.binding.llSubTitle.setVisibility(View.VISIBLE);
                directoryHolder.binding.tvSubTitle.setText(item.getDirectory().getDirectoryTitle());
            }
            directoryHolder.binding.tvTitle.setText(item.getDirectory().getDirectoryName());

            // A new nested adapter is created on every bind, so the nested list reflects the
            // current chosen flags each time markChosenCourse redraws.
            CourseInfoAdapter courseAdapter = new CourseInfoAdapter(context, selectedCourseId,item.getDirectory().getData());
            courseAdapter.setOnCourseClickListener(new CourseInfoAdapter.OnCourseClickListener() {
                @Override
                public void onCourseClick(CourseInfo info) {
                    if (courseListener != null) {
                        courseListener.onCourseChose(info);
                    }
                    // Passing the current list back re-marks all courses, including those in other
                    // directories, so only courses with this ID stay chosen across the whole
                    // catalogue.
                    markChosenCourse(items, info.getCourseID());
                }
            });
            directoryHolder.binding.rvCourses.setAdapter(courseAdapter);

            //设置margin
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) directoryHolder.binding.llContainer.getLayoutParams();
            // The last row gets 32dp of bottom space and every other row 12dp; with 4 entries,
            // only position 3 gets 32dp. The margin is set on every bind because holders are
            // reused at other positions.
            if (position == getItemCount() - 1) {
                layoutParams.bottomMargin = ScreenUtil.dpToPx(32.0F);
            } else {
                layoutParams.bottomMargin = ScreenUtil.dpToPx(12.0F);
            }

            directoryHolder.binding.llContainer.setLayoutParams(layoutParams);

        } else {
            CourseViewHolder courseHolder = (CourseViewHolder) holder;
            CourseInfo course = item.getCourse();
            // Font style and colour are reset to the unchosen look first, so a recycled holder
            // does not keep the chosen highlight.
            courseHolder.binding.tvTitle.setSansType(4);
            courseHolder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));

            courseHolder.binding.tvSubTitle.setSansType(4);
            courseHolder.binding.tvSubTitle.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));


            courseHolder.binding.tvTitle.setText(course.getCourseName());

            if (TextUtils.isEmpty(course.getCourseTitle())) {
                courseHolder.binding.llSubTitle.setVisibility(View.GONE);
            } else {
                courseHolder.binding.llSubTitle.setVisibility(View.VISIBLE);
                courseHolder.binding.tvSubTitle.setText(course.getCourseTitle());
            }

            // The checkbox and the no-course label start hidden; the isHasBusiness check below
            // shows exactly one of them.
            courseHolder.binding.cbCheck.setVisibility(View.GONE);
            courseHolder.binding.tvNoCourse.setVisibility(View.GONE);

            if (course.isFreeFlag()) {
                courseHolder.binding.ivFreeUse.setVisibility(View.VISIBLE);
            } else {
                courseHolder.binding.ivFreeUse.setVisibility(View.GONE);
            }
            // A single-course row is selectable only when isHasBusiness is true; otherwise it
            // shows the no-course label and gets no tap handler.
            if (course.isHasBusiness()) {
                courseHolder.binding.cbCheck.setVisibility(View.VISIBLE);
                boolean ischeck = course.isIschose();

                if (ischeck) {
                    courseHolder.binding.tvTitle.setSansType(1);
                    courseHolder.binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_108065));
                    courseHolder.binding.tvSubTitle.setSansType(1);
                    courseHolder.binding.tvSubTitle.setTextColor(ContextCompat.getColor(context, R.color.color_108065));

                }
                // The listener is removed before the checked state is restored, so binding does
                // not trigger a pick.
                courseHolder.binding.cbCheck.setOnCheckedChangeListener(null);
                courseHolder.binding.cbCheck.setChecked(ischeck);
                // A toggle in either direction, checking or unchecking, reports this course and
                // marks it as chosen, so the following redraw shows it checked again.
                courseHolder.binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (courseListener != null) {
                            courseListener.onCourseChose(course);
                        }
                        markChosenCourse(items, course.getCourseID());
                    }

                });

                // Tapping anywhere on the row toggles the checkbox and so runs the same pick path.
                courseHolder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        courseHolder.binding.cbCheck.setChecked(!courseHolder.binding.cbCheck.isChecked());
                    }
                });
            } else {
                courseHolder.binding.tvNoCourse.setVisibility(View.VISIBLE);
                // Clears any tap handler a recycled holder may still carry from a selectable
                // course.
                courseHolder.binding.rootLayout.setOnClickListener(null);
            }

            //设置margin
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) courseHolder.binding.rootLayout.getLayoutParams();
            if (position == getItemCount() - 1) {
                layoutParams.bottomMargin = ScreenUtil.dpToPx(32.0F);
            } else {
                layoutParams.bottomMargin = ScreenUtil.dpToPx(12.0F);
            }

            courseHolder.binding.rootLayout.setLayoutParams(layoutParams);


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            CourseDirectoryBinding binding = CourseDirectoryBinding.inflate(inflater, parent, false);
            return new DirectoryViewHolder(binding);
        } else {
            CourseNoCategoryItemBinding binding = CourseNoCategoryItemBinding.inflate(inflater, parent, false);
            return new CourseViewHolder(binding);
        }

    }

    private class DirectoryViewHolder extends RecyclerView.ViewHolder {
        CourseDirectoryBinding binding;

        public DirectoryViewHolder(CourseDirectoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout manager is set once per holder; only the adapter is swapped on each bind.
            binding.rvCourses.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    public interface OnCourseChoseListener {
        void onCourseChose(CourseInfo courseInfo);
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        private final CourseNoCategoryItemBinding binding;

        public CourseViewHolder(CourseNoCategoryItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
