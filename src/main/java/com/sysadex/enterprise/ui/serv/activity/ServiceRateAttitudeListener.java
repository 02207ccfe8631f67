/*
 * Copies every attitude rating change into the activity's attitudeScore. fromUser is ignored, so a
 * programmatic setRating is stored too.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.widget.RatingBar;

//评价服务态度
class ServiceRateAttitudeListener implements RatingBar.OnRatingBarChangeListener {
    final ServiceRateActivity rateActivity;

    ServiceRateAttitudeListener(ServiceRateActivity rateActivity) {
        this.rateActivity = rateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rateActivity.attitudeScore = rating;
    }
}
