/*
 * Lists correction notebooks as a single-choice picker that tracks the chosen notebook by ID.
 * Tapping a row selects it and rebinds every row, and the row whose ID matches shows its check box
 * enabled. setNotebooks preselects the notebook when exactly one is given and clears the choice
 * otherwise. getSelectedNotebook looks the stored ID up in the current list and returns null when
 * nothing is chosen or the ID is not found.
 */
package cn.dralabex.studyhelper.xsapp.function.correction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.ItemCorrectionMoveListBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CorrectionNotebookSelectAdapter extends RecyclerView.Adapter<CorrectionNotebookSelectAdapter.NotebookSelectHolder> {
    Logger logger = Logger.getLogger(CorrectionNotebookSelectAdapter.class.getSimpleName());
    private final Context context;
    private List<CorrectionNotebookInfo> notebooks;
    private final LayoutInflater inflater;
    /**
     * An empty string means nothing is selected; the constructor and setNotebooks start it that
     * way.
     */
    private String selectedNotebookId;

    public CorrectionNotebookSelectAdapter(Context context) {
        this.context = context;
        this.notebooks = new ArrayList<>();
        selectedNotebookId="";
        inflater = LayoutInflater.from(context);
    }

    public void addNotebook(CorrectionNotebookInfo info) {
        // New notebooks go to the top, and the current selection is left as it was.
        this.notebooks.add(0, info);
        notifyDataSetChanged();
    }

    @Override
    public NotebookSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCorrectionMoveListBinding binding = ItemCorrectionMoveListBinding.inflate(inflater, parent, false);
        return new NotebookSelectHolder(binding);
    }

    @Override
    public void onBindViewHolder(NotebookSelectHolder holder, final int position) {
        final CorrectionNotebookInfo item = this.getNotebook(position);
        holder.binding.titleText.setText(item.getNotebookName());
        // The check box's enabled state, not its checked state, marks the selected row.
        if (selectedNotebookId .equals(item.getNotebookID())){
            holder.binding.checkBox.setEnabled(true);
        }else {
            holder.binding.checkBox.setEnabled(false);
        }

        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing. A new choice reports an
                // event with the notebook name, stores its ID and rebinds all rows so the previous
                // row loses its mark.
                if (!selectedNotebookId.equals(item.getNotebookID())) {
                    AliyunLogReporter.getInstance().reportEvent("BXS58",item.getNotebookName());
                    selectedNotebookId = item.getNotebookID();
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.notebooks == null ? 0 : this.notebooks.size();
    }

    public CorrectionNotebookInfo getNotebook(int position) {
        return this.notebooks.get(position);
    }

    public CorrectionNotebookInfo getSelectedNotebook() {
        // An empty ID or a null list returns null without searching.
        if (TextUtils.isEmpty(this.selectedNotebookId)||this.notebooks==null){
            return null;
        }
        //遍历
        for(int i=0 ;i<this.notebooks.size();i++){
            if (selectedNotebookId.equals(this.notebooks.get(i).getNotebookID())){
                return this.notebooks.get(i);
            }
        }
        return null;
    }

    /**
     * 错词本选择视图保持器类
     */
    public class NotebookSelectHolder extends RecyclerView.ViewHolder {
        private final ItemCorrectionMoveListBinding binding;

        public NotebookSelectHolder(ItemCorrectionMoveListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    public void setNotebooks(List<CorrectionNotebookInfo> notebooks) {
        this.notebooks = notebooks;
        // One notebook is selected at once; an empty list or two or more start with no selection.
        // A null list throws here, since size() is called before any check.
        if (notebooks.size()==1){
            selectedNotebookId = notebooks.get(0).getNotebookID();
        }else {
            selectedNotebookId = "";
        }
        notifyDataSetChanged();
    }



}
