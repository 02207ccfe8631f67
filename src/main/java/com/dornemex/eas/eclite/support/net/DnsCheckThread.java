/*
 * Resolves the default API host name on a background thread; if resolution throws, HttpRemoter
 * switches to its fixed fallback address, with dnsChecking held true meanwhile.
 */
package com.dornemex.eas.eclite.support.net;

import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.net.InetAddress;

final class DnsCheckThread extends Thread {

	@Override
	public void run() {
		HttpRemoter.dnsChecking.set(true);
		DebugLog.i(HttpRemoter.TAG, "dns check api.host.example");
		try {
			InetAddress address = InetAddress.getByName("api.host.example");
			DebugLog.i(HttpRemoter.TAG, "dns check ok! " + address);
		} catch (Throwable e) {
			// 域名解析异常，最后还是尝试用固定IP访问一次
			HttpRemoter.useFallbackHost();
			return;
		} finally {
			HttpRemoter.dnsChecking.set(false);
		}

	}
}
