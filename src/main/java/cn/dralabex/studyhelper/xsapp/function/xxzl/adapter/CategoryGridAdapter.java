/*
 * Shows categories as cards with a title, a count followed by 套 and a background image, and
 * forwards taps to one listener. setCategories replaces the list and refreshes all rows,
 * onBindViewHolder fills each card from the list by position, and the tap handler passes the row
 * position and category to the listener if one is set. No selection state is kept.
 */
package cn.dralabex.studyhelper.xsapp.function.xxzl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.xxzl.ZLCotegory;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;

import app.ui.binding.ItemXxzlScbListBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.CategoryGridViewHolder> {
    // Logger实例
    Logger logger = Logger.getLogger("XXZLSCBListAdapter");

    // 上下文对象和视图填充器
    private final Context context;
    private final LayoutInflater inflater;

    // 数据和事件监听器
    private List<ZLCotegory> categories;
    private OnItemClickListener listener;

    // 构造函数
    public CategoryGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    // 绑定ViewHolder，设置视图和点击事件
    @Override
    public void onBindViewHolder(CategoryGridViewHolder holder, int position) {
        final ZLCotegory category = getItem(position);
        // 设置标题和内容数量
        holder.binding.tvTitle.setText(category.getCategoryName());
        // The count is joined to the suffix as text, so a count of 12 shows as 12套.
        holder.binding.tvCount.setText(category.getContentCount() + "套");

        // 加载背景图片
        if (TextUtils.isEmpty(category.getImgUrl())) {
            // An empty or null URL shows the bundled placeholder instead of calling GlideHelper;
            // both branches set ivBg, so a recycled card never keeps an old image.
            holder.binding.ivBg.setImageResource(R.mipmap.bg_xxzl_no_bg);
        } else {
            GlideHelper.loadUrl(context
                    , category.getImgUrl()
                    , holder.binding.ivBg);
        }

        // 设置点击事件，使用防抖动点击监听
        holder.binding.getRootView().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                logger.debug("点击分类:" + category.getCategoryName());
                // The listener may be left unset, in which case taps are only logged.
                if (listener != null) {
                    listener.onItemClick(position, category);
                }
            }
        });
    }

    // 创建ViewHolder，关联布局绑定
    @Override
    public CategoryGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemXxzlScbListBinding binding = ItemXxzlScbListBinding.inflate(inflater, parent, false);
        return new CategoryGridViewHolder(binding);
    }

    // 设置分类数据并刷新UI
    public void setCategories(List<ZLCotegory> categories) {
        // Stores the caller's list object itself, so later changes to it appear on the next
        // refresh.
        this.categories = categories;
        notifyDataSetChanged();
    }

    // 设置点击事件监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // 获取指定位置的数据项
    public ZLCotegory getItem(int position) {
        // Throws if called before setCategories; getItemCount reports 0 until a list is set.
        return categories.get(position);
    }

    // 获取数据集合总数
    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    // ViewHolder内部类，绑定布局视图
    public class CategoryGridViewHolder extends RecyclerView.ViewHolder {
        private final ItemXxzlScbListBinding binding;

        public CategoryGridViewHolder(ItemXxzlScbListBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    // 点击事件监听接口
    public interface OnItemClickListener {
        void onItemClick(int position, ZLCotegory item);
    }
}
