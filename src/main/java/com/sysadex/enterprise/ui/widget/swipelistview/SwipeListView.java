package com.sysadex.enterprise.ui.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可左滑的列表：在某行上向左滑动，该行左移露出右侧的操作区（如删除按钮），
 * 松手时滑过一半即停在打开位置，否则收回；同一时间只有一行打开。
 * offsetLeft 为行打开后左侧仍露在外面的宽度。
 */
public class SwipeListView extends ListView {

    private static final long ANIMATION_TIME = 200L;

    private final int touchSlop;
    private float offsetLeft = 0;
    private BaseSwipeCallback callback;

    private int downPosition = INVALID_POSITION;
    private View downView;
    private float downX;
    private float downY;
    private boolean swiping;
    private int openedPosition = INVALID_POSITION;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeCallback(BaseSwipeCallback callback) {
        this.callback = callback;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /**
     * 行打开时左移的距离
     */
    private float openDistance(View row) {
        float d = row.getWidth() - offsetLeft;
        return d > 0 ? d : 0;
    }

    private View rowAt(int position) {
        int index = position - getFirstVisiblePosition();
        return index >= 0 && index < getChildCount() ? getChildAt(index) : null;
    }

    public void openItem(int position) {
        View row = rowAt(position);
        if (row == null) {
            return;
        }
        if (openedPosition != INVALID_POSITION && openedPosition != position) {
            closeItem(openedPosition);
        }
        row.animate().translationX(-openDistance(row)).setDuration(ANIMATION_TIME);
        openedPosition = position;
        if (callback != null) {
            callback.onOpened(position);
        }
    }

    public void closeItem(int position) {
        View row = rowAt(position);
        if (row != null) {
            row.animate().translationX(0).setDuration(ANIMATION_TIME);
        }
        if (openedPosition == position) {
            openedPosition = INVALID_POSITION;
        }
        if (callback != null) {
            callback.onClosed(position);
        }
    }

    public void closeOpenedItems() {
        if (openedPosition != INVALID_POSITION) {
            closeItem(openedPosition);
        }
    }

    /**
     * 行对应的数据已从适配器移除后调用：复位各行位置并刷新列表
     */
    public void removeItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
        }
        openedPosition = INVALID_POSITION;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        if (callback != null) {
            callback.onSwiped(new int[]{position});
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalMove(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalMove(ev)) {
                    swiping = true;
                }
                if (swiping && downView != null) {
                    float base = downPosition == openedPosition ? -openDistance(downView) : 0;
                    float x = base + ev.getX() - downX;
                    // 只能向左滑，且不超过打开距离
                    x = Math.max(-openDistance(downView), Math.min(0, x));
                    downView.setTranslationX(x);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && downView != null) {
                    if (-downView.getTranslationX() > openDistance(downView) / 2) {
                        openItem(downPosition);
                    } else {
                        closeItem(downPosition);
                    }
                    swiping = false;
                    downView = null;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                swiping = false;
                downView = null;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        downPosition = pointToPosition((int) downX, (int) downY);
        downView = downPosition == INVALID_POSITION ? null : rowAt(downPosition);
        // 点到别的行时先收回已打开的行
        if (openedPosition != INVALID_POSITION && openedPosition != downPosition) {
            closeItem(openedPosition);
        }
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return downView != null && dx > touchSlop && dx > dy;
    }
}
