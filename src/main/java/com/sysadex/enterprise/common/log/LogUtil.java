package com.sysadex.enterprise.common.log;

import com.sysadex.enterprise.common.logging.Logger;

/**
 * Debug logging as the message list names it, written through Logger and its level.
 */
public class LogUtil {

	public static void debug(String tag, String msg) {
		Logger.debug(tag, msg);
	}
}
