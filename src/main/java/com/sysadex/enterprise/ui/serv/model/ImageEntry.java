/*
 * Serializable bean for one image: its file path, an int resource id and a checked flag, each read
 * and written through plain getters and setters.
 */
package com.sysadex.enterprise.ui.serv.model;

import java.io.Serializable;

/**
 * 图片实体
 */
public class ImageEntry implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as this
	 * value stays unchanged.
	 */
	private static final long serialVersionUID = -9172674122264821659L;

	/** 图片路径  */
	private String imagePath;
	
	/** 图片资源ID  */
	private int pic;
	
	/** 是否被选中  */
	private boolean isChecked;

	public String getImagePath() {
		return imagePath;
	}

	public int getPic() {
		return pic;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}
	
}
