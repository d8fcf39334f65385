/*
 * Lists SemesterInfo entries as RecyclerView rows, with a single chosen row tracked by index.
 * setSemesters loads the list and the starting choice and redraws. onBindViewHolder highlights the
 * row at selectedPosition and styles all others plainly. Tapping a row makes it the choice,
 * notifies the optional SemesterSelectListener and redraws every row. getSemester maps negative
 * indexes to null, and getSelectedSemester returns null while the choice is -1.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.SemesterInfo;

import app.ui.binding.StringItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectSemesterAdapter extends RecyclerView.Adapter<SelectSemesterAdapter.SemesterViewHolder> {


    Logger logger = Logger.getLogger("SelectSemesterAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private SemesterSelectListener listener;
    private List<SemesterInfo> semesterList;
    /**
     * -1 is the unchosen state. Any other value must index into semesterList, since
     * getSelectedSemester passes it on without a size check.
     */
    private int selectedPosition = -1;

    public SelectSemesterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public class SemesterViewHolder extends RecyclerView.ViewHolder {
        private final StringItemBinding binding;

        public SemesterViewHolder(@NonNull StringItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    /**
     * Negative positions give null instead of an exception. Nonnegative ones go straight to
     * semesterList; for example, index 3 on a three-item list fails in List.get.
     */
    public SemesterInfo getSemester(int position) {
        if (position < 0) {
            return null;
        }
        return semesterList.get(position);
    }

    public SemesterInfo getSelectedSemester() {
        if (selectedPosition > -1) {
            return getSemester(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(SemesterViewHolder holder, int position) {
        SemesterInfo semesterInfo = getSemester(position);
        holder.binding.tvLabel.setText(semesterInfo.getSemesterName());
        // Each branch sets all three style properties, so a recycled holder never carries the
        // highlight from the row it showed before.
        if (selectedPosition == position) {
            holder.binding.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_e3f9f4_11));
            holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context,R.color.color_18ad8b));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.binding.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context,R.color.color_7a7a7a));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.binding.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the callback so the listener can read the new choice through
                // getSelectedSemester.
                selectedPosition = position;
                if (listener != null) {
                    listener.onSelect(position, semesterInfo);
                }
                // The old highlighted index is already overwritten, so the whole list is rebound
                // to restyle it.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public SemesterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StringItemBinding binding = StringItemBinding.inflate(inflater, parent, false);
        return new SemesterViewHolder(binding);
    }

    /**
     * Keeps the caller's list reference and replaces the choice in one step; both take effect on
     * the redraw.
     */
    public void setSemesters(List<SemesterInfo> semesterList, int selectedPosition) {
        this.semesterList = semesterList;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setListener(SemesterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setSemesters, reports zero rows.
        return semesterList == null ? 0 : semesterList.size();
    }

    /**
     * Called on every tap, including a tap on the row that is already chosen, after
     * selectedPosition is updated and before the redraw.
     */
    public interface SemesterSelectListener {
        public void onSelect(int position, SemesterInfo semesterInfo);
    }
}
