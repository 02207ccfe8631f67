package com.sysadex.enterprise.model;

/**
 * 待上传单据：标题、上传时间、本地图片路径和是否选中
 */
public class ReceiptItem {

	private String title;
	private String time;
	private String image;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getImage() {
		return image;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsChecked(boolean checked) {
		this.checked = checked;
	}
}
