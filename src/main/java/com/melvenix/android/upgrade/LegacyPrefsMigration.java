/*
 * Copies settings from older preference stores into UserPrefs and AppSettings, then empties those
 * stores. isMigrationNeeded is true only when AppSettings.isUpdateTo30() is false and the old
 * store still holds both a token and a token secret. migrate reads every value before the final
 * clears, and because it wipes the token, the check turns false once it has run. The store handles
 * are fields assigned inside each method, not in the constructor.
 */
package com.melvenix.android.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.melvenix.android.model.TimelineType;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.StringUtils;

import java.io.File;

/**
 * 不同版本之间的数据迁移
 */
public class LegacyPrefsMigration implements Migration {

  private Context mContext;

  public LegacyPrefsMigration(Context context) {
    mContext = context;
  }

  /**
   * 获取新建快捷方式的preference值
   */
  public boolean isNewShortcutEnabled() {
    // Reassigns the shared defaultPrefs field. Once migrate has cleared the default store, this
    // returns false.
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    return defaultPrefs.getBoolean("isCheck_newShortCut", false);
  }

  @Override
  public void migrate() {
    weiboPrefs = mContext.getSharedPreferences("kingdee_weibo", Context.MODE_PRIVATE);
    loginPrefs = mContext.getSharedPreferences("melvenix.com.refreLoginUser", Context.MODE_PRIVATE);
    readModePrefs = mContext.getSharedPreferences("melvenix.com.read_mode", Context.MODE_PRIVATE);
    otherPrefs = mContext.getSharedPreferences("kingdee_weibo_other", Context.MODE_PRIVATE);
    reminderPrefs = mContext.getSharedPreferences("Mobile_Sign_Reminder", Context.MODE_PRIVATE);
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

    String token = weiboPrefs.getString("weibo4j.token", "");
    String tokenSecret = weiboPrefs.getString("weibo4j.tokenSecret", "");
    // 迁移用户信息
    UserPrefs.setTokenAndSecret(token, tokenSecret);
    // 是否新建快捷方式
    AppSettings.setCheckShortCut(defaultPrefs.getBoolean("isCheck_newShortCut",
        false));
    // 是否删除旧快捷方式
    AppSettings.setDeleteOldShortCut(defaultPrefs.getBoolean("isDelete_oldShortCut",
        false));
    // 默认时间轴类型
    int type = weiboPrefs.getInt("role_group", 5);
    // Only a stored role_group of 1 maps to friendsTimeline. Any other value maps to
    // publicTimeline, including the default 5 used when the key is missing.
    String timelineType = (type == 1) ? TimelineType.friendsTimeline.name() : TimelineType.publicTimeline
        .name();
    UserPrefs.setCurrentTimeline(timelineType);

    // 打卡提醒Preference的数据
    UserPrefs.setWorkDaysDetail(reminderPrefs.getString("days_detail", "工作日"));
    // Each reminder value falls back to the literal shown when its key is absent, for example
    // 08:20 for start and 18:00 for end.
    UserPrefs.setWorkDays(reminderPrefs.getString("daysNumber", "2,3,4,5,6"));
    UserPrefs.setEndWorkOn(reminderPrefs.getBoolean("isEndworkOn", false));
    UserPrefs.setEndWorkTime(reminderPrefs.getString("endwork_time", "18:00"));
    UserPrefs.setFirstLogin(reminderPrefs.getBoolean("isFirstLogin", false));
    UserPrefs.setStartWorkOn(reminderPrefs.getBoolean("isStartworkOn", false));
    UserPrefs.setStartWorkTime(reminderPrefs.getString("startwork_time", "08:20"));

    // Clearing comes last so every read above still sees the old data, and commit writes
    // synchronously. The login, read-mode and other stores are only cleared here, never read.
    weiboPrefs.edit().clear().commit();
    loginPrefs.edit().clear().commit();
    readModePrefs.edit().clear().commit();
    otherPrefs.edit().clear().commit();
    defaultPrefs.edit().clear().commit();
    reminderPrefs.edit().clear().commit();
  }

  @Override
  public boolean isMigrationNeeded() {
    weiboPrefs = mContext.getSharedPreferences("kingdee_weibo", Context.MODE_PRIVATE);
    String token = weiboPrefs.getString("weibo4j.token", "");
    String tokenSecret = weiboPrefs.getString("weibo4j.tokenSecret", "");
    return (!AppSettings.isUpdateTo30() && StringUtils.isNotEmpty(token) && StringUtils
        .isNotEmpty(tokenSecret));
  }

  private SharedPreferences weiboPrefs;
  private SharedPreferences loginPrefs;
  private SharedPreferences readModePrefs;
  private SharedPreferences otherPrefs;
  private SharedPreferences reminderPrefs;
  private SharedPreferences defaultPrefs;

  /**
   * Computed once at class load from the external storage root. It ends in a separator so names
   * can be appended directly; attachmentDir nests one folder below it.
   */
  public static String kingdeeDir = Environment.getExternalStorageDirectory() + File.separator
      + "Kingdee" + File.separator;// Kingdee文件目录

  public static String attachmentDir = kingdeeDir + "Attachment" + File.separator;
}
