package com.sysadex.enterprise.model.company;

import java.io.Serializable;

/**
 * Every field is a String and may be null.
 */
public class ServiceInfo implements Serializable {
	/**
	 * Fixed so that serialized instances still load after recompiling. Changing it makes data
	 * written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 5364410194935226742L;


	/**
	 * 服务图片
	 */
	private String serviceImg;
	
	/**
	 * 服务介绍
	 */
	private String serviceIntro;
	
	/**
	 * 服务连接
	 */
	private String serviceLink;
	
	/**
	 * 服务名称
	 */
	private String serviceName;
	
	/**
	 * 服务属性
	 */
	private String serviceProps;

	
	
	/**
	 * 服务图片 @return
	 */
	public String getServiceImg() {
		return serviceImg;
	}
	/**
	 * 服务图片 @param serviceImg
	 */
	public void setServiceImg(String serviceImg) {
		this.serviceImg = serviceImg;
	}
	/**
	 * 服务介绍 @return
	 */
	public String getServiceIntro() {
		return serviceIntro;
	}
	/**
	 * 服务介绍 @param serviceIntro
	 */
	public void setServiceIntro(String serviceIntro) {
		this.serviceIntro = serviceIntro;
	}
	/**
	 * 服务连接 @return
	 */
	public String getServiceLink() {
		return serviceLink;
	}
	/**
	 * 服务连接 @param serviceLink
	 */
	public void setServiceLink(String serviceLink) {
		this.serviceLink = serviceLink;
	}
	/**
	 * 服务名称 @return
	 */
	public String getServiceName() {
		return serviceName;
	}
	/**
	 * 服务名称 @param serviceName
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	/**
	 * 服务属性 @return
	 */
	public String getServiceProps() {
		return serviceProps;
	}
	/**
	 * 服务属性 @param serviceProps
	 */
	public void setServiceProps(String serviceProps) {
		this.serviceProps = serviceProps;
	}

	
	
	
	
}
