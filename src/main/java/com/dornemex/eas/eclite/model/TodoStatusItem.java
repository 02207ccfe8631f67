/*
 * Serializable to-do and read state for one message, compared by msgId: items with equal non-null
 * msgIds are equal and hash alike, while a null msgId falls back to identity.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;

public class TodoStatusItem implements Serializable{
	public static final String FROM_PUBACC = "pubacc";
	public static final String FROM_OTHER = "other";

	public String msgId;
	public String msgFrom = FROM_OTHER;//pubacc | other 消息类别
	public int todoStatus = 0;
	public int readStatus = 0;

	@Override
	public boolean equals(Object o) {
		if (o instanceof TodoStatusItem && msgId != null) {
			return msgId.equals(((TodoStatusItem) o).msgId);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return msgId != null ? msgId.hashCode() : super.hashCode();
	}
}
