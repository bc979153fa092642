/*
 * A SlidingDrawer that sizes itself to its handle and content instead of taking the whole space it
 * is offered. Both constructors read the standard orientation and topOffset attributes, defaulting
 * to vertical and 0 px. onMeasure measures the handle first, then gives the content whatever is
 * left of the offered size after the handle and offset. The drawer reports their sum along the
 * sliding axis and the larger of the two across it.
 */
package com.calnoria.android.game.dinogame.toppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrappingSlidingDrawer extends SlidingDrawer {

    private boolean vertical;
    private int topOffset;

    public WrappingSlidingDrawer(Context context, AttributeSet attrs, int  defStyle) {
        super(context, attrs, defStyle);
        // orientation 1 is vertical
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.orientation, android.R.attr.topOffset });
        // Index 0 is orientation, following the attribute array order. The default of 1 means
        // vertical when the attribute is absent.
        int orientation = a.getInt(0, 1);
        this.topOffset = a.getDimensionPixelSize(1, 0);
        // The values are copied out before recycle, because the TypedArray must not be read after
        // it is returned.
        a.recycle();
        vertical = (orientation == 1);
    }
    /**
     * Parses attributes the same way as the three-argument constructor.
     */
    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // orientation 1 is vertical
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.orientation, android.R.attr.topOffset });
        int orientation = a.getInt(0, 1);
        this.topOffset = a.getDimensionPixelSize(1, 0);
        a.recycle();
        vertical = (orientation == 1);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // With UNSPECIFIED there is no offered size to subtract the handle from, so measurement is
        // refused as SlidingDrawer does.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = getHandle();
        final View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        // Example: an offered height of 800, a handle of 60 and a topOffset of 20 leave 720 for
        // the content, keeping the parent's spec mode. The width is computed the same way for the
        // horizontal case.
        int height = heightSpecSize - handle.getMeasuredHeight() - topOffset;
        int width = widthSpecSize - handle.getMeasuredWidth() - topOffset;

        if (vertical) {
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightSpecMode));
            // If the content measures 500 tall, the drawer reports 60 + 20 + 500 = 580 instead of
            // 800. Its width is the wider of the content and the handle.
            heightSpecSize = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            widthSpecSize = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > widthSpecSize) widthSpecSize = handle.getMeasuredWidth();
        } else {
            // The horizontal case mirrors the vertical one: the width is summed, and the height is
            // the taller of the content and the handle.
            getContent().measure(MeasureSpec.makeMeasureSpec(width, widthSpecMode), heightMeasureSpec);
            widthSpecSize = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
            heightSpecSize = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > heightSpecSize) heightSpecSize = handle.getMeasuredHeight();
        }

        // Reports the wrapped size, which can be smaller than the size offered.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}
