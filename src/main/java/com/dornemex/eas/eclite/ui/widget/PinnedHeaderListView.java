/*
 * List view that draws an extra header view over the top of its rows; the header is measured and
 * laid out here but never added as a child. The adapter must also implement PinnedHeaderAdapter,
 * which decides for each position whether the header shows, hides or is pushed up, and fills the
 * header in. The caller must call updatePinnedHeader with the first visible position to keep the
 * header in step with the rows, because nothing in this class calls it.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
    public static interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 3;
        int PINNED_HEADER_HIDDEN = 0;
        int PINNED_HEADER_PUSHED_UP = 2;
        int PINNED_HEADER_VISIBLE = 1;

        void configurePinnedHeader(View v, int position, int alpha);

        int getPinnedHeaderState(int position);
    }

    private static final int MAX_ALPHA = 255;
    private int headerHeight;
    private boolean headerVisible;
    private int headerWidth;
    private PinnedHeaderAdapter pinnedAdapter;
    private View pinnedHeaderView;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is drawn after the rows so it sits on top of them.
        if (this.headerVisible) {
            drawChild(canvas, this.pinnedHeaderView, getDrawingTime());
        }
    }

    public void updatePinnedHeader(int firstVisibleItem) {
        if (this.pinnedHeaderView != null) {
            int alpha;
            // GONE (3) and any other value leave the current visibility unchanged.
            switch (this.pinnedAdapter.getPinnedHeaderState(firstVisibleItem)) {
                case PinnedHeaderAdapter.PINNED_HEADER_HIDDEN:
                    this.headerVisible = false;
                    return;
                case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                    // The header gets full opacity and is moved back to the top if a push-up left
                    // it offset.
                    this.pinnedAdapter.configurePinnedHeader(this.pinnedHeaderView, firstVisibleItem, MAX_ALPHA);
                    if (this.pinnedHeaderView.getTop() != 0) {
                        this.pinnedHeaderView.layout(0, 0, this.headerWidth, this.headerHeight);
                    }
                    this.headerVisible = true;
                    return;
                case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                    // This needs at least one child. The local headerHeight shadows the field with
                    // the view's current height. Example: a height of 40 and a first-row bottom of
                    // 30 give y = -10 and alpha 30*255/40 = 191, while a bottom of 40 or more
                    // gives y 0 and alpha 255.
                    int bottom = getChildAt(0).getBottom();
                    int headerHeight = this.pinnedHeaderView.getHeight();
                    int y = bottom < headerHeight ? bottom - headerHeight : 0;
                    if (bottom < headerHeight) {
                        alpha = ((headerHeight + y) * MAX_ALPHA) / headerHeight;
                    } else {
                        alpha = MAX_ALPHA;
                    }
                    this.pinnedAdapter.configurePinnedHeader(this.pinnedHeaderView, firstVisibleItem, alpha);
                    if (this.pinnedHeaderView.getTop() != y) {
                        // This uses the measured field height, so the header keeps that height
                        // while shifting up by y.
                        this.pinnedHeaderView.layout(0, y, this.headerWidth, this.headerHeight + y);
                    }
                    this.headerVisible = true;
                    return;
                default:
                    return;
            }
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.pinnedHeaderView != null) {
            this.pinnedHeaderView.layout(0, 0, this.headerWidth, this.headerHeight);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.pinnedHeaderView != null) {
            // The header is not a child, so it is measured here with the list's own specs and its
            // size kept for layout and updatePinnedHeader.
            measureChild(this.pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            this.headerWidth = this.pinnedHeaderView.getMeasuredWidth();
            this.headerHeight = this.pinnedHeaderView.getMeasuredHeight();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException if the adapter does not implement PinnedHeaderAdapter, and
        // updatePinnedHeader needs this set before it runs.
        this.pinnedAdapter = (PinnedHeaderAdapter) adapter;
    }

    public void setPinnedHeaderView(View view) {
        this.pinnedHeaderView = view;
        if (this.pinnedHeaderView != null) {
            setFadingEdgeLength(0);
        }
        // Triggers onMeasure and onLayout, which size and place the new header.
        requestLayout();
    }
}
