/*
 * Pairs an origin string with a destination string; isComplete is true only when
 * StringUtils.isEmpty rejects neither, so a pair with just one end set counts as incomplete.
 */
package com.alipay.location;

import com.alipay.location.util.StringUtils;

public class Endpoints {
  private String origin;
  private String destination;

  public String getDestination() {
    return destination;
  }

  public String getOrigin() {
    return origin;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public boolean isComplete() {
    return !StringUtils.isEmpty(origin)
        && !StringUtils.isEmpty(destination);
  }
}
