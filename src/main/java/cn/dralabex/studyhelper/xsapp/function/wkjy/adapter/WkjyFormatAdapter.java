/*
 * Read-only recycler adapter showing a fixed list of format entries, each row bound to a name and
 * a cover image loaded by GlideHelper. The list comes only from the constructor and no method
 * replaces or changes it, so the rows stay as given.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.wkjy.WkjyFormatInfo;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.WkjyFormatItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class WkjyFormatAdapter extends RecyclerView.Adapter<WkjyFormatAdapter.WkjyFormatViewHolder> {
    Logger logger = Logger.getLogger("WkjyFormatHintAdapter");
    private List<WkjyFormatInfo> items;
    private final Context context;
    private final LayoutInflater inflater;
    public WkjyFormatAdapter(Context context, List<WkjyFormatInfo> items) {
        this.context = context;
        // Kept as given, not copied; null is allowed and counts as zero rows.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public WkjyFormatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WkjyFormatItemBinding binding = WkjyFormatItemBinding.inflate(inflater, parent, false);
        return new WkjyFormatViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called and getItem never
        // reads it.
        return items ==null? 0: items.size();
    }
    public WkjyFormatInfo getItem(int position) {
        return items.get(position);
    }
    @Override
    public void onBindViewHolder(@NonNull WkjyFormatAdapter.WkjyFormatViewHolder holder, int position) {
        WkjyFormatInfo item = getItem(position);
        holder.binding.tvName.setText(item.getName());
        // Sets the name and starts loading the cover URL into this holder's image view.
        GlideHelper.loadUrl(context, item.getImg_url(), holder.binding.ivCover);
    }

    public class WkjyFormatViewHolder extends RecyclerView.ViewHolder {
        private final WkjyFormatItemBinding binding;

        public WkjyFormatViewHolder(WkjyFormatItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

    }
}
