/*
 * Shows correction notebooks in a RecyclerView, with each row bound to the notebook's name and
 * word count, and turns taps into callbacks. The adapter owns one CorrectionMorePopup, built in
 * the constructor. The popup's rename and delete callbacks come back into updateNotebookName and
 * removeNotebook, which find a notebook by ID and refresh the whole list. Row taps reach the
 * OnNotebookActionListener given to setListener, and deletes also tell that listener the list
 * changed. toTxItems converts the current list, in display order, into TXItem objects of type "2".
 */
package cn.dralabex.studyhelper.xsapp.function.correction;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.correction.CorrectionNotebookInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.dialog.CorrectionMorePopup;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.ItemMyCorrectionListBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CorrectionNotebookAdapter extends RecyclerView.Adapter<CorrectionNotebookAdapter.NotebookHolder> {
    Logger logger = Logger.getLogger("MyCorrectionListAdapter");
    private final Context context;
    /**
     * Starts as an empty list, and setNotebooks replaces it with the caller's list; later add,
     * remove, rename and clear calls change that list in place.
     */
    private List<CorrectionNotebookInfo> notebooks;
    private final LayoutInflater inflater;
    //监听器
    private OnNotebookActionListener listener;
    /**
     * One popup is shared by all rows; each show call passes the tapped row's position, item and
     * anchor view.
     */
    private CorrectionMorePopup dialog = null;

    public CorrectionNotebookAdapter(Context context, Activity activity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.notebooks = new ArrayList<>();

        // The activity is handed only to the popup; the adapter itself keeps just the context.
        dialog = new CorrectionMorePopup(context,activity);
        dialog.setListener(new CorrectionMorePopup.CorrectionMoreListener() {
            @Override
            public void onNotebookRenamed(String notebookId, String newName) {
                updateNotebookName(notebookId, newName);
            }

            @Override
            public void onNotebookDeleted(String notebookId) {
                // The notebook is removed before the listener is told, so the listener already
                // sees the list without it.
                removeNotebook(notebookId);
                if(listener!=null){
                    listener.onNotebookListChanged();
                }
            }
        });
    }

    // 删除方法
    public void removeNotebook(String notebookId) {
        // Linear search by ID that stops at the first match; an unknown ID leaves the list as it
        // was and skips the refresh. Each stored notebook needs a non-null ID, since equals is
        // called on it.
        CorrectionNotebookInfo info = null;
        for(int i=0;i<this.notebooks.size();i++){
            if ( this.notebooks.get(i).getNotebookID().equals(notebookId)){
                info = this.notebooks.get(i);
                break;
            }
        }
        if (info!=null){
            this.notebooks.remove(info);
            notifyDataSetChanged();
        }
    }

    private void updateNotebookName(String notebookId, String newName) {
        // Same first-match search as removeNotebook. The name is changed on the stored object, so
        // the caller's list passed to setNotebooks also sees the new name.
        CorrectionNotebookInfo info = null;
        for(int i=0;i<this.notebooks.size();i++){
            if ( this.notebooks.get(i).getNotebookID().equals(notebookId)){
                info =this.notebooks.get(i);
                break;
            }
        }
        if (info!=null){
            info.setNotebookName(newName);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the current list object itself, which after setNotebooks is the caller's own list.
     */
    public void clearNotebooks() {
        this.notebooks.clear();
        notifyDataSetChanged();
    }

    /**
     * A null notebook is ignored; a new one goes to index 0, so the latest addition shows first.
     */
    public void addNotebook(CorrectionNotebookInfo info) {
        if(info!=null) {
            this.notebooks.add(0, info);
            notifyDataSetChanged();
        }
    }

    @Override
    public NotebookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMyCorrectionListBinding binding = ItemMyCorrectionListBinding.inflate(inflater, parent, false);
        return new NotebookHolder(binding);
    }

    @Override
    public void onBindViewHolder(NotebookHolder holder, final int position) {
        final CorrectionNotebookInfo item = this.getNotebook(position);
        // The count text is built from the notebook's word count; for example, 12 gives 共12个.
        holder.binding.countText.setText(String.format("共%d个",item.getWordCount()));
        holder.binding.titleText.setText(item.getNotebookName());

        // Row taps go through DebouncedClickListener and report the position captured at bind time
        // together with the item.
        holder.binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if(listener!=null){
                    listener.onNotebookClick(position, item);
                }
            }
        });

        // The more button logs the tap and reports an analytics event with the notebook name, then
        // opens the shared popup anchored to this row's button.
        holder.binding.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logger.debug("错词本列表 点击更多按钮 position："+position+" item.title:"+item.getNotebookName());
                AliyunLogReporter.getInstance().reportEvent("BXS71",item.getNotebookName());
                dialog.show(position, item, holder.binding.moreImage);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list from setNotebooks counts as empty.
        return this.notebooks == null ? 0 : this.notebooks.size();
    }

    /**
     * There is no bounds check, so an index outside the list throws IndexOutOfBoundsException.
     */
    public CorrectionNotebookInfo getNotebook(int position) {
        return this.notebooks.get(position);
    }

    /**
     * Each notebook becomes one TXItem of type "2", with its ID, name and count copied into a
     * TXContent. The count is stored both as a string and as an int: a notebook with 8 words gives
     * subContentNum "8" and wordCount 8.
     */
    public List<TXItem> toTxItems(){
        List<TXItem> items = new ArrayList<>();
        for(int i =0 ;i<this.getItemCount();i++) {
            TXItem item = new TXItem();
            item.setType("2");

            TXContent content = new TXContent();
            CorrectionNotebookInfo notebookInfo = this.getNotebook(i);
            content.setSubContentID(notebookInfo.getNotebookID());
            content.setCourseSequenceName(notebookInfo.getNotebookName());
            content.setSubContentNum(""+notebookInfo.getWordCount());
            content.setWordCount(notebookInfo.getWordCount());
            item.setTxSubContentInfo(content);

            items.add(item);
        }
        return items;
    }

    /**
     * 错词本视图保持器类
     */
    public class NotebookHolder extends RecyclerView.ViewHolder {
        private final ItemMyCorrectionListBinding binding;

        public NotebookHolder(ItemMyCorrectionListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setNotebooks(List<CorrectionNotebookInfo> notebooks) {
        this.notebooks = notebooks;
        notifyDataSetChanged();
    }

    /**
     * 设置监听器
     */
    public void setListener(OnNotebookActionListener listener) {
        this.listener = listener;
    }

    /**
     * 监听器接口
     */
    public interface OnNotebookActionListener {
        /**
         * Called after a delete from the popup has already removed the notebook from this adapter.
         */
        public void onNotebookListChanged();
        /**
         * position is the adapter position at the moment the row was bound.
         */
        public void onNotebookClick(int position, CorrectionNotebookInfo info);
    }

    /**
     * 更新错词本的词数
     */
    public void updateWordCount(String notebookId, int addCount) {
        // Same first-match ID search. The found notebook's count is set to addCount exactly as
        // passed, so passing 5 shows 共5个 whatever the count was before.
        CorrectionNotebookInfo info = null;
        for(int i=0;i<this.notebooks.size();i++){
            if (this.notebooks.get(i).getNotebookID().equals(notebookId)){
                info = this.notebooks.get(i);
                break;
            }

        }
        if (info!=null){
            info.setWordCount(addCount);
            notifyDataSetChanged();
        }
    }



}
