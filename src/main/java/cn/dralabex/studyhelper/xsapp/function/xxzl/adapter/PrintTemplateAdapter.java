/*
 * Shows print template cards tinted with one of five color schemes, each with a title, a
 * downloaded mark and a cover image. setItems picks the scheme from the length of styleKey and
 * replaces the list, appendItems adds more items, and markDownloaded flags one item and redraws
 * only its row. The scheme is one value for the whole adapter, applied to every row in
 * onBindViewHolder.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLContent;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.ItemPrintTemplateBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class PrintTemplateAdapter extends RecyclerView.Adapter<PrintTemplateAdapter.TemplateViewHolder> {

    Logger logger = Logger.getLogger("XXZLDYMBListAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<ZLContent> items;
    private OnItemClickListener listener;

    /**
     * Scheme index from 0 to 4; stays 0 until setItems is first called.
     */
    private int colorStyle;

    public PrintTemplateAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // 更新指定条目的下载状态
    public void markDownloaded(String contentId) {
        // Linear scan by content ID that stops at the first match; items must already be set, and
        // an unknown ID leaves everything unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContentID().equals(contentId)) {
                items.get(i).setDownloaded(true);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public ZLContent getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
       final ZLContent template = getItem(position);


       //设置颜色
       if(colorStyle == 0) {
           // Exactly one of these checks matches, since colorStyle can only be 0 to 4, and each
           // sets both the fill and the stroke background so a recycled card is fully restyled.
           holder.binding.colorBackground.setBackgroundResource(R.drawable.shape_5fb36a_8);
           holder.binding.strokeBackground.setBackgroundResource(R.drawable.shape_stroke_5fb36a_4);
       }
       if(colorStyle == 1) {
           holder.binding.colorBackground.setBackgroundResource(R.drawable.shape_c47772_8);
           holder.binding.strokeBackground.setBackgroundResource(R.drawable.shape_stroke_c47772_4);
       }
       if(colorStyle == 2) {
           holder.binding.colorBackground.setBackgroundResource(R.drawable.shape_c619cb8_8);
           holder.binding.strokeBackground.setBackgroundResource(R.drawable.shape_stroke_619cb8_4);
       }
       if(colorStyle == 3) {
           holder.binding.colorBackground.setBackgroundResource(R.drawable.shape_7974c2_8);
           holder.binding.strokeBackground.setBackgroundResource(R.drawable.shape_stroke_7974c2_4);
       }
       if(colorStyle == 4) {
           holder.binding.colorBackground.setBackgroundResource(R.drawable.shape_bf6f8e_8);
           holder.binding.strokeBackground.setBackgroundResource(R.drawable.shape_stroke_bf6f8e_4);
       }

       //设置标题文字
        holder.binding.titleText.setText(template.getTitle());

        //设置下载标记
        if (template.isDownloaded()) {
            // Both states set visibility because a recycled card may still carry the mark from an
            // earlier item.
            holder.binding.downloadedMark.setVisibility(View.VISIBLE);
        } else {
            holder.binding.downloadedMark.setVisibility(View.GONE);
        }

        //设置图片
        if (TextUtils.isEmpty(template.getCoverImg())) {
            // An empty or null cover URL uses the bundled placeholder image rather than a color
            // fill.
            holder.binding.backgroundImage.setImageResource(R.mipmap.bg_xxzl_no_bg);
        } else {
            GlideHelper.loadUrl(context
                    , template.getCoverImg()
                    , holder.binding.backgroundImage);
        }

        //设置点击事件
        holder.binding.getRoot().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击打印模板商品:" + template.getTitle());
                if (listener != null) {
                    // The listener is optional; without one, taps are only logged.
                    listener.onItemClick(position, template);
                }
            }
        });
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPrintTemplateBinding binding = ItemPrintTemplateBinding.inflate(inflater, parent, false);
        return new TemplateViewHolder(binding);
    }


    public void setItems(List<ZLContent> items, String styleKey) {
        //按长度对5取余选择配色
        colorStyle = styleKey.length() % 5;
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

    public void appendItems(List<ZLContent> list) {
        // Does nothing when either list is null, so calling it before setItems changes nothing;
        // otherwise items go into the list given to setItems.
        if (items != null && list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        private final ItemPrintTemplateBinding binding;

        public TemplateViewHolder(ItemPrintTemplateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ZLContent template);
    }
}
