/*
 * Keeps the configs list and one selected index. setData picks the last config flagged default, or
 * the first if none is, then redraws and reports it. A tap moves the index to the tapped row,
 * redraws every row and reports again. Only the row whose position equals selectedIndex has its
 * itemLayout selected.
 */
package cn.dralabex.studyhelper.xsapp.function.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.vip.RechargeVipConfig;

import app.ui.binding.RechargeVipItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP options of VipMainActivity in a grid: one is selected (the default one when data is set,
 * then the one tapped), and the listener hears each selection.
 */
public class VipConfigAdapter extends RecyclerView.Adapter<VipConfigAdapter.ConfigViewHolder> {
	private final Context context;
	private List<RechargeVipConfig> configs = new ArrayList<>();
	/**
	 * -1 means nothing is selected, either before any setData or after one with an empty list;
	 * getSelectedConfig then returns null.
	 */
	private int selectedIndex = -1;
	private OnConfigSelectedListener listener;

	public VipConfigAdapter(Context context) {
		this.context = context;
	}

	public void setOnConfigSelectedListener(OnConfigSelectedListener listener) {
		this.listener = listener;
	}

	public void setData(List<RechargeVipConfig> configs) {
		this.configs = configs;
		// The loop has no break, so the last default wins: with five configs flagged default at 1
		// and 3 the index ends at 3, and with none flagged it stays 0. configs must be non-null
		// here.
		selectedIndex = configs.isEmpty() ? -1 : 0;
		for (int i = 0; i < configs.size(); i++) {
			if (configs.get(i).isDefault()) {
				selectedIndex = i;
			}
		}
		notifyDataSetChanged();
		// A listener set after setData misses this first report.
		if (selectedIndex >= 0 && listener != null) {
			listener.onConfigSelected(selectedIndex, configs.get(selectedIndex));
		}
	}

	public RechargeVipConfig getSelectedConfig() {
		return selectedIndex >= 0 && selectedIndex < configs.size() ? configs.get(selectedIndex) : null;
	}

	@Override
	public ConfigViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ConfigViewHolder(RechargeVipItemBinding.inflate(LayoutInflater.from(context), parent, false));
	}

	@Override
	public void onBindViewHolder(ConfigViewHolder holder, int position) {
		RechargeVipConfig config = configs.get(position);
		holder.binding.dateText.setText(config.getTitle());
		holder.binding.moneyText.setText(config.getPrice());
		// Selection is recomputed on every bind, so the full redraw after a tap clears the
		// previously selected row.
		holder.binding.itemLayout.setSelected(position == selectedIndex);
		holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than taken from the bind, which may be
				// stale.
				selectedIndex = holder.getAdapterPosition();
				notifyDataSetChanged();
				if (listener != null) {
					listener.onConfigSelected(selectedIndex, configs.get(selectedIndex));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return configs.size();
	}

	public static class ConfigViewHolder extends RecyclerView.ViewHolder {
		final RechargeVipItemBinding binding;

		ConfigViewHolder(RechargeVipItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	public interface OnConfigSelectedListener {
		void onConfigSelected(int position, RechargeVipConfig vipConfig);
	}
}
