/*
 * Process-wide settings holder: one instance is built when the class initializes, and getInstance
 * hands that same object to every caller, so a value set through any reference is seen through all
 * others. Fields hold whatever the setters last stored, with no range checks; before any setter
 * runs, the URL is null and the numbers are zero.
 */
package com.alipay.location;

public class AppConfig {

  /**
   * Created eagerly when the class loads; with the private constructor, this is the only instance.
   */
  private static AppConfig instance = new AppConfig();
  private String serverUrl;
  private int timeoutMs;
  private int retryLimit;
  private int batchSize;
  private int maxCacheSize;
  private long lastSyncTime;
  private long lastUpdateTime;
  private long expireTime;

  private AppConfig() {
  }

  public static AppConfig getInstance() {
    return instance;
  }

  public void setServerUrl(String serverUrl) {
    this.serverUrl = serverUrl;
  }

  public void setTimeoutMs(int timeoutMs) {
    this.timeoutMs = timeoutMs;
  }

  public void setRetryLimit(int retryLimit) {
    this.retryLimit = retryLimit;
  }

  public void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  public void setMaxCacheSize(int maxCacheSize) {
    this.maxCacheSize = maxCacheSize;
  }

  public void setLastSyncTime(long lastSyncTime) {
    this.lastSyncTime = lastSyncTime;
  }

  public String getServerUrl() {
    return serverUrl;
  }

  public int getTimeoutMs() {
    return timeoutMs;
  }

  public int getRetryLimit() {
    return retryLimit;
  }

  public int getBatchSize() {
    return batchSize;
  }

  public int getMaxCacheSize() {
    return maxCacheSize;
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
  }

  public long getLastSyncTime() {
    return lastSyncTime;
  }

  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }
}
