/*
 * Shows single-choice answer options in a RecyclerView and reveals the result after one pick.
 * selectedPosition is the shared state. setItems resets it to -1, meaning unanswered. A tap on a
 * row while it is -1 records that row, notifies the OnChoseListener and redraws every row.
 * locateCorrectChoice sets it to the first correct option, which reveals the answer without a user
 * pick. Once it is not -1, further taps do nothing until setItems runs again.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.TestChooseInfo;

import app.ui.binding.ChoseItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ChoseListAdapter extends RecyclerView.Adapter<ChoseListAdapter.ChoseViewHolder> {
    Logger log = Logger.getLogger("KhlxChoseListAdapter");
    private final Context context;
    private List<TestChooseInfo> items;
    private final LayoutInflater inflater;
    /**
     * -1 means unanswered; any other value is the index of the picked option and switches every
     * row into result display.
     */
    private int selectedPosition;
    private OnChoseListener listener;

    public ChoseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<TestChooseInfo> items) {
        this.items = items;
        selectedPosition=-1;
        notifyDataSetChanged();
    }

    /**
     * Reveals the answer as if the first option whose isCorrectChoose is true had been picked. If
     * no option is correct, selectedPosition keeps its value and the redraw changes nothing.
     * Requires setItems to have been called with a non-null list.
     */
    public void locateCorrectChoice() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCorrectChoose()) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnChoseListener(OnChoseListener listener) {
        this.listener = listener;
    }


    public TestChooseInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ChoseViewHolder holder, int position) {
        // Resets background, text colour and status icon first, because recycled holders may still
        // show the styles of a previous row.
        TestChooseInfo info = getItem(position);
        holder.binding.tvContent.setText(info.getContent());
        holder.binding.llContainer.setBackgroundResource(R.drawable.shape_f5f5f5_13);
        holder.binding.tvContent.setTextColor(ContextCompat.getColor(context,R.color.color_1f1f1f));
        holder.binding.ivStatus.setVisibility(View.GONE);
        // In result display the correct option always gets the green style and check icon, and the
        // picked row, if wrong, gets the red style and error icon. Example: options A, B, C with B
        // correct and A picked give A red, B green and C plain.
        if (-1 != selectedPosition) {
            if (info.isCorrectChoose() || selectedPosition == position) {
                holder.binding.ivStatus.setVisibility(View.VISIBLE);
            }
            //显示正确答案
            if (info.isCorrectChoose()) {
                holder.binding.llContainer.setBackgroundResource(R.drawable.shape_e3fcf1_13_18cc63);
                holder.binding.ivStatus.setImageResource(R.mipmap.icon_khlx_chose_yes);
                holder.binding.tvContent.setTextColor(ContextCompat.getColor(context,R.color.color_108065));

            }
            //错误答案
            if (selectedPosition == position && !info.isCorrectChoose()) {
                holder.binding.llContainer.setBackgroundResource(R.drawable.shape_fff0f0_13_f53b41);
                holder.binding.ivStatus.setImageResource(R.mipmap.icon_khlx_chose_error);
            }

        }
        holder.binding.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the first pick counts; later taps are ignored while selectedPosition is
                // set.
                if (selectedPosition == -1) {
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onChose(position, info);
                    }
                    // A full redraw is needed because a pick changes the styling of every row, not
                    // just the tapped one.
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public @NonNull
    ChoseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChoseItemBinding binding = ChoseItemBinding.inflate(inflater, parent, false);

        return new ChoseViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public interface OnChoseListener {
        void onChose(int position, TestChooseInfo info);
    }

    public class ChoseViewHolder extends RecyclerView.ViewHolder {
        private final ChoseItemBinding binding;

        public ChoseViewHolder(ChoseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
