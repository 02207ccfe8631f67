/*
 * Contract for one upgrade step: a check whether it applies, and the step itself.
 */
package com.melvenix.android.upgrade;

public interface Migration {
  /**
   * 执行数据迁移
   */
  void migrate();

  /**
   * 是否需要该项数据迁移
   */
  boolean isMigrationNeeded();
}
