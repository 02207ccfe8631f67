/*
 * Removes a person from LocalContactRecommendActivity's selection when the matching row is tapped.
 * The position indexes selectedPeople directly, so a position at or past its size is ignored; for
 * example, position 3 in a two-person list does nothing. A null entry is also skipped.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.Person;

class LocalContactItemClickListener implements AdapterView.OnItemClickListener {
    final LocalContactRecommendActivity recommendActivity;

    LocalContactItemClickListener(final LocalContactRecommendActivity recommendActivity) {
        this.recommendActivity = recommendActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < recommendActivity.selectedPeople.size()) {
            Person person = recommendActivity.selectedPeople.get(position);
            if (null != person) recommendActivity.removeSelected(person);
        }
    }
}
