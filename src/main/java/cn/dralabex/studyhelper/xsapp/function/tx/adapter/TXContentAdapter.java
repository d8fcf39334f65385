/*
 * Shows a dictation list in which folder entries (isFile true) come first, followed by content
 * entries, each drawn with the same item layout but bound differently. One TxMorePopup is shared
 * by all rows; its rename and delete callbacks change the list in place here and tell the outer
 * listener through onDataChanged. Callers insert entries with addFile and addContent, which keep
 * folders ahead of content, and adjust a folder's item count with incrementContentCount and
 * decrementContentCount. Every change redraws the whole list rather than animating single rows.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.dialog.TxMorePopup;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ViewClickUtil;
import cn.dralabex.studyhelper.xsapp.util.view.LabelsView;

import app.ui.binding.ItemTxListBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TXContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Logger logger = Logger.getLogger(TXContentAdapter.class.getSimpleName());

    private OnContentActionListener listener;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts as an empty list, but setContents can swap in the caller's own list, and after that
     * every change made here also changes that list.
     */
    private List<TXContent> contents;
    /**
     * Built once in the constructor, so each row's more button opens this same popup, anchored to
     * the row that was tapped.
     */
    private TxMorePopup actionDialog;
    public void setListener(OnContentActionListener listener) {
        this.listener = listener;
    }


    /**
     * The context is used for inflating rows and for the popup; the activity and classId are only
     * handed on to TxMorePopup.
     */
    public TXContentAdapter(Context context, Activity mContext, String classId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.actionDialog = new TxMorePopup(context, mContext, classId);
        this.actionDialog.setListener(new TxMorePopup.TxMoreListener() {
            @Override
            public void onFileRenamed(String fileId, String newName) {
                renameFile(fileId, newName);
            }

            @Override
            public void onArticleDeleted(String articleId) {
                // Deletions are applied locally first and then reported through onDataChanged, so
                // the listener sees the updated list and count.
                removeContent(articleId);
                if (listener != null) {
                    listener.onDataChanged();
                }
            }

            @Override
            public void onFolderDeleted(String fileId) {
                removeFile(fileId);
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
        this.contents = new ArrayList<>();
    }
    /**
     * Only the first entry with a matching file id is renamed, and there is no redraw if none
     * matches; getFileId() is called on each entry scanned before the match, so those ids must be
     * non-null.
     */
    private void renameFile(String fileId, String newName) {
        TXContent targetFile = null;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getFileId().equals(fileId)) {
                targetFile = contents.get(i);
                break;
            }
        }
        
        if (targetFile != null) {
            targetFile.setFileName(newName);
            notifyDataSetChanged();
        }
    }
    /**
     * Removes only the first entry with a matching sub-content id, and redraws even when nothing
     * was found.
     */
    private void removeContent(String articleId) {
        TXContent targetContent = null;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getSubContentID().equals(articleId)) {
                targetContent = contents.get(i);
                break;
            }
        }
        
        if (targetContent != null) {
            contents.remove(targetContent);
        }
        notifyDataSetChanged();
    }
    /**
     * Unlike removeContent, this redraws only when a matching folder was actually removed.
     */
    private void removeFile(String fileId) {
        TXContent targetFile = null;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getFileId().equals(fileId)) {
                targetFile = contents.get(i);
                break;
            }
        }
        
        if (targetFile != null) {
            contents.remove(targetFile);
            notifyDataSetChanged();
        }
    }
    /**
     * The new folder is built from just the id and name and marked as a folder; its item count is
     * whatever TXContent starts with.
     */
    public void addFile(FileInfo file) {
        TXContent content = new TXContent();
        content.setFileId(file.getFileId());
        content.setFileName(file.getFileName());
        content.setFile(true);
        // Index 0 puts the newest folder at the top, ahead of any folders already there.
        contents.add(0, content);

        notifyDataSetChanged();
    }
    /**
     * Adds one to the first folder with a matching id, for example 3 items becomes "4项"; nothing
     * happens if there is no match.
     */
    public void incrementContentCount(String fileId){
        TXContent fileContent = null;
        for (int i = 0; i < contents.size(); i++) {
            if(contents.get(i).getFileId().equals(fileId)){
                fileContent = contents.get(i);
                break;
            }
        }
        if(fileContent != null){
            fileContent.setContentCount(fileContent.getContentCount() + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Any entry with the same sub-content id is removed first, so adding an existing entry moves
     * it rather than duplicating it.
     */
    public void addContent(TXContent content){
        TXContent txContent= null;
        for (int i = 0; i < contents.size(); i++) {
            if(contents.get(i).getSubContentID().equals(content.getSubContentID())){
                txContent = contents.get(i);
                break;
            }
        }
        if(txContent != null){
            contents.remove(txContent);
        }

        // Counts the run of folders at the start. With [F1, F2, C1, C2], index is 2 and the new
        // content lands before C1. The scan stops at the first non-folder, so a folder placed
        // later in the list does not move the position.
        int index = 0;
        for (int i = 0; i < contents.size(); i++) {
            if(contents.get(i).isFile()){
                ++index;
            }else {
                break;
            }
        }
        contents.add(index, content);
        notifyDataSetChanged();
    }
    /**
     * Empties the list object currently held, which is the caller's own list if one was given to
     * setContents.
     */
    public void clearContents(){
        contents.clear();
        notifyDataSetChanged();
    }
    /**
     * Subtracts one with no lower bound, so a count of 0 becomes -1.
     */
    public void decrementContentCount(String fileId){
        TXContent fileContent = null;
        for (int i = 0; i < contents.size(); i++) {
            if(contents.get(i).getFileId().equals(fileId)){
                fileContent = contents.get(i);
                break;
            }
        }
        if(fileContent != null){
            fileContent.setContentCount(fileContent.getContentCount() - 1);
            notifyDataSetChanged();
        }
    }

    public TXContent getContent(int position){
        return contents.get(position);
    }

    /**
     * A folder adds its item count and each content entry adds 1. For example, [folder with 3,
     * folder with 0, content] gives 3 + 0 + 1 = 4. A null list gives 0.
     */
    public int getDisplayCount(){
        int count = 0;
        if(contents!= null){
            for (TXContent content : contents){
                if(content.isFile()){
                    count += content.getContentCount();
                }else {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Only getItemCount and getDisplayCount check for null here; the other methods read contents
     * directly.
     */
    public void setContents(List<TXContent> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    /**
     * Replaces the first entry whose sub-content id matches item's, and redraws even when there is
     * no match.
     */
    public void updateContent(TXContent item) {
        for (int i = 0; i < contents.size(); i++) {
            if(contents.get(i).getSubContentID().equals(item.getSubContentID())){
                contents.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }






    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a folder row and type 2 is a content row; onCreateViewHolder turns these into
        // ContentViewHolder and WordViewHolder.
        TXContent content = getContent(position);
        if(content.isFile()){
            return 1;
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TXContent content = getContent(position);
        if(holder instanceof ContentViewHolder){
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.binding.tvTitle.setText(content.getFileName());
            // For example, a folder holding 7 items shows "7项".
            contentViewHolder.binding.tvCount.setText(String.format("%d项", content.getContentCount()));
            contentViewHolder.binding.container.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    // A tap on a folder row is reported as onMoreClick, not onItemClick, using the
                    // position captured when the row was bound.
                    logger.debug("背诵列表,点击目录详情 position："+position+" item.title:" + content.getTitle());
                    if(listener != null){
                        listener.onMoreClick(position, content);
                    }
                }
            });

            // The more button appears only for content type 2; the click handler below is attached
            // whether or not the button is visible.
            if(2 == content.getContentType()){
                contentViewHolder.binding.ivMore.setVisibility(View.VISIBLE);
            }else{
                contentViewHolder.binding.ivMore.setVisibility(View.GONE);
            }
            contentViewHolder.binding.ivMore.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    logger.debug("背诵列表 点击目录更多按钮 position："+position+" item.title:" + content.getTitle());
                    actionDialog.show(position, content, contentViewHolder.binding.ivMore);
                }
            });
        }else {
            WordViewHolder wordViewHolder = (WordViewHolder)holder;
            if(TextUtils.isEmpty(content.getTitle())){
                wordViewHolder.binding.tvTitle.setVisibility(View.GONE);
            }else{
                wordViewHolder.binding.tvTitle.setVisibility(View.VISIBLE);
                wordViewHolder.binding.tvTitle.setText(content.getTitle());
            }
            wordViewHolder.binding.tvCount.setText(String.format("共%d个",content.getWordCount()));
            // Each word becomes a single-line label that ends in an ellipsis when it is too long.
            wordViewHolder.binding.labelsView.setLabels(content.getTxWords(), new LabelsView.LabelTextProvider<TXWord>() {

                @Override
                public CharSequence getLabelText(TextView label, int position, TXWord data) {
                    label.setMaxLines(1);
                    label.setEllipsize(TextUtils.TruncateAt.END);
                    return data.getWord();
                }
            });
            if(2 == content.getContentType()){
                wordViewHolder.binding.ivMore.setVisibility(View.VISIBLE);
            }else{
                wordViewHolder.binding.ivMore.setVisibility(View.GONE);
            }
            wordViewHolder.binding.ivMore.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    logger.debug("听写列表 点击更多按钮 position："+position+" item.title:" + content.getTitle());
                    actionDialog.show(position, content, wordViewHolder.binding.ivMore);
                }
            });
            wordViewHolder.binding.labelsView.setOnLabelClickListener((label, data, position1) -> {
                // The label click goes on only when ViewClickUtil.isFastClick returns true for
                // this label.
                if (!ViewClickUtil.isFastClick(label)) {
                    return;
                }
                logger.debug("听写列表,点击详情 position："+position1+" item.title:" + content.getTitle());
                if(listener != null){
                    // Here the position is the label's index within this row's words, not the
                    // adapter position that the container click below passes.
                    listener.onItemClick(position1, content);
                }

            });
            wordViewHolder.binding.container.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view){
                    logger.debug("听写列表,点击详情 position："+position+" item.title:" + content.getTitle());
                    if(listener!= null){
                        listener.onItemClick(position, content);
                    }
                }
            });
        }



    }







    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; only the holder class decides which branch
        // onBindViewHolder takes.
        if(viewType == 1){
            ItemTxListBinding binding = ItemTxListBinding.inflate(inflater, parent, false);
            return new ContentViewHolder(binding);
        }
        ItemTxListBinding binding = ItemTxListBinding.inflate(inflater, parent, false);
        return new WordViewHolder(binding);
    }
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        ItemTxListBinding binding;

        public ContentViewHolder(ItemTxListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        private final ItemTxListBinding binding;

        public WordViewHolder(ItemTxListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
    // 定义事件监听接口
    public interface OnContentActionListener {
        /**
         * The position is an adapter position when the row is tapped, or a word index when a
         * single word label is tapped.
         */
        void onItemClick(int position, TXContent content);
        /**
         * Called when a folder row is tapped, with the folder's adapter position.
         */
        void onMoreClick(int position, TXContent content);
        /**
         * Called after the popup deletes an article or a folder and the local list has already
         * been updated.
         */
        void onDataChanged();
    }
}
