/*
 * Recycler adapter for a list of imported content items, each row showing a title, a cover image
 * or a default PDF icon, and a status line that depends on whether analysis has finished and how
 * far the user has read. Tapping a row forwards it to the ItemActionListener, while tapping the
 * more icon opens one shared WkjyMorePopup anchored on that icon. The popup reports renames and
 * deletes back by content ID, which the adapter applies to its list before rebinding; deletes also
 * trigger onDataChanged.
 */
package cn.dralabex.studyhelper.xsapp.function.wkjy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.wkjy.ImportLanreViaInfo;
import cn.dralabex.studyhelper.xsapp.bean.zskp.UpKcReadPage;
import cn.dralabex.studyhelper.xsapp.dialog.WkjyMorePopup;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.aliyunlog.AliyunLogReporter;
import app.ui.binding.ImportLanreViaItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ImportLanreViaAdapter extends RecyclerView.Adapter<ImportLanreViaAdapter.ImportViewHolder> {
    Logger logger = Logger.getLogger("MyWkjyAdapter");

    /**
     * Starts as an empty ArrayList; setItems swaps in the caller's list itself, which may be null,
     * hence the null checks in getItemCount and updateReadPage.
     */
    private List<ImportLanreViaInfo> items;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * One popup per adapter, reused for every row; each showAt call passes the tapped row's
     * position and item.
     */
    private WkjyMorePopup dialog;
    /**
     * Callbacks to the host: onDataChanged fires only after a popup delete, onItemClick on a row
     * tap.
     */
    public interface ItemActionListener {
        void onDataChanged();
        void onItemClick(int position, ImportLanreViaInfo item);
    }
    private ItemActionListener listener;
    public ImportLanreViaAdapter(Context context, Activity activity) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.dialog = new WkjyMorePopup(context, activity);
        // Popup results arrive as content IDs, not positions, so they are matched against whatever
        // the list holds at that moment.
        this.dialog.setListener(new WkjyMorePopup.ItemActionListener() {
            @Override
            public void onRenamed(String notebookId, String newName) {
                updateItemName(notebookId, newName);
            }

            @Override
            public void onDeleted(String notebookId) {
                removeItem(notebookId);
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }
    /**
     * Renames the first item whose content ID matches; an unknown ID changes nothing and triggers
     * no rebind.
     */
    private void updateItemName(String notebookId, String newName) {
        ImportLanreViaInfo item = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentID().equals(notebookId)) {
                item = items.get(i);
                break;
            }
        }
        if (item != null) {
            item.setContentName(newName);
            notifyDataSetChanged();
        }
    }
    public void addItems(List<ImportLanreViaInfo> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }
    public ImportLanreViaInfo getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public ImportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImportLanreViaItemBinding binding = ImportLanreViaItemBinding.inflate(inflater, parent, false);
        return new ImportViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ImportViewHolder holder, int position) {
        ImportLanreViaInfo item = getItem(position);
        holder.binding.tvTitle.setText(item.getContentName());
        // An empty or null cover URL (per TextUtils.isEmpty) falls back to the bundled PDF icon;
        // otherwise GlideHelper loads the URL into the cover view.
        if(TextUtils.isEmpty(item.getCoverImg())){
            holder.binding.ivCover.setImageResource(R.mipmap.icon_zsd_pdf);
        } else {
            GlideHelper.loadUrl(context, item.getCoverImg(),  holder.binding.ivCover);
        }
        // Status rule: finished at page 0 hides the label; finished at page 7 shows the
        // read-to-page-7 label in green; unfinished always shows the orange still-processing
        // notice, whatever the page.
        if(item.isAnalysisFinash()){
            if(item.getCurReadedSerialNum() == 0){
                holder.binding.tvStatus.setVisibility(View.GONE);
            } else {
                holder.binding.tvStatus.setVisibility(View.VISIBLE);
                holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_169e7e));
                holder.binding.tvStatus.setText(String.format("已读到%d页",item.getCurReadedSerialNum()));
            }
        } else {
            holder.binding.tvStatus.setVisibility(View.VISIBLE);
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_fa7b32));
            holder.binding.tvStatus.setText("正在挖空，请稍后下拉刷新更新状态");
        }
        // The listener captures position and item at bind time; each mutating method here notifies
        // the adapter, so affected rows are rebound and the captured values refreshed.
        holder.binding.llItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                logger.debug("挖空记忆导入列表,点击详情 position：" + position + " item.title:" + item.getContentName());
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        ////////////////////点击更多/////////////
        holder.binding.ivMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                AliyunLogReporter.getInstance().reportEvent("BXS333", item.getContentName());
                logger.debug("挖空记忆导入列表 点击目录更多按钮 position：" + position + " item.title:" + item.getContentName());
                dialog.showAt( position, item, holder.binding.ivMore);
            }

        });

        // Bottom margin: the last row gets 120dp, the others 12dp; with 5 items, position 4 gets
        // 120dp and positions 0 to 3 get 12dp. Both branches set it, so a recycled holder never
        // keeps another row's margin.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.binding.llItem.getLayoutParams();
        if(position == getItemCount() -1){
            params.bottomMargin= ScreenUtil.dpToPx(120);
        } else {
            params.bottomMargin= ScreenUtil.dpToPx(12);
        }
        holder.binding.llItem.setLayoutParams(params);

    }
    /**
     * Removes the first item with a matching content ID and rebinds every row; an unknown ID is a
     * no-op.
     */
    public void removeItem(String notebookId) {
        ImportLanreViaInfo item = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentID().equals(notebookId)) {
                item = items.get(i);
                break;
            }
        }
        if (item != null) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }
    /**
     * Keeps the given list itself, not a copy, so later edits through this adapter change the
     * caller's list too.
     */
    public void setItems(List<ImportLanreViaInfo> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
    /**
     * Updates only the first matching row and rebinds just that position; no match leaves
     * everything untouched.
     */
    public void updateReadPage(UpKcReadPage page) {
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentID().equals(page.getContentID())) {
                items.get(i).setCurReadedSerialNum(page.getCurReadedSerialNum());
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ImportViewHolder extends RecyclerView.ViewHolder {
        ImportLanreViaItemBinding binding;

        public ImportViewHolder(ImportLanreViaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
