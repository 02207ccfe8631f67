package com.sysadex.enterprise.model.order;

import java.io.Serializable;

/**
 * 服务商城中的服务项
 */
public class ServiceItem2 implements Serializable {

	private String serviceId;
	private String caption;// 服务标题
	private String intro;// 简介
	private String price;// 价格
	private String photo;// 图片地址
	private String showType;// 1整行显示, 2半行显示

	public String getServiceId() {
		return serviceId;
	}

	public String getCaption() {
		return caption;
	}

	public String getIntro() {
		return intro;
	}

	public String getPrice() {
		return price;
	}

	public String getPhoto() {
		return photo;
	}

	public String getShowType() {
		return showType;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}
}
