/*
 * Lists the available reciting speeds in a RecyclerView and highlights the one whose sound-speed
 * value equals selectedSpeed. Callers supply the list with setSpeeds() and the current value with
 * setSelectedSpeed(). A tap on a row stores that row's value, notifies OnSpeedSelectedListener and
 * rebinds every row, so only the newly chosen row keeps the highlighted style.
 */
package cn.dralabex.studyhelper.xsapp.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.base.MainApplication;
import cn.dralabex.studyhelper.xsapp.bean.recite.lsSpeedMod;

import app.ui.binding.ItemLsSpeedModBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class LsSpeedListAdapter extends RecyclerView.Adapter<LsSpeedListAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;

    Logger logger = Logger.getLogger("LsSpeedListAdapter");

    // 数据
    private List<lsSpeedMod> speeds;

    /**
     * Scans the list in order and returns the first item whose speed value equals selectedSpeed,
     * or null when none match. For example, with the default "" and no item valued "", it returns
     * null.
     */
    public lsSpeedMod findSelectedSpeed() {
        for (lsSpeedMod speed : speeds) {
            if (selectedSpeed.equals(speed.getSoundSpeed())){
                return speed;
            }
        }
        return null;
    }

    public lsSpeedMod getItem(int position) {
        return speeds.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemLsSpeedModBinding binding;

        public ViewHolder(ItemLsSpeedModBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    // 选中状态管理
    private String selectedSpeed = "";

    // 点击监听器
    private OnSpeedSelectedListener listener;


    public LsSpeedListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(LsSpeedListAdapter.ViewHolder holder, int position) {
        // The position and item are captured when the row is bound. The click listener therefore
        // reports the index and item this row showed at that bind.
        final int pos = position;
        final lsSpeedMod item = getItem(pos);
        // Selection is matched by value, not by index. A row is highlighted when its sound speed
        // equals selectedSpeed, and a null selectedSpeed leaves every row unselected.
        holder.binding.tvSpeed.setText(item.getSoundSpeedName());
        // 设置选中状态
        if (selectedSpeed != null && selectedSpeed.equals(item.getSoundSpeed())) {
            // 选中样式
            holder.binding.llSpeed.setBackgroundResource(R.drawable.shape_e3f9f4_12);
            holder.binding.tvSpeed.setTextColor(
                    androidx.core.content.ContextCompat.getColor(context, R.color.color_18ad8b)
            );
            holder.binding.tvSpeed.setTypeface(MainApplication.getInstance().getDemiboldTypeface());
        } else {
            // 未选中样式
            holder.binding.llSpeed.setBackgroundResource(R.drawable.shape_f7f7f7_12);
            holder.binding.tvSpeed.setTextColor(
                    androidx.core.content.ContextCompat.getColor(context, R.color.color_1f1f1f)
            );
            holder.binding.tvSpeed.setTypeface(MainApplication.getInstance().getNormalTypeface());
        }
        // 设置点击事件
        holder.binding.speedContainer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The new value is stored before the listener call, so findSelectedSpeed() already
                // returns this item inside the callback.
                selectedSpeed = item.getSoundSpeed();
                if (listener != null) {
                    listener.onSpeedSelected(pos, item);
                }
                // A full rebind is needed because the previously highlighted row must switch back
                // to the unselected style, and that row's position is not tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLsSpeedModBinding binding = ItemLsSpeedModBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setSpeeds() is called.
        return speeds == null ? 0 : speeds.size();
    }

    public void setSpeeds(List<lsSpeedMod> speeds) {
        this.speeds = speeds;
        notifyDataSetChanged();
    }

    public void setListener(OnSpeedSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callers can set the initial selection before or after setSpeeds(). Both methods trigger a
     * full rebind.
     */
    public void setSelectedSpeed(String selectedSpeed) {
        this.selectedSpeed = selectedSpeed;
        notifyDataSetChanged();
    }

    /**
     * 点击监听接口
     */
    public interface OnSpeedSelectedListener {
        void onSpeedSelected(int position, lsSpeedMod item);
    }
}
