/*
 * Splits a chat message made of attachment JSON, then MSG_MARKER, then an encoded body.
 * decodeContent returns the decoded text after the marker, and parseAttachment reads the JSON
 * before it into a MsgAttachment whose fields depend on otype. A message without the marker passes
 * through decodeContent unchanged and yields no attachment.
 */
package com.sysadex.enterprise.common.util;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.common.logging.Logger;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDecoder {

	public final static String TAG = "DecodeMsg";

	public static final String MSG_MARKER = "XX_ZWY";

	public static final String REFRESH_SERVICE = "refresh-service";

	/**
	 * otype values; each decides which keys parseAttachment reads from the data object, and any
	 * other value leaves every AttachData field at its default.
	 */
	public static final int TYPE_ORDER = 1;

	public static final int TYPE_COMPANY_PERIOD = 2;

	public static final int TYPE_SERVICE_PERIOD = 3;

	public static final int TYPE_COMPANY_SERVICE = 4;

	public static final int TYPE_BILL = 5;

	/**
	 * Returns the element visited last in the set's iteration order, or null for an empty set.
	 */
	public static String lastElement(Set<String> set) {
		String last = null;
		for (String s : set) {
			last = s;
		}
		return last;
	}

	public static String decodeContent(String lastMsgContent)
			throws WeiboException {
		Logger.debug(TAG, "decodeContent lastMsgContent=" + lastMsgContent);
		// The input must be non-null, because contains is called on it before the blank check.
		if (lastMsgContent.contains(MSG_MARKER)
				&& !StringUtils.isBlank(lastMsgContent)) {
			int encodeIndex = StringUtils.indexOfNth(lastMsgContent, MSG_MARKER,
					1);
			// Everything after the first marker is decoded by NumberUtils.decode; passing it
			// through a one-element set returns that same decoded string.
			String encodeStr = lastMsgContent.substring(encodeIndex
					+ MSG_MARKER.length(), lastMsgContent.length());
			String decodeStr = NumberUtils.decode(encodeStr);
			Set<String> set = new HashSet<String>();
			set.add(decodeStr);
			lastMsgContent = lastElement(set);
		}
		return lastMsgContent;

	}

	public static MsgAttachment parseAttachment(String lastMsgContent) {
		MsgAttachment attach = null;
		if (lastMsgContent.contains(MSG_MARKER)
				&& !StringUtils.isBlank(lastMsgContent)) {
			int attachIndex = StringUtils.indexOfNth(lastMsgContent, MSG_MARKER,
					1);
			if (attachIndex != -1) {
				// The attachment JSON is the text before the marker; for example
				// {"otype":1,"data":{"orderId":7}} gives otype 1 with orderId 7.
				String attachStr = lastMsgContent.substring(0, attachIndex);
				try {
					JSONObject jResp = new JSONObject(attachStr);
					int otype = jResp.optInt("otype", -1);
					// A missing data object throws before attach is assigned, so the result is
					// either null or a fully built attachment holding exactly one AttachData.
					JSONObject jData = jResp.getJSONObject("data");
					attach = new MsgAttachment();
					MsgAttachment.AttachData aData = new MsgAttachment.AttachData();
					attach.otype = otype;
					attach.data = new LinkedList<MsgAttachment.AttachData>();
					if (otype == TYPE_ORDER) {
						aData.setOrderId(jData.optInt("orderId", -1));
					} else if (otype == TYPE_COMPANY_PERIOD) {
						aData.setCompanyId(jData.optInt("companyId", -1));
						aData.setPeriod(jData.optString("period"));
					} else if (otype == TYPE_SERVICE_PERIOD) {
						aData.setServicePeriodId(jData.optInt(
								"servicePeriodId", -1));
					} else if (otype == TYPE_COMPANY_SERVICE) {
						aData.setCompanyId(jData.optInt("companyId", -1));
						aData.setServiceType(jData
								.optInt("serviceType", -1));
					} else if (otype == TYPE_BILL) {
						aData.setBillId(jData.optInt("billId", -1));
					}
					attach.data.add(aData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return attach;
	}

	public static class MsgAttachment {
		public int otype;
		public List<AttachData> data;

		public static class AttachData {
			/**
			 * -1 and null mean the key is not read for this otype.
			 */
			int orderId = -1;
			int servicePeriodId = -1;
			int companyId = -1;
			int serviceType = -1;
			private int billId = -1;
			String period;

			public AttachData() {
				super();
			}

			/**
			 * billId is not set here and stays -1; toString also leaves it out.
			 */
			public AttachData(int orderId, int servicePeriodId, int companyId,
					int serviceType, String period) {
				super();
				this.orderId = orderId;
				this.servicePeriodId = servicePeriodId;
				this.companyId = companyId;
				this.serviceType = serviceType;
				this.period = period;
			}

			public int getBillId() {
				return billId;
			}

			public int getCompanyId() {
				return companyId;
			}

			public int getOrderId() {
				return orderId;
			}

			public String getPeriod() {
				return period;
			}

			public int getServicePeriodId() {
				return servicePeriodId;
			}

			public int getServiceType() {
				return serviceType;
			}

			public void setBillId(int billId) {
				this.billId = billId;
			}

			public void setCompanyId(int companyId) {
				this.companyId = companyId;
			}

			public void setOrderId(int orderId) {
				this.orderId = orderId;
			}

			public void setPeriod(String period) {
				this.period = period;
			}

			public void setServicePeriodId(int servicePeriodId) {
				this.servicePeriodId = servicePeriodId;
			}

			public void setServiceType(int serviceType) {
				this.serviceType = serviceType;
			}

			@Override
			public String toString() {
				return "Data{" + "orderId=" + orderId + ", servicePeriodId="
						+ servicePeriodId + ", companyId=" + companyId
						+ ", serviceType=" + serviceType + ", period='"
						+ period + '\'' + '}';
			}
		}

		@Override
		public String toString() {
			return "MsgAttch{" + "otype=" + otype + ", data=" + data + '}';
		}
	}

}
