/*
 * Callback that receives named long statistics in their insertion order.
 */
package com.sysadex.enterprise.common.util;

import java.util.LinkedHashMap;

public interface StatsCallback {

	public void onStatsReady(LinkedHashMap<String, Long> stats);

}
