/*
 * Describes one service: its caption, current and original price, intro, photo, id, three rating
 * percentages, and a list of ServiceProperty groups whose PropertyValue lists hold the allowed
 * values. Fields are plain getter and setter pairs and start as null or zero.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 服务详情
 * 
 * 
 */
public class ServiceItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across recompiles as long as the
	 * fields stay compatible. The other Serializable classes here use the computed default
	 * instead.
	 */
	private static final long serialVersionUID = 5364410194935226742L;
	private String caption;// 服务标题
	private float price;// 价格
	private float oldPrice;// 原价
	private String intro;// 内容
	/**
	 * goodPercent, mediumPercent and poorPercent are stored separately as given; nothing here
	 * makes them add up or keeps them within a range.
	 */
	private float goodPercent;
	private String photo;
	private String serviceId;
	private float mediumPercent;
	private float poorPercent;
	private List<ServiceProperty> sericePropsType;// 服务类别属性

	public ServiceItem() {
	}

	public String getCaption() {
		return caption;
	}

	public float getGoodPercent() {
		return goodPercent;
	}

	public String getIntro() {
		return intro;
	}

	public float getMediumPercent() {
		return mediumPercent;
	}

	public float getOldPrice() {
		return oldPrice;
	}

	public String getPhoto() {
		return photo;
	}

	public float getPoorPercent() {
		return poorPercent;
	}

	public float getPrice() {
		return price;
	}

	public List<ServiceProperty> getSericePropsType() {
		return sericePropsType;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setGoodPercent(float goodPercent) {
		this.goodPercent = goodPercent;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setMediumPercent(float mediumPercent) {
		this.mediumPercent = mediumPercent;
	}

	public void setOldPrice(float oldPrice) {
		this.oldPrice = oldPrice;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPoorPercent(float poorPercent) {
		this.poorPercent = poorPercent;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setSericePropsType(List<ServiceProperty> sericePropsType) {
		this.sericePropsType = sericePropsType;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
