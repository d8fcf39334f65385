/*
 * Feeds a RecyclerView with a flat list of XXZLItem rows of three kinds. Type "1" items become
 * category rows, split into two layouts by the category's isNewRecord flag, and every other type
 * becomes a content card. getItemViewType picks view type 1, 3 or 2, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder dispatches on the holder class, so these three must
 * stay in step. Clicks pass through DebouncedClickListener to the one OnItemClickListener, if set.
 * The item list is shared state: setItems replaces it, addItems appends to it, and clearNewFlag
 * and updateReadProgress change the beans in place before asking for a rebind.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.XxzlDetailItemBinding;
import app.ui.binding.ItemXxzlCategoryListBinding;
import app.ui.binding.XxzlCategoryNewItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LearningListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {


        // 目录点击回调
        void onCategoryClick(int position, XXZLCategoryInfo item);

        // 知识卡片点击回调
        void onContentClick(int position, XXZLInfo item);
    }

    Logger logger = org.apache.log4j.Logger.getLogger(LearningListAdapter.class.getSimpleName());

    private final LayoutInflater inflater;
    private List<XXZLItem> items;
    private OnItemClickListener onItemClickListener;
    private final Context context;
    /**
     * Only the value 1 is tested: it gives cards the f7f7f7 background, and any other value gives
     * the ffffff one.
     */
    private final int mode;

    public LearningListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public XXZLItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Keeps the caller's list object itself, so later addItems calls append into that same list;
     * passing null shows no rows because getItemCount returns 0.
     */
    public void setItems(List<XXZLItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Rebinds the row only when the flag was set, so calling this again on a cleared item causes
     * no redraw; position must be the row holding info for the badge to disappear on screen.
     */
    public void clearNewFlag(int position, XXZLInfo info) {
        if (info.isNewFlag()) {
            info.setNewFlag(false);
            notifyItemChanged(position);
        }
    }

    /**
     * 更新资料阅读进度信息
     **/
    public void updateReadProgress(UpKcReadPage bean) {
        // Walks rows in order and skips any whose type is not "2", since categories carry no info.
        // It updates only the first card whose contentID equals the bean's and then stops, and
        // nothing changes when none match. Cards with a type other than "1" or "2" are shown but
        // never updated here.
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (!"2".equals(items.get(i).getType())) continue;
                if (items.get(i).getInfo().getContentID().equals(bean.getContentID())) {
                    XXZLInfo info = items.get(i).getInfo();
                    info.setCurReadedSerialNum(bean.getCurReadedSerialNum());
                    notifyItemChanged(i);
                    return;

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Type "1" with isNewRecord true gives 3 (NewCategoryViewHolder), type "1" otherwise gives 1
     * (CategoryViewHolder), and any other type gives 2 (CardViewHolder).
     */
    @Override
    public int getItemViewType(int position) {
        XXZLItem item = getItem(position);

        if ("1".equals(item.getType())) {
            if(item.getCategory().isNewRecord()){
                return 3;
            }
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        XXZLItem item = getItem(position);

        // Dispatches on the holder class rather than the view type, so a holder created for type 3
        // always takes the new-category branch.
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
            final XXZLCategoryInfo category = item.getCategory();
            // 绑定目录数据
            categoryHolder.binding.tvTitle.setText(category.getCategoryName());
            // Shows the category's total content count, e.g. 12 becomes "共12册".
            categoryHolder.binding.tvCount.setText(String.format("共%d册", category.getContentTotalCount()));

            // 设置点击监听
            categoryHolder.binding.container.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    logger.debug("学习资料列表,点击目录详情 position：" + position + " item.title:" + category.getCategoryName());
                    if (onItemClickListener != null) {
                        onItemClickListener.onCategoryClick(position, category);
                    }
                }
            });
        } else if (holder instanceof NewCategoryViewHolder) {
            NewCategoryViewHolder categoryHolder = (NewCategoryViewHolder) holder;

            final XXZLCategoryInfo category = item.getCategory();
            // 绑定目录数据
            categoryHolder.binding.titleText.setText(category.getCategoryName());

            // Both branches set visibility because recycled holders keep the badge state from
            // their previous row.
            if (category.isNewFlag()) {
                categoryHolder.binding.newBadge.setVisibility(View.VISIBLE);
            } else {
                categoryHolder.binding.newBadge.setVisibility(View.GONE);
            }


            // 设置点击监听
            categoryHolder.binding.clickTarget.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    logger.debug("学习资料列表,点击目录详情上新目录");
                    if (onItemClickListener != null) {
                        onItemClickListener.onCategoryClick(position, category);
                    }
                }
            });

        } else {
            CardViewHolder cardHolder = (CardViewHolder) holder;
            final XXZLInfo info = item.getInfo();

            // The delete icon is hidden for every card in this list.
            cardHolder.binding.ivDel.setVisibility(View.GONE);
            if(mode == 1){
                cardHolder.binding.llBg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_16));
            }else{
                cardHolder.binding.llBg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ffffff_16));
            }


            cardHolder.binding.tvTitle.setText(info.getContentName());
            // A read page of 0 hides the progress label; otherwise e.g. 5 shows "已读到5页" in the
            // 18ad8b colour. Visibility is set in both branches for recycled holders.
            if (info.getCurReadedSerialNum() == 0) {
                cardHolder.binding.tvCount.setVisibility(View.GONE);
            } else {
                cardHolder.binding.tvCount.setVisibility(View.VISIBLE);
                cardHolder.binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
                cardHolder.binding.tvCount.setText(String.format("已读到%d页", info.getCurReadedSerialNum()));
            }

            if (info.isNewFlag()) {
                cardHolder.binding.ivNew.setVisibility(View.VISIBLE);
            } else {
                cardHolder.binding.ivNew.setVisibility(View.GONE);
            }


            // 设置点击监听
            cardHolder.binding.rootLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    logger.debug("知识卡片列表,点击详情 position：" + position + " item.title:" + info.getContentName());

                    if (onItemClickListener != null) {
                        onItemClickListener.onContentClick(position, info);
                    }
                }
            });

            // The last row gets a 28dp bottom margin and every other row 7dp. The test uses
            // getItemCount at bind time, so when addItems adds rows the old last row is corrected
            // only because addItems redraws the whole list.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardHolder.binding.rootLayout.getLayoutParams();
            if (position == getItemCount() -1) {
                // 最后一项
                params.bottomMargin = ScreenUtil.dpToPx(28.0F);
            } else {
                params.bottomMargin = ScreenUtil.dpToPx(7.0F);
            }
            cardHolder.binding.rootLayout.setLayoutParams(params);
        }
    }


    /**
     * Any viewType other than 1 or 3 gets a card layout, matching the fallback value 2 from
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // 创建目录项布局
            ItemXxzlCategoryListBinding binding = ItemXxzlCategoryListBinding.inflate(inflater, parent, false);
            return new CategoryViewHolder(binding);
        }else if (viewType == 3) {
            // 创建上新目录项布局
            XxzlCategoryNewItemBinding binding = XxzlCategoryNewItemBinding.inflate(inflater, parent, false);
            return new NewCategoryViewHolder(binding);
        }else {
            // 创建知识卡片布局
            XxzlDetailItemBinding binding = XxzlDetailItemBinding.inflate(inflater, parent, false);
            return new CardViewHolder(binding);
        }
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        private final XxzlDetailItemBinding binding;

        public CardViewHolder(XxzlDetailItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    /**
     * Appends into the current list object, which may be the list the caller passed to setItems,
     * so that list grows too. The full redraw also moves the last-row margin.
     */
    public void addItems(List<XXZLItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        ItemXxzlCategoryListBinding binding;

        public CategoryViewHolder(ItemXxzlCategoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class NewCategoryViewHolder extends RecyclerView.ViewHolder {
        XxzlCategoryNewItemBinding binding;

        public NewCategoryViewHolder(XxzlCategoryNewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
