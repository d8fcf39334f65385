/*
 * Shows JbWordInfo entries as detail cards, each with two word views, a joined list of word types
 * and up to three optional learning sections. Items arrive later through setItems, which replaces
 * the list and redraws everything; until then the list is null and no rows show. Each bind hides
 * the optional sections first and reopens only those the entry has, so recycled cards show no
 * leftovers.
 */
package cn.dralabex.studyhelper.xsapp.function.studio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.xsapp.bean.jb.JbWordInfo;
import cn.dralabex.studyhelper.xsapp.bean.studio.TXWordType;
import cn.dralabex.studyhelper.xsapp.bean.studio.WordLearnDetailInfo;

import app.ui.binding.ViewJbSzscWordsBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class WordDetailAdapter extends RecyclerView.Adapter<WordDetailAdapter.WordViewHolder> {
    private List<JbWordInfo> items;
    private final Context context;
    private final LayoutInflater inflater;
    Logger logger = Logger.getLogger(WordDetailAdapter.class.getSimpleName());

    private WordActionListener listener;

    public WordDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewJbSzscWordsBinding binding = ViewJbSzscWordsBinding.inflate(inflater, parent, false);
        return new WordViewHolder(binding);
    }

    @Override
    public void onViewRecycled(WordViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * The given list is stored by reference, not copied; notifyDataSetChanged redraws all rows
     * because no finer change information is available.
     */
    public void setItems(List<JbWordInfo> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setWordActionListener(WordActionListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public JbWordInfo getItem(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {
        JbWordInfo info = getItem(position);

        holder.binding.llLeft.setVisibility(View.VISIBLE);
        holder.binding.llRight.setVisibility(View.VISIBLE);
        holder.binding.tzgDetailView.setWordInfo(info, true);
        holder.binding.tzgPyDetailView.setWordInfo(info, true);

        // A separator is added after every type, so two types A and B become "A、B、", and the
        // trailing separator is cut off below.
        StringBuffer sb = new StringBuffer();
        for (TXWordType wordType : info.getWordTypes()){
            sb.append(wordType.getTypeName() + "、");
        }
        try{
            // 去掉末尾的分隔符，列表为空时会抛出异常
            String typeStr = sb.subSequence(0, sb.length() - 1).toString();
            holder.binding.tvGroupType.setText(typeStr);
        }catch (IndexOutOfBoundsException e){
            holder.binding.tvGroupType.setText("");
            e.printStackTrace();
            logger.error(e);
        }
        holder.binding.tvGroupType.setVisibility(View.VISIBLE);

        // All three optional sections are hidden before the loop, so a recycled card cannot keep
        // the sections of a previous word.
        holder.binding.llWordJuzi.setVisibility(View.GONE);
        holder.binding.llWordForm.setVisibility(View.GONE);
        holder.binding.llWordGroup.setVisibility(View.GONE);

        // Detail type "1" fills the word group section, "2" the Juzi section and "5" the form
        // section; any other type is skipped. When two details share a type, the later one's
        // content overwrites the earlier one.
        for (int index = 0; index < info.getWordLearnDetailInfos().size(); index ++){
            WordLearnDetailInfo detailInfo = info.getWordLearnDetailInfos().get(index);
            if ("1".equals(detailInfo.getType())){
                holder.binding.tvWordGroup.setText(detailInfo.getContent());
                holder.binding.llWordGroup.setVisibility(View.VISIBLE);
            }else if("2".equals(detailInfo.getType())){
                holder.binding.tvWordJuzi.setText(detailInfo.getContent());
                holder.binding.llWordJuzi.setVisibility(View.VISIBLE);
            }else if ("5".equals(detailInfo.getType())){
                holder.binding.tvWordForm.setText(detailInfo.getContent());
                holder.binding.llWordForm.setVisibility(View.VISIBLE);
            }
        }

    }

    class WordViewHolder extends RecyclerView.ViewHolder{
        private final ViewJbSzscWordsBinding binding;

        public WordViewHolder(ViewJbSzscWordsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface WordActionListener{
    }
}
