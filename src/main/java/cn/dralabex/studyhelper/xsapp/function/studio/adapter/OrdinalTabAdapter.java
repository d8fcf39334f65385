/*
 * Builds a list of ordinal tabs, one per unit of totalProgress, and tracks which one is selected.
 * A tab tap stores its position as the selected index, tells the OnTabSelectListener, and redraws
 * every tab so that only that tab shows the selected style. The first tab starts selected.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.ItemInfo;

import app.ui.binding.FunctionSelectTabBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class OrdinalTabAdapter extends RecyclerView.Adapter<OrdinalTabAdapter.TabViewHolder> {
    private List<ItemInfo> items;
    private final LayoutInflater inflater;

    /**
     * Index of the highlighted tab; it starts at 0 and is changed only by a tab tap, never from
     * outside the adapter.
     */
    private int selectedIndex;

    private final Context context;

    Logger logger = Logger.getLogger(OrdinalTabAdapter.class.getSimpleName());
    public OrdinalTabAdapter(Context context, int totalProgress) {
        super();
        this.context = context;
        items = new ArrayList<>();
        // Each index from 0 to 9 gets a fixed ordinal label plus its index as a string; indices
        // from 10 upward match no branch and add no tab, so totalProgress 12 gives 10 tabs, and
        // zero or a negative value gives none.
        for (int i = 0; i < totalProgress; i++){
            if (i == 0){
                items.add(new ItemInfo("第一首", i+""));
            }else if (1 == i){
                items.add(new ItemInfo("第二首", i+""));
            }else if (2 == i){
                items.add(new ItemInfo("第三首", i+""));
            }else if (3 == i){
                items.add(new ItemInfo("第四首", i+""));
            }else if (4 == i){
                items.add(new ItemInfo("第五首", i+""));
            }else if (5 == i){
                items.add(new ItemInfo("第六首", i+""));
            }else if (6 == i){
                items.add(new ItemInfo("第七首", i+""));
            }else if (7 == i){
                items.add(new ItemInfo("第八首", i+""));
            }else if (8 == i){
                items.add(new ItemInfo("第九首", i+""));
            }else if (9 == i){
                items.add(new ItemInfo("第十首", i+""));
            }
        }
        selectedIndex = 0;
        inflater = LayoutInflater.from(context);
    }

    public ItemInfo getItem(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        ItemInfo info = getItem(position);

        // The selected tab gets sans type 1, the dark text color and the darker background; the
        // others get the lighter background, grey text and sans type 4. Both branches set all
        // three, so a recycled holder keeps no stale style.
        if (selectedIndex == position) {
            holder.binding.titleText.setSansType(1);
            holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
            holder.binding.container.setBackgroundResource(R.drawable.shape_e6e6e6_10);
        }else{
            holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_7a7a7a));
            holder.binding.container.setBackgroundResource(R.drawable.shape_f2f2f2_10);
            holder.binding.titleText.setSansType(4);
        }

        // The label text comes from getKey of the ItemInfo built in the constructor.
        holder.binding.titleText.setText(info.getKey());
        holder.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is stored, and notifyDataSetChanged then
                // rebinds every tab, which moves the highlight from the old tab to this one.
                selectedIndex = position;
                if (listener != null){
                    listener.onTabSelect(position);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FunctionSelectTabBinding binding = FunctionSelectTabBinding.inflate(inflater, parent, false);
        return new TabViewHolder(binding);
    }

    private OnTabSelectListener listener;
    public void setOnTabSelectListener(OnTabSelectListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public class TabViewHolder extends RecyclerView.ViewHolder{
        private final FunctionSelectTabBinding binding;

        public TabViewHolder(FunctionSelectTabBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnTabSelectListener{
        void onTabSelect(int position);
    }
}
