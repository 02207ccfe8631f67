/*
 * Upgrade step for 5.0.1 that only resets cache state and records the version. The need check
 * delegates to AppSettings.isUpdateTo.
 */
package com.melvenix.android.upgrade;

import com.melvenix.android.config2.AppSettings;
import com.dornemex.eas.eclite.ui.utils.AppUtils;

public class Migration501 implements Migration {
  public static final String version = "5.0.1";

  @Override
  public void migrate() {
    // 重置应用所有缓存标志
    AppUtils.resetCacheState();
    AppSettings.setUpdateTo(version);
  }

  @Override
  public boolean isMigrationNeeded() {
    return AppSettings.isUpdateTo(version);
  }
}
