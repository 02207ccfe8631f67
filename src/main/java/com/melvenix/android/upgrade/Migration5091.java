/*
 * Upgrade step for 5.0.9.1. It blanks the stored MCloud parameter update time, clears the group
 * fetch time, and records the version; the need check is delegated to AppSettings.
 */
package com.melvenix.android.upgrade;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.cache.Cache;

public class Migration5091 implements Migration {
  public static final String version = "5.0.9.1";

  @Override
  public void migrate() {
    UserPrefs.setMCloudParamLastUpdateTime("");
    Cache.clearGroupLastFetchTime();
    AppSettings.setUpdateTo(version);
  }

  @Override
  public boolean isMigrationNeeded() {
    return AppSettings.isUpdateTo(version);
  }

}
