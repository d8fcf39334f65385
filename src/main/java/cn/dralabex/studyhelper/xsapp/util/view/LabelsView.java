/*
 * Keeps the data list in labels and gives child i the tag i, which is how a click is mapped back
 * to its data. selects holds the selected positions in the order they were selected. onClick and
 * setSelects both go through setSelected, which keeps selects in line with each TextView's
 * selected state and calls the select-change listener. onMeasure and onLayout wrap with the same
 * rule and spacing, so the measured height fits the rows that are laid out.
 */
package cn.dralabex.studyhelper.xsapp.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one TextView per label, left to right, wrapping to new lines. A tap on a label toggles
 * its selection and is reported to the click and select-change listeners.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final List<Object> labels = new ArrayList<>();
    private final List<Integer> selects = new ArrayList<>();
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;
    /**
     * 8dp in pixels, for example 24 px at density 3. It also sets each label's padding, 8dp on the
     * sides and 4dp above and below.
     */
    private final int spacing;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        // Each string is shown as its own label text.
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> list, LabelTextProvider<T> provider) {
        // The old selection is dropped without any select-change calls.
        removeAllViews();
        labels.clear();
        selects.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            T data = list.get(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            // The provider receives the TextView too, so it can style the label as well as return
            // its text.
            label.setText(provider.getLabelText(label, i, data));
            label.setTag(i);
            label.setOnClickListener(this);
            labels.add(data);
            addView(label);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        // This is a copy with an unchecked cast, so choosing the wrong T only fails when an
        // element is used.
        return (List<T>) new ArrayList<>(labels);
    }

    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selects);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> result = new ArrayList<>();
        for (Integer position : selects) {
            // Results follow the order of selection, not the order of the labels.
            result.add((T) labels.get(position));
        }
        return result;
    }

    /**
     * Labels not in positions are deselected, and positions at or beyond the child count are
     * ignored. Each actual change calls the select-change listener.
     */
    public void setSelects(List<Integer> positions) {
        for (int i = 0; i < getChildCount(); i++) {
            setSelected((TextView) getChildAt(i), positions.contains(i));
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    private void setSelected(TextView label, boolean selected) {
        int position = (Integer) label.getTag();
        // Returning early when nothing changes stops duplicate entries in selects and extra
        // listener calls.
        if (label.isSelected() == selected) {
            return;
        }
        label.setSelected(selected);
        if (selected) {
            selects.add(position);
        } else {
            // Integer.valueOf makes this remove the position by value; remove(int) would remove
            // whatever entry sits at that index.
            selects.remove(Integer.valueOf(position));
        }
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChange(label, labels.get(position), selected, position);
        }
    }

    @Override
    public void onClick(View v) {
        TextView label = (TextView) v;
        int position = (Integer) label.getTag();
        // The select-change listener is called before the click listener.
        setSelected(label, !label.isSelected());
        if (clickListener != null) {
            clickListener.onLabelClick(label, labels.get(position), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With unspecified width there is no limit, so every label stays on one line.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a label wider than the row on a row of its own instead of
            // wrapping forever.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Trailing spacing is left out of the width. For example, with maxWidth 300, spacing
            // 24 and labels 120 wide: the first ends at x 144, the second fits (264 ≤ 300) and
            // moves x to 288, and the third wraps. The width is 264.
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Because x starts at the left padding, this edge gives the same wrap points as maxWidth
        // in onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
