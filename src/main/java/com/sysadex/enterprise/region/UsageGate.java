/*
 * Reports whether two stored run counters are still below two, logging one of them on each
 * time-limit check.
 */
package com.sysadex.enterprise.region;

import com.sysadex.enterprise.common.logging.Logger;
import com.sysadex.enterprise.local.storage.AppPreferences;

public class UsageGate {

	public static boolean isWithinCountLimit() {
		return AppPreferences.getTimesAppRun() < 2;
	}

	public static boolean isWithinTimeLimit() {
		Logger.error("test2", "time:"+AppPreferences.getTimesVersionRun());
		return AppPreferences.getTimesVersionRun() < 2;
	}

}
