/*
 * Shows a list of TXContent sections, each with a header and a nested EngTxDetailAdapter that
 * lists its words. With type "2" a section shows its title and its correction-notebook words.
 * Otherwise it shows the course sequence name, an optional subtitle, an optional category name and
 * its tx words. Consecutive sections that share a course sequence name show that title only once.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;

import app.ui.binding.MultipleTxEngDetailItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class CourseSequenceAdapter extends RecyclerView.Adapter<CourseSequenceAdapter.CourseSequenceViewHolder> {

    Logger logger = Logger.getLogger("MultipleEngTxDetailAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Stays null until setContents, and may be set back to null; getItemCount then reports zero
     * rows.
     */
    private List<TXContent> contents;
    private final String type;


    public CourseSequenceAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CourseSequenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultipleTxEngDetailItemBinding binding = MultipleTxEngDetailItemBinding.inflate(inflater, parent, false);
        return new CourseSequenceViewHolder(binding);
    }

    public void setContents(List<TXContent> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    public TXContent getItem(int position) {
        return contents.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull CourseSequenceViewHolder holder, int position) {
        TXContent content = getItem(position);
        // Reset to visible on every bind, because a recycled holder may still have the title
        // hidden from an earlier grouped row.
        holder.binding.llTitle.setVisibility(View.VISIBLE);
        if ("2".equals(type)) {
            //错题
            holder.binding.tvTitle.setText(content.getTitle());
            holder.binding.llCategoryName.setVisibility(View.GONE);
            holder.binding.llSubTitle.setVisibility(View.GONE);
        } else {
            // 其他
            holder.binding.tvTitle.setText(content.getCourseSequenceName());
            if (TextUtils.isEmpty(content.getCourseSequenceTitle())) {
                holder.binding.llSubTitle.setVisibility(View.GONE);
            } else {
                holder.binding.llSubTitle.setVisibility(View.VISIBLE);
                holder.binding.tvSubTitle.setText(content.getCourseSequenceTitle());
            }

            // The title is hidden when the previous section has the same course sequence name.
            // Example: names [U1, U1, U2] show the title at positions 0 and 2 only. The previous
            // row's name must be non-null, since equals is called on it.
            if (position > 0) {
                TXContent txContent = getItem(position - 1);
                if (txContent.getCourseSequenceName().equals(content.getCourseSequenceName())) {
                    holder.binding.llTitle.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(content.getCategoryName())) {
                holder.binding.llCategoryName.setVisibility(View.GONE);
            } else {
                holder.binding.llCategoryName.setVisibility(View.VISIBLE);
                holder.binding.tvCategoryName.setText(content.getCategoryName());
            }
        }
        // The nested word list gets a fresh layout manager and adapter on each bind. The same type
        // string is passed on as the nested adapter's pageType.
        holder.binding.rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        if ("2".equals(type)) {
            //错题
            EngTxDetailAdapter engTxDetailAdapter = new EngTxDetailAdapter(context, content.getCorrectionNotebookWord(), type);
            holder.binding.rvList.setAdapter(engTxDetailAdapter);
        } else {
            //正常
            EngTxDetailAdapter engTxDetailAdapter = new EngTxDetailAdapter(context, content.getTxWords(), type);
            holder.binding.rvList.setAdapter(engTxDetailAdapter);
        }
    }

    public class CourseSequenceViewHolder extends RecyclerView.ViewHolder {
        private final MultipleTxEngDetailItemBinding binding;

        public CourseSequenceViewHolder(MultipleTxEngDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
