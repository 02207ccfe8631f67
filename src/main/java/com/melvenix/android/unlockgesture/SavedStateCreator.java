/*
 * Parcelable.Creator that rebuilds LockPatternView.SavedState from a Parcel. The untyped
 * createFromParcel and newArray forward to typed helpers, so every instance and array returned is
 * a SavedState.
 */
package com.melvenix.android.unlockgesture;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    public LockPatternView.SavedState createSavedState(Parcel in) {
        return new LockPatternView.SavedState(in);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSavedState(parcel);
    }

    public LockPatternView.SavedState[] createSavedStateArray(int size) {
        return new LockPatternView.SavedState[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createSavedStateArray(size);
    }
}
