package com.melvenix.android.ui.fragment;

import android.widget.CompoundButton;

import com.dornemex.eas.eclite.cache.Cache;

/**
 * Keeps the stored push-dialog flag and the fragment's displayed state in step. The cache is
 * written before the view is updated.
 */
class CacheToggleListener implements CompoundButton.OnCheckedChangeListener {
    final FeatureSettingFragment fragment;

    CacheToggleListener(final FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Cache.setShowPushDialog(isChecked);
        fragment.setShowPushDialogChecked(isChecked);
    }

}
