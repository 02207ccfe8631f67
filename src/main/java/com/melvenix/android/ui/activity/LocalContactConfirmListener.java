/*
 * Closes LocalContactRecommendActivity from its confirm button. When fromDeptAddPeople is set, it
 * first returns RESULT_OK with selectedPeople under intent_selected_from; unlike the add callback,
 * it adds no Finish flag. Otherwise it finishes without setting a result here.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * 通讯录确认添加监听器
 */
class LocalContactConfirmListener implements View.OnClickListener {
    final LocalContactRecommendActivity recommendActivity;

    LocalContactConfirmListener(final LocalContactRecommendActivity recommendActivity) {
        this.recommendActivity = recommendActivity;
    }

    @Override
    public void onClick(View view) {
        if (recommendActivity.fromDeptAddPeople) {
            Intent intent = new Intent();
            intent.putExtra("intent_selected_from", (Serializable) recommendActivity.selectedPeople);
            recommendActivity.setResult(Activity.RESULT_OK, intent);
        }
        recommendActivity.finish();
    }
}
