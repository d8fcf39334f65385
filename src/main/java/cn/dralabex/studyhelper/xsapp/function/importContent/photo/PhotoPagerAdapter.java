/*
 * Pages through local image files for preview, one page per path, using a path list fixed at
 * construction. Each page hides its loading view and sets the image straight from a file URI,
 * without going through Glide.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent.photo;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PreviewPhotoPagerItemBinding;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;

public class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.PagerHolder> {
    Logger logger = Logger.getLogger("PreViewPhotoPagerAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Paths to local files. A null list yields no pages, and no setter replaces the list later.
     */
    private List<String> items;

    public PhotoPagerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PreviewPhotoPagerItemBinding binding = PreviewPhotoPagerItemBinding.inflate(inflater, parent, false);
        return new PagerHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerHolder holder, int position) {
        final String localPath = getItem(position);
        // The image is set immediately during bind, so the loading view stays hidden on every
        // page.
        holder.binding.loadingView.setVisibility(View.GONE);
        // setImageURI decodes the file on the main thread while the page is being bound.
        holder.binding.ivPhoto.setImageURI(Uri.fromFile(new File(localPath)));
    }

    class PagerHolder extends RecyclerView.ViewHolder {
        private final PreviewPhotoPagerItemBinding binding;

        public PagerHolder(PreviewPhotoPagerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
