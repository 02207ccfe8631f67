/*
 * Handles the order-status reply for MyFragment. On code 200 it stores the list in the fragment,
 * clears and hides the badge, then shows it with the value of the entry whose status is 1. Any
 * other code toasts the server message and leaves the badge and list unchanged.
 */
package com.sysadex.enterprise.ui.my;

import com.sysadex.enterprise.R;
import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.ApiResponse2;
import com.sysadex.enterprise.model.company.OrderStatus;

import org.json.JSONObject;

/**
 * 个人中心订单数量回调
 */
class MyOrderCountCallback implements HttpUtils.SuccessListener {

    final MyFragment fragment;

    MyOrderCountCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        ApiResponse2<OrderStatus> eoJson = ApiResponse2.fromJson(json.toString(),
                OrderStatus.class);
        if (eoJson.getCode() == 200) {
            fragment.orderStatusList = eoJson.getData();

            // Clearing first means the badge stays hidden when no entry has status 1.
            fragment.orderBadge.setText("");
            fragment.orderBadge.hide();

            // If several entries have status 1, the last one's value is what the badge shows.
            for (OrderStatus orderCount : fragment.orderStatusList) {
                if (orderCount.getStatus() == 1) {
                    // e.g. a value of 3 shows "3".
                    fragment.orderBadge.setText(orderCount.getValue() + "");
                    fragment.orderBadge.showBadgeWithMargins(R.drawable.zwy_badge_icon, 3, 0);
                }
            }
        } else {
            ToastUtils.showShortToastAppContext(eoJson.getMsg());
        }
    }
}
