package com.sysadex.enterprise.ui.widget.slidingmenu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在可滑动容器（侧滑菜单、ScrollView 等）里的 ViewPager：
 * 手指按下后不让父控件拦截横向滑动；手指没有移动超过触摸阈值就抬起时算作一次点击。
 */
public class InnerViewPager extends ViewPager {

    /**
     * 点击回调
     */
    public interface OnPagerClickListener {
        void onClick();
    }

    private OnPagerClickListener pagerClickListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean moved;

    public InnerViewPager(Context context) {
        this(context, null);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickListener(OnPagerClickListener listener) {
        pagerClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop || dy > touchSlop) {
                    moved = true;
                }
                // 竖向为主的滑动交还给父控件
                if (dy > dx && dy > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && pagerClickListener != null) {
                    pagerClickListener.onClick();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
