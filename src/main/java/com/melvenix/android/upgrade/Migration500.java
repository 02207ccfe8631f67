/*
 * Upgrade step for 5.0.0. It resets the app's cache state, clears the stored group fetch time,
 * then records the version with AppSettings.setUpdateTo. Its need check delegates to
 * AppSettings.isUpdateTo with the same string.
 */
package com.melvenix.android.upgrade;

import com.melvenix.android.config2.AppSettings;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

public class Migration500 implements Migration {
  public static final String version = "5.0.0";

  @Override
  public void migrate() {
    // 重置应用所有缓存标志
    AppUtils.resetCacheState();
    // 清除分组数据
    Cache.clearGroupLastFetchTime();

    AppSettings.setUpdateTo(version);
  }

  @Override
  public boolean isMigrationNeeded() {
    return AppSettings.isUpdateTo(version);
  }

}
