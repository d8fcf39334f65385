/*
 * Lists one day's records as rows of content names, grouped under headings built from the
 * adapter's title plus each record's second-level category. A heading is shown on the first row
 * and wherever the built title differs from the previous row's. Every row after the first shows a
 * divider. The records list is used as passed, so changes made to it by the caller appear on
 * rebind.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecord;

import app.ui.binding.ItemNewLogListBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class RecordDetailAdapter extends RecyclerView.Adapter<RecordDetailAdapter.RecordDetailViewHolder> {

    private final LayoutInflater inflater;
    private final String title;
    private final Context context;
    private List<XXZLOperateRecord> records;
    Logger logger = org.apache.log4j.Logger.getLogger("XXZLLogNewDetailAdapter");

    public RecordDetailAdapter(Context context, String title, List<XXZLOperateRecord> records) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.title = title;
        this.records = records;
    }

    public XXZLOperateRecord getItem(int position) {
        return this.records.get(position);
    }

    /**
     * Joins title and category with "-": title "A" and category "B" give "A-B", while a null or
     * empty category gives just "A".
     */
    private String buildTitle(XXZLOperateRecord item) {
        String str;
        if (!TextUtils.isEmpty(item.getSecondCategoryName())) {
            str = title + "-" + item.getSecondCategoryName();
        } else {
            str = title;
        }

        return str;
    }


    @Override
    public void onBindViewHolder(RecordDetailViewHolder holder, int position) {
        XXZLOperateRecord item = getItem(position);

        String newText = buildTitle(item);
        // The first row always shows its heading, ending in "，新增：" with a colon, and hides the
        // divider because nothing sits above it.
        if (position == 0) {
            holder.binding.titleText.setVisibility(View.VISIBLE);
            holder.binding.titleText.setText(newText + "，新增：");
            //第一条隐藏分隔布局
            holder.binding.deliverLayout.setVisibility(View.GONE);

        } else {
            holder.binding.deliverLayout.setVisibility(View.VISIBLE);
            // Grouping compares only with the previous row, so records of one category are grouped
            // only when they are adjacent; a category that comes back later gets its heading
            // again. Later headings end in "，新增" with no colon. Visibility is set in both branches
            // because holders are recycled.
            String curText = buildTitle(getItem(position - 1));
            if (newText.equals(curText)) {
                holder.binding.titleText.setVisibility(View.GONE);
            } else {
                holder.binding.titleText.setVisibility(View.VISIBLE);
                holder.binding.titleText.setText(newText + "，新增");
            }
        }

        holder.binding.contentText.setText(item.getContentName());


    }

    @Override
    public RecordDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNewLogListBinding binding = ItemNewLogListBinding.inflate(inflater, parent, false);
        return new RecordDetailViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public class RecordDetailViewHolder extends RecyclerView.ViewHolder {
        ItemNewLogListBinding binding;

        public RecordDetailViewHolder(ItemNewLogListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
