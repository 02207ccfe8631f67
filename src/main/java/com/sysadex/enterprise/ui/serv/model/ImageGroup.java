/*
 * Groups a list of ImageEntry objects under a capture-time string with its own checked flag. It is
 * not Serializable. setImages keeps the list reference it is given.
 */
package com.sysadex.enterprise.ui.serv.model;

import java.util.List;

/**
 * 放回拍照的时间的日期
 */
public class ImageGroup {
    private List<ImageEntry> images;
    //拍照时间
    private String time;
    //是否选中
    private boolean isChecked;
    
    public List<ImageEntry> getImages() {
		return images;
	}
	public void setImages(List<ImageEntry> images) {
		this.images = images;
	}
	public String getTime() {
        return time;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    public void setTime(String time) {
        this.time = time;
    }

}
