/*
 * Parcelable creator for LockPatternView.SavedState that hands parcel reading to the class's own
 * CREATOR and builds arrays of the requested size.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvenix.android.unlockgesture.LockPatternView;

final class SavedStateCreator implements Parcelable.Creator<LockPatternView.SavedState> {

    @Override
    public LockPatternView.SavedState createFromParcel(Parcel in) {
        return (LockPatternView.SavedState) LockPatternView.SavedState.CREATOR.createFromParcel(in);
    }

    @Override
    public LockPatternView.SavedState[] newArray(final int size) {
        return new LockPatternView.SavedState[size];
    }

}
