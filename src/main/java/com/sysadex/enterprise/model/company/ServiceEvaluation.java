/*
 * Holds one evaluation record: its text content, created and modified timestamps, a remark, a
 * status flag, and ids linking it to an order, an order item and the service's detail, item and
 * property. It is a plain holder that is not Serializable, and every accessor stores or returns
 * one field without checks.
 */
package com.sysadex.enterprise.model.company;

public class ServiceEvaluation {
		private String content;
		/**
		 * created and modified are Strings, so no time parsing or ordering is applied. Comparing
		 * them as text only gives time order for a fixed, sortable format.
		 */
		private String created;
		private int id;
		private String modified;
		private int orderId;
		private int orderItemId;
		private String remark;
		private int serviceDetailId;
		private int serviceId;
		private int serviceItemId;
		/**
		 * serviceItemPropsId and serviceItemPropsName are set separately and not kept consistent
		 * here.
		 */
		private int serviceItemPropsId;
		private String serviceItemPropsName;
		/**
		 * The boolean status is read through getStatus rather than isStatus, and this class does
		 * not define what true or false means.
		 */
		private boolean status;
		
		public String getContent() {
			return content;
		}
		public String getCreated() {
			return created;
		}
		public int getId() {
			return id;
		}
		public String getModified() {
			return modified;
		}
		public int getOrderId() {
			return orderId;
		}
		public int getOrderItemId() {
			return orderItemId;
		}
		public String getRemark() {
			return remark;
		}
		public int getServiceDetailId() {
			return serviceDetailId;
		}
		public int getServiceId() {
			return serviceId;
		}
		public int getServiceItemId() {
			return serviceItemId;
		}
		public int getServiceItemPropsId() {
			return serviceItemPropsId;
		}
		public String getServiceItemPropsName() {
			return serviceItemPropsName;
		}
		public boolean getStatus() {
			return status;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public void setCreated(String created) {
			this.created = created;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setModified(String modified) {
			this.modified = modified;
		}
		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}
		public void setOrderItemId(int orderItemId) {
			this.orderItemId = orderItemId;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public void setServiceDetailId(int serviceDetailId) {
			this.serviceDetailId = serviceDetailId;
		}
		public void setServiceId(int serviceId) {
			this.serviceId = serviceId;
		}
		public void setServiceItemId(int serviceItemId) {
			this.serviceItemId = serviceItemId;
		}
		public void setServiceItemPropsId(int serviceItemPropsId) {
			this.serviceItemPropsId = serviceItemPropsId;
		}
		public void setServiceItemPropsName(String serviceItemPropsName) {
			this.serviceItemPropsName = serviceItemPropsName;
		}
		public void setStatus(boolean status) {
			this.status = status;
		}
		
}
