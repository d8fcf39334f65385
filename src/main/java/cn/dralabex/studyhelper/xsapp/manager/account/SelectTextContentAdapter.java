/*
 * Shows TextContentInfo entries as RecyclerView cards, each with a name and a rounded image loaded
 * through GlideHelper, and keeps one chosen card by index. setContents loads the list and the
 * starting choice. A tap reports the previous and new names through AliyunLogReporter, then moves
 * the choice and redraws all cards. There is no listener, so callers read the choice back with
 * getSelectedContent.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextContentInfo;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import app.ui.binding.TextContentBinding;
import app.aliyunlog.AliyunLogReporter;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectTextContentAdapter extends RecyclerView.Adapter<SelectTextContentAdapter.TextContentViewHolder> {


    Logger logger = Logger.getLogger("SelectTextContentAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private List<TextContentInfo> contentList;
    /**
     * -1 means no card is chosen; setContents stores any index as given.
     */
    private int selectedPosition = -1;

    public SelectTextContentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public class TextContentViewHolder extends RecyclerView.ViewHolder {
        private final TextContentBinding binding;

        public TextContentViewHolder(@NonNull TextContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public TextContentInfo getContent(int position) {
        return contentList.get(position);
    }

    /**
     * Returns null while nothing is chosen. Otherwise the stored index must still fit the current
     * list.
     */
    public TextContentInfo getSelectedContent() {
        if (selectedPosition > -1) {
            return getContent(selectedPosition);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(TextContentViewHolder holder, int position) {
        TextContentInfo contentInfo = getContent(position);
        holder.binding.labelText.setText(contentInfo.getTextBookContentName());
        // The corner radius is 6dp converted to pixels for the current screen. The image is
        // requested on every bind, so a recycled card shows its new row's picture.
        GlideHelper.loadRoundedUrl(context,contentInfo.getTextBookContentUrl(),holder.binding.headImage, ScreenUtil.dpToPx(6.0F));
        // The chosen card gets the bordered drawable and the others get the plain one; both are
        // set because holders are recycled.
        if (selectedPosition == position) {
            holder.binding.container.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_ffffff_10_1bc29b_2));
        } else {
            holder.binding.container.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_ffffff_10));
        }
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays empty when no card was chosen before, so the report then carries only the
                // new name.
                String textBookName = "";
                if (selectedPosition > -1) {
                    textBookName = getContent(selectedPosition).getTextBookContentName();
                }
                // Built before selectedPosition changes because it needs the old choice's name.
                // Moving it after the index update would log the new name on both sides.
                AliyunLogReporter.getInstance().reportEvent("BXS414",
                        "点击前：" + textBookName + "，点击后：" + contentInfo.getTextBookContentName());

                selectedPosition = position;
                // The old card's index is gone by now, so all cards are rebound to drop its
                // border.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public TextContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextContentBinding binding = TextContentBinding.inflate(inflater, parent, false);
        return new TextContentViewHolder(binding);
    }

    public void setContents(List<TextContentInfo> contentList, int selectedPosition) {
        this.contentList = contentList;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }
}
