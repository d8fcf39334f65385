/*
 * Backs a RecyclerView list of folders in which at most one row can be selected by tapping.
 * setItems replaces the whole list from a loaded result, filtering out either root folders or the
 * folder with the given id, and clears the selection. insertItem adds one new folder near the top
 * and shifts the selection so it still points at the same folder. selectedPosition is the shared
 * state: onBindViewHolder enables the checkbox only on the selected row, a tap moves the selection
 * and rebinds every row, and getSelectedItem reads it back for the caller.
 */
package cn.dralabex.studyhelper.xsapp.function.file;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.FileInfo;

import app.ui.binding.ItemFileMoveListBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    Logger logger = Logger.getLogger(FileAdapter.class.getSimpleName());
    private List<FileInfo> items;
    private final LayoutInflater inflater;
    private final Context context;

    public FileAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    // Inserts at index 1 when the list holds a root folder, otherwise at the top
    public void insertItem(FileInfo item, String parentId) {
        // Only whether some root folder exists matters, not where it sits; the scan stops at the
        // first match.
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isRootDirFile()){
                index = 1;
                break;
            }
        }
        items.add(index, item);
        // Keeps the selection on the same folder: with the selection at 2 and an insert at index
        // 1, that folder moves to 3 and so does selectedPosition; -1 stays -1 because it is below
        // any index.
        if (selectedPosition >= index) selectedPosition++;
        notifyDataSetChanged();
    }

    public FileInfo getItem(int position) {
        return items.get(position);
    }

    public FileInfo getSelectedItem(){
        // -1 means nothing is selected, as after construction or setItems, and then null is
        // returned.
        if ( selectedPosition > -1){
            return getItem(selectedPosition);
        }
        return null;
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        private final ItemFileMoveListBinding binding;
        public FileViewHolder(ItemFileMoveListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    @Override
    public void onBindViewHolder(final FileViewHolder holder, final int position) {
        FileInfo fileInfo = getItem(position);

        holder.binding.tvName.setText(fileInfo.getFileName());
        // Holders are reused, so the checkbox is set on both branches; otherwise a recycled row
        // would keep the state of the row it showed before.
        if (selectedPosition==position){
            holder.binding.cbCheck.setEnabled(true);
        }else {
            holder.binding.cbCheck.setEnabled(false);
        }
        holder.binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing; otherwise the whole list
                // rebinds so the old row's checkbox turns off and the new one's turns on.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    private int selectedPosition = -1;

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemFileMoveListBinding binding = ItemFileMoveListBinding.inflate(inflater, parent, false);
        return new FileViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // Without a fileId root folders are left out, otherwise the folder with that id is
    public void setItems(List<FileInfo> items, String fileId) {
        this.items.clear();
        for (int i = 0; i < items.size(); i++) {
            FileInfo item = items.get(i);
            // An empty or null fileId keeps every non-root folder; any other fileId keeps every
            // folder except the one with that id, root folders included.
            if (TextUtils.isEmpty(fileId)) {
                if (!item.isRootDirFile()) {
                    this.items.add(item);
                }
            } else {
                if (!item.getFileId().equals(fileId)) {
                    this.items.add(item);
                }
            }
        }
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }
}
