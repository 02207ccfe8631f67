/*
 * Checkbox handler that stores the new state through Cache.setCallRemind and then passes the same
 * value to the fragment's setCallRemindChecked, keeping the saved flag and the fragment in step on
 * each toggle.
 */
package com.melvenix.android.ui.fragment;

import android.widget.CompoundButton;

import com.dornemex.eas.eclite.cache.Cache;

class CacheFlagToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    final FeatureSettingFragment fragment;

    CacheFlagToggleListener2(FeatureSettingFragment fragment){
        this.fragment  = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        Cache.setCallRemind(isChecked);
        fragment.setCallRemindChecked(isChecked);
    }
}
