package com.melvenix.android.domain;

/**
 * 相机预览和照片的宽高比，w:h 以横屏计，例如 4:3。
 */
public enum AspectRatio {

	RATIO_4_3(0, 4, 3), RATIO_16_9(1, 16, 9);

	private int id;
	public final int w;
	public final int h;

	private AspectRatio(int id, int w, int h) {
		this.id = id;
		this.w = w;
		this.h = h;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return w + ":" + h;
	}

	/**
	 * An id with no match returns null.
	 */
	public static AspectRatio getRatioById(int id) {
		for (AspectRatio ratio : AspectRatio.values()) {
			if (ratio.getId() == id) {
				return ratio;
			}
		}
		return null;
	}

	/**
	 * 相机尺寸(宽, 高)正好符合的比例；都不符合时返回null，例如 1280x960 为 4:3，1920x1080 为 16:9。
	 */
	public static AspectRatio pickRatio(int width, int height) {
		for (AspectRatio ratio : AspectRatio.values()) {
			if (width * ratio.h == height * ratio.w) {
				return ratio;
			}
		}
		return null;
	}
}
