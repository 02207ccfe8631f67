/*
 * Checkbox handler that writes the new checked state into Cache.setShowIcon first and then hands
 * the same value to the fragment, so the stored flag and the fragment agree after each toggle.
 */
package com.melvenix.android.ui.fragment;

import android.widget.CompoundButton;

import com.dornemex.eas.eclite.cache.Cache;

class CacheFlagToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FeatureSettingFragment fragment;
    CacheFlagToggleListener(final FeatureSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Cache.setShowIcon(isChecked);
        fragment.setShowIconChecked(isChecked);

    }
}
