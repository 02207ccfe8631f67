package com.sysadex.enterprise.ui.widget.xlist;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * XListView 与 XExpandableListView 共用的下拉刷新、上拉加载逻辑：
 * 列表在顶部时下拉拉开头部，超过头部内容高度松手即刷新；在底部时上拉拉高尾部，超过阈值松手即加载更多。
 */
class PullHelper {

    interface Callback {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final float OFFSET_RADIO = 1.8f;

    private final ListView list;
    final XListViewHeader header;
    final XListViewFooter footer;
    private final Scroller scroller;
    private Callback callback;

    private float lastY = -1;
    private int scrollBack;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    private boolean footerAdded = false;

    PullHelper(ListView list) {
        this.list = list;
        scroller = new Scroller(list.getContext(), new DecelerateInterpolator());
        header = new XListViewHeader(list.getContext());
        footer = new XListViewFooter(list.getContext());
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        list.addHeaderView(header);
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 列表第一次设置适配器前把尾部加上，保证尾部在最后
     */
    void beforeSetAdapter() {
        if (!footerAdded) {
            footerAdded = true;
            list.addFooterView(footer);
        }
        if (!enablePullLoad) {
            footer.hide();
        }
    }

    void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable && !pullRefreshing) {
            header.setVisibleHeight(0);
        }
    }

    void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            footer.hide();
        } else {
            pullLoading = false;
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
        header.setState(XListViewHeader.STATE_NORMAL);
    }

    void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    void setRefreshTime(String time) {
        header.setRefreshTime(time);
    }

    private void updateHeaderHeight(float delta) {
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            header.setState(header.getVisibleHeight() > header.getContentHeight()
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        list.setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部未完全展开时不回弹
        if (pullRefreshing && height <= header.getContentHeight()) {
            return;
        }
        int finalHeight = (pullRefreshing && height > header.getContentHeight()) ? header.getContentHeight() : 0;
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        list.invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footer.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            footer.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        footer.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            list.invalidate();
        }
    }

    private void startLoadMore() {
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        if (callback != null) {
            callback.onLoadMore();
        }
    }

    /**
     * 处理触摸事件；返回后列表仍按原方式处理该事件
     */
    void onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        int total = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && list.getFirstVisiblePosition() == 0
                        && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && total > 0 && list.getLastVisiblePosition() == total - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (list.getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing && header.getVisibleHeight() > header.getContentHeight()) {
                        pullRefreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if (callback != null) {
                            callback.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (total > 0 && list.getLastVisiblePosition() == total - 1) {
                    if (enablePullLoad && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回弹动画的每一帧，由列表的 computeScroll 调用
     */
    void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            list.postInvalidate();
        }
    }
}
