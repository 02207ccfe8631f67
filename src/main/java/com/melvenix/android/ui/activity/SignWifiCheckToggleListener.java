/*
 * Toggles the check mark on one row of the select WiFi list. The checked state is kept in the
 * view's tag, and the matching type is written into that row's WifiInfo2.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.domain.WifiInfo2;
import com.sysadex.enterprise.R;

/**
 * 设置/取消常用WiFi的点击事件监听器
 *
 */
class SignWifiCheckToggleListener implements View.OnClickListener {
    final MoBileSignSelectWifiActivity.WifiListAdapter owner;
    final WifiInfo2 wifiSetting;

    SignWifiCheckToggleListener(MoBileSignSelectWifiActivity.WifiListAdapter adapter, WifiInfo2 wifiInfo) {
        this.owner = adapter;
        this.wifiSetting = wifiInfo;
    }

    @Override
    public void onClick(View v) {
        Object tagCurrent = v.getTag();
        boolean oldChecked = false;
        // A view with no tag yet counts as unchecked.
        if (tagCurrent != null) {
            oldChecked = ((Boolean) tagCurrent).booleanValue();
        }
        // Becoming checked sets type 0 and becoming unchecked sets type 1.
        if (!oldChecked)
            this.wifiSetting.type = 0;
        else
            this.wifiSetting.type = 1;

        ((ImageView) v).setImageResource(oldChecked ? R.drawable.common_select_uncheck
                : R.drawable.common_select_check);
        // Storing the new state in the tag lets the next click read it back and flip it again.
        v.setTag(Boolean.valueOf(!oldChecked));
    }
}
