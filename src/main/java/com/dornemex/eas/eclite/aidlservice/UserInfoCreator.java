/*
 * Rebuilds UserInfo objects from a Parcel for the Binder proxy; both Creator methods hand off to
 * typed helpers that call UserInfo's Parcel constructor or allocate an empty array.
 */
package com.dornemex.eas.eclite.aidlservice;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements android.os.Parcelable.Creator{

	@Override
	public UserInfo createFromParcel(Parcel parcel) {
		return createUserInfo(parcel);
	}
	
	public UserInfo createUserInfo(Parcel parcel) {
        return new UserInfo(parcel);
    }

    public UserInfo[] newUserInfoArray(int i) {
        return new UserInfo[i];
    }

	@Override
	public Object[] newArray(int size) {
		return newUserInfoArray(size);
	}

}
