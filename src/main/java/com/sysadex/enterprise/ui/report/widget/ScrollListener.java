/*
 * Callback that MyPieChart invokes on every computeScroll pass.
 */
package com.sysadex.enterprise.ui.report.widget;

public interface ScrollListener {
    public void onScrolled();
}
