/*
 * Shows image folders as a list, each row with a rounded cover thumbnail and a "name(count)"
 * title, and highlights one selected row. The caller supplies folders through setItems, which also
 * clears the selection, and registers an OnAlbumClickListener. A tap on a row records that row's
 * position as selected and then passes the position and folder to the listener.
 */
package cn.dralabex.studyhelper.xsapp.function.importContent.photo;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.AlbumListItemBinding;
import app.image.ImageFolder;

import java.util.List;

import org.apache.log4j.Logger;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {
    Logger logger = Logger.getLogger("AlbumListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<ImageFolder> items;
    private OnAlbumClickListener listener;
    /**
     * Adapter position of the highlighted row, or -1 when no row is highlighted; setItems resets
     * it.
     */
    private int selectedPosition;


    public AlbumListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Throws if setItems has not run yet, because items is still null then.
     */
    public ImageFolder getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        final ImageFolder folder = getItem(position);
        GlideHelper.loadRoundedUrl(context, folder.getFirstPath(), holder.binding.ivAlbum, ScreenUtil.dpToPx(8.0F));
        // For a folder named "Camera" holding 12 images, the title is "Camera(12)".
        String title = folder.getName() + "(" + folder.getCount() + ")";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);
        // The grey span starts where the name ends. For "Camera(12)" it covers indices 6 to 10,
        // the "(12)" part, and the name keeps the default text colour.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffa8a8a8), folder.getName().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.binding.tvName.setText(spannableStringBuilder);
        // The selected row gets a white background and every other row gets a light grey one.
        if (selectedPosition == position) {
            holder.binding.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ffffff));
        } else {
            holder.binding.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f3f4f5));
        }
        holder.binding.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The selection is recorded only while a listener is registered, so with no
                    // listener a tap changes nothing. Each row shows the new highlight the next
                    // time it is bound.
                    selectedPosition = position;
                    listener.onAlbumClick(position, folder);
                }
            }
        });
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AlbumListItemBinding binding = AlbumListItemBinding.inflate(inflater, parent, false);
        return new AlbumViewHolder(binding);
    }

    public void setItems(List<ImageFolder> items) {
        this.items = items;
        // No position equals -1, so no row is highlighted after a new list arrives.
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return this.items == null ? 0 : this.items.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private final AlbumListItemBinding binding;

        public AlbumViewHolder(@NonNull AlbumListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(int i, ImageFolder folder);
    }
}
