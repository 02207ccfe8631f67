package com.sysadex.enterprise.ui.widget.swipelistview;

/**
 * SwipeListView 的回调，各方法默认什么都不做，按需覆盖
 */
public class BaseSwipeCallback {

    /**
     * 某行滑开
     */
    public void onOpened(int position) {
    }

    /**
     * 某行收回
     */
    public void onClosed(int position) {
    }

    /**
     * 行被移除，位置从大到小排列
     */
    public void onSwiped(int[] reverseSortedPositions) {
    }
}
