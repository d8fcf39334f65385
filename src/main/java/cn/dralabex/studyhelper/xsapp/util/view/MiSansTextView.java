/*
 * A text view that sets its typeface from an integer type, read from its XML attributes or set
 * later through setSansType. The Typeface objects come from MainApplication.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;

import cn.dralabex.studyhelper.xsapp.base.MainApplication;

public class MiSansTextView extends AppCompatTextView {

    //小米字体类型，0：加粗，1：中等，2：正常，3：斜体
    int sansType = 2;

    private Context context;

    public MiSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * When attrs is null, no typeface is applied here, so the view keeps its inherited typeface
     * until setSansType is called.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.miSansTextViewAttrs);
            // Reads index 0 of the styled attribute array and falls back to 2 when it is unset.
            sansType = a.getInt(0, 2);
            a.recycle();
            applyTypeface(context);
        }
    }

    private void applyTypeface(Context context) {
        // Any exception from the MainApplication lookup is printed, and the current typeface is
        // kept.
        try {
            if (sansType == 0) {
                setTypeface(MainApplication.getInstance().getBoldTypeface());
            } else if (sansType == 1) {
                setTypeface(MainApplication.getInstance().getDemiboldTypeface());
            } else if (sansType == 3) {
                setTypeface(MainApplication.getInstance().getItalicTypeface());
            } else {
                setTypeface(MainApplication.getInstance().getNormalTypeface());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect at once, because it calls applyTypeface again.
     */
    public void setSansType(int sansType) {
        this.sansType = sansType;
        applyTypeface(context);
    }

}
