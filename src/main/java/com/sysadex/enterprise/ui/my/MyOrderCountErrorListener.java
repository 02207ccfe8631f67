/*
 * Error callback for the order-count request; onError is empty, so a failure leaves the badge and
 * orderStatusList as they were.
 */
package com.sysadex.enterprise.ui.my;

import com.android.volley.VolleyError;
import com.sysadex.enterprise.common.util.HttpUtils;

/**
 * 个人中心订单数量返回错误监听器
 */
class MyOrderCountErrorListener implements HttpUtils.ErrorListener {

    final MyFragment fragment;

    MyOrderCountErrorListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {

    }
}
