/*
 * Shows FAQ categories as expandable rows, each holding a nested list of its questions. Expansion
 * state lives on the FQACategory objects themselves through isSelect/setSelect. onBindViewHolder
 * reads that flag to choose the arrow icon and to show or hide the nested list and the divider,
 * and the row click flips it and rebinds everything. Every view holder owns its own HotFqaAdapter;
 * question clicks from that inner list are logged with their category name and passed on to the
 * OnQuestionClickListener. setCategories must supply the data before rows appear.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.about.FQACategory;
import cn.dralabex.studyhelper.xsapp.bean.about.Question;

import app.ui.binding.QuestListItemBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.List;

import org.apache.log4j.Logger;

public class FqaListAdapter extends RecyclerView.Adapter<FqaListAdapter.FqaListViewHolder> {
    Logger logger = Logger.getLogger("FqaListAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<FQACategory> categories;

    private OnQuestionClickListener listener;

    public FqaListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public FQACategory getCategory(int position){
        return categories.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FqaListViewHolder holder, int position) {
        FQACategory category = getCategory(position);

        holder.binding.contentText.setText(category.getCategoryDescription());
        holder.binding.titleText.setText(category.getName());
        if (category.isSelect()) {
            holder.binding.arrowImage.setImageResource(R.mipmap.ic_top_arrow);
            holder.binding.listView.setVisibility(View.VISIBLE);
            // The nested adapter gets the questions only when the category is expanded; a
            // collapsed row leaves it holding whatever it showed before, but that list is hidden.
            holder.questionAdapter.setQuestions(category.getQuestions());
            holder.binding.deliverView.setVisibility(View.GONE);
        }else {
            holder.binding.arrowImage.setImageResource(R.mipmap.ic_down_arrow);
            holder.binding.listView.setVisibility(View.GONE);
            holder.binding.deliverView.setVisibility(View.VISIBLE);
        }

        // Runs after the expand/collapse branch, so the last row never shows a divider, whether it
        // is open or closed.
        if (position == (getItemCount() - 1)){
            holder.binding.deliverView.setVisibility(View.GONE);
        }

        holder.binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS229", category.getName());

                // The flag is kept on the category object, so the open or closed state survives
                // scrolling and view recycling.
                category.setSelect(!category.isSelect());
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public FqaListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QuestListItemBinding binding = QuestListItemBinding.inflate(inflater, parent, false);
        return new FqaListViewHolder(binding);
    }

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<FQACategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 :categories.size();
    }

    public class FqaListViewHolder extends RecyclerView.ViewHolder {
        private final QuestListItemBinding binding;

        /**
         * Created per holder rather than shared, so each category row keeps its own nested list
         * and adapter across rebinding.
         */
        private HotFqaAdapter questionAdapter = new HotFqaAdapter(context);

        public FqaListViewHolder(QuestListItemBinding binding) {
            super(binding.getRoot());

            questionAdapter.setOnItemClickListener(new HotFqaAdapter.HotFqaClickListener() {
                @Override
                public void onItemClick(int position, Question question) {
                    // The inner adapter knows only the question, so the outer categories are
                    // searched for a matching question ID to find its category name. The labelled
                    // break stops at the first match, and if nothing matches the name stays empty.
                    String category = "";
                    outerLoop:
                    for (FQACategory categoryOne : categories) {
                        for (Question question1 : categoryOne.getQuestions()) {
                            if (question1.getQuestionID().equals(question.getQuestionID())) {
                                category = categoryOne.getName();
                                break outerLoop;
                            }
                        }
                    }

                    AliyunLogReporter.getInstance().reportEvent("BXS230", "常见问题," + category);

                    if (listener != null) {
                        listener.onQuestionClick(position, question);
                    }
                }
            });

            binding.listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            binding.listView.setAdapter(questionAdapter);
            this.binding = binding;
        }
    }

    public interface OnQuestionClickListener {
        void onQuestionClick(int position, Question question);
    }
}
