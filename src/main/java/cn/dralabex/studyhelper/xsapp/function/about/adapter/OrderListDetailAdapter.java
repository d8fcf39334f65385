/*
 * Lists the single account entries of one month inside OrderListAdapter's rows. Each row shows the
 * type name, a creation time reformatted through DateUtils, and the amount as sign plus price.
 * Only entries of type "10" show a detail link, which opens OrderListDetailActivity for that
 * entry's transaction ID. The list is given once to the constructor and is not replaced
 * afterwards.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recharge.AccountDetail;
import cn.dralabex.studyhelper.xsapp.function.about.OrderListDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;

import app.ui.binding.OrderListItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class OrderListDetailAdapter extends RecyclerView.Adapter<OrderListDetailAdapter.OrderListDetailViewHolder> {
    Logger logger = Logger.getLogger("OrderListDetailAdapter");
    private final Context context;
    private final LayoutInflater inflater;

    private List<AccountDetail> details;

    public OrderListDetailAdapter(Context context, List<AccountDetail> details){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.details = details;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListDetailViewHolder holder, int position) {
        AccountDetail detail = getDetail(position);

        holder.binding.nameText.setText(detail.getTypeName());
        holder.binding.datetimeText.setText(DateUtils.formatCnMonthDayTime(DateUtils.parseDateTime(detail.getCreateTime())));
        // Sign and price are joined as strings, so the entry's own symbol is shown as is; for
        // example "-" and "5" become "-5".
        holder.binding.priceText.setText(detail.getSymbol() + detail.getPrice());

        // Visibility is set in both branches because holders are reused; without the else, a row
        // of another type could keep a visible detail link.
        if ("10".equals(detail.getType())) {
            holder.binding.detailLayout.setVisibility(View.VISIBLE);
        }else {
            holder.binding.detailLayout.setVisibility(View.GONE);
        }

        // Entries whose symbol is "-" get one colour, and every other symbol, including null, gets
        // the other.
        if ("-".equals(detail.getSymbol())) {
            holder.binding.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.binding.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_ff9933));
        }

        // The listener is set on every row but can only be tapped where the layout is visible; the
        // captured detail supplies the transaction ID passed to OrderListDetailActivity.start.
        holder.binding.detailLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                OrderListDetailActivity.start(context, detail.getTransID());
            }
        });
    }

    @NonNull
    @Override
    public OrderListDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OrderListItemBinding binding = OrderListItemBinding.inflate(inflater, parent, false);
        return new OrderListDetailViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    public AccountDetail getDetail(int position) {
        return details.get(position);
    }


    public class OrderListDetailViewHolder extends RecyclerView.ViewHolder {
        OrderListItemBinding binding;

        public OrderListDetailViewHolder(OrderListItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
