/*
 * Feeds a RecyclerView with a mixed list of BSItem entries, showing an item whose type is "1" as a
 * category row and any other item as an article row. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills that binding from
 * the item at the position. Taps on either kind of row go to the one OnItemClickListener set by
 * setOnItemClickListener. increaseBsCount raises one article's recitation count in place and
 * redraws only that row.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.ItemSysEnglishReciteFileListBinding;
import app.ui.binding.SysEnglishReciteItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ReciteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Logger logger = Logger.getLogger("ReciteListAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Replaced wholesale by setItems; it starts empty, so getItemCount is 0 before any data
     * arrives.
     */
    private List<BSItem> items;
    private OnItemClickListener listener;

    public ReciteListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 is a category, and 2 covers any type other than
        // "1" as an article.
        if(viewType == 1){//目录
            ItemSysEnglishReciteFileListBinding binding = ItemSysEnglishReciteFileListBinding.inflate(inflater, parent, false);
            return new CategoryViewHolder(binding);
        }else {
            //文章
            SysEnglishReciteItemBinding binding = SysEnglishReciteItemBinding.inflate(inflater, parent, false);
            return new ArticleViewHolder(binding);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BSItem item = getItem(position);

        if(holder instanceof CategoryViewHolder){
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder)holder;
            categoryViewHolder.binding.title.setText(item.getCategory().getCategoryName());
            // The count is the size of the category's data list, so a category holding 3 entries
            // shows "共3篇".
            categoryViewHolder.binding.bsCountText.setText(String.format("共%d篇",item.getCategory().getData().size()));

            // The listener field is read at click time, so a listener set after binding still
            // receives the tap.
            categoryViewHolder.binding.layout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    logger.debug("英语背诵列表,点击目录详情 position：" + position + " item.title:" + item.getCategory().getCategoryName());

                    if (listener != null) {
                        listener.onCategoryClick(position, item);
                    }
                }
            });
        }else{
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            viewHolder.binding.titleText.setText(item.getSubContentInfo().getTitle());

            //获取文章内容
            StringBuffer sb = new StringBuffer();
            // Joins every section of every paragraph into one preview string with no separator; a
            // null paragraph list leaves the preview empty.
            for (int i = 0; (item.getSubContentInfo().getParagraphs() != null) && (i < item.getSubContentInfo().getParagraphs().size()); i++) {
                List<Section> lineInfos = item.getSubContentInfo().getParagraphs().get(i).getSections();
                for (int j = 0; j < lineInfos.size(); j++) {
                    sb.append(lineInfos.get(j).getSectionContent());
                }
            }
            viewHolder.binding.contentText.setText(sb.toString());

            //背诵次数
            if(item.getSubContentInfo().getBsCount() == 0){
                viewHolder.binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
                viewHolder.binding.bcCountText.setText("未背诵");
            }else{
                viewHolder.binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
                viewHolder.binding.bcCountText.setText(String.format("已背诵%d次",item.getSubContentInfo().getBsCount()));
            }

            // Article taps go through DebouncedClickListener, unlike the plain listener used on
            // category rows.
            viewHolder.binding.containerLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    logger.debug("背诵列表,点击文章详情 position：" + position + " item.title:" + item.getSubContentInfo().getTitle());

                    if (listener != null) {
                        listener.onArticleClick(position, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        BSItem item = getItem(position);
        // The constant is compared first, so a null type counts as an article instead of throwing.
        if("1".equals(item.getType())){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; increaseBsCount later edits
     * the items inside this list.
     */
    public void setItems(List<BSItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public BSItem getItem(int position) {
       return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * 文件背诵次数加1
     * @param subContentID
     */
    public void increaseBsCount(String subContentID) {
        // Scans only article items (type "2") for the first one whose sub-content ID matches, adds
        // one to its count, and refreshes only that row; with no match nothing is redrawn. For
        // example, if the article at index 4 has a count of 0, it becomes 1, and only row 4 is
        // rebound, turning from grey "未背诵" to green "已背诵1次".
        int findPos = -1;
        for(int i = 0; i < items.size(); i++){
            BSItem item = items.get(i);
            if("2".equals(item.getType())){
                if(item.getSubContentInfo().getSubContentID().equals(subContentID)){
                    item.getSubContentInfo().setBsCount(item.getSubContentInfo().getBsCount() + 1);
                    findPos = i;
                    break;
                }
            }
        }
        if(findPos > -1){
            notifyItemChanged(findPos);
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        ItemSysEnglishReciteFileListBinding binding;

        public CategoryViewHolder(ItemSysEnglishReciteFileListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        private final SysEnglishReciteItemBinding binding;

        public ArticleViewHolder(SysEnglishReciteItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    /**
     * Callback for taps; both methods receive the bound position and the BSItem shown there.
     */
    public interface OnItemClickListener {
        void onArticleClick(int position, BSItem item);
        void onCategoryClick(int position, BSItem item);
    }

}
