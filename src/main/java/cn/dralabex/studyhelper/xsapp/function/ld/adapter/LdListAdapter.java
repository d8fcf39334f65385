/*
 * Binds reading articles into grid cards, each with an optional course-sequence label, a title and
 * a body preview. The preview is every section of every paragraph joined together, and its line
 * limit depends on the title's length. setItems swaps in the caller's list and redraws everything,
 * and card clicks go to the ItemClickListener the activity registers.
 */
package cn.dralabex.studyhelper.xsapp.function.ld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.ArticleItemBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class LdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger logger = Logger.getLogger("LDListAdapter");
    private final LayoutInflater inflater;
    private final Context context;
    private List<BSContent> items;
    /**
     * 是否隐藏课程序列
     */
    private boolean hideCourseSequence;

    public LdListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<BSContent> items) {
        // Keeps the caller's list reference rather than a copy, and redraws the whole grid.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position, BSContent item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArticleItemBinding binding = ArticleItemBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BSContent item = getItem(position);
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // Both branches set visibility explicitly because holders are reused, and a label left
            // visible would leak into another item.
            if (hideCourseSequence || TextUtils.isEmpty(item.getCourseSequenceName())) {
                vh.binding.courseSequenceText.setVisibility(View.GONE);
            } else {
                // 课程序列
                vh.binding.courseSequenceText.setText(item.getCourseSequenceName());
                vh.binding.courseSequenceText.setVisibility(View.VISIBLE);
            }


            if (TextUtils.isEmpty(item.getTitle())) {
                vh.binding.titleText.setVisibility(View.GONE);
            } else {
                vh.binding.titleText.setVisibility(View.VISIBLE);
                vh.binding.titleText.setText(item.getTitle());
                // Long titles leave room for fewer body lines: an 8-character title gives a 2-line
                // preview, a 7-character one gives 3. When the title is empty, maxLines is not set
                // here, so the value from the holder's previous binding remains.
                if (item.getTitle().length() > 7) {
                    vh.binding.contentText.setMaxLines(2);
                } else {
                    vh.binding.contentText.setMaxLines(3);
                }
            }
            StringBuffer currentContent = new StringBuffer();
            // A null paragraph list gives an empty preview. Each paragraph's section list is read
            // without a null check.
            for (int j = 0; item.getParagraphs() != null && j < item.getParagraphs().size(); j++) {
                List<Section> sections = item.getParagraphs().get(j).getSections();
                for (int k = 0; k < sections.size(); k++) {
                    currentContent.append(sections.get(k).getSectionContent());
                }
            }
            // 内容
            vh.binding.contentText.setText(currentContent.toString());

            // The position is captured at bind time, so the click reports the index and item that
            // were bound.
            vh.binding.itemLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    logger.debug("朗读列表,点击文章详情 position：" + position + " item.title:" + item.getTitle());
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public BSContent getItem(int position) {
        return items.get(position);
    }

    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same view type, and onCreateViewHolder does not look at it, so
        // all holders are interchangeable.
        return 2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ArticleItemBinding binding;

        public ViewHolder(ArticleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
