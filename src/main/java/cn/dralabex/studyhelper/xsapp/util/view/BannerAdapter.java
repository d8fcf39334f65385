/*
 * Shows ads in a looping banner. setAds pads the list with a copy of the last ad at the front and
 * a copy of the first ad at the end. onCreateViewHolder inflates an item binding for each page.
 * onBindViewHolder loads the ad's picture from the path built from its MD5 and sends image taps to
 * the listener. Every position reported to the listener or passed to getAd is an index into the
 * padded list, not the list as given.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AdvItemBinding;
import app.paths.FilePaths;

import cn.dralabex.studyhelper.xsapp.bean.AdInfo;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private OnAdClickListener clickListener;
    private List<AdInfo> ads;

    public BannerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setAds(List<AdInfo> ads) {
        // The caller's list is kept and changed in place, so it gains the two extra items; a null
        // list throws on the size check below.
        this.ads = ads;

        //多条数据时，插入无限轮播的数据
        if (this.ads.size() > 1) {
            //插入第一个数据到列表最后面实现循环的效果
            AdInfo firstItem = this.ads.get(0);
            //插入最后一个数据到列表最前面实现循环的效果
            AdInfo lastItem = this.ads.get(this.ads.size() - 1);
            // firstItem and lastItem were read before either insert, so the order of the two adds
            // doesn't matter. Example: [A, B, C] becomes [C, A, B, C, A]; an empty or single-ad
            // list is left as is.
            this.ads.add(0, lastItem);//新增一个最后一个Item到最第一个
            this.ads.add(firstItem);//新增第一个Item到最后一个
        }
        // A full refresh is needed because the insert at index 0 shifts every position.
        this.notifyDataSetChanged();//refresh
    }

    public void setOnAdClickListener(OnAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Zero items until setAds has been called.
        return ads == null ? 0 : ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // position counts the padded copies, so 0 is the duplicated last ad.
        final AdInfo aditem = this.ads.get(position);

        AdViewHolder vh = (AdViewHolder) holder;

        GlideHelper.loadCircleUrl(context, FilePaths.picFilePath(aditem.getImgMD5()),
                                  vh.binding.imageView, ScreenUtil.dpToPx(24.0F));

        vh.binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // position was captured at bind time and is passed on as a padded index.
                    clickListener.onAdClick(position, aditem);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        AdvItemBinding binding = AdvItemBinding.inflate(inflater, parent, false);

        return new AdViewHolder(binding);

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Uses the same padded indexing as the adapter; an out-of-range position throws.
     */
    public AdInfo getAd(int position) {
        return this.ads.get(position);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final AdvItemBinding binding;

        public AdViewHolder(AdvItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnAdClickListener {
        void onAdClick(int position, AdInfo aditem);
    }
}
