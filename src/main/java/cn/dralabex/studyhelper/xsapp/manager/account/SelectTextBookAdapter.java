/*
 * Lists TextBookInfo entries as tappable RecyclerView rows and highlights the row whose index was
 * given to setTextBooks. A tap only forwards the row's position and book to the optional
 * TextBookSelectListener. The adapter itself never changes selectedPosition, so the highlight
 * moves only when the caller calls setTextBooks again. Labels longer than five characters get a
 * smaller text size than shorter ones.
 */
package cn.dralabex.studyhelper.xsapp.manager.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.sys.TextBookInfo;

import app.ui.binding.StringItemBinding;

import java.util.List;

import org.apache.log4j.Logger;

public class SelectTextBookAdapter extends RecyclerView.Adapter<SelectTextBookAdapter.TextBookViewHolder> {


    Logger logger = Logger.getLogger("SelectTextBookAdapter");
    private final Context context;
    private final LayoutInflater inflater;
    private TextBookSelectListener listener;
    private List<TextBookInfo> textBookList;
    /**
     * Set only by setTextBooks; -1 leaves every row unhighlighted.
     */
    private int selectedPosition = -1;

    public SelectTextBookAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public class TextBookViewHolder extends RecyclerView.ViewHolder {
        private final StringItemBinding binding;

        public TextBookViewHolder(@NonNull StringItemBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(TextBookViewHolder holder, int position) {
        TextBookInfo textBookInfo = getTextBook(position);
        holder.binding.tvLabel.setText(textBookInfo.getName());
        // Style is reset in both branches because holders are reused across positions.
        if (selectedPosition == position) {
            holder.binding.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_e3f9f4_11));
            holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context,R.color.color_18ad8b));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.binding.rootLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f7f7f7_11));
            holder.binding.tvLabel.setTextColor(ContextCompat.getColor(context,R.color.color_7a7a7a));
            holder.binding.tvLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Size is chosen by character count: a six-character name gets 12 and a five-character one
        // gets 14, in TextView's default sp units. Both branches are needed so a recycled holder
        // does not keep the other size.
        if (textBookInfo.getName().length() > 5) {
            holder.binding.tvLabel.setTextSize(12);
        } else {
            holder.binding.tvLabel.setTextSize(14);
        }
        holder.binding.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap causes no selection change and no redraw. The listener decides whether to
                // push a new selection back through setTextBooks.
                if (listener != null) {
                    listener.onSelect(position, textBookInfo);
                }
            }
        });
    }

    @NonNull
    @Override
    public TextBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StringItemBinding binding = StringItemBinding.inflate(inflater, parent, false);
        return new TextBookViewHolder(binding);
    }

    /**
     * Replaces the list and the highlighted index together, then redraws every row.
     */
    public void setTextBooks(List<TextBookInfo> textBooks, int selectedPosition) {
        this.textBookList = textBooks;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setListener(TextBookSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setTextBooks supplies a list.
        return textBookList == null ? 0 : textBookList.size();
    }

    /**
     * Uses List.get with no range check. In this class it is called only from onBindViewHolder,
     * with positions below getItemCount().
     */
    public TextBookInfo getTextBook(int position) {
        return textBookList.get(position);
    }

    public interface TextBookSelectListener {
        public void onSelect(int position, TextBookInfo textBookInfo);
    }
}
