/*
 * Groups a BSSID list with lists of locations and endpoints; each setter stores the passed list
 * reference itself, so later changes made through either reference are shared.
 */
package com.alipay.location;

import java.util.ArrayList;
import java.util.List;

public class LocationBundle {

  /**
   * Unlike the other two lists, this one starts null, so getBssids returns null until setBssids
   * runs.
   */
  private List<String> bssids;
  private List<LocationInfo> locations = new ArrayList<LocationInfo>();
  private List<Endpoints> endpoints = new ArrayList<Endpoints>();

  public void setBssids(List<String> bssids) {
    this.bssids = bssids;
  }

  public void setLocations(List<LocationInfo> locations) {
    this.locations = locations;
  }

  public List<String> getBssids() {
    return bssids;
  }

  public void setEndpoints(List<Endpoints> endpoints) {
    this.endpoints = endpoints;
  }

  public List<LocationInfo> getLocations() {
    return locations;
  }

  public List<Endpoints> getEndpoints() {
    return endpoints;
  }
}
