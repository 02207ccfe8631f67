/*
 * Page-load listener that keeps the activity's navigation state. On start it records the page
 * being left when a user tap caused the load. On finish it refreshes the nav buttons, currentUrl
 * and shareTitle.
 */
package com.dornemex.xuntong.lightapp.runtime;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

class PageStateListener implements LightAppWebViewClient.PageListener {
    final LightAppActivity activity;

    PageStateListener(LightAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebView.HitTestResult result = null;
        try {
            result = view.getHitTestResult();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Type 0 is the unknown hit type; a tap on a link or another element gives a positive
        // type.
        int type = result != null ? result.getType() : 0;
        // currentUrl is pushed unless it equals the last entry: history [a] with currentUrl a
        // stays [a], while currentUrl b makes it [a, b]. The flag is then reset, so later loads
        // such as redirects are not counted.
        if (activity.userTouched && type > 0) {
            // 用户主动点击引起的跳转
            if (result != null && activity.currentUrl != null && (activity.navHistory.isEmpty() || !activity.navHistory.get(activity.navHistory.size() - 1).equals(activity.currentUrl))) {
                // 把当前页面存进导航历史记录里面
                activity.navHistory.add(activity.currentUrl);
            }
            activity.userTouched = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.updateNavButtons();
        activity.currentUrl = url;

        // Filled only while empty: the page title is used first, falling back to a fixed label
        // when the page has none.
        if (TextUtils.isEmpty(activity.shareTitle)) {
            activity.shareTitle = view.getTitle();
            if (TextUtils.isEmpty(activity.shareTitle)) {
                activity.shareTitle = "分享链接";
            }
        }
    }
}
