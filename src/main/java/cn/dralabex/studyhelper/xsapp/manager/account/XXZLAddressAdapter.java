/*
 * Lists XXZLAddress entries in a RecyclerView, each showing a name and a content count, with one
 * row highlighted. setData picks the selected row by matching an address ID rather than taking an
 * index. onBindViewHolder draws the highlighted row with a color_ffffff container, color_1bc29b
 * text and sans type 1. Other rows get color_f7f7f7, color_333333 and type 2. A tap moves the
 * highlight, notifies the OnItemClickListener and rebinds all rows.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;

import app.ui.binding.AddressItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class XXZLAddressAdapter extends RecyclerView.Adapter<XXZLAddressAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectXXZLAddressAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<XXZLAddress> items;
    /**
     * Holds the row matching the ID given to setData, or the row last tapped; it is -1 when there
     * is none.
     */
    private int selectedPosition = -1;

    public XXZLAddressAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public XXZLAddress getItem(int position) {
        return items.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AddressItemBinding binding;

        public ViewHolder(AddressItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XXZLAddress item = getItem(position);
        holder.binding.addressText.setText(item.getName());
        //设置题目数量
        holder.binding.countText.setText(""+item.getContentTotalCount()+"");

        // Every property is set in both branches, since recycled rows keep their last style.
        if(selectedPosition == position){
            holder.binding.containerLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_ffffff));
            holder.binding.addressText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_1bc29b));
            holder.binding.addressText.setSansType(1);
        }else {
            holder.binding.containerLayout.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_f7f7f7));
            holder.binding.addressText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.addressText.setSansType(2);
        }

        holder.binding.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
                // All rows are redrawn so the previously highlighted one returns to the plain
                // style.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddressItemBinding itemBinding = AddressItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    /**
     * The selection resets to -1 first, then the loop keeps the first entry whose address ID
     * equals addressID and stops there. With no match, nothing is highlighted. For example, IDs
     * [a, b, b] with addressID b select index 1. A null addressID throws on equals, and a null
     * list throws on size.
     */
    public void setData(List<XXZLAddress> items, String addressID){
        this.items = items;
        selectedPosition = -1;
        for(int i=0; i<items.size(); i++){
            if(addressID.equals(items.get(i).getAddressID())){
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, XXZLAddress item);
    }

    private XXZLAddressAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(XXZLAddressAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0: items.size();
    }
}
