/*
 * Lists the appreciation choices for an article and tracks a single selected row. setAppreciations
 * copies the given list, makes sure an original-text entry of type "0" sits at index 0, and stores
 * the selected index against that padded list. onBindViewHolder styles the row at selectedPosition
 * as chosen. A tap moves the selection, tells the OnAppreciationSelectedListener, then redraws
 * every row so the previous choice loses its highlight.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.Appreciation;

import app.ui.binding.ItemSelectAppreciationBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 用来选择文章内容赏析的适配器
 */
public class SelectAppreciationAdapter extends RecyclerView.Adapter<SelectAppreciationAdapter.AppreciationViewHolder>{

    Logger logger = Logger.getLogger("SelectApprecationAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private List<Appreciation> appreciations;
    private OnAppreciationSelectedListener listener;
    /**
     * NO_POSITION means no row is highlighted until setAppreciations or setSelectedPosition
     * supplies an index.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public SelectAppreciationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AppreciationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSelectAppreciationBinding binding = ItemSelectAppreciationBinding.inflate(inflater, parent, false);
        return new AppreciationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AppreciationViewHolder holder, int position) {
        final Appreciation appreciation = getItem(position);
        holder.binding.titleText.setText(appreciation.getTitle());

        // The selected row gets a darker 17sp title, sans type 1 and a visible check icon; every
        // other row gets a lighter 15sp title, sans type 4 and no icon.
        if (selectedPosition == position) {
            holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_1f1f1f)); // 设置选中状态下的文本颜色
            holder.binding.titleText.setTextSize(17);
            holder.binding.titleText.setSansType(1);
            holder.binding.checkIcon.setVisibility(View.VISIBLE); // 显示选中图标
        } else {
            holder.binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.color_7a7a7a)); // 设置默认状态下的文本颜色
            holder.binding.titleText.setTextSize(15);
            holder.binding.titleText.setSansType(4);
            holder.binding.checkIcon.setVisibility(View.GONE); // 隐藏选中图标
        }

        // 处理点击事件
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh follows so that both the newly chosen row and the previously
                // chosen one are restyled.
                selectedPosition = position;
                if (listener != null) {
                    listener.onAppreciationSelected(position, appreciation);
                }
                notifyDataSetChanged(); // 更新界面
            }
        });
    }

    /**
     * Moves the highlight without a tap; the selection listener is not called.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Works on a fresh list, so inserting the placeholder never changes the caller's list. Null or
     * empty input yields a single "原文" entry with empty content. Otherwise that entry is prepended
     * only when the first item's type isn't "0". For example, [A, B] with A of type "1" becomes
     * [原文, A, B], so a selectedPosition of 1 highlights A.
     */
    public void setAppreciations(List<Appreciation> appreciations, int selectedPosition) {
        this.appreciations = new ArrayList<>();
        if(appreciations == null || appreciations.size() == 0){
            //如果为空，自动放入一个原文
            Appreciation appreciation = new Appreciation();
            appreciation.setTitle("原文");
            appreciation.setType("0");
            appreciation.setContent("");
            this.appreciations.add(0,appreciation);
        }else{
            this.appreciations.addAll(appreciations);
        }
        //如果第一个位置不是原文，则在第一个位置添加一个原文
        if(!"0".equals(this.appreciations.get(0).getType())){
            Appreciation appreciation = new Appreciation();
            appreciation.setTitle("原文");
            appreciation.setType("0");
            appreciation.setContent("");
            this.appreciations.add(0,appreciation);
        }

        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnAppreciationSelectedListener(OnAppreciationSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return appreciations == null ? 0 : appreciations.size();
    }

    public Appreciation getItem(int position) {
        return appreciations.get(position);
    }

    public class AppreciationViewHolder extends RecyclerView.ViewHolder {
        private final ItemSelectAppreciationBinding binding;

        public AppreciationViewHolder(ItemSelectAppreciationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnAppreciationSelectedListener {
        void onAppreciationSelected(int position, Appreciation appreciation);
    }
}
