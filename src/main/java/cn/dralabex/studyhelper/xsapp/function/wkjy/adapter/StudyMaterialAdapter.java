/*
 * Recycler adapter for a mixed study-material list of XXZLItem rows: items of type "1" are
 * categories, drawn as a count row or, when their category type is "2", as an updated-category row
 * with a date and new badge; every other type is a content row. Row taps are forwarded to
 * StudyMaterialListener by kind. Content rows can show a delete icon whose DeleteClickListener
 * reaches back into this adapter's context, logger and DialogHelper and, after confirmation, calls
 * deleteNotebook, which deletes on the server, removes the row by content ID and asks the host to
 * refresh.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLCategoryInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLInfo;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLItem;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DialogHelper;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.net.api.HttpManager;
import app.ui.binding.ItemXxzlCategoryListBinding;
import app.ui.binding.XxzlCategoryUpdateItemBinding;
import app.ui.binding.XxzlDetailItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class StudyMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Logger logger = Logger.getLogger(StudyMaterialAdapter.class.getSimpleName());

    /**
     * Set once per adapter, it only picks the content-row background: 1 gives the f7f7f7 shape,
     * anything else the white one. It is separate from the per-row view types.
     */
    private final int viewType;
    private final LayoutInflater inflater;
    /**
     * Null until setItems; getItemCount and updateReadPage treat null as empty.
     */
    private List<XXZLItem> items;
    /**
     * Applies to every content row alike and is set together with the list in setItems.
     */
    private boolean showDelete;
    final Context context;
    public interface StudyMaterialListener {
        void onRefresh();
        void onCategoryClick(int position, XXZLCategoryInfo categoryInfo);
        void onCategoryNewClick(int position, XXZLCategoryInfo categoryInfo);

        void onInfoClick(int position, XXZLInfo item);
    }
    private StudyMaterialListener listener;
    /**
     * Package-visible so the delete listeners show and dismiss their dialogs through this one
     * helper.
     */
    DialogHelper dialogHelper;
    public StudyMaterialAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        this.inflater = LayoutInflater.from(context);
        this.dialogHelper = new DialogHelper();
    }


    //删除记忆内容
    final void deleteNotebook(String contentID) {
        // A progress dialog is shown before the request and hidden in onFinish. On success the row
        // is dropped by content ID, the host is asked to refresh and the helper's title notice is
        // dismissed; network and server errors only show a toast.
        logger.debug("点击删除 mItem.getNotebookID："+contentID);
        ProgressDialogUtil.show(context);
        HttpManager.getInstance().deleteLanreViaUseRecord(contentID, new HttpManager.BaseCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.showCenterToast("网络异常，请检查网络");
            }

            @Override
            public void onSuccess() {
                removeItem(contentID);
                if (listener != null) {
                    listener.onRefresh();
                }
                dialogHelper.dismissTitleNotice();
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtil.showCenterToast(msg);
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }
        });
    }
    /**
     * Appends to the list given by setItems, so setItems must run first, since items starts null.
     */
    public void addItems(List<XXZLItem> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }
    public XXZLItem getItem(int position) {
        return items.get(position);
    }
    /**
     * Matches on getInfo().getContentID(), removes the first hit and rebinds all rows; no match is
     * a no-op.
     */
    public void removeItem(String contentID) {
        XXZLItem item = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getInfo().getContentID().equals(contentID)) {
                item = items.get(i);
                break;
            }
        }
        if (item != null) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }
    /**
     * The list is kept as given, not copied; showDelete takes effect on every content row's delete
     * icon at the next bind.
     */
    public void setItems(List<XXZLItem> newItems, boolean showDelete) {
        this.items = newItems;
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }
    public void setListener(StudyMaterialListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the flag on the shared model object and rebinds only that row; if the flag was
     * already off nothing is redrawn.
     */
    public void clearCategoryNew(int position, XXZLCategoryInfo categoryInfo) {
        if(categoryInfo.isNewFlag()){
            categoryInfo.setNewFlag(false);
            notifyItemChanged(position);
        }
    }
    /**
     * Same pattern as clearCategoryNew, for a content row's new badge.
     */
    public void clearInfoNew(int position, XXZLInfo info) {
        if(info.isNewFlag()){
            info.setNewFlag(false);
            notifyItemChanged(position);
        }
    }
    /**
     * Only rows of type "2" are compared, so category rows are skipped; the first match gets the
     * new page, is rebound alone, and the loop stops.
     */
    public void updateReadPage(UpKcReadPage page) {
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            if("2".equals(items.get(i).getType())
                    && items.get(i).getInfo().getContentID().equals(page.getContentID())){
                items.get(i).getInfo().setCurReadedSerialNum(page.getCurReadedSerialNum());
                notifyItemChanged(i);
                return;
            }
        }
    }
    @Override
    public int getItemCount() {
        return items == null? 0 : items.size();
    }

    // 1: category, 3: category of type "2", 2: content item
    @Override
    public int getItemViewType(int position) {
        // Trace: type "1" with category type "2" gives 3; type "1" with category type "1" gives 1;
        // type "2" or any other value gives 2, a content row.
        XXZLItem xxzlItem = getItem(position);
        if("1".equals(xxzlItem.getType())){
            if("2".equals(xxzlItem.getCategory().getCategoryType())){
                return 3;
            }
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        XXZLItem item = getItem(position);
        // Dispatch is by holder class, which onCreateViewHolder chose from the view type, so each
        // branch reads the matching part of the item: getCategory for category rows, getInfo for
        // content rows.
        if(holder instanceof StudyMaterialAdapter.CategoryViewHolder){
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            final XXZLCategoryInfo categoryInfo = item.getCategory();
            viewHolder.binding.tvTitle.setText(categoryInfo.getCategoryName());
            // Shows the category's total content count, e.g. 12 becomes "共12册".
            viewHolder.binding.tvCount.setText(String.format("共%d册",categoryInfo.getContentTotalCount()));
            viewHolder.binding.container.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    logger.debug("学习资料列表,点击目录详情 position：" + position + " item.title:" + categoryInfo.getCategoryName());
                    if (listener != null) {
                        listener.onCategoryClick(position, categoryInfo);
                    }
                }
            });
        } else if(holder instanceof StudyMaterialAdapter.CategoryUpdateViewHolder){
            CategoryUpdateViewHolder viewHolder = (CategoryUpdateViewHolder) holder;
            final XXZLCategoryInfo categoryInfo = item.getCategory();
            viewHolder.binding.tvTitle.setText(categoryInfo.getCategoryName());
            // The last-modified time is parsed to a day, formatted by DateUtils.formatDotMonthDay
            // and followed by the update suffix.
            String monthDay = DateUtils.formatDotMonthDay(DateUtils.parseDay(categoryInfo.getLastModifiedTime()));
            viewHolder.binding.tvUpdateTime.setText(monthDay+"更新");
            // Both visibility branches are set so a recycled holder never keeps another row's
            // badge.
            if(categoryInfo.isNewFlag()){
                viewHolder.binding.ivNew.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.ivNew.setVisibility(View.GONE);
            }
            viewHolder.binding.container.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    logger.debug("学习资料列表,点击目录详情上新目录");
                    if (listener != null) {
                        listener.onCategoryNewClick(position, categoryInfo);
                    }
                }
            });


        } else {
            // Every view type other than 1 or 3 lands here, matching the ItemViewHolder created
            // for it.
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final XXZLInfo info = item.getInfo();
            // This is the adapter-wide viewType field from the constructor, not the row's view
            // type.
            if(viewType == 1){
                viewHolder.binding.llBg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_16));
            } else {
                viewHolder.binding.llBg.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_ffffff_16));
            }
            viewHolder.binding.tvTitle.setText(info.getContentName());
            // Page 0 hides the count; page 5 shows the read-to-page-5 label in green.
            if(info.getCurReadedSerialNum() == 0){
                viewHolder.binding.tvCount.setVisibility(View.GONE);
            } else {
                viewHolder.binding.tvCount.setVisibility(View.VISIBLE);
                viewHolder.binding.tvCount.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
                viewHolder.binding.tvCount.setText(String.format("已读到%d页",info.getCurReadedSerialNum()));
            }
            if(info.isNewFlag()){
                viewHolder.binding.ivNew.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.ivNew.setVisibility(View.GONE);
            }
            viewHolder.binding.rootLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    logger.debug("知识卡片列表,点击详情 position：" + position + " item.title:" + info.getContentName());
                    if (listener != null) {
                        listener.onInfoClick(position, info);
                    }
                }
            });
            // The delete listener is attached even when the icon is hidden; a fresh
            // DeleteClickListener per bind carries this row's info into the confirm dialog.
            if(showDelete){
                viewHolder.binding.ivDel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.binding.ivDel.setVisibility(View.GONE);
            }
            viewHolder.binding.ivDel.setOnClickListener(new DeleteClickListener(StudyMaterialAdapter.this, info));
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Here viewType is the parameter from getItemViewType, shadowing the field: 1 inflates the
        // category row, 3 the updated-category row, anything else the content row.
        if(viewType == 1){
            ItemXxzlCategoryListBinding binding = ItemXxzlCategoryListBinding.inflate(inflater, parent, false);
            holder = new CategoryViewHolder(binding);
        } else if(viewType == 3){
            XxzlCategoryUpdateItemBinding binding = XxzlCategoryUpdateItemBinding.inflate(inflater, parent, false);
            holder = new CategoryUpdateViewHolder(binding);
        } else {
            XxzlDetailItemBinding binding = XxzlDetailItemBinding.inflate(inflater, parent, false);
            holder = new ItemViewHolder(binding);
        }
        return holder;
    }


    private class CategoryViewHolder extends RecyclerView.ViewHolder{
        ItemXxzlCategoryListBinding binding;

        public CategoryViewHolder(ItemXxzlCategoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    private class CategoryUpdateViewHolder extends RecyclerView.ViewHolder{
        XxzlCategoryUpdateItemBinding binding;

        public CategoryUpdateViewHolder(XxzlCategoryUpdateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final XxzlDetailItemBinding binding;

        public ItemViewHolder(XxzlDetailItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

}
