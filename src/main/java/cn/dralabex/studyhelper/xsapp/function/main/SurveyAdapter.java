/*
 * Lists survey questions, each with a nested two-column grid of its options served by a
 * SurveyOptionAdapter. Answers live in optionAnswers, one list of selected option IDs per
 * question, indexed by adapter position and kept outside the view holders so they survive
 * recycling. On each bind, the nested adapter gets the question's options, then its stored IDs are
 * selected again. Each option click copies the grid's selection back into that list, reports an
 * event and notifies the SurveyAnswerListener.
 */
package cn.dralabex.studyhelper.xsapp.function.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.sys.Survey;
import cn.dralabex.studyhelper.xsapp.bean.sys.SurveyOption;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.GridSpaceItemDecoration;

import app.ui.binding.SurveyViewBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SurveyAdapter
		extends RecyclerView.Adapter<SurveyAdapter.SurveyViewHolder> {
	Logger logger = Logger.getLogger(SurveyAdapter.class.getSimpleName());
	private final LayoutInflater inflater;
	/**
	 * Index i holds question i. optionAnswers is built to the same length in the constructor, so
	 * the two lists stay aligned only while this list is not resized.
	 */
	private  List<Survey> surveys;
	// 用于记录每道题的选定答案（一个题可能有多个选项）
	private List<List<String>> optionAnswers;


	private final Context context;

	public SurveyAdapter(Context context, List<Survey> surveys) {
		this.context = context;
		this.surveys = surveys;
		// 初始化答案记录
		optionAnswers = new ArrayList<>();
		// Creates one empty answer list per question up front, so optionAnswers.get(position)
		// never runs past the end for the initial questions.
		for (int i = 0; i < surveys.size(); i++) {
			List<String> optionList = new ArrayList<>();
			optionAnswers.add(optionList);
		}
		inflater = LayoutInflater.from(context);
	}

	public Survey getSurvey(int position) {

		return surveys.get(position);
	}

	/**
	 * Returns the live list the adapter writes into, not a copy, so the caller sees answers as
	 * they change.
	 */
	public List<List<String>> getOptionAnswers() {
		return optionAnswers;
	}

	public interface SurveyAnswerListener {
		/**
		 * level is the clicked option's position in its grid, and levelAnswerCount is how many
		 * options of that question are now selected.
		 */
		void onAnswerChanged(int level,int levelAnswerCount);
	}

	private SurveyAnswerListener listener;

	public void setOnSurveyAnswerListener(SurveyAnswerListener listener) {
		this.listener = listener;
	}


	@Override
	public int getItemCount() {
		return surveys == null ? 0 : surveys.size();
	}

	@NonNull
	@Override
	public SurveyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		SurveyViewBinding binding = SurveyViewBinding.inflate(inflater, parent, false);
		return new SurveyViewHolder(binding);
	}

	@Override
	public void onViewRecycled(@NonNull SurveyViewHolder holder) {
		super.onViewRecycled(holder);

	}


	class SurveyViewHolder extends RecyclerView.ViewHolder {
		private final SurveyViewBinding binding;
		private final SurveyOptionAdapter optionAdapter;

		public SurveyViewHolder(@NonNull SurveyViewBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			// 获取RecyclerView并配置网格布局和间隔装饰器
			binding.rvList.setLayoutManager(new GridLayoutManager(context, 2));
			binding.rvList.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPx(16), ScreenUtil.dpToPx(16)));
			optionAdapter = new SurveyOptionAdapter(context);
			binding.rvList.setAdapter(optionAdapter);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull SurveyViewHolder holder, final int position) {
		final Survey survey = getSurvey(position);
		holder.binding.tvTitle.setText(survey.getStem());
		holder.binding.tvDesc.setText(survey.getDescribe());
		// setData clears the grid's selection on each bind; the answers stored for this question
		// are then selected again.
		holder.optionAdapter.setData(survey.getSurveyOptions(),survey.getStemType());
		holder.optionAdapter.setSelectedIds(optionAnswers.get(position));
		// The listener is replaced on every bind, so it always captures the question now shown by
		// this holder.
		holder.optionAdapter.setOnOptionSelectListener(new SurveyOptionAdapter.OptionSelectListener() {
			@Override
			public void onOptionSelected(int level, SurveyOption option) {
				// getSelectedIds returns a fresh list, so the stored answer is replaced in place
				// rather than sharing the grid's state.
				List<String> optionIds = holder.optionAdapter.getSelectedIds();
				List<String>  ids = optionAnswers.get(position);
				ids.clear();
				ids.addAll(optionIds);
				// 上报选项选择事件
				AliyunLogReporter.getInstance().reportEvent("BXS261",option.getContent()+","+survey.getStem()+","+(position+1));
				if (listener != null) {
					listener.onAnswerChanged(level,optionIds.size());
				}

			}

		});

	}

}
