package com.sysadex.enterprise.ui.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 支持下拉刷新和上拉加载更多的 ListView。
 * 数据加载完成后调用 stopRefresh / stopLoadMore 收起头部或尾部。
 */
public class XListView extends ListView {

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface OnXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private PullHelper pullHelper;

    public XListView(Context context) {
        super(context);
        init();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        pullHelper = new PullHelper(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        pullHelper.beforeSetAdapter();
        super.setAdapter(adapter);
    }

    public void setXListViewListener(final OnXListViewListener listener) {
        pullHelper.setCallback(listener == null ? null : new PullHelper.Callback() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore();
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        pullHelper.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        pullHelper.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        pullHelper.stopRefresh();
    }

    public void stopLoadMore() {
        pullHelper.stopLoadMore();
    }

    public void setRefreshTime(String time) {
        pullHelper.setRefreshTime(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pullHelper.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        pullHelper.computeScroll();
        super.computeScroll();
    }
}
