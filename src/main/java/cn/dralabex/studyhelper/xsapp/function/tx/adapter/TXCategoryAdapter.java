/*
 * Shows a mixed list of dictation entries, where each TXItem becomes either a category card with a
 * nested list or a single clickable content row, depending on its type. A category card binds its
 * own TXSubContentAdapter in numbered mode ("1") and passes this adapter's listener on to it. A
 * content row reports a click event, opens a detail screen chosen by the content's subject, and
 * then notifies the listener. The items list is supplied from outside through setItems, and every
 * change redraws the whole list.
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
import cn.dralabex.studyhelper.xsapp.function.tx.MultipleTXDetailActivity;
import cn.dralabex.studyhelper.xsapp.function.tx.TXEnglishDetailActivity;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.ItemSysEnglishListNoCategoryV2Binding;
import app.ui.binding.ItemSysEnglishListV2Binding;

import app.aliyunlog.AliyunLogReporter;

import java.util.List;

import org.apache.log4j.Logger;

public class TXCategoryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger logger = Logger.getLogger(TXCategoryAdapter.class.getSimpleName());

    /**
     * Each category card copies the value held here into its nested adapter at bind time, so a
     * later setListener reaches existing cards only after they are bound again.
     */
    private TXSubContentAdapter.OnSubContentSelectListener listener;
    private final Context context;
    /**
     * Stays null until setItems is called; getItemCount reports 0 for null, so nothing is bound
     * before then.
     */
    private List<TXItem> items;
    private final LayoutInflater inflater;

    public TXCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public void setListener(TXSubContentAdapter.OnSubContentSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public TXItem getItem(int position){
        return items.get(position);
    }
    public List<TXItem> getItems(){
        return items;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, so the caller should go through
     * this method after changing that list.
     */
    public void setItems(List<TXItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "1" gives a category card; any other type, including null, falls
        // through to a content row (type 2).
        TXItem readItem = items.get(position);
        if("1".equals(readItem.getType())){
            return 1;
        }

        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 1){
            ItemSysEnglishListV2Binding binding = ItemSysEnglishListV2Binding.inflate(inflater,parent,false);
            return new CategoryViewHolder(binding);
        }
        ItemSysEnglishListNoCategoryV2Binding binding = ItemSysEnglishListNoCategoryV2Binding.inflate(inflater,parent,false);
        return new SubCategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TXItem item = getItem(position);
        if(holder instanceof CategoryViewHolder){
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Category rows are expected to carry a non-null getCategory(); content rows are
            // expected to carry getTxSubContentInfo() instead.
            categoryViewHolder.binding.titleText.setText(item.getCategory().getCategoryName());
            if(TextUtils.isEmpty(item.getCategory().getCategoryTitle())){
                categoryViewHolder.binding.subTitleLayout.setVisibility(View.GONE);
            }else {
                categoryViewHolder.binding.subTitleLayout.setVisibility(View.VISIBLE);
                categoryViewHolder.binding.subTitleText.setText(item.getCategory().getCategoryTitle());
            }

            // Each bind creates a new layout manager and a new nested adapter, so a recycled card
            // never keeps the previous item's sub-list.
            categoryViewHolder.binding.list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // Mode "1" makes the nested rows show the sub-content number when there is one, and a
            // position icon otherwise.
            TXSubContentAdapter adapter = new TXSubContentAdapter(context,"1", item.getCategory().getData());
            adapter.setListener(listener);
            categoryViewHolder.binding.list.setAdapter(adapter);
        }else {
            SubCategoryViewHolder subViewHolder = (SubCategoryViewHolder) holder;
            TXContent readContentInfo = item.getTxSubContentInfo();
            subViewHolder.binding.tvTitle.setText(readContentInfo.getCourseSequenceName());
            if(TextUtils.isEmpty(readContentInfo.getCourseSequenceTitle())){
                // INVISIBLE keeps the subtitle's space so content rows stay the same height, while
                // category cards collapse theirs with GONE.
                subViewHolder.binding.llSubTitle.setVisibility(View.INVISIBLE);
            }else {
                subViewHolder.binding.llSubTitle.setVisibility(View.VISIBLE);
                subViewHolder.binding.tvSubTitle.setText(readContentInfo.getCourseSequenceTitle());
            }
            // For example, a word count of 12 shows "共12个".
            subViewHolder.binding.tvCount.setText(String.format("共%d个",readContentInfo.getWordCount()));
            subViewHolder.binding.rootLayout.setOnClickListener(new DebouncedClickListener() {

                @Override
                protected void onDebouncedClick(View view) {
                    // The event is reported before any navigation, so it is logged even if the
                    // launch that follows fails.
                    AliyunLogReporter.getInstance().reportEvent("BXS494", "听写,"+readContentInfo.getTitle());
                    // Subject "2" goes to the English detail screen; every other subject,
                    // including null, opens the multi-subject screen in the "PAGE_TYPE_TX" mode.
                    if("2".equals(readContentInfo.getSubject())){
                        TXEnglishDetailActivity.launch(context, 1, readContentInfo.getSubContentID());
                    }else {
                        MultipleTXDetailActivity.start(context, "PAGE_TYPE_TX", 1, readContentInfo.getSubContentID(), "1");
                    }
                    // The listener is told about the selection only after the detail screen has
                    // been started.
                    if(listener != null){
                        listener.onSelect(readContentInfo);
                    }
                }
            });
        }
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ItemSysEnglishListV2Binding binding;

        public CategoryViewHolder(ItemSysEnglishListV2Binding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }



    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        private final ItemSysEnglishListNoCategoryV2Binding binding;

        public SubCategoryViewHolder(ItemSysEnglishListNoCategoryV2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
