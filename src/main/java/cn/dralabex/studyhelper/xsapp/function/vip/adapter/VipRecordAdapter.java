/*
 * Shows VIP purchase records one per row, with a type label, creation time, title and price.
 * setRecords replaces the backing list and appendRecords adds to it; both redraw every row.
 */
package cn.dralabex.studyhelper.xsapp.function.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.vip.PayVipRecord;

import app.ui.binding.PayVipRecordItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class VipRecordAdapter extends RecyclerView.Adapter<VipRecordAdapter.RecordViewHolder> {
	Logger logger = Logger.getLogger("VipRecordAdapter");
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Starts as an empty list, so appendRecords works even before setRecords is called.
	 */
	private List<PayVipRecord> records;

	public VipRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		records = new ArrayList<>();
	}

	public PayVipRecord getRecord(int i){
		return records.get(i);
	}

	@Override
	public void onBindViewHolder(RecordViewHolder holder, int position) {
		PayVipRecord record = getRecord(position);
		// Only type 1 is labelled an in-app purchase; every other value is labelled a system gift.
		if (1 == record.getType()) {
			holder.binding.typeText.setText("应用内购买");
		} else {
			holder.binding.typeText.setText("系统赠送");
		}

		holder.binding.createTimeText.setText(record.getCreateTime());
		holder.binding.titleText.setText(record.getTitle());
		holder.binding.priceText.setText(record.getPrice());
	}

	@Override
	public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PayVipRecordItemBinding binding = PayVipRecordItemBinding.inflate(inflater, parent, false);
		return new RecordViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		return records == null ? 0 : records.size();
	}

	public void setRecords(List<PayVipRecord> records) {
		// The caller's list is kept as-is rather than copied. A later appendRecords adds into that
		// same list, so it must support addAll.
		this.records = records;
		notifyDataSetChanged();
	}

	public void appendRecords(List<PayVipRecord> records){
		this.records.addAll(records);
		notifyDataSetChanged();
	}

	public class RecordViewHolder extends RecyclerView.ViewHolder {
		PayVipRecordItemBinding binding;

		public RecordViewHolder(PayVipRecordItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
