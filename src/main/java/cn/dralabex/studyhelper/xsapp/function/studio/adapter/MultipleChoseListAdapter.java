/*
 * Displays multiple-choice answer options in two phases selected by editMode. In the answering
 * phase (editMode false), each row has a checkbox whose state is stored in the option's ischose
 * flag, and every change notifies OnChoseChangeListener. getChosenItems collects the flagged
 * options for the caller. enterEditMode switches to the result phase, which hides the checkboxes
 * and colours picked and correct options. setItems clears all flags and returns to the answering
 * phase, so calls are expected in the order setItems, user picks, enterEditMode.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.studio.TestChooseInfo;

import app.ui.binding.MultipleChoseItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MultipleChoseListAdapter extends RecyclerView.Adapter<MultipleChoseListAdapter.MultipleChoseViewHolder> {
    Logger log = Logger.getLogger("KhlxMutipleChoseListAdapter");
    private final Context context;
    private List<TestChooseInfo> items;
    private final LayoutInflater inflater;
    /**
     * False means answering with checkboxes; true means showing results. Only setItems resets it
     * to false.
     */
    private boolean editMode = false;
    private OnChoseChangeListener listener;

    public MultipleChoseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * items must be non-null, since setAllChosen iterates it before the redraw.
     */
    public void setItems(List<TestChooseInfo> items) {
        this.items = items;
        setAllChosen(false);
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * Writes the flag onto the TestChooseInfo objects themselves, so callers holding the same list
     * see the reset.
     */
    private void setAllChosen(boolean chosen) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIschose(chosen);
        }
    }

    public void setOnChoseChangeListener(OnChoseChangeListener listener) {
        this.listener = listener;
    }


    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleChoseViewHolder holder, int position) {
        TestChooseInfo info = getItem(position);
        holder.binding.tvContent.setText(info.getContent());
        // Every style, listener and visibility is reset first, because recycled holders may carry
        // a previous row's result look or checkbox listener.
        holder.binding.llContainer.setBackgroundResource(R.drawable.shape_f5f5f5_13);
        holder.binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f));
        holder.binding.ivStatus.setVisibility(View.GONE);
        // Clearing the listener here keeps the setChecked call during answering from firing the
        // old row's listener.
        holder.binding.cbCheck.setOnCheckedChangeListener(null);
        holder.binding.llContainer.setOnClickListener(null);
        holder.binding.cbCheck.setVisibility(View.GONE);
        // In results, each option falls into one of four cases. Picked and correct shows green
        // with the check icon. Picked and wrong shows red with the error icon. Unpicked and
        // correct shows the check icon and green text on the default background. Unpicked and
        // wrong stays plain. Example: with correct options A and C and picks A and B, A is green,
        // B red, C shows the icon only and D is plain.
        holder.binding.tvContent.setSansType(2);
        //显示结果模式
        if (editMode) {
            //已选择，显示正确或错误
            if (info.isIschose()) {
                holder.binding.ivStatus.setVisibility(View.VISIBLE);
                if (info.isCorrectChoose()) {
                    holder.binding.tvContent.setSansType(1);
                    holder.binding.llContainer.setBackgroundResource(R.drawable.shape_e3fcf1_13_18cc63);
                    holder.binding.ivStatus.setImageResource(R.mipmap.icon_khlx_chose_yes);
                    holder.binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_108065));

                } else {
                    holder.binding.llContainer.setBackgroundResource(R.drawable.shape_fff0f0_13_f53b41);
                    holder.binding.ivStatus.setImageResource(R.mipmap.icon_khlx_chose_error);
                }
            } else {
                //显示正确答案
                if (info.isCorrectChoose()) {
                    holder.binding.tvContent.setSansType(1);
                    holder.binding.ivStatus.setVisibility(View.VISIBLE);
                    holder.binding.ivStatus.setImageResource(R.mipmap.icon_khlx_chose_yes);
                    holder.binding.tvContent.setTextColor(ContextCompat.getColor(context, R.color.color_108065));
                }
            }
        } else {
            //答题模式
            holder.binding.cbCheck.setVisibility(View.VISIBLE);
            //已判断是否选中
            boolean isChosen = info.isIschose();
            holder.binding.cbCheck.setChecked(isChosen);
            holder.binding.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag is stored before the redraw and before the listener call, so a
                    // caller reading getChosenItems inside onChoseChange already sees this change.
                    info.setIschose(isChecked);
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChoseChange();
                    }
                }
            });

            //点击切换选择状态
            holder.binding.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row toggles the checkbox, which runs the listener above.
                    holder.binding.cbCheck.setChecked(!holder.binding.cbCheck.isChecked());
                }
            });

            //选中的添加边框
            if (info.isIschose()) {
                // Picked options get a bordered background while answering; unpicked ones keep the
                // default background set above.
                holder.binding.llContainer.setBackgroundResource(R.drawable.shape_f5f5f5_13_333333_015);
            }
        }


    }

    @Override
    public @NonNull
    MultipleChoseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultipleChoseItemBinding binding = MultipleChoseItemBinding.inflate(inflater, parent, false);
        return new MultipleChoseViewHolder(binding);
    }

    /**
     * Returns a new list, in display order, of the options whose flag is set; it is empty if none
     * are picked.
     */
    public List<TestChooseInfo> getChosenItems() {
        List<TestChooseInfo> chosenItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isIschose()) {
                chosenItems.add(items.get(i));
            }
        }
        return chosenItems;
    }

    public TestChooseInfo getItem(int position) {
        return items.get(position);
    }

    public interface OnChoseChangeListener {
        void onChoseChange();
    }

    public class MultipleChoseViewHolder extends RecyclerView.ViewHolder {
        private final MultipleChoseItemBinding binding;

        public MultipleChoseViewHolder(MultipleChoseItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
