/*
 * Shows GradeInfo entries as RecyclerView rows and keeps at most one chosen row, tracked only by
 * its index. The caller supplies the list and the starting choice through setGrades, which redraws
 * all rows. onBindViewHolder gives the row at selectedPosition the highlight drawable, color and
 * bold type, and every other row the plain style. A tap stores the tapped index, tells the
 * optional GradeSelectListener, then redraws the whole list so the previous highlight clears.
 * getSelectedGrade reads the same index back and returns null while it is -1.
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
import cn.dralabex.studyhelper.xsapp.bean.sys.GradeInfo;

import app.ui.binding.GradeItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectGradeAdapter extends RecyclerView.Adapter<SelectGradeAdapter.GradeViewHolder> {


    Logger logger = Logger.getLogger("SelectGradeAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private GradeSelectListener listener;
    private List<GradeInfo> gradeList;
    /**
     * -1 means nothing is chosen. setGrades stores whatever index it is given, so callers must
     * pass -1 or an index below the list size, or getSelectedGrade fails in List.get.
     */
    private int selectedPosition = -1;

    public SelectGradeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public class GradeViewHolder extends RecyclerView.ViewHolder {
        private final GradeItemBinding binding;

        public GradeViewHolder(@NonNull GradeItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Reads gradeList directly, so setGrades must have run and the index must be below
     * getItemCount().
     */
    public GradeInfo getGrade(int position) {
        return gradeList.get(position);
    }

    public GradeInfo getSelectedGrade() {
        if (selectedPosition > -1) {
            return getGrade(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(GradeViewHolder holder, int position) {
        GradeInfo gradeInfo = getGrade(position);
        holder.binding.tvLabel.setText(gradeInfo.getGradeName());
        // Both branches set background, color and typeface because RecyclerView reuses holders. A
        // row recycled from the highlighted slot would otherwise keep its highlighted look.
        if (selectedPosition == position) {
            holder.binding.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_e3f9f4_11));
            holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context,R.color.color_18ad8b));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.binding.layout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context,R.color.color_7a7a7a));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is updated before the listener runs, so a listener calling
                // getSelectedGrade already gets the tapped grade.
                selectedPosition = position;
                if (listener != null) {
                    listener.onSelect(position, gradeInfo);
                }
                // Only the new index is known here, not the old one, so every row is rebound to
                // clear the previous highlight.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GradeItemBinding binding = GradeItemBinding.inflate(inflater, parent, false);
        return new GradeViewHolder(binding);
    }

    public void setGrades(List<GradeInfo> gradeList, int selectedPosition) {
        this.gradeList = gradeList;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setListener(GradeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Before setGrades the list is null and counts as empty, so no row is bound and getGrade
        // is never reached.
        return gradeList == null ? 0 : gradeList.size();
    }

    public interface GradeSelectListener {
        public void onSelect(int position, GradeInfo gradeInfo);
    }
}
