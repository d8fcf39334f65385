/*
 * Shows an article's paragraphs as checkable lines and records which positions the user picked.
 * Checked state lives in a map from position to Boolean rather than on the views, so
 * onBindViewHolder restores recycled rows from it. A checkbox change, whether from the box itself
 * or a tap on the row, writes the map, reports the event, tells the OnSelectionChangedListener and
 * redraws the list. selectAll and deselectAll rewrite the map for every position, and
 * getCheckedPositions reads the result back out.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;

import app.ui.binding.ItemSelectReciteLineBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SelectReciteLineAdapter extends RecyclerView.Adapter<SelectReciteLineAdapter.LineViewHolder>{

    Logger logger = Logger.getLogger("SelectReciteLineAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private List<Paragraph> paragraphs;
    /**
     * Maps row position to its checked state; a position with no entry counts as unchecked.
     */
    private HashMap<Integer , Boolean> checkedStates;
    private OnSelectionChangedListener listener;

    public SelectReciteLineAdapter(Context context, List<Paragraph> paragraphs,List<Integer> checkedStates) {
        this.context = context;
        this.paragraphs = paragraphs;
        //把默认选中的行加到checkedStates里
        this.checkedStates = new HashMap<>();
        // Each listed index starts checked, unless the list holds exactly as many entries as there
        // are paragraphs, in which case no row starts checked. With 5 paragraphs and [0, 2], rows
        // 0 and 2 start checked.
        if(checkedStates.size() != paragraphs.size()){
            Iterator<Integer> it  =checkedStates.iterator();
            while(it.hasNext()){
                int index = it.next();
                this.checkedStates.put(index, true);
            }
        }

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public LineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSelectReciteLineBinding binding = ItemSelectReciteLineBinding.inflate(inflater, parent, false);
        return new LineViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LineViewHolder holder, int position) {
        Paragraph  line = getParagraph(position);

        StringBuffer contentBuffer = new StringBuffer();
        List<Section> sections =  line.getSections();
        // The line text is every section's content joined with no separator.
        for(int i = 0; i < sections.size(); i++){
            Section section = sections.get(i);
            String content = section.getSectionContent();
            contentBuffer.append(content);
        }

        // The role label is hidden when the role is null or empty.
        if(TextUtils.isEmpty(line.getRole())){
            holder.binding.tvRole.setVisibility(View.GONE);
        }else{
            holder.binding.tvRole.setVisibility(View.VISIBLE);
            holder.binding.tvRole.setText(line.getRole());
        }
        holder.binding.tvLine.setText(contentBuffer.toString());

        //每个位置都像保存着状态，默认为未选中
        boolean checked = false;
        if(this.checkedStates.get(position) != null){
            checked = this.checkedStates.get(position).booleanValue();
        }

        // The old listener is removed first; otherwise setChecked on a recycled row would fire it
        // and write this row's restored value into the map under the position that row was last
        // bound to.
        holder.binding.checkBox.setOnCheckedChangeListener(null);
        holder.binding.checkBox.setChecked(checked);

        holder.binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports event BXS530, labelled as selected or unselected, before the new state
                // is stored.
                AliyunLogReporter.getInstance().reportEvent("BXS530", isChecked ? "选中":"取消选中");
                checkedStates.put(position, isChecked);
                if (listener != null) {
                    listener.onSelectionChanged();
                }

                // A full refresh rebinds every row, so each line's text colour follows its new
                // state.
                notifyDataSetChanged(); // 更新界面
            }
        });

        // Tapping anywhere on the row flips the checkbox, which runs the change listener above.
        holder.binding.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.binding.checkBox.setChecked(!holder.binding.checkBox.isChecked());
            }
        });

        // Checked lines use the darker 333333 text colour and unchecked lines use 666666.
        if(checked){
            holder.binding.tvLine.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }else{
            holder.binding.tvLine.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
    }

    @Override
    public int getItemCount() {
        return paragraphs == null ? 0 : paragraphs.size();
    }


    public Paragraph getParagraph(int position) {
        return paragraphs.get(position);
    }


    /**
     * Collects the keys whose value is true, in the map's iteration order rather than sorted;
     * entries set to false by unticking or deselectAll are skipped.
     */
    public List<Integer> getCheckedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                positions.add(entry.getKey());
            }
        }
        return positions;
    }

    /**
     * Writes an explicit true for every paragraph index, then redraws; the selection listener is
     * not called.
     */
    public void selectAll() {
        for (int i = 0; i < paragraphs.size(); i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Writes an explicit false for every index instead of clearing the map; the selection listener
     * is not called.
     */
    public void deselectAll() {
        for (int i = 0; i < paragraphs.size(); i++) {
            checkedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {
        private final ItemSelectReciteLineBinding binding;

        public LineViewHolder(ItemSelectReciteLineBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

    }

    /**
     * Called after each user change; it carries no data, so the receiver reads
     * getCheckedPositions.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
