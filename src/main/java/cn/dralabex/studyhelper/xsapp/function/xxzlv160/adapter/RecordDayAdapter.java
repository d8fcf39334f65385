/*
 * Shows one row per day of update records, each with a "<month-day>上新" heading, a new badge when
 * the day is later than a base date, and a nested vertical list of that day's records drawn by
 * RecordDetailAdapter. setData must run before rows bind, since it sets the baseDate that
 * onBindViewHolder compares against. appendData adds a further page and merges it into the last
 * day when the page continues that day.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzlv160.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.xxzlv160.XXZLOperateRecordInfo;
import cn.dralabex.studyhelper.xsapp.util.DateUtils;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ItemNewLogTitleBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class RecordDayAdapter extends RecyclerView.Adapter<RecordDayAdapter.RecordDayViewHolder> {

    private final LayoutInflater inflater;
    private final String title;
    private final Context context;
    private List<XXZLOperateRecordInfo> dayList;
    //大于此日期为new状态
    private Date baseDate;
    Logger logger = org.apache.log4j.Logger.getLogger("XXZLLogNewAdapter");

    public RecordDayAdapter(Context context, String title) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.title = title;
        dayList = new ArrayList<>();
    }

    public XXZLOperateRecordInfo getItem(int position) {
        return this.dayList.get(position);
    }

    @Override
    public void onBindViewHolder(RecordDayViewHolder holder, int position) {
        XXZLOperateRecordInfo item = getItem(position);

        Date date = DateUtils.parseDay(item.getDateByDay());
        String dateStr = DateUtils.formatCnMonthDay(date);


        holder.binding.date.setText(dateStr + "上新");

        // The comparison is strict, so a day equal to baseDate shows no badge.
        if(date.getTime() > baseDate.getTime()){
            holder.binding.newImage.setVisibility(View.VISIBLE);
        }else {
            holder.binding.newImage.setVisibility(View.GONE);
        }

        // A new nested adapter is made on every bind with this adapter's title and the day's own
        // records list, so records merged into that list by appendData appear on the next bind.
        RecordDetailAdapter adapter = new RecordDetailAdapter(context, title, item.getRecords());
        holder.binding.list.setAdapter(adapter);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.binding.layout.getLayoutParams();
        if(position == getItemCount() -1) {
            // 最后一项
            params.bottomMargin = ScreenUtil.dpToPx(28.0F);
        }else{
            params.bottomMargin = ScreenUtil.dpToPx(7.0F);
        }
        holder.binding.layout.setLayoutParams(params);
    }

    @Override
    public RecordDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemNewLogTitleBinding binding = ItemNewLogTitleBinding.inflate(inflater, parent, false);
        return new RecordDayViewHolder(binding);
    }

    public void setData(List<XXZLOperateRecordInfo> dayList, String baseDate) {
        this.dayList = dayList;
        // A null or empty base date falls back to the current time.
        if (TextUtils.isEmpty(baseDate)) {
            this.baseDate = new Date();
        } else {
            this.baseDate = DateUtils.parseDay(baseDate);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dayList == null ? 0 : dayList.size();
    }

    public class RecordDayViewHolder extends RecyclerView.ViewHolder {
        ItemNewLogTitleBinding binding;

        public RecordDayViewHolder(ItemNewLogTitleBinding binding) {
            super(binding.getRoot());
            // The layout manager is set once per holder here, so each bind only swaps the nested
            // adapter.
            binding.list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            this.binding = binding;
        }
    }

    /**
     * 追加到集合后面
     */
    public void appendData(List<XXZLOperateRecordInfo> list) {
        /**
         * 当前日期可能分了几页
         */
        if(dayList.size() > 0 && list.size() > 0){
            // One day can span two pages. When the page's first day equals the current last day,
            // its records are merged into that day and only the later days are appended. For
            // example, [5th, 6th] plus a page [6th, 7th] gives [5th, 6th merged, 7th].
            if(dayList.get(dayList.size() -1).getDateByDay().equals(list.get(0).getDateByDay())){
                dayList.get(dayList.size() -1).getRecords().addAll(list.get(0).getRecords());
                for(int i  = 1;i < list.size();i++){
                    dayList.add(list.get(i));
                }
            }else{
                dayList.addAll(list);
            }
        }else if(list.size() > 0){
            dayList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
