/*
 * ImageMessage is a MediaFile of type IMAGE whose equality depends on the original URL, and whose
 * thumbnail falls back to that URL.
 */
package com.melvenix.android.domain;

public class ImageMessage extends MediaFile {
	private static final long serialVersionUID = 4163582896766657368L;

	public ImageMessage(String jsObject) {
		super(jsObject);
		setType(MediaType.IMAGE);
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		// With no original URL, equals returns false for every argument, including the object
		// itself.
		if (o == null || mOriginalUrl == null) {
			ret = false;
		} else {
			ret = (this == o || (o instanceof ImageMessage && this.mOriginalUrl
					.equals(((ImageMessage) o).mOriginalUrl))) ? true : false;
		}
		return ret;
	}

	@Override
	public String getThumbUrl() {
		// Returns the original URL when no thumbnail URL is set.
		return mThumbUrl == null ? mOriginalUrl : mThumbUrl;
	}

}
