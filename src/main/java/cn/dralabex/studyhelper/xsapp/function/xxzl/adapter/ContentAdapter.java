/*
 * Shows content items in a grid of cover images whose heights follow each item's own
 * width-to-height ratio, with a title, a downloaded mark and a tap listener. setItems or
 * setItemsShowingCategory replaces the list, and appendItems grows it. markDownloaded flips one
 * item's flag and redraws only that row. onBindViewHolder sizes the image through
 * ImageScale.calcScaledHeight and falls back to the layout height kept in each holder. The list
 * mutation methods need a prior set call.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContent;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ItemScbListBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder> {

    Logger logger = Logger.getLogger("SCBListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    //用来调整大图的寬、高
    private final int itemWidth;

    private List<ZLContent> items;
    private OnItemClickListener listener;

    boolean showCategory = false;

    public ContentAdapter(Context context) {
        this.context = context;
        this.showCategory = false;
        // Half of the screen width after removing 56 dp; e.g. a 1080 px screen where 56 dp is 168
        // px gives (1080 - 168) / 2 = 456.
        this.itemWidth = (context.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dpToPx(56.0F)) / 2;
        this.inflater = LayoutInflater.from(context);
    }

    //更新指定内容的下载状态
    public void markDownloaded(String contentId) {
        // Stops at the first item whose content ID matches, and with no match nothing changes;
        // notifyItemChanged redraws only that row, so the others keep their state.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentID().equals(contentId)) {
                items.get(i).setDownloaded(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public ZLContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        final ZLContent content = getItem(position);
        if (showCategory) {
            // The category name is joined directly to the title with no separator.
            holder.binding.titleText.setText(content.getCategoryName() + content.getTitle());
        } else {
            holder.binding.titleText.setText(content.getTitle());
        }

        if (content.isDownloaded()) {
            holder.binding.downloadImage.setVisibility(View.VISIBLE);
        } else {
            holder.binding.downloadImage.setVisibility(View.GONE);
        }

        //缩放图片到合适大小
        int height = ImageScale.calcScaledHeight(itemWidth, content.getW(), content.getH());
        // With itemWidth 450 and an image of w 900 and h 1200, the ratio 0.5 gives 600, while an h
        // of 0 yields 0 and selects the default. The params object is changed in place, so without
        // restoring the default a recycled row would keep the previous item's height.
        if (height != 0) {
            holder.binding.backgroundImage.getLayoutParams().height = height;
        } else {
            holder.binding.backgroundImage.getLayoutParams().height = holder.defaultImageHeight;
        }

        // The placeholder view is shown only when there is no cover URL; both branches set its
        // visibility because holders are reused.
        if (TextUtils.isEmpty(content.getCoverImg())) {
            holder.binding.backgroundImage.setImageResource(R.color.color_f0f0f0);
            holder.binding.defaultImage.setVisibility(View.VISIBLE);
        } else {
            GlideHelper.loadCacheableRoundedUrl(context
                    , content.getCoverImg()
                    , holder.binding.backgroundImage
                    , ScreenUtil.dpToPx(8.0F));
            holder.binding.defaultImage.setVisibility(View.GONE);

        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("点击商品:" + content.getTitle());
                if (listener != null) {
                    listener.onItemClick(position, content);
                }
            }
        });
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemScbListBinding binding = ItemScbListBinding.inflate(inflater, parent, false);
        return new ContentViewHolder(binding);
    }


    public void setItems(List<ZLContent> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemsShowingCategory(List<ZLContent> items) {
        // showCategory is only ever set to true; setItems leaves it unchanged, so the category
        // prefix stays on for this adapter once enabled.
        this.items = items;
        this.showCategory = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void appendItems(List<ZLContent> list) {
        // Adds to the same list passed to setItems, so the caller's list grows as well; calling
        // this before any set method fails on a null list.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemScbListBinding binding;
        private final int defaultImageHeight;

        public ContentViewHolder(ItemScbListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Read once at creation, before any bind changes the params, so it keeps the layout's
            // original height for the fallback.
            this.defaultImageHeight = binding.backgroundImage.getLayoutParams().height;
        }
    }

    public  interface OnItemClickListener {
        void onItemClick(int position, ZLContent content);
    }
}
