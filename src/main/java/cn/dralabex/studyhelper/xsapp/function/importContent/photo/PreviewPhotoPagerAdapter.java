/*
 * Pages through import resources for preview, using a list fixed at construction. Each page asks
 * KCImportManager for a display path. With no path, the page shows an animated loading view over a
 * placeholder. With a path, it hides the loading view and loads the image through GlideHelper
 * without rounding.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent.photo;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import com.bumptech.glide.Glide;

import app.ui.binding.PreviewPhotoPagerItemBinding;
import app.content.kcimport.KCImportManager;
import app.ld.model.ResourceItem;

import java.util.List;

import org.apache.log4j.Logger;

public class PreviewPhotoPagerAdapter extends RecyclerView.Adapter<PreviewPhotoPagerAdapter.PreviewHolder> {
    Logger logger = Logger.getLogger("KcPreViewPhotoPagerAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<ResourceItem> items;

    public PreviewPhotoPagerAdapter(Context context, List<ResourceItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PreviewPhotoPagerItemBinding binding = PreviewPhotoPagerItemBinding.inflate(inflater, parent, false);
        return new PreviewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return this.items == null ? 0 : this.items.size();
    }

    public ResourceItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewHolder holder, int position) {
        final ResourceItem resourceItem = getItem(position);
        String path = KCImportManager.getInstance().getDisplayPath(resourceItem);
        logger.debug("预览显示图片地址：" + path);
        // A null or empty path means the image is not ready to show yet.
        if (TextUtils.isEmpty(path)) {
            // The loading view's background must be an AnimationDrawable, or the cast that follows
            // throws. Starting that drawable runs its frame animation while the page waits.
            holder.binding.loadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.binding.loadingView.getBackground()).start();
            // A load still running for this recycled view is cancelled first.
            Glide.with(context).clear(holder.binding.ivPhoto);
            holder.binding.ivPhoto.setImageResource(R.drawable.shape_f5f5f5_8);
        } else {
            // Hides a loading view left visible when this holder earlier showed an item that had
            // no path.
            holder.binding.loadingView.setVisibility(View.GONE);
            // Unlike the list thumbnails, no corner radius is applied here, so the preview shows
            // the image with square corners.
            GlideHelper.loadUrl(context, path, holder.binding.ivPhoto);
        }
    }

    class PreviewHolder extends RecyclerView.ViewHolder {
        private final PreviewPhotoPagerItemBinding binding;

        public PreviewHolder(PreviewPhotoPagerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
