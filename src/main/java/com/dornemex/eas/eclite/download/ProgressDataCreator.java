/*
 * Rebuilds ProgressData objects from a Parcel for Android's Parcelable machinery; fields are read
 * in a fixed order that must match the order they were written, since a Parcel carries no field
 * names.
 */
package com.dornemex.eas.eclite.download;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgressDataCreator implements Parcelable.Creator<ProgressData> {
    @Override
    public ProgressData createFromParcel(Parcel in) {
        return readProgressData(in);
    }

    public ProgressData readProgressData(Parcel in) {
        ProgressData data = new ProgressData();
        data.current = in.readLong();
        data.total = in.readLong();
        data.info = in.readString();
        data.detail = in.readString();
        data.counts = in.createIntArray();
        data.sizes = in.createLongArray();
        data.names = in.createStringArray();
        return data;
    }

    public ProgressData[] newProgressArray(int size) {
        return new ProgressData[size];
    }

    @Override
    public ProgressData[] newArray(int size) {
        // Only allocates an array of the requested size; its slots start out null.
        return newProgressArray(size);
    }
}
