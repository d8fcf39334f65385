/*
 * Shows a panel of dictation entries, where a TXItem of type "1" becomes a category card with a
 * nested TXSubContentAdapter and any other item becomes a single content row. Nested rows use mode
 * "2" and send their selection through a wrapper to this adapter's own OnSubContentClickListener.
 * A content row reports a click event, always opens the English detail screen whatever the
 * subject, and then notifies the listener. The item list starts empty and is replaced as a whole
 * through setItems.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXItem;
import cn.dralabex.studyhelper.xsapp.function.tx.TXEnglishDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.ItemSysEnglishListNoCategoryV2Binding;
import app.ui.binding.ItemSysEnglishListV2Binding;

import app.aliyunlog.AliyunLogReporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TXCategoryPanelAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{
    Logger logger = Logger.getLogger(TXCategoryPanelAdapter.class.getSimpleName());

    /**
     * Read when a click happens rather than copied at bind time, so setting it later also reaches
     * nested rows that are already bound.
     */
    private OnSubContentClickListener listener;

    private final Context context;
    private final LayoutInflater inflater;
    private List<TXItem> items;



    public TXCategoryPanelAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Starts empty instead of null, but setItems can still store null, and getItemCount covers
        // that case.
        items = new ArrayList<>();
    }

    public TXItem getItem(int position){
        return items.get(position);
    }
    public List<TXItem> getItems(){
        return items;
    }

    public void setItems(List<TXItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The string "1" marks a category card; any other type, including null, gives a content
        // row.
        TXItem item = items.get(position);
        if("1".equals(item.getType())){
            return 1;
        }

        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1){
            ItemSysEnglishListV2Binding v2Binding = ItemSysEnglishListV2Binding.inflate(inflater,parent,false);
            return new CategoryHeaderViewHolder(v2Binding);
        }

        ItemSysEnglishListNoCategoryV2Binding binding = ItemSysEnglishListNoCategoryV2Binding.inflate(inflater,parent,false);
        return new WordItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TXItem item = getItem(position);
        if(holder instanceof CategoryHeaderViewHolder){
            CategoryHeaderViewHolder titleViewHolder = (CategoryHeaderViewHolder) holder;
            // The category subtitle is hidden with GONE when it is empty, so the card shrinks;
            // content rows below use INVISIBLE instead.
            if(TextUtils.isEmpty(item.getCategory().getCategoryTitle())){
                titleViewHolder.binding.subTitleLayout.setVisibility(View.GONE);
            }else {

                titleViewHolder.binding.subTitleLayout.setVisibility(View.VISIBLE);
                titleViewHolder.binding.subTitleText.setText(item.getCategory().getCategoryTitle());
            }
            titleViewHolder.binding.titleText.setText(item.getCategory().getCategoryName());
            titleViewHolder.binding.list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // Mode "2" makes the nested rows always show the position icon and never the number.
            TXSubContentAdapter adapter = new TXSubContentAdapter(context,"2", item.getCategory().getData());
            // The wrapper reads the panel's listener field on each selection, so a nested row
            // click reaches whatever listener is set at that moment, or nothing if it is null.
            adapter.setListener(new TXSubContentAdapter.OnSubContentSelectListener() {
                @Override
                public void onSelect(TXContent item) {
                    if(listener != null){
                        listener.onSelect(item);
                    }
                }
            });
            titleViewHolder.binding.list.setAdapter(adapter);
        }else {
            WordItemViewHolder wordItemViewHolder = (WordItemViewHolder) holder;

            TXContent contentInfo = item.getTxSubContentInfo();
            wordItemViewHolder.binding.tvTitle.setText(contentInfo.getCourseSequenceName());
            if(TextUtils.isEmpty(contentInfo.getCourseSequenceTitle())){
                // INVISIBLE keeps the subtitle's space, so rows with and without a subtitle line
                // up.
                wordItemViewHolder.binding.llSubTitle.setVisibility(View.INVISIBLE);
            }else {
                wordItemViewHolder.binding.llSubTitle.setVisibility(View.VISIBLE);
                wordItemViewHolder.binding.tvSubTitle.setText(contentInfo.getCourseSequenceTitle());
            }
            // For example, a word count of 5 shows "共5个".
            wordItemViewHolder.binding.tvCount.setText(String.format("共%d个",contentInfo.getWordCount()));
            wordItemViewHolder.binding.rootLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    AliyunLogReporter.getInstance().reportEvent("BXS494", "听写,"+contentInfo.getTitle());
                    // Unlike TXCategoryAdapter, this always opens the English detail screen
                    // regardless of getSubject().
                    TXEnglishDetailActivity.launch(context, 1, contentInfo.getSubContentID());
                    // Called after the screen is launched, with the same TXContent that was bound
                    // to this row.
                    if(listener != null){
                        listener.onSelect(contentInfo);
                    }
                }
            });
        }
    }



    public void setListener(OnSubContentClickListener listener) {
        this.listener = listener;
    }



    /**
     * The click callback for both content rows and nested category rows, given the selected
     * TXContent.
     */
    public interface OnSubContentClickListener{
        void onSelect(TXContent item);
    }


    private class  CategoryHeaderViewHolder extends RecyclerView.ViewHolder {

        ItemSysEnglishListV2Binding binding;

        public CategoryHeaderViewHolder(ItemSysEnglishListV2Binding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }


    public class WordItemViewHolder extends RecyclerView.ViewHolder {

        private final ItemSysEnglishListNoCategoryV2Binding binding;

        public WordItemViewHolder(ItemSysEnglishListNoCategoryV2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
