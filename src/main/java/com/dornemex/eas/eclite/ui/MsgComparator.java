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
		String t1 = lhs.sendTime;
		String t2 = rhs.sendTime;
		if (t1 == null) {
			return t2 == null ? 0 : -1;
		}
		if (t2 == null) {
			return 1;
		}
		return t1.compareTo(t2);
	}
}
