package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 点击后结束页面，从定位或设置地点进入时返回打卡地点
 *
 */
class CheckPointFinishClickListener implements View.OnClickListener {
    final MoBileSignSetCheckPointActivity activity;

    CheckPointFinishClickListener(MoBileSignSetCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only a fromWhere of location or adminSetPoint returns the point with RESULT_OK. Any
        // other value finishes without a result set here.
        if (!"managment".equals(this.activity.fromWhere) && !"adminSetWifi".equals(this.activity.fromWhere)
                && ("location".equals(this.activity.fromWhere) || "adminSetPoint".equals(this.activity.fromWhere))) {
            this.activity.setResult(Activity.RESULT_OK, intent);
            intent.putExtra(MoBileSignSetCheckPointActivity.forResultPointKey, this.activity.buildCheckPoint(null));
        }
        this.activity.finish();
    }

}
