/*
 * Shows a purchase sheet for one content item and hands off to an XXZLtoPayDialog that it creates
 * once in initView and reuses. setContent must run before show: it stores the price bean, quantity
 * and extra that the buy buttons forward, fills the price labels, and shows either the single VIP
 * button or the normal/VIP pair depending on the stored VIP state. A normal purchase opens the pay
 * sheet with pay type "0"; a VIP purchase first passes through VipHelper.showHint and opens it
 * with "1" only in onPass. The host screen reaches the inner pay sheet through setPayListener,
 * refreshPayDialog and dismissPayDialog.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLContentPrice;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.paths.SysConfig;
import app.ui.binding.ToBuyDialogBinding;
import app.prefs.UserPrefs;
import app.vip.VipHelper;
import app.aliyunlog.AliyunLogReporter;

public class XXZLtoBuyDialog extends Dialog {
    ToBuyDialogBinding binding;
    private final Context context;
    /**
     * Forwarded unchanged to the pay sheet, which shows it in its amount label.
     */
    private int quantity;
    /**
     * Stored by setContent and forwarded unchanged to the pay sheet's setContent.
     */
    private int extra ;
    /**
     * Selects the headline text in setContent by matching the detail activity's TYPE_ constants.
     */
    private int mode = 1;

    /**
     * One pay sheet per buy sheet, reused across purchases, so a listener set through
     * setPayListener stays attached for later purchases.
     */
    XXZLtoPayDialog payDialog;

    private XXZLContentPrice content;

    public XXZLtoBuyDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle);
    }

    private void initView(Context context) {
        // Built in the constructor path, so setPayListener, refreshPayDialog and dismissPayDialog
        // can be called right after construction without a null field.
        payDialog = new XXZLtoPayDialog(getContext());
        binding = ToBuyDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setDimAmount(0.4f);
        setCancelable(false);

        // The label comes from system config, falling back to the literal default, and is shared
        // by both VIP buttons.
        String vipBugButtonName = SysConfig.getString("SYS_VIP_BUG_BUTTON_NAME", "会员价购买");
        binding.tvVipBuyName.setText(vipBugButtonName);
        binding.tvVipBuyName2.setText(vipBugButtonName);

        binding.ivClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS28", "");
                dismiss();
            }
        });

        binding.btnNormalBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS27", "");
                // This sheet is dismissed before the pay sheet opens, so only one bottom sheet is
                // visible; pay type "0" makes the pay sheet show and charge getPrice.
                dismiss();

                payDialog.setContent(content, quantity, extra, "0");
                payDialog.show();
            }
        });
        binding.btnVipBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The VIP gate decides whether to continue: onPass opens the pay sheet with pay
                // type "1" (the VIP price), while onBlock does nothing and leaves this sheet open.
                VipHelper.showHint(context, "XXZL_PAY", "PAY_XXZL", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        AliyunLogReporter.getInstance().reportEvent("BXS129", "");
                        dismiss();
                        payDialog.setContent(content, quantity, extra, "1");
                        payDialog.show();

                    }

                    @Override
                    public void onBlock() {

                    }
                });
            }
        });

        // The button shown only to VIP users runs the same gate and hand-off as btnVipBuy.
        binding.btnVipBuy2.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                VipHelper.showHint(context, "XXZL_PAY", "PAY_XXZL", new VipHelper.VipCallback() {
                    @Override
                    public void onPass() {
                        AliyunLogReporter.getInstance().reportEvent("BXS129", "");
                        dismiss();
                        payDialog.setContent(content, quantity, extra, "1");
                        payDialog.show();
                    }

                    @Override
                    public void onBlock() {

                    }
                });
            }
        });
    }

    public void dismissPayDialog(){
        payDialog.dismiss();
    }

    public void refreshPayDialog(){
        payDialog.refreshBalance();
    }

    /**
     * Must be called before show and before any buy button is tapped, because the buttons forward
     * the fields stored here.
     */
    public void setContent(XXZLContentPrice contentPrice, int quantity, int extra, int mode){
        this.mode = mode;
        this.content = contentPrice;
        this.quantity = quantity;
        this.extra = extra;
        // Reads the field that was just assigned, so a null contentPrice throws here.
        binding.tvTitle.setText(content.getContentName());
        binding.tvPrice.setText(content.getPrice());
        binding.tvNormalPrice.setText(content.getPrice() + "松籽");
        binding.tvVipPrice.setText(content.getVipPrice() + "松籽");
        binding.tvVipPrice2.setText(content.getVipPrice());
        // VIP states "1" and "2" see only btnVipBuy2; any other state, including null, sees the
        // normal button and btnVipBuy.
        if ("1".equals(UserPrefs.getVipState()) || "2".equals(UserPrefs.getVipState())) {
            binding.btnVipBuy2.setVisibility(View.VISIBLE);
            binding.btnVipBuy.setVisibility(View.GONE);
            binding.btnNormalBuy.setVisibility(View.GONE);
        }else{
            binding.btnVipBuy2.setVisibility(View.GONE);
            binding.btnVipBuy.setVisibility(View.VISIBLE);
            binding.btnNormalBuy.setVisibility(View.VISIBLE);
        }
        // A mode that matches none of the constants leaves the headline text from the layout or
        // from the previous call.
        if(XXZLV160DeatilActivity.TYPE_CATALOGUE == mode){
            binding.tvTitleType.setText("需购买后才能查看全部内容");
        } else if(XXZLV160DeatilActivity.TYPE_ANSWER == mode){
            binding.tvTitleType.setText("需购买后才能查看答案");
        } else if(XXZLV160DeatilActivity.TYPE_EXPORT == mode){
            binding.tvTitleType.setText("需购买后才能导出");
        } else if(XXZLV160DeatilActivity.TYPE_LISTEN == mode){
            binding.tvTitleType.setText("需购买后才能播放听力");
        } else if (XXZLV160DeatilActivity.TYPE_BROWSE == mode) {
            binding.tvTitleType.setText("需购买后才能查看全部内容");
        }
    }

    /**
     * Forwards the listener to the inner pay sheet, which holds it.
     */
    public void setPayListener(XXZLtoPayDialog.PayListener payListener){
        payDialog.setListener(payListener);
    }
    public XXZLtoBuyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }
}
