/*
 * Backs a RecyclerView that shows folder entries and article entries from one list of BSContent,
 * with folders kept at the front and articles after them. Callers change the list through the add,
 * remove, count and update methods, each of which finds its target by a linear scan on the file ID
 * or sub-content ID and then calls notifyDataSetChanged to redraw every row. A ReciteMorePopup
 * built in the constructor is opened from each row's more button, and its delete and rename
 * callbacks feed back into the same mutation methods. ContentActionListener receives row taps and
 * is told after a delete so the owner can refresh.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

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
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.dialog.ReciteMorePopup;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.ReciteArticleItemBinding;
import app.ui.binding.ReciteFileItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 背诵内容列表适配器
 * <p>
 * 负责展示背诵内容列表，包括文件夹和文章
 * 支持文件夹管理和文章背诵操作
 */
public class ReciteContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by the click handlers in onBindViewHolder to log which row was tapped, with its
     * position and title.
     */
    Logger logger = Logger.getLogger("ReciteListAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    
    // 背诵内容列表
    private List<BSContent> contents;
    
    // 是否隐藏课程名称
    private boolean hideCourseName;

    /**
     * Optional; every call site checks it for null, so rows still render and taps are only logged
     * until setActionListener is called.
     */
    private ContentActionListener actionListener;
    
    // 更多操作对话框
    private ReciteMorePopup moreDialog;

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param activity 所属Activity
     * @param type     类型
     */
    public ReciteContentAdapter(Context context, Activity activity, String type) {
        this.context = context;
        // Starts empty so getItemCount and the ID scans work before any data arrives; setContents
        // later replaces this list with the caller's own list.
        this.contents = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        // One popup is shared by all rows; onBindViewHolder passes the row's position, item and
        // anchor button each time it is shown.
        moreDialog = new ReciteMorePopup(context, activity, type);
        // The delete callbacks remove the entry here and then tell the owner through
        // onDataChanged; the rename callback only updates the shown name and does not notify the
        // owner.
        moreDialog.setListener(new ReciteMorePopup.ReciteMoreListener() {
            @Override
            public void onArticleDeleted(String contentID) {
                removeContent(contentID);
                if (actionListener != null) {
                    actionListener.onDataChanged();
                }
            }

            @Override
            public void onFolderDeleted(String fileID) {
                removeFile(fileID);
                if (actionListener != null) {
                    actionListener.onDataChanged();
                }
            }

            @Override
            public void onFileRenamed(String fileId, String name) {
                renameFile(fileId, name);
            }
        });
    }

    /**
     * 重命名文件
     *
     * @param fileId 文件ID
     * @param name   新名称
     */
    private void renameFile(String fileId, String name) {
        // Only the first entry whose file ID matches is renamed; if none matches, nothing changes
        // and no redraw happens.
        BSContent file = null;

        for (int i = 0; i < contents.size(); i++) {
            // equals is called on each scanned entry's file ID, so every entry checked before the
            // match needs a non-null file ID.
            if (contents.get(i).getFileId().equals(fileId)) {
                file = contents.get(i);
                break;
            }
        }

        if (file != null) {
            file.setFileName(name);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除文件
     *
     * @param fileId 文件ID
     */
    private void removeFile(String fileId) {
        BSContent file = null;

        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getFileId().equals(fileId)) {
                file = contents.get(i);
                break;
            }
        }

        if (file != null) {
            // remove(Object) drops the first occurrence of the entry the scan found.
            contents.remove(file);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加内容
     *
     * @param content 内容
     */
    public void addContent(BSContent content) {
        // An article with the same sub-content ID is removed first, so adding it again moves it
        // instead of duplicating it.
        BSContent existedContent = null;

        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getSubContentID().equals(content.getSubContentID())) {
                existedContent = contents.get(i);
                break;
            }
        }

        if (existedContent != null) {
            contents.remove(existedContent);
        }

        // 插入到所有文件夹之后
        int index = 0;
        // Counts the leading run of folder entries, and the new article goes right after them.
        // Example: for [folder, folder, article, article] the count reaches 2 and stops at the
        // first article, so the new content is inserted at index 2, ahead of the older articles.
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).isFile()) {
                index += 1;
            } else {
                break;
            }
        }

        // With an empty list or no leading folders, index stays 0 and the article becomes the
        // first row.
        contents.add(index, content);
        notifyDataSetChanged();
    }

    /**
     * 添加文件
     *
     * @param fileInfo 文件信息
     */
    public void addFile(FileInfo fileInfo) {
        BSContent content = new BSContent();
        content.setFileId(fileInfo.getFileId());
        content.setFileName(fileInfo.getFileName());
        content.setFile(true);
        // New folders go to the top, which keeps the folders-first order that addContent's
        // insertion point relies on; contentCount keeps whatever value a new BSContent starts
        // with.
        contents.add(0, content);
        notifyDataSetChanged();
    }

    /**
     * 增加内容数量
     *
     * @param fileId 文件ID
     */
    public void increaseContentCount(String fileId) {
        BSContent file = null;

        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getFileId().equals(fileId)) {
                file = contents.get(i);
                break;
            }
        }

        // Nothing happens when no entry has this file ID.
        if (file != null) {
            file.setContentCount(file.getContentCount() + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * 增加背诵次数
     *
     * @param subContentID 内容ID
     */
    public void increaseBsCount(String subContentID) {
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getSubContentID().equals(subContentID)) {
                BSContent content = contents.get(i);
                content.setBsCount(content.getBsCount() + 1);
                break;
            }
        }

        // Redraws even when no entry matched the ID.
        notifyDataSetChanged();
    }

    /**
     * 清空列表
     */
    public void clear() {
        contents.clear();
        notifyDataSetChanged();
    }

    /**
     * 减少内容数量
     *
     * @param fileId 文件ID
     */
    public void decreaseContentCount(String fileId) {
        BSContent file = null;

        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getFileId().equals(fileId)) {
                file = contents.get(i);
                break;
            }
        }

        if (file != null) {
            // Lowers the count by one with no lower-bound check.
            file.setContentCount(file.getContentCount() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取内容总数
     *
     * @return 内容总数
     */
    public int getTotalCount() {
        // A folder adds its article count and each top-level article adds one. Example: one folder
        // holding 3 articles plus 2 top-level articles gives 3 + 2 = 5.
        int totalCount = 0;

        if (contents != null) {
            for (BSContent content : contents) {
                if (content.isFile()) {
                    totalCount += content.getContentCount();
                } else {
                    totalCount += 1;
                }
            }
        }

        return totalCount;
    }

    /**
     * 获取指定位置的内容
     *
     * @param position 位置
     * @return 内容对象
     */
    public BSContent getContent(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list, as List.get
        // does.
        return contents.get(position);
    }

    /**
     * 移除内容
     *
     * @param contentID 内容ID
     */
    public void removeContent(String contentID) {
        BSContent existedContent = null;

        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getSubContentID().equals(contentID)) {
                existedContent = contents.get(i);
                break;
            }
        }

        if (existedContent != null) {
            contents.remove(existedContent);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置内容列表
     *
     * @param contents 内容列表
     */
    public void setContents(List<BSContent> contents) {
        // Keeps a reference to the caller's list, not a copy, so later add and remove calls on
        // this adapter change that same list; hideCourseName is left as it was.
        this.contents = contents;
        notifyDataSetChanged();
    }

    /**
     * 设置内容列表（不显示课程名称）
     *
     * @param contents 内容列表
     */
    public void setContentsWithoutCourseName(List<BSContent> contents) {
        this.contents = contents;
        // Nothing resets hideCourseName to false, so after this call course names stay hidden for
        // the life of this adapter, including after setContents.
        this.hideCourseName = true;
        notifyDataSetChanged();
    }

    /**
     * 设置操作监听器
     *
     * @param listener 监听器
     */
    public void setActionListener(ContentActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 更新内容
     *
     * @param content 内容
     */
    public void updateContent(BSContent content) {
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getSubContentID().equals(content.getSubContentID())) {
                // Replaces the stored object at the same position; when no ID matches, the list is
                // unchanged but still redrawn.
                contents.set(i, content);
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
        BSContent content = getContent(position);

        if (content.isFile()) {
            // 1 selects the folder layout and 2 the article layout in onCreateViewHolder, so the
            // two methods must use the same values.
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // position is captured by the listeners below, so a tap reports the position this row had
        // when it was last bound.
        BSContent item = getContent(position);

        if (holder instanceof FileHolder) {
            FileHolder fileHolder = (FileHolder) holder;
            fileHolder.binding.fileNameText.setText(item.getFileName());
            // %d renders the folder's article count, for example 4 becomes 4篇.
            fileHolder.binding.contentCountText.setText(String.format("%d篇", item.getContentCount()));

            // Folder taps use a plain OnClickListener, while the more buttons and article rows use
            // DebouncedClickListener.
            fileHolder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.debug("背诵列表,点击目录详情 position：" + position + " item.title:" + item.getTitle());
                    if (actionListener != null) actionListener.onFolderClick(position, item);
                }
            });

            // The more button is visible only for content type 2 and hidden otherwise, but its
            // click listener is attached in both cases.
            if (2 == item.getContentType()){
                fileHolder.binding.moreButton.setVisibility(View.VISIBLE);
            }else {
                fileHolder.binding.moreButton.setVisibility(View.GONE);
            }

            fileHolder.binding.moreButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(android.view.View v) {
                    logger.debug("背诵列表 点击目录更多按钮 position：" + position + " item.title:" + item.getTitle());
                    moreDialog.show(position, item,fileHolder.binding.moreButton);

                }
            });
        } else {
            ContentHolder contentHolder = (ContentHolder) holder;
            // The course name is hidden when the adapter was told to hide names or the entry has
            // no name.
            if (hideCourseName || TextUtils.isEmpty(item.getCourseSequenceName())) {
                contentHolder.binding.courseNameText.setVisibility(View.GONE);
            } else {
                contentHolder.binding.courseNameText.setText(item.getCourseSequenceName());
                contentHolder.binding.courseNameText.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(item.getTitle())) {
                contentHolder.binding.titleText.setVisibility(View.GONE);
            } else {
                contentHolder.binding.titleText.setVisibility(View.VISIBLE);
                contentHolder.binding.titleText.setText(item.getTitle());
            }

            // Only the exact string "1" shows the flag view; null or any other value hides it.
            if ("1".equals(item.getMxFlag())) {
                contentHolder.binding.mxFlagView.setVisibility(View.VISIBLE);
            } else {
                contentHolder.binding.mxFlagView.setVisibility(View.GONE);
            }

            // Joins every section of every paragraph into one string with no separator; a null
            // paragraph list gives empty text, while each paragraph's section list is read without
            // a null check.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; item.getParagraphs() != null && i < item.getParagraphs().size(); i++) {
                List<Section> sections = item.getParagraphs().get(i).getSections();

                for (int j = 0; j < sections.size(); j++) {
                    stringBuffer.append(sections.get(j).getSectionContent());
                }
            }

            contentHolder.binding.contentText.setText(stringBuffer.toString());
            // A count of zero shows 未背诵 in grey; otherwise the count is shown in the other colour,
            // for example 3 becomes 已背诵3次.
            if (item.getBsCount() == 0) {
                contentHolder.binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
                contentHolder.binding.bcCountText.setText("未背诵");
            } else {
                contentHolder.binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
                contentHolder.binding.bcCountText.setText(String.format("已背诵%d次", item.getBsCount()));
            }

            if (2 == item.getContentType()){
                contentHolder.binding.moreButton.setVisibility(View.VISIBLE);
            }else {
                contentHolder.binding.moreButton.setVisibility(View.GONE);
            }

            contentHolder.binding.moreButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(android.view.View v) {
                    logger.debug("背诵列表 点击文章更多按钮 position：" + position + " item.title:" + item.getTitle());
                    moreDialog.show(position, item, contentHolder.binding.moreButton);
                }
            });

            contentHolder.binding.itemLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(android.view.View v) {
                    logger.debug("背诵列表,点击文章详情 position：" + position + " item.title:" + item.getTitle());
                    if (actionListener != null) actionListener.onArticleClick(position, item);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 uses the article layout.
        if (viewType == 1) {
            ReciteFileItemBinding binding = ReciteFileItemBinding.inflate(inflater, parent, false);
            return new FileHolder(binding);
        } else {
            ReciteArticleItemBinding binding = ReciteArticleItemBinding.inflate(inflater, parent, false);
            return new ContentHolder(binding);
        }
    }

    /**
     * 内容操作监听器
     */
    public interface ContentActionListener {
        /**
         * 文件夹被点击
         *
         * @param position 位置
         * @param file     文件对象
         */
        void onFolderClick(int position, BSContent file);

        /**
         * 内容被点击
         *
         * @param position 位置
         * @param content  内容对象
         */
        void onArticleClick(int position, BSContent content);

        /**
         * 数据有变化
         */
        void onDataChanged();
    }

    /**
     * 文件夹ViewHolder
     */
    private class FileHolder extends RecyclerView.ViewHolder {
        ReciteFileItemBinding binding;

        public FileHolder(ReciteFileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 文章ViewHolder
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        private final ReciteArticleItemBinding binding;

        public ContentHolder(ReciteArticleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
