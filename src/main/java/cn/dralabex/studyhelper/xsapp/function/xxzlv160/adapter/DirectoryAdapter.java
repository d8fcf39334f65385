/*
 * Flattens a table-of-contents tree of up to three levels into one list and tags each row with a
 * view type: root headers, group subtitles and clickable leaf rows. The depth is read from the
 * first node at each level only. A leaf tap reports its start page and the next row's start page
 * through PageJumpListener, and updateCurrentCategory highlights the leaf that contains a given
 * page.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLDirectory;

import app.ui.binding.CategoryRootBinding;
import app.ui.binding.ItemCategoryArrowBinding;
import app.ui.binding.CategorySubTitleBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DirectoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private List<XXZLDirectory> items;
    private PageJumpListener listener;

    Logger logger = Logger.getLogger("XXZLDialogCalagueAdapter");

    /**
     * These three values are stored on each item by setItems and returned as view types by
     * getItemViewType.
     */
    private int typeLeaf = 0;
    private int typeRoot = 1;
    private int typeGroup = 2;

    /**
     * Computed from the first node's chain only; the other nodes are assumed to have the same
     * shape.
     */
    private int depth;// 树最深有几层，最多支持3层

    public DirectoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public XXZLDirectory getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<XXZLDirectory> directory) {
        // The directory must be non-empty because its first node is read below.
        depth = 1;
        items = new ArrayList<>();

        // Example: if the first node has children and its first child also has children, depth is
        // 3. In the deeper branches, every non-leaf node's getDirectory is iterated without a null
        // check, so each such node needs a non-null child list.
        List<XXZLDirectory> childs = directory.get(0).getDirectory();
        if (childs != null && childs.size() > 0) {
            depth++;// 第二层
            List<XXZLDirectory> childChilds = childs.get(0).getDirectory();
            if (childChilds != null && childChilds.size() > 0) {
                depth++;
            }
        }

        if (depth == 1) { // 只有一层
            for(XXZLDirectory child:directory){
                child.setCategoryType(typeLeaf);
                items.add(child);
            }
        } else if (depth == 2) { // 两层 1~2
            for(XXZLDirectory child:directory){
                child.setCategoryType(typeGroup);
                items.add(child);
                for(XXZLDirectory chChild: child.getDirectory()){
                    chChild.setCategoryType(typeLeaf);
                    items.add(chChild);
                }
            }
        } else { // 三层 1~3
            for(XXZLDirectory it: directory){
                it.setCategoryType(typeRoot);
                items.add(it);
                for(XXZLDirectory ch: it.getDirectory()){
                    ch.setCategoryType(typeGroup);
                    items.add(ch);
                    for(XXZLDirectory chCh: ch.getDirectory()){
                        chCh.setCategoryType(typeLeaf);
                        items.add(chCh);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setPageJumpListener(PageJumpListener listener) {
        this.listener = listener;
    }

    /**
     * Set by updateCurrentCategory or by a leaf tap, and compared in onBindViewHolder to pick the
     * highlighted leaf.
     */
    private String currentCategoryId = "";

    /**
     * Scans all leaves in list order and keeps the last one whose start position is at or below
     * the page. With ascending start positions, this is the leaf the page lies in: for leaves
     * starting at 0, 5 and 12, page 7 selects the one at 5. If no leaf qualifies, the id is
     * unchanged. Throws if called before setItems.
     */
    public void updateCurrentCategory(int curPageIndex) {
        for (XXZLDirectory item: items) {
            if (item.getCategoryType() == typeLeaf && item.getStartPosition() <= curPageIndex) {
                currentCategoryId = item.getCategoryID();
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
        return getItem(position).getCategoryType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        XXZLDirectory item = getItem(position);
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.binding.tvName.setText(item.getCategoryName());
        } else if (holder instanceof RootViewHolder) {
            RootViewHolder rootViewHolder = (RootViewHolder) holder;
            rootViewHolder.binding.tvName.setText(item.getCategoryName());
            // The first root row hides its divider, so no line appears above the list.
            if (position == 0) {
                rootViewHolder.binding.divider.setVisibility(View.GONE);
            } else {
                rootViewHolder.binding.divider.setVisibility(View.VISIBLE);
            }
        } else {
            LeafViewHolder leafViewHolder = (LeafViewHolder) holder;
            if (currentCategoryId.equals(item.getCategoryID())) {
                leafViewHolder.binding.container.setBackgroundResource(R.drawable.shape_e8fcf8_10);
                leafViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
                leafViewHolder.binding.arrowImage.setImageResource(R.mipmap.ic_category_green_arrow);
            } else {
                leafViewHolder.binding.container.setBackgroundResource(R.drawable.shape_f7f7f7_10);
                leafViewHolder.binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                leafViewHolder.binding.arrowImage.setImageResource(R.mipmap.icon_calague_arrow);
            }
            leafViewHolder.binding.nameText.setText(item.getCategoryName());
            leafViewHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logger.debug("点击目录页码" + item.getStartPosition());
                    // Records the tapped leaf without refreshing, so the highlight moves on the
                    // next rebind, for example after updateCurrentCategory.
                    currentCategoryId = item.getCategoryID();
                    if (listener != null) {
                        int nextPosition;
                        // The end page is the next row's start position, even when that row is a
                        // group or root header; the last row reports -1. Example: a leaf at row 4
                        // starting at 10, followed by a row starting at 15, calls onPageJump(10,
                        // 15).
                        if (position + 1 < items.size()) {
                            nextPosition = getItem(position + 1).getStartPosition();
                        } else {
                            nextPosition = -1;
                        }
                        listener.onPageJump(item.getStartPosition(), nextPosition);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeLeaf) {
            ItemCategoryArrowBinding binding = ItemCategoryArrowBinding.inflate(inflater, parent, false);
            return new LeafViewHolder(binding);
        } else if (viewType == typeGroup) {
            CategorySubTitleBinding binding = CategorySubTitleBinding.inflate(inflater, parent, false);
            return new GroupViewHolder(binding);
        } else if (viewType == typeRoot) {
            CategoryRootBinding binding = CategoryRootBinding.inflate(inflater, parent, false);
            return new RootViewHolder(binding);
        }
        // Any unknown view type falls back to a leaf row.
        ItemCategoryArrowBinding binding = ItemCategoryArrowBinding.inflate(inflater, parent, false);
        return new LeafViewHolder(binding);
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        CategorySubTitleBinding binding;

        public GroupViewHolder(CategorySubTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class RootViewHolder extends RecyclerView.ViewHolder {
        CategoryRootBinding binding;

        public RootViewHolder(CategoryRootBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class LeafViewHolder extends RecyclerView.ViewHolder {
        private final ItemCategoryArrowBinding binding;

        public LeafViewHolder(ItemCategoryArrowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface PageJumpListener{
        void onPageJump(int currentPageIndex, int nextPageIndex);
    }
}
