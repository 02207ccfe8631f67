/*
 * Holds one evaluation record with its text, timestamp, service property name, score, author and
 * ids, filled field by field through setters and read back through getters. EvaluationResult keeps
 * a list of these records.
 */
package com.sysadex.enterprise.model.order;

import java.io.Serializable;

/**
 * 单条评价
 * 
 * 
 */
public class EvaluationItem implements Serializable {

	private String content;// 评价内容
	/**
	 * The creation time is kept as a String, so no parsing or format check happens here.
	 */
	private String created;// 创建时间
	private String servicePropsName;// 服务属性名称
	/**
	 * A float, so fractional scores are kept; no range is enforced.
	 */
	private float totalCent;// 总体评价
	private int userId;// 用戶id
	private String userName;// 用戶名称
	private int valuateId;// 评价id

	public EvaluationItem() {
	}

	public String getContent() {
		return content;
	}

	public String getCreated() {
		return created;
	}

	public String getServicePropsName() {
		return servicePropsName;
	}

	public float getTotalCent() {
		return totalCent;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getValuateId() {
		return valuateId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setServicePropsName(String servicePropsName) {
		this.servicePropsName = servicePropsName;
	}

	public void setTotalCent(float totalCent) {
		this.totalCent = totalCent;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setValuateId(int valuateId) {
		this.valuateId = valuateId;
	}

}
