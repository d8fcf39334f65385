/*
 * Shows a single column of images, each sized from its own width-to-height ratio against the
 * screen width less 40 dp, and opens a preview screen when one is tapped. setThumbnails and
 * setFullImages both build a fresh list of ThumbnailUri copies and refresh all rows; setFullImages
 * keeps only each entry's thumbnail URL with its size. onBindViewHolder reads that list and uses
 * the layout height saved in the holder when the computed height is 0.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.FullImgUrls;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ThumbnailUri;
import cn.dralabex.studyhelper.xsapp.function.xxzl.XXZLPreViewPhotoActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ItemXxzlDetailBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {

    Logger logger = Logger.getLogger("XXZLDetailListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    //用来调整大图的寬、高
    private final int itemWidth ;

    private List<ThumbnailUri> items;
    private OnItemClickListener listener;

    public ThumbnailAdapter(Context context) {
        this.context = context;
        // Full screen width less 40 dp; e.g. 1080 px with 40 dp as 120 px gives 960.
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dpToPx(40.0F);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        final ThumbnailUri item = getItem(position);
        //缩放图片到合适大小
        int height = ImageScale.calcScaledHeight(itemWidth, item.getW(), item.getH());
        // The ImageView params are changed in place, so the fallback undoes a previous item's
        // height on a reused row; an h of 0 gives height 0.
        if (height != 0) {
            holder.binding.ivPhoto.getLayoutParams().height = height;
        } else {
            holder.binding.ivPhoto.getLayoutParams().height = holder.defaultImageHeight;
        }

        // An empty URL shows a plain color and skips loading; otherwise the image loads through
        // the cacheable loader with 8 dp rounded corners.
        if (TextUtils.isEmpty(item.getUrl())) {
            holder.binding.ivPhoto.setImageResource(R.color.color_f0f0f0);
        } else {
            GlideHelper.loadCacheableRoundedUrl(context
                    , item.getUrl()
                    , holder.binding.ivPhoto
                    , ScreenUtil.dpToPx(8.0F));
        }

        //设置点击事件，点准备打开大图
        holder.binding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Taps open the preview directly rather than going through the listener, passing
                // the URL this row shows, which after setFullImages is the thumbnail URL.
                XXZLPreViewPhotoActivity.launch(context, item.getUrl());
            }
        });
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemXxzlDetailBinding binding = ItemXxzlDetailBinding.inflate(inflater, parent, false);
        return new ThumbnailViewHolder(binding);
    }

    public void setThumbnails(List<ThumbnailUri> thumbnailUris) {
        // A new list is built on each call, so later changes to the caller's list do not reach the
        // adapter; ThumbnailUri takes the URL, then h, then w.
        this.items = new ArrayList<>();
        for (int i = 0; i < thumbnailUris.size(); i++) {
            ThumbnailUri thumbnailUri = thumbnailUris.get(i);
            items.add(new ThumbnailUri(thumbnailUri.getUrl(),thumbnailUri.getH(),thumbnailUri.getW()));
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setFullImages(List<FullImgUrls> fullImgUrlsList) {
        this.items = new ArrayList<>();
        for (int i = 0; i < fullImgUrlsList.size(); i++) {
            FullImgUrls fullImgUrls = fullImgUrlsList.get(i);
            // Only each entry's thumbnail URL is kept, with its h and w passed in the same order.
            items.add(new ThumbnailUri(fullImgUrls.getThumbnailUrl(),fullImgUrls.getH(),fullImgUrls.getW()));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public ThumbnailUri getItem(int position) {
        return items.get(position);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private final ItemXxzlDetailBinding binding;
        private final int defaultImageHeight;

        public ThumbnailViewHolder(ItemXxzlDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Read before any bind changes the params, so it keeps the layout's own height.
            this.defaultImageHeight = binding.ivPhoto.getLayoutParams().height;
        }
    }

    public  interface OnItemClickListener {
    }
}
