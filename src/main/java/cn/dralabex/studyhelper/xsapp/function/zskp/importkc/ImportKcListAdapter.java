/*
 * Backs a RecyclerView list that mixes folder rows and knowledge-card rows in one KCInfo list,
 * where isFile() decides which row layout and view holder are used. Callers fill the list with
 * setItems or appendItems, then edit it in place with the insert, remove, replace and count
 * methods, each of which ends with a notify call. Row clicks go out through ItemActionListener.
 * The more buttons open one shared KcMorePopup, whose rename and delete callbacks edit the list
 * here and, for deletes, ask the listener to refresh. New folders go to index 0, and new cards go
 * just after the leading run of folders.
 */
package cn.dralabex.studyhelper.xsapp.function.zskp.importkc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.FileInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.KCInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.dialog.KcMorePopup;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.ItemZsdFileListBinding;
import app.ui.binding.ItemZsdListBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ImportKcListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger logger = Logger.getLogger("ImportKCListAdapter");
    private final Context context;
    /**
     * Every method reads this list. After setItems it is the caller's own list object, not a copy,
     * so edits made here also change that list.
     */
    private List<KCInfo> items;
    private final LayoutInflater inflater;
    /**
     * Built once in the constructor and reused for every row's more button; its listener is the
     * only path into updateFileName and removeFileById.
     */
    private KcMorePopup actionDialog;
    /**
     * May stay null. Every use checks for null first, so clicks and refresh requests are then
     * dropped.
     */
    private ItemActionListener itemListener;

    /**
     * Adds to the end without reordering, so folder rows in newItems can land after card rows.
     */
    public void appendItems(List<KCInfo> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Builds a folder row from only the file's id and name; its content count is not set here and
     * only changes through incrementContentCount or decrementContentCount.
     */
    public void insertFileAtTop(FileInfo fileInfo) {
        KCInfo item = new KCInfo();
        item.setFileId(fileInfo.getFileId());
        item.setFileName(fileInfo.getFileName());
        item.setFile(true);
        items.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Adds one to the count of the first row whose file id matches; the folder row displays that
     * count and getTotalCount sums it. With no match, neither the list nor the view is touched.
     */
    public void incrementContentCount(String fileId) {
        // 遍历查找文件
        KCInfo file = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFileId().equals(fileId)) {
                file = items.get(i);
                break;
            }
        }

        if (file != null) {
            file.setContentCount(file.getContentCount() + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Moves a card to the top of the card section. Any card with the same content id is removed
     * first, so the id appears only once; the new card then goes in at the first non-folder index.
     * For [F1, F2, C1, C2] and a new C2, the old C2 is dropped, sn counts F1 and F2 to reach 2,
     * and the result is [F1, F2, C2, C1].
     */
    public void addContentItem(KCInfo newItem) {
        logger.debug("addItemKC:"+newItem.getContentID());
        // 1.判断items是否存在，是则删除
        KCInfo oldItem = null;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isFile()) {
                if (items.get(i).getContentID().equals(newItem.getContentID())) {
                    oldItem = items.get(i);
                    break;
                }
            }
        }
        if (oldItem != null) {
            items.remove(oldItem);
        }

        // 2.插入第一个不是file的位置
        int sn = 0;
        // If every row is a folder, sn ends at items.size() and the card is appended at the end.
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isFile()) {
                break;
            }
            sn ++;
        }

        items.add(sn, newItem);
        notifyDataSetChanged();
    }

    /**
     * Mirror of incrementContentCount: it subtracts one from the first row with the matching file
     * id and redraws, or does nothing when no row matches.
     */
    public void decrementContentCount(String fileId) {
        // 遍历查找文件
        KCInfo file = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFileId().equals(fileId)) {
                file = items.get(i);
                break;
            }
        }

        if (file != null) {
            file.setContentCount(file.getContentCount() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Host callbacks: onItemClick for taps on card rows, onItemMoreClick for taps on a folder
     * row's body, and onRefresh after the popup deletes a folder or a card.
     */
    public interface ItemActionListener {
        void onItemClick(int position, KCInfo item);

        void onItemMoreClick(int position, KCInfo item);

        void onRefresh();
    }

    /**
     * Counts cards, not rows: a folder adds its content count and a loose card adds one. With
     * folders holding 3 and 2 plus one loose card, the total is 3 + 2 + 1 = 6; a null list gives
     * 0.
     */
    public int getTotalCount() {
        int totalCount = 0;
        if (items != null) {
            for (KCInfo item : items) {
                if (item.isFile()) {
                    totalCount = totalCount + item.getContentCount();
                } else {
                    totalCount++;
                }
            }
        }
        return totalCount;

    }

    /**
     * No bounds check; getItemViewType and onBindViewHolder call it with positions that
     * RecyclerView supplies.
     */
    public KCInfo getItem(int index) {
        return items.get(index);
    }

    /**
     * 重命名文件夹后，更新界面
     * @param fileId 文件id
     * @param newName 文件名
     */
    private void updateFileName(String fileId, String newName) {
        // Reached only from the popup's rename callback. It changes the name in place on the first
        // row with that file id.
        KCInfo oldItem = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFileId().equals(fileId)) {
                oldItem = items.get(i);
                break;
            }
        }
        if (oldItem != null) {
            oldItem.setFileName(newName);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除文件夹后，更新界面
     *
     * @param fileId 文件id
     */
    private void removeFileById(String fileId) {
        // Reached only from the popup's folder-delete callback. It removes the first row with that
        // file id and leaves the list unchanged when none matches.
        KCInfo oldItem = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFileId().equals(fileId)) {
                oldItem = items.get(i);
                break;
            }
        }
        if (oldItem != null) {
            items.remove(oldItem);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除知识卡片后，更新界面
     *
     * @param contentId 卡片id
     */
    public void removeContentById(String contentId) {
        // Skips folder rows, so only card content ids are compared; the popup's card-delete
        // callback also calls this method.
        KCInfo oldItem = null;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isFile()) {
                if (items.get(i).getContentID().equals(contentId)) {
                    oldItem = items.get(i);
                    break;
                }
            }
        }
        if (oldItem != null) {
            items.remove(oldItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Creates the popup once with the given activity and parent name. Its callbacks apply each
     * rename or delete to the local list first, and the two delete callbacks then call onRefresh.
     */
    public ImportKcListAdapter(Context context, Activity mActivity, String parentName) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        actionDialog = new KcMorePopup(context, mActivity, parentName);
        actionDialog.setListener(new KcMorePopup.KcMoreListener() {
            @Override
            public void onFolderRenamed(String fileId, String newName) {
                // 更新文件夹名称
                updateFileName(fileId, newName);
            }

            @Override
            public void onContentDeleted(String contentId) {
                // 删除卡片
                removeContentById(contentId);
                // 通知刷新
                if (itemListener != null) {
                    itemListener.onRefresh();
                }
            }

            @Override
            public void onFolderDeleted(String fileId) {
                // 删除文件夹
                removeFileById(fileId);
                // 通知刷新
                if (itemListener != null) {
                    itemListener.onRefresh();
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<KCInfo> newItems) {
        // Keeps the given list by reference. A null list is accepted here, and getItemCount then
        // reports 0.
        items = newItems;
        notifyDataSetChanged();
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    /**
     * Sets the read position on the matching card and uses notifyItemChanged, so only that row
     * rebinds, unlike the full refresh the other edits use. Folder rows are skipped.
     */
    public void updateReadProgress(UpKcReadPage upKcReadPage) {
        if (items != null){
            for (int i=0;i<items.size();i++){
                if (!items.get(i).isFile()){
                    if(items.get(i).getContentID().equals(upKcReadPage.getContentID())){
                        items.get(i).setCurReadedSerialNum(upKcReadPage.getCurReadedSerialNum());
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void replaceContent(KCInfo newContent) {
        // Swaps in the card with the same content id at the same position; notifyDataSetChanged
        // still runs when no card matched.
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isFile()) {
                if (items.get(i).getContentID().equals(newContent.getContentID())) {
                    items.set(i, newContent);
                    break;
                }
            }
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        KCInfo item = getItem(position);
        // 1 marks a folder row and 2 a card row; onCreateViewHolder picks the layout from these
        // values.
        return item.isFile() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Listeners and visibilities are set on every bind because holders are recycled between
        // rows. Each branch sets both the shown and hidden states, so a reused view carries
        // nothing over from its previous row.
        KCInfo item = getItem(position);

        if (holder instanceof FileViewHolder) {
            FileViewHolder fileHolder = (FileViewHolder) holder;
            fileHolder.binding.titleText.setText(item.getFileName());
            fileHolder.binding.countText.setText(String.format("共%d册", item.getContentCount()));
            //点击目录容器
            fileHolder.binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.debug("知识卡片列表,点击目录详情 position："+position+" item.title:"+item.getTitle());
                    if (itemListener != null) {
                        // A tap on the folder body is reported as onItemMoreClick, not
                        // onItemClick.
                        itemListener.onItemMoreClick(position, item);
                    }
                }
            });
            
            // Only rows whose content type is 2 show the more button; for other rows it is hidden,
            // though its click listener is still set.
            if (2 == item.getContentType()){
                fileHolder.binding.moreIcon.setVisibility(View.VISIBLE);
            }else{
                //其他类型不显示更多按钮
                fileHolder.binding.moreIcon.setVisibility(View.GONE);
            }
            //点击目录更多按钮
            fileHolder.binding.moreIcon.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    logger.debug("知识卡片列表 点击目录更多按钮 position："+position+" item.title:"+item.getTitle());
                    // Hands the popup the row's position, its item and the tapped icon view.
                    actionDialog.show(position,
                            item,
                            fileHolder.binding.moreIcon);
                }
            });
        } else {
            // Any holder that is not a FileViewHolder is treated as an article holder, matching
            // the else branch of onCreateViewHolder.
            ImportKcListAdapter.ArticleViewHolder articleHolder = (ImportKcListAdapter.ArticleViewHolder) holder;
            //文章标题
            if(TextUtils.isEmpty(item.getTitle())){
                articleHolder.binding.title.setVisibility(View.GONE);
            }else{
                articleHolder.binding.title.setVisibility(View.VISIBLE);
                articleHolder.binding.title.setText(item.getTitle());
            }
            //已读页数
            if (item.getCurReadedSerialNum()==0){
                // A read page of 0 hides the progress text; any other value shows that page in the
                // color_18ad8b color.
                articleHolder.binding.countText.setVisibility(View.GONE);
            }else {
                articleHolder.binding.countText.setVisibility(View.VISIBLE);
                articleHolder.binding.countText.setTextColor(ContextCompat.getColor(context,R.color.color_18ad8b));
                articleHolder.binding.countText.setText(String.format("已读到%d页",item.getCurReadedSerialNum()));
            }
            
            if (2 == item.getContentType()){
                articleHolder.binding.moreImage.setVisibility(View.VISIBLE);
            }else{
                //其他类型不显示更多按钮
                articleHolder.binding.moreImage.setVisibility(View.GONE);
            }
            //点击文章更多
            articleHolder.binding.moreImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    logger.debug("知识卡片列表 点击文章更多按钮 position："+position+" item.title:"+item.getTitle());
                    actionDialog.show(position,
                            item,
                            articleHolder.binding.moreImage);
                }
            });
            //点击文章详情
            articleHolder.binding.layout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    logger.debug("知识卡片列表,点击文章详情 position："+position+" item.title:"+item.getTitle());
                    if (itemListener != null) {
                        itemListener.onItemClick(position, item);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 gets the folder layout; every other value falls through to the card layout.
        if (viewType == 1) {
            ItemZsdFileListBinding binding = ItemZsdFileListBinding.inflate(inflater, parent, false);
            return new ImportKcListAdapter.FileViewHolder(binding);
        } else {
            ItemZsdListBinding binding = ItemZsdListBinding.inflate(inflater, parent, false);
            return new ImportKcListAdapter.ArticleViewHolder(binding);
        }
    }

    /**
     * Wraps the folder row's binding so onBindViewHolder can reach its title, count, container and
     * more icon.
     */
    private class FileViewHolder extends RecyclerView.ViewHolder {
        ItemZsdFileListBinding binding;

        public FileViewHolder(ItemZsdFileListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    /**
     * Wraps the card row's binding for the title, read count, more image and clickable layout.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        private final ItemZsdListBinding binding;

        public ArticleViewHolder(ItemZsdListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
