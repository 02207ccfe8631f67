/*
 * Serializable value object for one point: latitude and longitude defaulting to 0.0, plus optional
 * address, POI title and location type; the providers fill coordinates and address, and the POI
 * searches also fill title.
 */
package com.melvenix.android.location;

import java.io.Serializable;

public class LocationData implements Serializable{
	private double mLatitude = 0.0;
	private double mLongitude = 0.0;
	private String address;
	private String title;// poi data
	private int locationType;

	public LocationData() {
		super();
	}

	public LocationData(double latitude, double longitude) {
		super();
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public int getLocationType() {
		return locationType;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(double latitude) {
		this.mLatitude = latitude;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public void setLongitude(double longitude) {
		this.mLongitude = longitude;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Only the coordinates, e.g. latitude 30.5 and longitude 114.3 print as "30.5,114.3".
	 */
	@Override
	public String toString() {
		return mLatitude + "," + mLongitude;
	}

}
