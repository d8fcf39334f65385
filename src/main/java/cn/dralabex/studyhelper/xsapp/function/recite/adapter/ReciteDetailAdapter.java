/*
 * Shows a recitation piece as a RecyclerView whose first row is the original text and whose later
 * rows are appreciation cards. After setData, index 0 of the appreciation list always holds an
 * entry of type "0", and getItemViewType maps position 0 to the text row. Binding that row sets
 * contentView and calls showParagraphs, which passes the paragraphs, title, dynasty, author,
 * subject and annotations to the ContentDisplayView. The mode string given to the constructor
 * decides whether extra styling, pinyin and annotation tap handling are added.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.recite.Appreciation;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSContent;
import cn.dralabex.studyhelper.xsapp.bean.recite.Paragraph;
import cn.dralabex.studyhelper.xsapp.function.recite.AnnotationPopup;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.view.recite.AnnotationView;
import cn.dralabex.studyhelper.xsapp.util.view.recite.ContentDisplayView;

import app.ui.binding.AppreciationItemBinding;
import app.ui.binding.ItemReciteDetailBinding;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ReciteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    Logger logger = Logger.getLogger("ReciteDetailAdapter");
    private List<Appreciation> appreciations;
    private BSContent content;

    private ContentClickListener itemClickListener;
    /**
     * Public so callers can read the paragraphs last passed to showParagraphs.
     */
    public List<Paragraph> paragraphs;
    private final String mode;
    /**
     * Set again on every bind of row 0 and read by showParagraphs, so it is null until that row
     * has been bound.
     */
    public ContentDisplayView contentView;

    /**
     * 构造函数
     *
     * @param context 安卓上下文
     * @param mode    显示模式(区别不同列表)
     */
    public ReciteDetailAdapter(Context context, String mode) {
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 获取指定位置的鉴赏信息
     *
     * @param position 位置
     * @return 鉴赏信息
     */
    public Appreciation getAppreciation(int position) {
        // Valid only after setData; position 0 holds the placeholder or the caller's type "0"
        // entry.
        return appreciations.get(position);
    }

    public void showParagraphs(List<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
        // Only mode "1" gets the text sizes, letter spacing, annotation tap popup and pinyin;
        // every other mode shows the content without them.
        if ("1".equals(mode)) {
            contentView.setTitleSize(20f);
            contentView.setSubTitleSize(13f);
            contentView.setMyLineHeight(32f);
            contentView.setTextSize(18f);
            contentView.getPaint().setLetterSpacing(0.1f);
            contentView.setOnItemClickListener(new ContentDisplayView.OnItemClickListener() {
                @Override
                public void onItemClick(AnnotationView view) {
                    // The external listener is told first, then a new AnnotationPopup is created
                    // on each tap and shows the annotation text at the tapped view's rectangles,
                    // anchored to contentView.
                    if (itemClickListener != null) itemClickListener.onItemClick(view);

                    AnnotationPopup popup = new AnnotationPopup(context);
                    popup.show(view.getText(), contentView, view.getRects());
                }
            });
            // content must already be set by setData, since its fields are read here.
            contentView.setContent(paragraphs, content.getTitle(), content.getDynasty(),
                    content.getAuthor(), content.getSubject());
            contentView.setPinYin(content.getPinyins());
        } else {
            contentView.setContent(paragraphs, content.getTitle(), content.getDynasty(),
                    content.getAuthor(), content.getSubject());
        }
        // Annotations and author information are set in both modes.
        contentView.setAnnotations(content.getAnnotations(), content.getAuthorInformation());
    }

    /**
     * 设置数据列表
     *
     * @param appreciations 鉴赏列表
     * @param content       返回数据的原文部分
     */
    public void setData(List<Appreciation> appreciations, BSContent content) {
        this.content = content;
        this.appreciations = new ArrayList<>();
        // Null or empty input gives a single placeholder titled 原文 with empty content, so the list
        // always has at least one row.
        if (appreciations == null || appreciations.size() == 0) {
            Appreciation appreciationa = new Appreciation();
            appreciationa.setTitle("原文");
            appreciationa.setType("0");
            appreciationa.setContent("");
            this.appreciations.add(0, appreciationa);
        } else {
            // Copies into a new list so the placeholder insert below does not change the caller's
            // list.
            this.appreciations.addAll(appreciations);
        }

        // A placeholder is put in front only when the first entry is not type "0". Example:
        // [A(type 1), B(type 2)] becomes [原文, A, B], three rows. A list that already starts with
        // type "0" keeps that entry as row 0, where its title and content are not shown because
        // row 0 renders the text view.
        if (!"0".equals(this.appreciations.get(0).getType())) {
            Appreciation appreciationa = new Appreciation();
            appreciationa.setTitle("原文");
            appreciationa.setType("0");
            appreciationa.setContent("");
            this.appreciations.add(0, appreciationa);
        }

        this.appreciations = this.appreciations;
        notifyDataSetChanged();
    }

    /**
     * 设置item点击监听
     *
     * @param l 监听器
     */
    public void setItemClickListener(ContentClickListener l) {
        this.itemClickListener = l;
    }

    @Override
    public int getItemCount() {
        return appreciations == null ? 0 : appreciations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Appreciation item = getAppreciation(position);
        if (holder instanceof ContentHolder) {
            contentView = ((ContentHolder) holder).binding.cvContent;
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Always rebuilds from content.getParagraphs, replacing the paragraphs stored by any
            // earlier showParagraphs call.
            showParagraphs(content.getParagraphs());
        } else {
            ((AppreciationHolder) holder).binding.titleText.setText(item.getTitle());
            ((AppreciationHolder) holder).binding.contentText.setText(item.getContent());

            ViewGroup.MarginLayoutParams lp = (RecyclerView.LayoutParams) ((AppreciationHolder) holder).binding.cvAppreciation.getLayoutParams();
            // The last card gets a 32 dp bottom margin and the others 12 dp; it is set on every
            // bind because a recycled view keeps its old margin.
            if (position == getItemCount() - 1) {
                lp.bottomMargin = ScreenUtil.dpToPx(32f);
            } else {
                lp.bottomMargin = ScreenUtil.dpToPx(12f);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ItemReciteDetailBinding binding = ItemReciteDetailBinding.inflate(inflater, parent, false);
            return new ContentHolder(binding);
        } else {
            AppreciationItemBinding binding = AppreciationItemBinding.inflate(inflater, parent, false);
            return new AppreciationHolder(binding);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position: row 0 is the text view and every other row is a card.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 被点击item监听器
     */
    public interface ContentClickListener {
        /**
         * 被点击的item对象事件
         */
        public void onItemClick(AnnotationView view);
    }

    /**
     * 鉴赏ViewHolder
     */
    public class AppreciationHolder extends RecyclerView.ViewHolder {
        private final AppreciationItemBinding binding;

        public AppreciationHolder(AppreciationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 诗词ViewHolder
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        ItemReciteDetailBinding binding;

        public ContentHolder(ItemReciteDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
