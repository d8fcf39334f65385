/*
 * Shows a list of TLItem entries as course-sequence rows, each with the sequence name and either a
 * sequence number or a position image, depending on the mode string given at construction. A
 * debounced tap routes by account type: type 1 goes through the VIP hint check, which opens the
 * detail screen on pass and reports an event on block, while any other type starts one-click login
 * behind a progress dialog. After either branch, the optional click listener set by the owner
 * receives the position and course info. The list reference is stored as given, so the owner's
 * list is what gets displayed.
 */
package cn.dralabex.studyhelper.xsapp.function.yytl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.yytl.TLCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLItem;
import cn.dralabex.studyhelper.xsapp.function.yytl.YYTLDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.ui.binding.ItemYytlDetailBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;

import java.util.List;

import org.apache.log4j.Logger;

public class CourseSequenceAdapter extends RecyclerView.Adapter<CourseSequenceAdapter.SequenceViewHolder>{

    Logger logger = Logger.getLogger(CourseSequenceAdapter.class.getSimpleName());
    private List<TLItem> items;
    private final Context context;
    private OnCourseClickListener listener;
    private final LayoutInflater inflater;
    /**
     * Mode "1" shows the sequence-number column and any other value shows the position image
     * instead; UnitAdapter passes "2".
     */
    private final String mode;

    // 构造方法接收数据
    public CourseSequenceAdapter(Context context, String mode,List<TLItem> items) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * No bounds or null check here; getItemCount reports 0 for a null list, so RecyclerView never
     * binds a position in that case.
     */
    public TLItem getItem(int position){
       return items.get(position);
    }

    @Override
    public SequenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemYytlDetailBinding binding = ItemYytlDetailBinding.inflate(inflater, parent, false);
        return new SequenceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SequenceViewHolder holder, final int position) {
        final TLCourseInfo courseInfo = getItem(position).getCourseInfo();
        // Both indicators are reset to GONE before the mode branch because holders are recycled,
        // so a row never keeps the indicator state of the item it showed before.
        holder.binding.numText.setVisibility(View.GONE);
        holder.binding.positionImage.setVisibility(View.GONE);
        if ("1".equals(mode)) {
            holder.binding.numText.setVisibility(View.VISIBLE);
            // In mode "1" with an empty sequence, the number is made INVISIBLE rather than GONE,
            // so it keeps its space in the layout and the title stays where it sits on rows that
            // do have a number.
            if (!TextUtils.isEmpty(courseInfo.getCourseSequence())) {
                // 有期数
                holder.binding.numText.setVisibility(View.VISIBLE);
                holder.binding.numText.setText(courseInfo.getCourseSequence());
            } else {
                // 无期数
                holder.binding.numText.setVisibility(View.INVISIBLE);
                holder.binding.positionImage.setVisibility(View.GONE);
            }
        } else {
            holder.binding.positionImage.setVisibility(View.VISIBLE);
        }
        holder.binding.titleText.setText(courseInfo.getCourseSequenceName());
        // A new listener is attached on every bind and replaces the previous item's listener;
        // position and courseInfo are captured as finals so the tap acts on the item bound here.
        holder.binding.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {

                // Account type 1 is the only type that can reach the detail screen, and even then
                // only when VipHelper calls onPass; onBlock only reports the event code.
                if ( 1 == UserPrefs.getAccountType()) {
                    VipHelper.showHint(context, "TL", "TL", new VipHelper.VipCallback() {
                        @Override
                        public void onPass() {
                            YYTLDetailActivity.start(context,courseInfo.getTlSubContentID());
                        }

                        @Override
                        public void onBlock() {
                            // 上报日志
                            AliyunLogReporter.getInstance().reportEvent("BXS612", "");
                        }
                    });
                } else {
                    ProgressDialogUtil.show(context);
                    LoginAuthManager.getInstance().startOneClickLogin("英语听力");
                    ProgressDialogUtil.hide();
                }

                // The owner's listener runs after the gate whatever its outcome, so it fires
                // whether the detail screen opened, the VIP hint blocked, or login started.
                if (listener != null) {
                    listener.onItemClick(position, courseInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps getItem from being called on it.
        return items == null ? 0 : items.size();
    }

    public void setOnCourseClickListener(OnCourseClickListener listener) {
        this.listener = listener;
    }

    public interface OnCourseClickListener {
        void onItemClick(int position, TLCourseInfo courseInfo);
    }

    /**
     * Holds the generated binding so bind-time code reaches views without lookups.
     */
    public class SequenceViewHolder extends RecyclerView.ViewHolder {
        private final ItemYytlDetailBinding binding;

        public SequenceViewHolder(ItemYytlDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
