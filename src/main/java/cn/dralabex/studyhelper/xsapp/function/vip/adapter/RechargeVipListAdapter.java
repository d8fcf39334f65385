/*
 * Lists recharge options as selectable cards, tracking one selected index and one upgrade month
 * count for the whole adapter. setConfigs picks the config flagged as default, reports it through
 * the listener and redraws; tapping a card selects it and reports the click. Configs with buy type
 * "3" or "4" get an upgrade row priced at the unit price times upgradeMonths. Tapping that row
 * opens SelectUpMonthDialog; confirming in the dialog stores the new month count, redraws every
 * card and passes the chosen buy type to the listener. Because upgradeMonths is shared, every
 * upgrade card shows the same count.
 */
package cn.dralabex.studyhelper.xsapp.function.vip.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.vip.RechargeVipConfig;
import cn.dralabex.studyhelper.xsapp.dialog.SelectUpMonthDialog;

import app.ui.binding.RechargeVipItemBinding;
import app.aliyunlog.AliyunLogReporter;

import java.math.BigDecimal;
import java.util.List;

import org.apache.log4j.Logger;

public class RechargeVipListAdapter extends RecyclerView.Adapter<RechargeVipListAdapter.ConfigViewHolder> {
	Logger logger = Logger.getLogger("RechargeVipListAdapter");
	private final Context context;
	private final boolean darkTheme;
	private final LayoutInflater inflater;
	private List<RechargeVipConfig> configs;
	private SelectListener listener;
	/**
	 * Index into configs of the highlighted card; getSelectedConfig treats a negative value as no
	 * selection.
	 */
	private int selectedIndex = 0;
	/**
	 * Starts at 1 in the constructor and changes only when the month dialog is confirmed.
	 */
	private int upgradeMonths;
	private SelectUpMonthDialog upgradeDialog;

	public RechargeVipListAdapter(Context context, boolean darkTheme) {
		this.context = context;
		this.darkTheme = darkTheme;
		upgradeDialog = new SelectUpMonthDialog(context);
		// One dialog is created per adapter and reused by every upgrade card.
		upgradeDialog.setListener(new SelectUpMonthDialog.MonthConfirmListener() {
			@Override
			public void onConfirm(int months, String buyType) {
				upgradeMonths = months;
				// The whole list is redrawn because every upgrade card's label and price depend on
				// upgradeMonths.
				RechargeVipListAdapter.this.notifyDataSetChanged();
				upgradeDialog.dismiss();
				if (listener != null) {
					listener.onUpgradeChosen(buyType);
				}
			}
		});
		upgradeMonths = 1;
		inflater = LayoutInflater.from(context);
	}

	public RechargeVipConfig getConfig(int position){
		return configs.get(position);
	}

	public int getUpgradeMonths() {
		return upgradeMonths;
	}

	/**
	 * Call this only after setConfigs with a non-empty list; on an empty list selectedIndex stays
	 * 0 and get throws.
	 */
	public RechargeVipConfig getSelectedConfig(){
		if(selectedIndex > -1){
			return getConfig(selectedIndex);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(ConfigViewHolder holder, int position) {
		RechargeVipConfig config = getConfig(position);
		if ("3".equals(config.getBuyVipType()) || "4".equals(config.getBuyVipType())) {
			holder.binding.selectLayout.setVisibility(View.VISIBLE);
			holder.binding.monthText.setText("升级" + upgradeMonths + "个月");
			// The shown price is the unit price multiplied by the shared month count; for example,
			// a price of 12 with upgradeMonths 3 shows 36.
			BigDecimal price = new BigDecimal(config.getPrice()).multiply(new BigDecimal(upgradeMonths));
			holder.binding.moneyText.setText(price.toString());
		} else {
			holder.binding.moneyText.setText(config.getPrice());
			holder.binding.selectLayout.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(config.getOriginalPrice())) {
			holder.binding.originalPriceText.setVisibility(View.GONE);
		} else {
			holder.binding.originalPriceText.setVisibility(View.VISIBLE);
			// The original price is wrapped in an HTML <s> tag so it renders struck through.
			holder.binding.originalPriceText.setText(Html.fromHtml("<s>" + config.getOriginalPrice() + "</s>"));
		}

		if (TextUtils.isEmpty(config.getDiscountDesc())) {
			holder.binding.discountDescText.setVisibility(View.GONE);
		} else {
			holder.binding.discountDescText.setVisibility(View.VISIBLE);
			holder.binding.discountDescText.setText(config.getDiscountDesc());
		}

		// Length is measured after the price text is set, so the multiplied upgrade price counts
		// too. Five or more characters, such as 128.5, drop the size to 16; 36 keeps 24.
		if (holder.binding.moneyText.getText().length() > 4) {
			holder.binding.moneyText.setTextSize(16F);
		} else {
			holder.binding.moneyText.setTextSize(24F);
		}
		holder.binding.dateText.setText(config.getTitle());
		if (TextUtils.isEmpty(config.getDesc())) {
			holder.binding.hintText.setVisibility(View.GONE);
		} else {
			holder.binding.hintText.setText(config.getDesc());
			holder.binding.hintText.setVisibility(View.VISIBLE);
		}

		// Only the selected card gets the gold highlight, in dark or light colors depending on
		// darkTheme; all other cards use the plain style.
		if (selectedIndex == position) {
			if (darkTheme) {
				holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f5f5f5_20_4d4125_3));
				holder.binding.moneyText.setTextColor(ContextCompat.getColor(context, R.color.color_4d4125));
				holder.binding.moneyHintText.setTextColor(ContextCompat.getColor(context, R.color.color_4d4125));
			} else {
				holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f5f5f5_20_ad8c3e_3));
				holder.binding.moneyText.setTextColor(ContextCompat.getColor(context, R.color.color_805b12));
				holder.binding.moneyHintText.setTextColor(ContextCompat.getColor(context, R.color.color_805b12));
			}
		} else {
			holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f5f5f5_18));
			holder.binding.moneyText.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
			holder.binding.moneyHintText.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
		}

		// These listeners capture position and config at bind time. Each click calls
		// notifyDataSetChanged, which rebinds every card, so the captured values are refreshed.
		holder.binding.selectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AliyunLogReporter.getInstance().reportEvent("BXS380", config.getTitle());
				// The dialog is seeded with the current month count, this config's maximum buy
				// count and its unit price.
				upgradeDialog.setData(upgradeMonths, config.getMaxBuyNum(), config.getPrice());
				upgradeDialog.showDialog();
				// Tapping the upgrade row also selects its card and reports the click, just as
				// tapping the card itself does.
				selectedIndex = position;
				if (listener != null) {
					listener.onConfigClicked(position, config);
				}
				notifyDataSetChanged();
			}
		});

		holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedIndex = position;
				if (listener != null) {
					listener.onConfigClicked(position, config);
				}
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public ConfigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RechargeVipItemBinding binding = RechargeVipItemBinding.inflate(inflater, parent, false);
		return new ConfigViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		return configs == null ? 0 : configs.size();
	}

	public void setConfigs(List<RechargeVipConfig> configs) {
		selectedIndex = 0;
		this.configs = configs;
		// 找到默认配置位置，设置选中
		for (int i = 0; i < this.configs.size(); i++) {
			if (this.configs.get(i).isDefault()) {
				selectedIndex = i;
			}
		}
		// onDefaultSelected fires only if the listener was set before this call and the list is
		// non-empty.
		if (this.listener != null && this.configs.size() > 0) {
			this.listener.onDefaultSelected(selectedIndex, this.configs.get(selectedIndex));
		}
		notifyDataSetChanged();
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	public class ConfigViewHolder extends RecyclerView.ViewHolder {
		private final RechargeVipItemBinding binding;

		public ConfigViewHolder(RechargeVipItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	public interface SelectListener {
		void onDefaultSelected(int position, RechargeVipConfig config);

		void onConfigClicked(int position, RechargeVipConfig config);

		void onUpgradeChosen(String buyType);
	}
}
