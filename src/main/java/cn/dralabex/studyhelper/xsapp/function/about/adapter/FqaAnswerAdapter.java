/*
 * Lists the answer images for a FAQ entry, each scaled to a common width with its aspect ratio
 * kept. The constructor fixes imageWidth once from the screen width. onBindViewHolder asks
 * ImageScale for the height that width implies and sets it on the photo's layout params. It then
 * loads the file URL through GlideHelper with rounded corners, or paints a placeholder colour when
 * the URL is empty. setAnswers must be called before any rows appear, since a null list reports
 * zero items.
 */
package cn.dralabex.studyhelper.xsapp.function.about.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.about.FQAAnswer;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;
import cn.dralabex.studyhelper.xsapp.util.GlideHelper;
import cn.dralabex.studyhelper.xsapp.function.xxzl.adapter.ImageScale;

import app.ui.binding.AnswerQuestImgItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class FqaAnswerAdapter extends RecyclerView.Adapter<FqaAnswerAdapter.FqaAnswerViewHolder> {
    Logger logger = Logger.getLogger("FqaAnswerAdapter");

    private final Context context;
    private final LayoutInflater inflater;

    private List<FQAAnswer> answers;
    private final int imageWidth;

    public FqaAnswerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int horizontalPadding = ScreenUtil.dpToPx(40.0F);
        // Screen width minus the ScreenUtil.dpToPx(40) horizontal padding; for example, a
        // 1080-pixel screen where that padding comes to 120 pixels gives images 960 pixels wide.
        imageWidth = screenWidth - horizontalPadding;
    }

    @NonNull
    @Override
    public FqaAnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AnswerQuestImgItemBinding binding = AnswerQuestImgItemBinding.inflate(inflater, parent, false);
        return new FqaAnswerViewHolder(binding);
    }


    public void setAnswers(List<FQAAnswer> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    public FQAAnswer getAnswer(int position) {
        return answers.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FqaAnswerViewHolder holder, int position) {
        FQAAnswer answer = getAnswer(position);
        final int scaledHeight = ImageScale.calcScaledHeight(imageWidth, answer.getWidth(), answer.getHeight());
        // A result of 0 puts back the layout's own height.
        if (scaledHeight != 0){
            holder.binding.photo.getLayoutParams().height = scaledHeight;
        } else {
            holder.binding.photo.getLayoutParams().height = holder.defaultPhotoHeight;
        }

        if (TextUtils.isEmpty(answer.getFileUrl())) {
            holder.binding.photo.setImageResource(R.color.color_f0f0f0);
        } else {
            GlideHelper.loadCacheableRoundedUrl(context, answer.getFileUrl(), holder.binding.photo, ScreenUtil.dpToPx(8.0F));
        }
    }

    public class FqaAnswerViewHolder extends RecyclerView.ViewHolder {
        private final AnswerQuestImgItemBinding binding;
        /**
         * Height from the freshly inflated layout, read before any binding changes the layout
         * params in place; it lets a reused holder go back to the layout's own size when no scaled
         * height is available.
         */
        private final int defaultPhotoHeight;

        public FqaAnswerViewHolder(AnswerQuestImgItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
            this.defaultPhotoHeight = binding.photo.getLayoutParams().height;
        }
    }
}
