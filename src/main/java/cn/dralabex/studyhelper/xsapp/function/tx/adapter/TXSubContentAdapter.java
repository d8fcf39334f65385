/*
 * Shows the entries nested inside a dictation category card, one row per TXItem, each drawn from
 * that item's sub-content info. The type string given by the parent adapter decides whether a row
 * shows its sub-content number or a position icon. A row tap reports an event, tells the listener,
 * and opens the English detail screen for subject "2" or the multi-subject screen for any other
 * subject.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.function.tx.MultipleTXDetailActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.TXEnglishDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.TxListDetailItemBinding;

import app.aliyunlog.AliyunLogReporter;

import java.util.List;

import org.apache.log4j.Logger;

public class TXSubContentAdapter extends RecyclerView.Adapter<TXSubContentAdapter.SubContentViewHolder> {
    Logger logger = Logger.getLogger(TXSubContentAdapter.class.getSimpleName());

    private OnSubContentSelectListener listener;
    private final Context context;
    private List<TXItem> items;
    private final LayoutInflater inflater;
    /**
     * "1" shows the sub-content number when it is non-empty and falls back to the position icon;
     * any other value always shows the icon.
     */
    private final String type;

    public TXSubContentAdapter(Context context, String type, List<TXItem> items) {
        this.context = context;
        // Keeps the list given by the parent card by reference; a null list shows no rows.
        this.items = items;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }
    public void setListener(OnSubContentSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }



    public TXItem getItem(int position){
        return items.get(position);
    }


    @NonNull
    @Override
    public SubContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TxListDetailItemBinding binding = TxListDetailItemBinding.inflate(inflater,parent, false);
        return new SubContentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SubContentViewHolder holder, int position) {
        // Every item in the list is expected to have a non-null getTxSubContentInfo().
        TXContent item = getItem(position).getTxSubContentInfo();
        // Both markers are hidden first, so a recycled row does not keep the visibility left from
        // the item it showed before.
        holder.binding.tvNum.setVisibility(View.GONE);
        holder.binding.ivPostion.setVisibility(View.GONE);
        // In mode "1", a number such as "3" is shown as text; an empty or null number hides the
        // text and shows the icon instead.
        if("1".equals(type)){
            holder.binding.tvNum.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(item.getSubContentNum())){
                holder.binding.tvNum.setVisibility(View.VISIBLE);
                holder.binding.tvNum.setText(item.getSubContentNum());
            }else {
                holder.binding.tvNum.setVisibility(View.GONE);
                holder.binding.ivPostion.setVisibility(View.VISIBLE);
            }
        }else {
            holder.binding.ivPostion.setVisibility(View.VISIBLE);
        }
        holder.binding.tvTitle.setText(item.getTitle());
        holder.binding.tvCount.setText(String.format("共%d个",item.getWordCount()));
        holder.binding.llItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Here the listener runs before the detail screen is started, while the parent
                // adapters notify after launching.
                AliyunLogReporter.getInstance().reportEvent("BXS494", "听写,"+item.getTitle());
                if(listener != null){
                    listener.onSelect(item);
                }
                // Subject "2" goes to the English detail screen; every other subject, including
                // null, goes to the multi-subject screen in the "PAGE_TYPE_TX" mode.
                if("2".equals(item.getSubject())){
                    TXEnglishDetailActivity.launch(context, 1, item.getSubContentID());
                }else {
                    MultipleTXDetailActivity.start(context, "PAGE_TYPE_TX", 1, item.getSubContentID(), "1");
                }
            }
        });
    }
    public class SubContentViewHolder extends RecyclerView.ViewHolder {

        private final TxListDetailItemBinding binding;

        public SubContentViewHolder(TxListDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives the tapped row's TXContent; a null listener just skips the notification, and
     * navigation still happens.
     */
    public interface OnSubContentSelectListener{
        void onSelect(TXContent item);
    }



}
