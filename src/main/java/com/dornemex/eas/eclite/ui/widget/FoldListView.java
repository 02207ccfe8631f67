/*
 * An ExpandableListView that draws a pinned copy of the current group's header over its top edge.
 * The adapter given to setAdapter must implement FoldGroupAdapter and extend
 * BaseExpandableListAdapter, because both casts happen without checks. The adapter decides per
 * position whether the header is hidden, shown or being pushed up, fills the header view, and
 * stores each group's open or closed state. onMeasure sizes the header view, onLayout and onScroll
 * call updateHeader to place it, dispatchDraw paints it, and onTouchEvent turns a tap on it into a
 * fold or unfold of the first visible group.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 *
 * 可折叠的分组列表，顶部悬浮显示当前分组的头部
 *
 */
public class FoldListView extends ExpandableListView implements ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener {
    /**
     * The same three constants serve as header states returned by getHeaderState and, for HIDDEN
     * and VISIBLE, as the closed and open group states stored through setGroupState.
     */
    public interface FoldGroupAdapter {

        // Hidden, visible, pushed up and need to be masked.
        static final int STATE_HIDDEN = 0;
        static final int STATE_VISIBLE = 1;
        static final int STATE_PUSHED = 2;

        public int getHeaderState(int groupPosition, int childPosition);

        public void drawHeader(View header, int groupPosition, int childPosition, int alpha);

        public void setGroupState(int groupPosition, int state);

        public int getGroupState(int groupPosition);
    }

    private static final int MAX_ALPHA = 255;
    private FoldGroupAdapter groupAdapter;
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;
    /**
     * Last header state seen in onLayout. It starts at -1, which matches no state constant, so the
     * first layout that has an adapter and a header re-lays the header.
     */
    private int lastState = -1;
    /**
     * Where the last ACTION_DOWN landed; ACTION_UP compares against it to tell a tap on the header
     * from a drag.
     */
    private float downX;
    private float downY;
    public FoldListView(Context context) {
        super(context);
        initListeners();
    }

    public FoldListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public FoldListView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initListeners();
    }

    private void initListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    private void toggleHeaderGroup() {
        // Works on the group of the first visible row. Any state other than VISIBLE, including
        // PUSHED, leads to an expand. setSelectedGroup then scrolls so that group sits at the top.
        int groupPosition = ExpandableListView.getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if(groupAdapter.getGroupState(groupPosition) == FoldListView.FoldGroupAdapter.STATE_VISIBLE) {
            collapseGroup(groupPosition);
            groupAdapter.setGroupState(groupPosition, FoldListView.FoldGroupAdapter.STATE_HIDDEN);
        }
        else {
            expandGroup(groupPosition);
            groupAdapter.setGroupState(groupPosition, FoldListView.FoldGroupAdapter.STATE_VISIBLE);
        }
        setSelectedGroup(groupPosition);
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public void updateHeader(int groupPosition, int childPosition) {
        if(headerView != null && groupAdapter != null) {
            // With no groups the header keeps its previous placement and visibility.
            if(((BaseExpandableListAdapter) groupAdapter).getGroupCount() == 0) {
                return;
            }
            int state = groupAdapter.getHeaderState(groupPosition, childPosition);
            switch(state) {
            case FoldGroupAdapter.STATE_HIDDEN:
                headerVisible = false;
                break;
            case FoldGroupAdapter.STATE_VISIBLE:
                groupAdapter.drawHeader(headerView, groupPosition, childPosition, MAX_ALPHA);
                if(headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case FoldGroupAdapter.STATE_PUSHED:
                // Uses the bottom edge of the first visible row. Once that edge rises above the
                // header height, the header slides up and fades: with a 60-pixel header and a
                // bottom of 20, top is -40 and alpha is 255*20/60 = 85.
                View childView = getChildAt(0);
                int bottom = childView.getBottom();
                int headerHeight = headerView.getHeight();
                int top;
                int alpha;
                if(bottom < headerHeight) {
                    top = (bottom - headerHeight);
                    alpha = MAX_ALPHA * (headerHeight + top) / headerHeight;
                } else {
                    top = 0;
                    alpha = MAX_ALPHA;
                }
                groupAdapter.drawHeader(headerView, groupPosition, childPosition, alpha);
                if(headerView.getTop() != top) {
                    // The offset comes from the view's current height, but the bottom edge uses
                    // the measured headerHeight field, which the local variable of the same name
                    // hides.
                    headerView.layout(0, top, headerWidth, this.headerHeight + top);
                }
                headerVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing it here, after the rows, puts the header on top of them.
        if(headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    public int getmHeaderViewHeight() {
        return headerHeight;
    }

    public int getmHeaderViewWidth() {
        return headerWidth;
    }

    /**
     * Expands groups 0 to groups-1 without calling setGroupState, so the adapter's stored states
     * do not change.
     */
    public void expandFirstGroups(int groups) {
        for(int i = 0; i < groups; i++) {
            expandGroup(i);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Always returns true, which stops the list's own expand and collapse. A group whose state
        // is neither HIDDEN nor VISIBLE is left as it is.
        if(groupAdapter.getGroupState(groupPosition) == FoldListView.FoldGroupAdapter.STATE_HIDDEN) {
            groupAdapter.setGroupState(groupPosition, FoldListView.FoldGroupAdapter.STATE_VISIBLE);
            parent.expandGroup(groupPosition);
        }
        else if(groupAdapter.getGroupState(groupPosition) == FoldListView.FoldGroupAdapter.STATE_VISIBLE){
            groupAdapter.setGroupState(groupPosition, FoldListView.FoldGroupAdapter.STATE_HIDDEN);
            parent.collapseGroup(groupPosition);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputes the header state for the first visible row after each layout. The header is
        // re-laid at the top only when that state differs from lastState. Without an adapter the
        // state equals lastState, so no re-layout happens. updateHeader then applies the offset
        // and alpha.
        final long flatPosition = getExpandableListPosition(getFirstVisiblePosition());
        final int groupPosition = ExpandableListView.getPackedPositionGroup(flatPosition);
        final int childPosition = ExpandableListView.getPackedPositionChild(flatPosition);

        final int state = groupAdapter != null ? groupAdapter.getHeaderState(groupPosition, childPosition) : lastState;
        if(headerView != null && groupAdapter != null && state != lastState) {
            // Needed only updated when the state changes.
            lastState = state;
            // Layout again.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        updateHeader(groupPosition, childPosition);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(headerView != null) {
            // The header is measured with the list's own specs and its size is cached for layout
            // and for the touch hit tests.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback so the header follows the first visible item as the list
        // moves.
        final long flatPosition = getExpandableListPosition(firstVisibleItem);
        final int groupPosition = ExpandableListView.getPackedPositionGroup(flatPosition);
        final int childPosition = ExpandableListView.getPackedPositionChild(flatPosition);
        updateHeader(groupPosition, childPosition);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if(headerVisible) {
            float x = 0;
            float y = 0;
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                downX = x;
                downY = y;
                // A press inside the header rectangle is consumed here and never reaches the rows
                // beneath it. The rectangle is fixed at the top-left, even while a pushed header
                // is drawn higher.
                if(x <= headerWidth && y <= headerHeight) {
                    return result;
                }
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                boolean close = false;
                x = event.getX();
                y = event.getY();
                // A tap counts when the release is inside the header rectangle and the finger
                // moved no more than the header's width and height from where it went down. A tap
                // folds or unfolds the first visible group instead of passing the up event to the
                // list.
                close = x <= headerWidth && y <= headerHeight &&
                        Math.abs(x - downX) <= headerWidth &&
                        Math.abs(y - downY) <= headerHeight;

                if(close) {
                    if(headerView != null) {
                        toggleHeaderGroup();
                    }
                }
                else {
                    result = super.onTouchEvent(event);
                }
                break;
            default:
                result = super.onTouchEvent(event);
            }
        }
        else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException if the adapter does not implement FoldGroupAdapter.
        this.groupAdapter = (FoldGroupAdapter) adapter;
    }
    
    public void setHeaderView(View view) {
        headerView = view;
        // Full-width, wrap-content params let onMeasure size the header; requestLayout below
        // triggers that measure and the first placement.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        if(headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * This value holds only until the next onMeasure with a header view, which overwrites both the
     * width and the height.
     */
    public void setmHeaderViewHeight(int height) {
        headerHeight = height;
    }

    public void setmHeaderViewVisible(boolean visible) {
        // updateHeader overwrites this on the next layout or scroll that yields one of the three
        // states.
        headerVisible = visible;
    }

    public void setmHeaderViewWidth(int width) {
        headerWidth = width;
    }
}
