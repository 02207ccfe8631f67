/*
 * Rebuilds an Attachment from a Parcel for Android's Parcelable machinery.
 */
package com.melvenix.android.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachmentCreator implements Parcelable.Creator<Attachment> {

	@Override
	public Attachment createFromParcel(Parcel s) {
		// Reads must follow the exact order and types the parcel was written in: four strings, an
		// int, two longs, then two strings. Any mismatch shifts every later value.
		Attachment attachment = new Attachment();
		attachment.setFileName(s.readString());
		attachment.setFileId(s.readString());
		attachment.setUrl(s.readString());
		attachment.setContentType(s.readString());
		attachment.setDownCount(s.readInt());
		attachment.setFileSize(s.readLong());
		attachment.setUploadTime(s.readLong());
		attachment.setLocalPath(s.readString());
		attachment.setNetwork(s.readString());
		return attachment;
	}

	@Override
	public Attachment[] newArray(int size) {

		return new Attachment[size];
	}

}
