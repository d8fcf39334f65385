/*
 * Lists XXZLAddress entries in a RecyclerView, each showing a name and a content count. setData
 * marks the row whose address ID matches the given one. onBindViewHolder colors that row's name
 * color_1bc29b with sans type 1 and the other rows color_333333 with type 2, shrinking long names.
 * Taps only report the position and item to the OnItemClickListener. The highlight stays where
 * setData put it until setData is called again.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLAddress;

import app.ui.binding.ItemAddressTwoBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class XXZLAddressTwoAdapter extends RecyclerView.Adapter<XXZLAddressTwoAdapter.ViewHolder> {

    Logger logger = Logger.getLogger("SelectXXZLAddressTwoAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<XXZLAddress> items;
    /**
     * Only setData sets this; it stays -1 when no entry matched.
     */
    private int selectedPosition = -1;

    public XXZLAddressTwoAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public XXZLAddress getItem(int position) {
        return items.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemAddressTwoBinding binding;

        public ViewHolder(ItemAddressTwoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        XXZLAddress item = getItem(position);
        holder.binding.tvAdress.setText(item.getName());
        //设置题目数量
        holder.binding.tvCount.setText(""+item.getContentTotalCount()+"");

        if(selectedPosition == position){
            holder.binding.tvAdress.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_1bc29b));
            holder.binding.tvAdress.setSansType(1);
        }else {
            holder.binding.tvAdress.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_333333));
            holder.binding.tvAdress.setSansType(2);
        }
        // Names over 6 characters drop to 11 sp and others use 14 sp: a 7-character name gets 11,
        // a 6-character one gets 14. Both cases are set because rows are recycled.
        if(item.getName().length()>6){
            holder.binding.tvAdress.setTextSize(11);
        }else {
            holder.binding.tvAdress.setTextSize(14);
        }



        // The click neither changes selectedPosition nor refreshes the list, so any change to the
        // highlight must come from a later setData call.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAddressTwoBinding itemBinding = ItemAddressTwoBinding.inflate(inflater, parent, false);
        return new ViewHolder(itemBinding);
    }

    /**
     * Starts from -1 and keeps the first entry whose address ID equals addressID. With IDs [x, y]
     * and addressID y the selection becomes 1; with no match it stays -1.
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

    private XXZLAddressTwoAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(XXZLAddressTwoAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0: items.size();
    }
}
