/*
 * Shows a fixed list of strings and highlights the one at the selected index. The constructor
 * supplies the list and the index, and the selection cannot change afterward. When there are more
 * than three items, every row uses the smaller text size. The selected row gets its own color and
 * sans type value.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.jb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;

import app.ui.binding.ItemKsxxBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class KsxxItemAdapter extends RecyclerView.Adapter<KsxxItemAdapter.ItemViewHolder> {
    Logger logger = Logger.getLogger("KsxxItemAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * An index outside the list, such as -1, highlights no row.
     */
    private final int selectedIndex;
    private List<String> words;

    public KsxxItemAdapter(Context context, List<String> words, int selectedIndex) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.words = words;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemKsxxBinding binding = ItemKsxxBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return words == null ? 0 : words.size();
    }

    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String item = getItem(position);
        holder.binding.itemText.setText(item);
        // The size depends on the whole list, so all rows match. Four words give 17 and three give
        // 23.
        if(getItemCount() > 3) {
            holder.binding.itemText.setTextSize(17);
        } else {
            holder.binding.itemText.setTextSize(23);
        }

        // Both branches set the color and type, so a recycled row does not keep the highlight from
        // an earlier position.
        if (selectedIndex == position) {
            holder.binding.itemText.setTextColor(ContextCompat.getColor(context, R.color.color_108065));
            holder.binding.itemText.setSansType(0);
        } else {
            holder.binding.itemText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.itemText.setSansType(4);
        }
    }

    /**
     * The holder keeps the binding so onBindViewHolder can reach itemText directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ItemKsxxBinding binding;

        public ItemViewHolder(ItemKsxxBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
