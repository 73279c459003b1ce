/*
 * Measures every child against the inner width, then makes one pass over the children to find the
 * total height. Layout repeats the same pass at the final width, placing each child as it goes.
 * Because both use the same pass, measure and layout agree on every line break for a given width.
 */
package com.zentatro.android.versed.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit the
 * width. Each child's LayoutParams give the gap left after it and below its line.
 */
public class FlowLayout extends ViewGroup {

    private static final int DEFAULT_SPACING = 5;

    /**
     * Always wrap-content; the two gaps are fixed when the object is built.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With AT_MOST at the inner width, a child may be narrower than one line but not wider;
        // height is left unconstrained.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        // resolveSize fits the computed content height to the parent's height spec.
        setMeasuredDimension(width, resolveSize(placeChildren(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l, true);
    }

    /**
     * Walks the measured children line by line, laying them out when asked, and returns the height
     * they take.
     */
    private int placeChildren(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A child that starts a line is placed even if it is wider than the line, so no empty
            // line is ever made. With an inner width of 100 and 40-wide children with gaps of 5,
            // the first two sit at x 0 and 45; the third would start at 90, end at 130, and so
            // wraps.
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout)
                child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + lp.horizontalSpacing;
            // The line height includes the vertical gap, so the returned height also counts the
            // gap below the last line. The horizontal gap after a line's last child is simply
            // dropped on wrapping.
            lineHeight = Math.max(lineHeight, childHeight + lp.verticalSpacing);
        }
        return y + lineHeight + getPaddingBottom();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters get DEFAULT_SPACING after them and below their line.
        return new LayoutParams(DEFAULT_SPACING, DEFAULT_SPACING);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this type is accepted as it is; placeChildren casts every child's parameters to it.
        return p instanceof LayoutParams;
    }
}
