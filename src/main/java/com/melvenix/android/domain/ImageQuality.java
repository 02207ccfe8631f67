/*
 * Fixed set of image quality levels, each with a numeric id for storage and a display name that
 * toString returns.
 */
package com.melvenix.android.domain;

public enum ImageQuality {

	HIGH(0, "High"), MEDIUM(1, "Medium"), LOW(2, "Low");

	private int id;
	private String name;

	private ImageQuality(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Linear lookup by id; returns null for any id other than 0, 1 or 2.
	 */
	public static ImageQuality getQualityById(int id) {
		ImageQuality[] qualityArray = ImageQuality.values();
		for (ImageQuality quality : qualityArray) {
			if (quality.getId() == id) {
				return quality;
			}
		}
		return null;
	}
}
