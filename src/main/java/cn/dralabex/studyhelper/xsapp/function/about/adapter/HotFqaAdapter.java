/*
 * Lists FAQ questions as plain text rows and forwards a tapped question to a HotFqaClickListener.
 * setQuestions swaps in the list and refreshes; until it is called the count is zero.
 * FqaListAdapter uses one of these per category row for its nested question list.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.about.Question;

import app.ui.binding.HotQuestItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class HotFqaAdapter extends RecyclerView.Adapter<HotFqaAdapter.HotFqaViewHolder> {
    Logger logger = Logger.getLogger("HotFqaAdapter");
    private final Context context;
    private final LayoutInflater inflater;

    private List<Question> questions;

    private HotFqaClickListener listener;

    public HotFqaAdapter(Context context) {
        this.context= context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull HotFqaViewHolder holder, int position) {
        Question question = getQuestion(position);

        holder.binding.tvContent.setText(question.getQuestion());

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time together with the Question object
                    // that was bound to it.
                    listener.onItemClick(position, question);
                }
                // Rebinds all rows after the click; binding depends only on the question text, so
                // the rows look the same afterwards.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public HotFqaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HotQuestItemBinding binding = HotQuestItemBinding.inflate(inflater, parent, false);
        return new HotFqaViewHolder(binding);
    }

    public void setOnItemClickListener(HotFqaClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up on the next
     * refresh.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    /**
     * Reads straight from the list set by setQuestions, with no bounds check of its own.
     */
    public Question getQuestion(int position) {
        return questions.get(position);
    }

    public class HotFqaViewHolder extends RecyclerView.ViewHolder {
        private final HotQuestItemBinding binding;


        public HotFqaViewHolder(HotQuestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface HotFqaClickListener {
        void onItemClick(int position, Question question);
    }
}
