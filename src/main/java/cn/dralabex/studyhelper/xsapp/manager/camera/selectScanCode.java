/*
 * Shows a 44dp tappable icon centred on each code found in a frame and reports the tapped code's
 * text to a listener. setList adds one icon per result, and onLayout places child i from result i,
 * so children and list must stay in step: clear the views before setting a new list.
 */
package cn.dralabex.studyhelper.xsapp.manager.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.bean.camera.CodeResult;
import cn.dralabex.studyhelper.xsapp.util.DebouncedClickListener;
import cn.dralabex.studyhelper.xsapp.util.ScreenUtil;

import java.util.List;

public final class selectScanCode extends RelativeLayout {
    private final Context context;
    private List<CodeResult> results;
    private OnItemClickListener listener;

    public selectScanCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void clearViews() {
        removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View item = getChildAt(i);
            CodeResult child = this.results.get(i);
            // A box spanning 100..300 across and 500..600 down, at a scale where 22dp is 66 px,
            // centres at (200, 550) and places the icon at (134, 484) to (266, 616).
            int _l = (child.getLeft() + child.getRight()) / 2 - ScreenUtil.dpToPx(22);
            int _t = (child.getTop() + child.getBottom()) / 2 - ScreenUtil.dpToPx(22);
            item.layout(_l, _t, _l + ScreenUtil.dpToPx(44), +_t + ScreenUtil.dpToPx(44));

        }
    }

    public void setList(List<CodeResult> list) {
        this.results = list;
        for (int i = 0; i < this.results.size(); i++) {
            CodeResult item = this.results.get(i);
            ImageView view = new ImageView(context);
            view.setImageResource(R.mipmap.icon_select_code);
            // Clicks are debounced and ignored while no listener is set.
            view.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    String name = "onNoDoubleClick: " + item.getCode();
                    if (listener != null) {
                        listener.onItemClick(item.getCode());
                    }


                }
            });
            this.addView(view, ScreenUtil.dpToPx(44), ScreenUtil.dpToPx(44));
        }
    }

    public void setOnItemClickListener(
            OnItemClickListener tempListener) {
        this.listener = tempListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String itemRoot);
    }
}
