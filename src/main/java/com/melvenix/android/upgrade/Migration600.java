/*
 * Upgrade step for 6_0_0 that migrates no data and only records the version through AppSettings.
 */
package com.melvenix.android.upgrade;

import com.melvenix.android.config2.AppSettings;

public class Migration600 implements Migration {
  public static final String version = "6_0_0";

  @Override
  public void migrate() {
    AppSettings.setUpdateTo(version);
  }

  @Override
  public boolean isMigrationNeeded() {
    return AppSettings.isUpdateTo(version);
  }

}
