/*
 * Shows one question's options as selectable tiles and tracks which are chosen. selectedOptions
 * maps option IDs to true, and a key's presence is what marks a tile selected. setData swaps the
 * options and clears the selection, so setSelectedIds must follow it to restore answers. A click
 * applies single-choice (stem type "1") or multi-choice toggling, redraws every tile and reports
 * the position and option to the OptionSelectListener.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.SurveyOption;

import app.ui.binding.OptionItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SurveyOptionAdapter
		extends RecyclerView.Adapter<SurveyOptionAdapter.OptionViewHolder> {
	Logger logger = Logger.getLogger(SurveyOptionAdapter.class.getSimpleName());
	private final LayoutInflater inflater;

	private List<SurveyOption> surveyOptions;
	/**
	 * Replaced with a new empty map by setData. It is null until setData first runs, so setData
	 * must come before setSelectedIds, getSelectedIds or any bind.
	 */
	private Map<String,Boolean> selectedOptions;
	private String stemType;


	private final Context context;

	public SurveyOptionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Resets the selection because IDs chosen for the previous question must not carry over to a
	 * recycled grid.
	 */
	public void setData(List<SurveyOption> surveyOptions, String stemType) {
		this.surveyOptions = surveyOptions;
		this.stemType = stemType;
		selectedOptions = new HashMap<>();
		notifyDataSetChanged();
	}

	public interface OptionSelectListener {
		void onOptionSelected(int position, SurveyOption option);
	}

	private OptionSelectListener listener;

	public void setOnOptionSelectListener(OptionSelectListener listener) {
		this.listener = listener;
	}

	public SurveyOption getItem(int position) {

		return surveyOptions.get(position);
	}

	/**
	 * Builds a new list from the map's keys, so the order follows the HashMap, not the click
	 * order, and callers cannot change the selection through it.
	 */
	public List<String> getSelectedIds(){
		List<String> selectedIds = new ArrayList<>();
		for (String  id:selectedOptions.keySet()){
			selectedIds.add(id);
		}
		return selectedIds;
	}

	/**
	 * Adds to the current selection without clearing it, and a repeated ID still maps to a single
	 * key. Calling it right after setData therefore restores exactly the given IDs.
	 */
	public void setSelectedIds(List<String> selectedIds) {
		for (String id : selectedIds) {
			selectedOptions.put(id, true);
		}
		notifyDataSetChanged();
	}



	@Override
	public int getItemCount() {
		return surveyOptions == null ? 0 : surveyOptions.size();
	}

	@NonNull
	@Override
	public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		OptionItemBinding binding = OptionItemBinding.inflate(inflater, parent, false);
		return new OptionViewHolder(binding);
	}

	@Override
	public void onViewRecycled(@NonNull OptionViewHolder holder) {
		super.onViewRecycled(holder);

	}


	class OptionViewHolder extends RecyclerView.ViewHolder {
		private final OptionItemBinding binding;

		public OptionViewHolder(@NonNull OptionItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	@Override
	public void onBindViewHolder(@NonNull OptionViewHolder holder, final int position) {
		final SurveyOption option = getItem(position);

		// The value is never false, so a null check is enough to decide whether the tile is
		// selected.
		if (selectedOptions.get(option.getOptionSurveyID()) != null) { // 选中

			holder.binding.container.setBackgroundResource(R.drawable.shape_e3fcee_14_1bc29b_2);

			// setSansType gets 1 for selected tiles and 2 for the rest, together with the matching
			// background.
			holder.binding.tvOption.setSansType(1);
		} else {
			holder.binding.container.setBackgroundResource(R.drawable.shape_f5f5f5_14);
			holder.binding.tvOption.setSansType(2);
		}

		holder.binding.tvOption.setText(option.getContent());

		holder.binding.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Single choice clears everything and keeps only the clicked ID, so clicking a
				// selected option again leaves it selected. Multi-choice flips only the clicked
				// ID, e.g. {a} with b clicked becomes {a, b}, and clicking a then gives {b}.
				if ("1".equals(stemType)) { // 单选
					selectedOptions.clear();
					selectedOptions.put(option.getOptionSurveyID(),true);

				} else {// 多选

					if (selectedOptions.get(option.getOptionSurveyID()) != null) {
						// 点击取消
						selectedOptions.remove(option.getOptionSurveyID());
					} else {
						// 点击选中
						selectedOptions.put(option.getOptionSurveyID(),true);
					}
				}

				// Redraws all tiles because a single-choice click can deselect a tile other than
				// the one clicked.
				notifyDataSetChanged();



				if (listener != null) {
					// Called after the map is updated, so the listener's getSelectedIds call
					// already sees this click.
					listener.onOptionSelected(position, option);
				}
			}
		});

	}

}
