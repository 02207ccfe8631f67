/*
 * Mutable holder for the outcome of a request: a success flag, a message, a total count, the page
 * index and size, and a retry count. Values are stored as given without checks, so unset fields
 * read back as false, null or zero.
 */
package com.alipay.location;

public class ApiResult {

  private boolean success;
  private String message;
  private int total;
  private int pageIndex;
  private int pageSize;
  private int retryCount;

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setTotal(int total) {
    this.total = total;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public boolean isSuccess() {
    return this.success;
  }

  public String getMessage() {
    return this.message;
  }

  public int getTotal() {
    return this.total;
  }

  public int getPageIndex() {
    return this.pageIndex;
  }

  public int getPageSize() {
    return this.pageSize;
  }

  public int getRetryCount() {
    return this.retryCount;
  }
}
