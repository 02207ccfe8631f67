package com.dornemex.eas.eclite.aidlservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 同事信息，由 {@link IUserInfoService} 跨进程返回给其他应用。
 * 字段按 id、name、orgName、positionName 的顺序写入和读出Parcel。
 */
public class UserInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new UserInfoCreator();

    public String id;
    public String name;
    public String orgName;
    public String positionName;

    public UserInfo() {
    }

    public UserInfo(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        orgName = parcel.readString();
        positionName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(orgName);
        parcel.writeString(positionName);
    }
}
