package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.MessageItem;

import java.util.Comparator;

/**
 * 按照发送时间正序比较两个消息，早的在前。sendTime 为 "yyyy-MM-dd HH:mm:ss"，按字符串比较即为按时间比较。
 * A null sendTime sorts first.
 */
final class MsgComparator implements Comparator<MessageItem> {
	@Override
	public int compare(MessageItem lhs, MessageItem rhs) {
		String lhsTime = lhs.sendTime;
		String rhsTime = rhs.sendTime;
		if (lhsTime == null) {
			return rhsTime == null ? 0 : -1;
		}
		if (rhsTime == null) {
			return 1;
		}
		return lhsTime.compareTo(rhsTime);
	}
}
