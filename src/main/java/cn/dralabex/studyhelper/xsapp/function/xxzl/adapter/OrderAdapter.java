/*
 * Shows order entries with a title and a rounded cover image, and passes taps to an optional
 * listener. setOrders replaces the list and appendOrders adds to it, each refreshing every row,
 * and onBindViewHolder reads from that list by position. It reuses the ItemScbListBinding layout
 * but sets only the title, the cover image and the placeholder.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ItemScbListBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    Logger logger = Logger.getLogger("MYXXZLDYMBListAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<ZLOrderInfo> orders;
    private OnItemClickListener listener;

    public OrderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

   @Override
   public void onBindViewHolder(OrderViewHolder holder, int position) {
       final ZLOrderInfo order = getItem(position);
       holder.binding.titleText.setText(order.getTitle());
       // A missing cover URL shows a plain color fill plus the placeholder view; otherwise the
       // image loads with 5 dp corners and the placeholder is hidden. Both branches set the
       // placeholder because holders are recycled.
       if (TextUtils.isEmpty(order.getCoverImg())) {
           holder.binding.backgroundImage.setImageResource(R.color.color_f0f0f0);
           holder.binding.defaultImage.setVisibility(View.VISIBLE);
       } else {
           GlideHelper.loadRoundedUrl(context
                    , order.getCoverImg()
                    , holder.binding.backgroundImage
                    , ScreenUtil.dpToPx(5.0F));
           holder.binding.defaultImage.setVisibility(View.GONE);

       }

       holder.binding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击商品:" + order.getTitle());
                if (listener != null) {
                    // The position is the one captured at bind time; the full refreshes from
                    // setOrders and appendOrders rebind rows and keep it current.
                    listener.onItemClick(position, order);
                }
            }
        });
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemScbListBinding binding = ItemScbListBinding.inflate(inflater, parent, false);
        return new OrderViewHolder(binding);
    }



    public void setOrders(List<ZLOrderInfo> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void appendOrders(List<ZLOrderInfo> orders) {
        // Adds to the list object given to setOrders, so that caller's list changes too; setOrders
        // must have run first or this fails on null.
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public ZLOrderInfo getItem(int position) {
        // Assumes setOrders has supplied a list; the position comes from RecyclerView and is below
        // getItemCount.
        return orders.get(position);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private final ItemScbListBinding binding;

        public OrderViewHolder(ItemScbListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public  interface OnItemClickListener {
        void onItemClick(int position, ZLOrderInfo order);
    }
}
