/*
 * Copies every professionalism rating change into the activity's professionScore. It does so
 * whether or not the user made the change.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.widget.RatingBar;

//评价专业度
class ServiceRateProfessionListener implements RatingBar.OnRatingBarChangeListener {
    final ServiceRateActivity rateActivity;

    ServiceRateProfessionListener(ServiceRateActivity rateActivity) {
        this.rateActivity = rateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.rateActivity.professionScore = rating;
    }
}
