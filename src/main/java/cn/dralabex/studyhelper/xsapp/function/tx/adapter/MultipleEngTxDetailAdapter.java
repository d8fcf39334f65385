/*
 * Renders one card per TXContent, each with a header and up to four label sections of words:
 * read-write, tx words, write words and read words. contentType "2" switches every card to a
 * correction layout with the title and the correction-notebook words only. Otherwise pageType and
 * viewType choose the header text, and the flags passed to setData choose the sections. Either
 * read-write is shown alone, or any mix of the other three is shown, each with an empty-state text
 * when its list is empty. Each bind first hides every section and then shows only the chosen ones.
 */
package cn.dralabex.studyhelper.xsapp.function.tx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.tx.TXContent;
import cn.dralabex.studyhelper.xsapp.bean.tx.TXWord;
import cn.dralabex.studyhelper.xsapp.util.TzgGridView;
import cn.dralabex.studyhelper.xsapp.util.TzgListView;

import app.ui.binding.ItemMultipleTxChaDetailBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class MultipleEngTxDetailAdapter extends RecyclerView.Adapter<MultipleEngTxDetailAdapter.MultipleViewHolder> {

    Logger logger = Logger.getLogger("MultipleEngTxDetailAdapter");

    private final Context context;
    private final LayoutInflater inflater;
    private List<TXContent> contents;
    /**
     * A value of 1 shows the heading of the tx word section; any other value hides it.
     */
    private final int mode;
    private final String contentType;
    /**
     * Set from the constructor's type argument. A value of "2" makes the header use the category
     * name or the course sequence name.
     */
    private final String viewType;
    /**
     * This flag and the three below are always replaced together by setData. When this one is
     * true, it excludes the other three sections.
     */
    private boolean showReadWrite;
    private boolean showTxWords;
    private boolean showWriteWord;
    private boolean showReadWord;
    private final String pageType;


    public MultipleEngTxDetailAdapter(Context context, String pageType, int mode, String contentType, String type) {
        this.context = context;
        this.pageType = pageType;
        this.mode = mode;
        this.contentType = contentType;
        this.viewType = type;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MultipleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMultipleTxChaDetailBinding binding = ItemMultipleTxChaDetailBinding.inflate(inflater, parent, false);
        return new MultipleViewHolder(binding);
    }

    /**
     * Replaces the list and all four flags at once, then rebinds every card. contents may be null,
     * which shows no cards.
     */
    public void setData(List<TXContent> contents, boolean showReadWrite, boolean showTxWords, boolean showWriteWord, boolean showReadWord) {
        this.contents = contents;
        this.showReadWrite = showReadWrite;
        this.showTxWords = showTxWords;
        this.showWriteWord = showWriteWord;
        this.showReadWord = showReadWord;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    public TXContent getItem(int position) {
        return contents.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull MultipleViewHolder holder, int position) {
        TXContent content = getItem(position);
        // The correction header shows only the title, with no count, position marker or subtitle.
        if ("2".equals(contentType)) {
            holder.binding.llTitle.setVisibility(View.VISIBLE);
            holder.binding.tvTitle.setText(content.getTitle());
            holder.binding.tvNum.setVisibility(View.GONE);
            holder.binding.ivPostionNum.setVisibility(View.GONE);
            holder.binding.llSubTitle.setVisibility(View.GONE);
        } else {
            holder.binding.ivPostionNum.setVisibility(View.GONE);
            holder.binding.llSubTitle.setVisibility(View.GONE);
            // Other cards hide the subtitle and position marker first. PAGE_TYPE_TX then hides the
            // header row, but the count below is still set.
            if ("PAGE_TYPE_TX".equals(pageType)) {
                holder.binding.llTitle.setVisibility(View.GONE);
            } else {
                holder.binding.llTitle.setVisibility(View.VISIBLE);
                if ("2".equals(viewType)) {
                    // With viewType "2", a non-empty category name becomes the title. Otherwise
                    // the course sequence name is shown, with its subtitle when one exists. Any
                    // other viewType shows getTitle.
                    if (TextUtils.isEmpty(content.getCategoryName())) {
                        holder.binding.tvTitle.setText(content.getCourseSequenceName());
                        if (TextUtils.isEmpty(content.getCourseSequenceTitle())) {
                            holder.binding.llSubTitle.setVisibility(View.GONE);
                        } else {
                            holder.binding.llSubTitle.setVisibility(View.VISIBLE);
                            holder.binding.tvSubTitle.setText(content.getCourseSequenceTitle());
                        }
                    } else {
                        holder.binding.tvTitle.setText(content.getCategoryName());
                    }
                } else {
                    holder.binding.tvTitle.setText(content.getTitle());
                }
            }
            // The count text is shown only when it is non-empty.
            if (TextUtils.isEmpty(content.getSubContentNum())) {
                holder.binding.tvNum.setVisibility(View.GONE);
            } else {
                holder.binding.tvNum.setVisibility(View.VISIBLE);
                holder.binding.tvNum.setText(content.getSubContentNum());
            }
        }

        // 显示中间的分割线
        holder.binding.viewTxWord.setVisibility(View.VISIBLE);
        holder.binding.viewWriteWord.setVisibility(View.VISIBLE);

        // 隐藏所有区域
        holder.binding.llReadWirte.setVisibility(View.GONE);
        holder.binding.llReadWord.setVisibility(View.GONE);
        holder.binding.llWriteWord.setVisibility(View.GONE);
        holder.binding.llTxWord.setVisibility(View.GONE);

        // 隐藏所有无数据text
        holder.binding.tvReadWord.setVisibility(View.GONE);
        holder.binding.tvWriteWord.setVisibility(View.GONE);
        holder.binding.tvTxWord.setVisibility(View.GONE);
        holder.binding.tvReadWirte.setVisibility(View.GONE);

        if ("2".equals(contentType)) {
            //错题
            holder.binding.llReadWirte.setVisibility(View.VISIBLE);
            // The correction word list must be non-null. An empty list shows the read-write area's
            // empty-state text instead of labels.
            if (content.getCorrectionNotebookWord().size() > 0) {
                holder.binding.labelsReadWirte.setVisibility(View.VISIBLE);
                // Each section passes its own string to setItems: "5" for correction, "1" for
                // read-write, "4" for tx words, "3" for write words and "2" for read words. All
                // sections share itemListener.
                holder.binding.labelsReadWirte.setItems(content.getCorrectionNotebookWord(), "5", itemListener);
            } else {
                holder.binding.labelsReadWirte.setVisibility(View.GONE);
                holder.binding.tvReadWirte.setVisibility(View.VISIBLE);
            }
        } else {
            //单元
            if (showReadWrite) {
                //显示读写区域
                holder.binding.llReadWirte.setVisibility(View.VISIBLE);
                if (content.getReadWrite().size() > 0) {
                    holder.binding.labelsReadWirte.setVisibility(View.VISIBLE);
                    holder.binding.labelsReadWirte.setItems(content.getReadWrite(), "1", itemListener);
                } else {
                    // 无数据
                    holder.binding.labelsReadWirte.setVisibility(View.GONE);
                    holder.binding.tvReadWirte.setVisibility(View.VISIBLE);
                }
            } else {
                //显示听写单词
                if (showTxWords) {
                    holder.binding.llTxWord.setVisibility(View.VISIBLE);
                    if (1 == mode) {
                        // 显示听写区域title
                        holder.binding.tvTxWordTitle.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.tvTxWordTitle.setVisibility(View.GONE);
                    }

                    if (content.getTxWords().size() > 0) {
                        holder.binding.labelsTxWord.setVisibility(View.VISIBLE);
                        holder.binding.labelsTxWord.setItems(content.getTxWords(), "4", itemListener);
                    } else {
                        // 无数据
                        holder.binding.labelsTxWord.setVisibility(View.GONE);
                        holder.binding.tvTxWord.setVisibility(View.VISIBLE);
                    }
                    // The tx divider separates tx words from the sections below it, so it is
                    // hidden when neither write nor read words are shown. Example: tx on, write
                    // off and read on keeps it visible.
                    if (!showWriteWord && !showReadWord) {
                        holder.binding.viewTxWord.setVisibility(View.GONE);
                    }
                }
                //显示默写单词
                if (showWriteWord) {
                    holder.binding.llWriteWord.setVisibility(View.VISIBLE);
                    if (content.getWriteWord().size() > 0) {
                        holder.binding.labelsWriteWord.setVisibility(View.VISIBLE);
                        holder.binding.labelsWriteWord.setItems(content.getWriteWord(), "3", itemListener);
                    } else {
                        // 无数据
                        holder.binding.labelsWriteWord.setVisibility(View.GONE);
                        holder.binding.tvWriteWord.setVisibility(View.VISIBLE);
                    }
                    // The write divider stays visible only when the read section follows it.
                    if (!showReadWord) {
                        holder.binding.viewWriteWord.setVisibility(View.GONE);
                    }
                }
                //显示朗读单词
                if (showReadWord) {
                    holder.binding.llReadWord.setVisibility(View.VISIBLE);
                    if (content.getReadWord().size() > 0) {
                        holder.binding.labelsReadWord.setVisibility(View.VISIBLE);
                        holder.binding.labelsReadWord.setItems(content.getReadWord(), "2", itemListener);
                    } else {
                        // 无数据
                        holder.binding.labelsReadWord.setVisibility(View.GONE);
                        holder.binding.tvReadWord.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // 单词监听
    TzgListView.ItemClickCallback<TXWord> itemListener = new TzgListView.ItemClickCallback<TXWord>() {
        @Override
        public void onItemClick(TzgGridView gridView, int position, TXWord obj, String type) {
        }
    };

    public class MultipleViewHolder extends RecyclerView.ViewHolder {
        private final ItemMultipleTxChaDetailBinding binding;

        public MultipleViewHolder(ItemMultipleTxChaDetailBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }
}
