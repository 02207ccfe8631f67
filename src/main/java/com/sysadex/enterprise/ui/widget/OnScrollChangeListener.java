/*
 * Callback that receives a new scroll position together with the previous one.
 */
package com.sysadex.enterprise.ui.widget;

public interface OnScrollChangeListener {
    public void onScrollChanged(int x, int y, int oldx, int oldy);

}
