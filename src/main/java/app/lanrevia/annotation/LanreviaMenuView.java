/*
 * A single-row menu item with a title and an optional icon, inflated from a layout into itself.
 * Each bind method sets the title, shows or hides the icon, attaches the listener to the whole row
 * and returns this for chaining. Each bind call overwrites the same two views and the same
 * listener, so the last call wins.
 */
package app.lanrevia.annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dralabex.studyhelper.R;
import cn.dralabex.studyhelper.xsapp.util.view.MiSansTextView;

public class LanreviaMenuView extends LinearLayout {

    private MiSansTextView titleView;
    private ImageView iconView;

    public LanreviaMenuView(Context context) {
        this(context, null);
    }

    public LanreviaMenuView bindUnknownMark(OnClickListener onClickListener) {
        titleView.setText("标记为不会");
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.mipmap.ic_lanrevia_label_menu);
        this.setOnClickListener(onClickListener);
        return this;
    }

    public LanreviaMenuView bindRemoveBlank(OnClickListener onClickListener) {
        titleView.setText("取消挖空");
        // GONE rather than INVISIBLE lets the row shrink to the title alone.
        iconView.setVisibility(GONE);
        this.setOnClickListener(onClickListener);
        return this;
    }

    public LanreviaMenuView bindRemoveMark(OnClickListener onClickListener) {
        titleView.setText("取消标记");
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.mipmap.ic_lanrevia_unlabel_menu);
        this.setOnClickListener(onClickListener);
        return this;
    }

    public LanreviaMenuView bindBlank(OnClickListener onClickListener) {
        titleView.setText("挖空");
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(R.mipmap.icon_custom_wakon);
        this.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 构造方法
     */
    public LanreviaMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanreviaMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        // Only the inflated layout ends up in the row. Inflating with this as the root attaches it
        // directly, so tv_title and iv_icon are found among this view's descendants.
        removeAllViews();

        LayoutInflater.from(context).inflate(R.layout.tools_context_menu_root_layout, this);

        titleView = findViewById(R.id.tv_title);
        iconView = findViewById(R.id.iv_icon);
    }


}
