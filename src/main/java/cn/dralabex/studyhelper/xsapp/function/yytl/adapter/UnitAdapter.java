/*
 * Renders a mixed list in which each TLItem is either a unit group or a standalone course, with
 * the row type chosen from the item's type string. A unit row embeds a nested RecyclerView backed
 * by a new CourseSequenceAdapter in mode "2" over the unit's category data, and hooks its click
 * callback to report an event that joins course and unit fields. A standalone course row shows the
 * unit name and an optional subtitle. A debounced tap on it reports an event, then applies the
 * same account-type gate as CourseSequenceAdapter: the VIP hint and then the detail screen for
 * type 1, one-click login otherwise. The list starts empty and is replaced wholesale through
 * setItems.
 */
package cn.dralabex.studyhelper.xsapp.function.yytl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.yytl.TLCourseInfo;
import cn.dralabex.studyhelper.xsapp.bean.yytl.TLItem;
import cn.dralabex.studyhelper.xsapp.function.yytl.YYTLDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ProgressDialogUtil;

import app.ui.binding.ItemYytlCourseBinding;
import app.ui.binding.ItemYytlUnitBinding;
import app.aliyunlog.AliyunLogReporter;
import app.login.LoginAuthManager;
import app.prefs.UserPrefs;
import app.vip.VipHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class UnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Logger logger = Logger.getLogger(UnitAdapter.class.getSimpleName());
    private List<TLItem> items;
    private final Context context;
    private final LayoutInflater inflater;

    public UnitAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    /**
     * The reference is kept as given, and null is allowed because getItemCount then returns 0;
     * notifyDataSetChanged rebinds every row, which also rebuilds each unit's nested adapter.
     */
    public void setItems(List<TLItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TLItem content = items.get(position);
        if ("1".equals(content.getType())) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TLItem item = getItem(position);
        // Dispatch uses the holder class, which matches the item only because onCreateViewHolder
        // pairs view type 1 with UnitViewHolder and every other type with CourseViewHolder.
        if (holder instanceof UnitViewHolder) {
            // 单元数据，一个RecyclerView,有二级数据，需要在加一个RecyclerView
            UnitViewHolder unitHolder = (UnitViewHolder)holder;
            // An empty unit title hides the subtitle block with GONE, collapsing its space,
            // whereas course rows below use INVISIBLE and keep it.
            if (TextUtils.isEmpty(item.getCategory().getUnitTitle())) {
                unitHolder.binding.subTitleLayout.setVisibility(View.GONE);
            } else {
                unitHolder.binding.subTitleLayout.setVisibility(View.VISIBLE);
                unitHolder.binding.unitTitleText.setText(item.getCategory().getUnitTitle());
            }

            unitHolder.binding.unitNameText.setText(item.getCategory().getUnitName());
            // The layout manager and the nested adapter are recreated on every bind, so a recycled
            // holder always shows this unit's courses rather than those of the unit it held
            // before.
            unitHolder.binding.courseRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            CourseSequenceAdapter courseSequenceAdapter = new CourseSequenceAdapter(context,"2", item.getCategory().getData());
            courseSequenceAdapter.setOnCourseClickListener(new CourseSequenceAdapter.OnCourseClickListener() {
                @Override
                public void onItemClick(int position, TLCourseInfo courseInfo) {
                  // The payload joins four fields with commas: sequence, sequence name, unit name
                  // and unit title. For example, "3", "Lesson A", "Unit 1" and an empty title give
                  // "3,Lesson A,Unit 1,". A null field is appended as the text "null".
                  AliyunLogReporter.getInstance().reportEvent("BXS244",courseInfo.getCourseSequence()+","+courseInfo.getCourseSequenceName() +","+item.getCategory().getUnitName()+","+item.getCategory().getUnitTitle());

                }
            });
            unitHolder.binding.courseRecycler.setAdapter(courseSequenceAdapter);
        } else {
            // 没有单元数据
            CourseViewHolder courseHolder = (CourseViewHolder)holder;
            final TLCourseInfo courseInfo = item.getCourseInfo();

            courseHolder.binding.tvTitle.setText(courseInfo.getUnitName());
            if (TextUtils.isEmpty(courseInfo.getUnitTitle())) {
                courseHolder.binding.llSubTitle.setVisibility(View.INVISIBLE);
            } else {
                courseHolder.binding.llSubTitle.setVisibility(View.VISIBLE);
                courseHolder.binding.tvSubTitle.setText(courseInfo.getUnitTitle());
            }

            courseHolder.binding.llRoot.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // The event is reported before the account gate, so every tap on a course row
                    // is logged whatever the outcome; nested course taps are reported only after
                    // their gate runs.
                    AliyunLogReporter.getInstance().reportEvent("BXS245",courseInfo.getUnitName()+","+courseInfo.getUnitTitle());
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

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 gets the course layout, matching the two values produced by
        // getItemViewType.
        if (viewType == 1) {
            ItemYytlUnitBinding binding = ItemYytlUnitBinding.inflate(inflater, parent, false);
            return new UnitViewHolder(binding);
        } else {
            ItemYytlCourseBinding binding = ItemYytlCourseBinding.inflate(inflater, parent, false);
            return new CourseViewHolder(binding);
        }
    }


    public TLItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Holder for unit rows; its binding is reached from onBindViewHolder to fill titles and attach
     * the nested list.
     */
    private class UnitViewHolder extends RecyclerView.ViewHolder {

        ItemYytlUnitBinding binding;


        public UnitViewHolder(ItemYytlUnitBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        private final ItemYytlCourseBinding binding;

        public CourseViewHolder(ItemYytlCourseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
