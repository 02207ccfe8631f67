/*
 * Closes any open slide menu and opens the check-point setting screen for the record at this row.
 * The record's latitude, longitude and feature name are passed as a SignPosition, together with
 * the "adminSetPoint" origin marker. Afterwards it logs a "signin_record_set" event.
 */
package com.melvenix.android.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.domain.SignPosition;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.ui.activity.MoBileSignSetCheckPointActivity;

/**
 * 设置签到考勤点的点击事件
 *
 */
class EditCheckPointClickListener implements View.OnClickListener {
    final int position;
    final SignRecordAdapter outer;

    EditCheckPointClickListener(SignRecordAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        outer.closeOpenMenu();
        Bundle bundle = new Bundle();
        // Only lat, lng and positionName are filled; the other SignPosition fields keep their
        // defaults.
        SignPosition spp = new SignPosition();
        spp.lat = outer.signList.get(position).latitude;
        spp.lng = outer.signList.get(position).longitude;
        spp.positionName = outer.signList.get(position).getFeatureName();
        bundle.putString(MoBileSignSetCheckPointActivity.fromWhereKey, "adminSetPoint");
        bundle.putSerializable(MoBileSignSetCheckPointActivity.checkPointInfoKey, spp);
        ActivityNavigator.startActivityWithBundle(outer.activity, MoBileSignSetCheckPointActivity.class, bundle);
        EventReporter.reportEvent(outer.activity,"signin_record_set");
    }
}
