/*
 * Shows order entries as a grid of cover images scaled to each entry's width-to-height ratio, with
 * a title and a tap listener. setItems replaces the list and appendItems adds to it, both
 * refreshing every row. onBindViewHolder computes each image height with
 * ImageScale.calcScaledHeight against a column width fixed at construction, and falls back to the
 * layout height saved in each holder.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLOrderInfo;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.ItemScbListBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ScbGridAdapter extends RecyclerView.Adapter<ScbGridAdapter.ScbViewHolder> {

    Logger logger = Logger.getLogger("MYXXZLSCBListAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    //用来调整大图的寬、高
    private final int itemWidth;

    private List<ZLOrderInfo> items;
    private OnItemClickListener listener;

    public ScbGridAdapter(Context context) {
        this.context = context;
        // Half the screen width after removing 56 dp, the same formula ContentAdapter uses.
        this.itemWidth = (context.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dpToPx(56.0F)) / 2;
        this.inflater = LayoutInflater.from(context);
    }

    public ZLOrderInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ScbViewHolder holder, int position) {
        final ZLOrderInfo item = getItem(position);
        holder.binding.titleText.setText(item.getTitle());
        // The shared layout has a download mark, which is always hidden for these entries.
        holder.binding.downloadImage.setVisibility(View.GONE);

        //缩放图片到合适大小
        int height = ImageScale.calcScaledHeight(itemWidth, item.getW(), item.getH());
        // Height 0, as when h is 0, restores the saved layout height; the params object is
        // modified in place, so without this a recycled cell keeps the last item's height.
        if (height != 0) {
            holder.binding.backgroundImage.getLayoutParams().height = height;
        } else {
            holder.binding.backgroundImage.getLayoutParams().height = holder.defaultImageHeight;
        }

        // The cover loads with 5 dp rounded corners; without a URL, a color fill and the
        // placeholder view are shown, and both branches set the placeholder because cells are
        // reused.
        if (TextUtils.isEmpty(item.getCoverImg())) {
            holder.binding.backgroundImage.setImageResource(R.color.color_f0f0f0);
            holder.binding.defaultImage.setVisibility(View.VISIBLE);
        } else {
            GlideHelper.loadRoundedUrl(context
                    , item.getCoverImg()
                    , holder.binding.backgroundImage
                    , ScreenUtil.dpToPx(5.0F));
            holder.binding.defaultImage.setVisibility(View.GONE);

        }

        holder.binding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击商品:" + item.getTitle());
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public ScbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemScbListBinding binding = ItemScbListBinding.inflate(inflater, parent, false);
        return new ScbViewHolder(binding);
    }


    public void setItems(List<ZLOrderInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void appendItems(List<ZLOrderInfo> list) {
        // Appends to the list given to setItems, which must already have been called.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public class ScbViewHolder extends RecyclerView.ViewHolder {
        private final ItemScbListBinding binding;
        private final int defaultImageHeight;

        public ScbViewHolder(ItemScbListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured before any bind alters the params, so it holds the layout's own height.
            this.defaultImageHeight = binding.backgroundImage.getLayoutParams().height;
        }
    }

    public  interface OnItemClickListener {
        void onItemClick(int position, ZLOrderInfo item);
    }
}
