/*
 * Shows one order's details. start packs the order id into the launching Intent, and onCreate
 * reads it back and calls loadOrderDetail. loadOrderDetail shows a progress dialog, asks
 * HttpManager for the order, and fills in the title, prices, order id and pay time when the order
 * arrives. A network or server failure swaps the scroll view for the network-error panel, and
 * retry sends the same request again from there. The progress dialog is hidden in onFinish, which
 * each request's callback has in every case.
 */
package cn.dralabex.studyhelper.xsapp.function.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dralabex.studyhelper.xsapp.base.BaseActivity;
import cn.dralabex.studyhelper.xsapp.bean.recharge.XXZLOrder;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;
import cn.dralabex.studyhelper.xsapp.util.ToastUtil;

import app.ui.binding.ActivityOrderListDetailBinding;
import app.net.api.HttpManager;

/**
 * 订单详情
 */
public class OrderListDetailActivity extends BaseActivity {
    ActivityOrderListDetailBinding binding;
    private String orderId;

    /**
     * The extra key "EXTER_ID" must match the one read in onCreate, or orderId arrives as null and
     * that null is what gets requested.
     */
    public static void start(Context fr, String orderId) {
        Intent intent = new Intent(fr, OrderListDetailActivity.class);
        intent.putExtra("EXTER_ID", orderId);
        fr.startActivity(intent);
    }

    /**
     * Takes the single View parameter that a layout click handler needs, and only closes the
     * screen.
     */
    public void finish(View view) {
        finish();
    }

    private void showError() {
        setContentState(1);
    }

    private void showContent() {
        setContentState(0);
    }

    // 0 显示内容，1 显示网络错误
    private void setContentState(int state) {
        // Both panels are hidden first so at most one ends up visible. A state other than 0 or 1
        // leaves both hidden, and nothing changes while binding is still null.
        if (binding != null) {
            binding.llNetError.setVisibility(View.GONE);
            binding.nsvNormal.setVisibility(View.GONE);

            if (state == 0) {
                binding.nsvNormal.setVisibility(View.VISIBLE);
            } else if (1 == state) {
                binding.llNetError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderListDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvTitle.setOnBackClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                finish();
            }
        });

        // Read after the views are set up so that loadOrderDetail, which uses orderId at once,
        // sees the value.
        orderId = getIntent().getStringExtra("EXTER_ID");
        loadOrderDetail();
    }

    public void loadOrderDetail() {
        ProgressDialogUtil.show(getContext());

        final HttpManager.XxzlOrderCallback callback = new HttpManager.XxzlOrderCallback() {
            @Override
            public void onNetworkError() {
                showError();
            }

            @Override
            public void onServerError(int code, String message) {
                // The server's message is shown as a toast and the error panel also appears, so
                // retry stays reachable.
                ToastUtil.showCenterToast(message);
                showError();
            }

            @Override
            public void onFinish() {
                ProgressDialogUtil.hide();
            }

            @Override
            public void onOrderLoaded(XXZLOrder orders) {
                // Checked because the reply can arrive after binding has gone; without it the
                // setText calls below would dereference null.
                if (binding != null) {
                    binding.tvName.setText(orders.getOrderTitle());
                    // Concatenating with an empty string gives setText a String; a bare int passed
                    // to setText would be looked up as a resource id instead.
                    binding.tvTotalPrice.setText("" + orders.getTotalPrice());
                    binding.tvDealPrice.setText("" + orders.getDealPrice());
                    binding.tvOrderId.setText(orders.getOrderID());
                    binding.tvPayTime.setText(orders.getPayTime());
                    showContent();
                }
            }

            @Override
            public void onSuccess() {
            }
        };

        HttpManager.getInstance().fetchXxzlOrder(orderId,  callback);
    }

    /**
     * Reuses the stored orderId, so a retry always asks for the same order as the first load.
     */
    public void retry(View view) {
        loadOrderDetail();
    }
}
