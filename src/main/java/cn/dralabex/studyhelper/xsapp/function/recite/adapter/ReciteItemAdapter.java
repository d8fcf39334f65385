/*
 * Lists BSItem entries for recitation, each showing its title, the text of all paragraph sections
 * joined together, and how many times it has been recited. Rows whose sub-content info has a title
 * label use a layout with a label, and the rest use a plain layout; both are filled the same way
 * apart from the label. Taps are debounced and passed with the row position to ItemClickListener.
 * incrementBsCount updates a count in place and redraws only that row.
 */
package cn.dralabex.studyhelper.xsapp.function.recite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.recite.BSItem;
import cn.dralabex.studyhelper.xsapp.bean.recite.Section;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;

import app.ui.binding.ReciteLabelItemBinding;
import app.ui.binding.SysEnglishReciteItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class ReciteItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Logger logger = Logger.getLogger("ReciteListAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The caller's list is kept as passed, not copied, so changes made by incrementBsCount are
     * seen by the caller and the other way round.
     */
    private List<BSItem> items;
    /**
     * Receives row taps; while it is null, taps are only logged.
     */
    private ItemClickListener detailAdapter;

    public ReciteItemAdapter(Context context, List<BSItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public BSItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
        return items.get(position);
    }

    public void setItemClickListener(ItemClickListener detailAdapter) {
        this.detailAdapter = detailAdapter;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sub-content info is dereferenced here for every position, so each item needs it
        // non-null; a null or empty title label selects type 2, the plain layout.
        if (TextUtils.isEmpty(getItem(position).getSubContentInfo().getTitleLabel())) {
            return 2; // 无标签
        } else {
            return 1;// 有标签
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BSItem item = getItem(position);
        if (holder instanceof LabelHolder) {
            ((LabelHolder) holder).binding.labelText.setText(item.getSubContentInfo().getTitleLabel());

            if (TextUtils.isEmpty(item.getSubContentInfo().getTitle())) {
                ((LabelHolder) holder).binding.titleText.setVisibility(View.GONE);
            } else {
                ((LabelHolder) holder).binding.titleText.setVisibility(View.VISIBLE);
                ((LabelHolder) holder).binding.titleText.setText(item.getSubContentInfo().getTitle());
            }

            // Sections are appended in paragraph order without separators; a null paragraph list
            // gives empty text.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; item.getSubContentInfo().getParagraphs() != null && i < item.getSubContentInfo().getParagraphs().size(); i++) {
                List<Section> sections = item.getSubContentInfo().getParagraphs().get(i).getSections();
                for (int j = 0; j < sections.size(); j++) {
                    stringBuffer.append(sections.get(j).getSectionContent());
                }
            }
            ((LabelHolder) holder).binding.contentText.setText(stringBuffer.toString());

            // Zero shows 未背诵 in grey; otherwise the count is shown in the other colour, for
            // example 2 becomes 已背诵2次.
            if (item.getSubContentInfo().getBsCount() == 0) {
                ((LabelHolder) holder).binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
                ((LabelHolder) holder).binding.bcCountText.setText("未背诵");
            } else {
                ((LabelHolder) holder).binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
                ((LabelHolder) holder).binding.bcCountText.setText(String.format("已背诵%d次", item.getSubContentInfo().getBsCount()));
            }

            ((LabelHolder) holder).binding.containerLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(android.view.View v) {
                    logger.debug("背诵列表,点击文章详情 position：" + position + " item.title:" + item.getSubContentInfo().getTitle());
                    // Reports the position captured when this row was bound.
                    if (detailAdapter != null) detailAdapter.onItemClick(position, item);
                }
            });
        } else {
            // Plain rows show the same title, text and count as labelled rows, only without the
            // label.
            if (TextUtils.isEmpty(item.getSubContentInfo().getTitle())) {
                ((PlainHolder) holder).binding.titleText.setVisibility(View.GONE);
            } else {
                ((PlainHolder) holder).binding.titleText.setVisibility(View.VISIBLE);
                ((PlainHolder) holder).binding.titleText.setText(item.getSubContentInfo().getTitle());
            }

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; item.getSubContentInfo().getParagraphs() != null && i < item.getSubContentInfo().getParagraphs().size(); i++) {
                List<Section> sections = item.getSubContentInfo().getParagraphs().get(i).getSections();
                for (int j = 0; j < sections.size(); j++) {
                    stringBuffer.append(sections.get(j).getSectionContent());
                }
            }
            ((PlainHolder) holder).binding.contentText.setText(stringBuffer.toString());

            if (item.getSubContentInfo().getBsCount() == 0) {
                ((PlainHolder) holder).binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_a8a8a8));
                ((PlainHolder) holder).binding.bcCountText.setText("未背诵");
            } else {
                ((PlainHolder) holder).binding.bcCountText.setTextColor(ContextCompat.getColor(context, R.color.color_18ad8b));
                ((PlainHolder) holder).binding.bcCountText.setText(String.format("已背诵%d次", item.getSubContentInfo().getBsCount()));
            }

            ((PlainHolder) holder).binding.containerLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(android.view.View v) {
                    logger.debug("背诵列表,点击文章详情 position：" + position + " item.title:" + item.getSubContentInfo().getTitle());
                    if (detailAdapter != null) detailAdapter.onItemClick(position, item);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1, where a label is present, uses the label layout; any other type uses the plain
        // layout.
        if (viewType == 1) {
            ReciteLabelItemBinding binding = ReciteLabelItemBinding.inflate(inflater, parent, false);
            return new LabelHolder(binding);
        } else {
            SysEnglishReciteItemBinding binding = SysEnglishReciteItemBinding.inflate(inflater, parent, false);
            return new PlainHolder(binding);
        }
    }

    /**
     * 增加背诵次数
     *
     * @param subContentID 文章ID
     */
    public void incrementBsCount(String subContentID) {
        // -1 means no match, so notifyItemChanged is skipped when nothing was found.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            // Only items whose type is the string "2" are checked, and only the first one with a
            // matching sub-content ID is incremented.
            if ("2".equals(items.get(i).getType()) && items.get(i).getSubContentInfo().getSubContentID().equals(subContentID)) {
                items.get(i).getSubContentInfo().setBsCount(items.get(i).getSubContentInfo().getBsCount() + 1);
                position = i;
                break;
            }
        }
        // Redraws only the changed row instead of the whole list.
        if (position > -1) notifyItemChanged(position);
    }

    /**
     * 被点击监听器
     */
    public interface ItemClickListener {
        /**
         * 被点击的item对象事件
         */
        public void onItemClick(int position, BSItem item);
    }

    /**
     * 背诵列表,有标签ViewHolder
     */
    private class LabelHolder extends RecyclerView.ViewHolder {
        ReciteLabelItemBinding binding;

        public LabelHolder(ReciteLabelItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * 背诵列表,无标签ViewHolder
     */
    public class PlainHolder extends RecyclerView.ViewHolder {
        private final SysEnglishReciteItemBinding binding;

        public PlainHolder(SysEnglishReciteItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
