/*
 * Lists the resources chosen for import as rounded thumbnails, asking KCImportManager for the path
 * to display for each one. An item with no display path yet gets a loading indicator and a flat
 * placeholder instead of an image. Once a path exists, GlideHelper loads the thumbnail. A tap on a
 * row passes its position and resource item to the registered OnImportPhotoClickListener. setItems
 * supplies the list, which is held as given.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import com.bumptech.glide.Glide;

import app.ui.binding.ItemKcImportPhotoListBinding;
import app.content.kcimport.KCImportManager;
import app.ld.model.ResourceItem;

import java.util.List;

import org.apache.log4j.Logger;

public class ImportPhotoListAdapter extends RecyclerView.Adapter<ImportPhotoListAdapter.ImportPhotoHolder> {
    Logger logger = Logger.getLogger("KcImportPhotoListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<ResourceItem> items;
    private OnImportPhotoClickListener listener;


    public ImportPhotoListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the held list itself, so the caller's edits change what the adapter shows after the
     * next notify.
     */
    public List<ResourceItem> getItems() {
        return items;
    }

    public ResourceItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ImportPhotoHolder holder, int position) {
        final ResourceItem resourceItem = getItem(position);
        // A null or empty path means there is no displayable image yet; TextUtils.isEmpty treats
        // the two cases alike.
        String path = KCImportManager.getInstance().getDisplayPath(resourceItem);
        if (TextUtils.isEmpty(path)) {
            holder.binding.ivLoad.setVisibility(View.VISIBLE);
            // A load still running for this recycled view is cancelled first.
            Glide.with(context).clear(holder.binding.ivPhoto);
            // The placeholder drawable keeps the cell filled while the image is missing.
            holder.binding.ivPhoto.setImageResource(R.drawable.shape_f5f5f5_8);
        } else {
            // Hidden again here because a recycled view may still show the indicator from an
            // earlier item that had no path.
            holder.binding.ivLoad.setVisibility(View.GONE);
            GlideHelper.loadRoundedUrl(context, path, holder.binding.ivPhoto, ScreenUtil.dpToPx(8.0F));
        }
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at this bind and stays the same until the row is
                // bound again.
                logger.debug("点击" + position);
                if (listener != null) {
                    listener.onItemClick(position, resourceItem);
                }
            }
        });
    }

    @NonNull
    @Override
    public ImportPhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemKcImportPhotoListBinding binding = ItemKcImportPhotoListBinding.inflate(inflater, parent, false);
        return new ImportPhotoHolder(binding);
    }

    public void setItems(List<ResourceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnImportPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setItems.
        return this.items == null ? 0 : this.items.size();
    }

    public class ImportPhotoHolder extends RecyclerView.ViewHolder {
        private final ItemKcImportPhotoListBinding binding;

        public ImportPhotoHolder(ItemKcImportPhotoListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnImportPhotoClickListener {
        void onItemClick(int i, ResourceItem imageFolder);
    }
}
