/*
 * Orders messages newest first by sendTime.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.model.MessageItem;

import java.util.Comparator;

final class SendTimeComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) { return compareBySendTime((MessageItem)lhs, (MessageItem)rhs); }
	
	/**
	 * 按照发送时间倒序比较两个消息
	 * 
	 * @return 0=时间相同，1=第一个在后面，-1=第一个在前面
	 */
    public int compareBySendTime(MessageItem rec1, MessageItem rec2) {
        // Only the sign of compareTo is used, and it is flipped; e.g. an earlier rec1 gives a
        // negative result and returns 1, so rec1 sorts after rec2.
        int result = rec1.sendTime.compareTo(rec2.sendTime);

        if (result < 0) {
            result = 1;// 第一个在后面
        } else if (result > 0) {
            result = -1;// 第二个在后面
        }
        return result;
    }

}
