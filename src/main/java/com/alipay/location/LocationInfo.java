/*
 * Holds a single position fix: coordinates and map coordinates as decimal strings, province, city
 * and district names, a time string, and the BSSIDs and cells seen there. The numeric setters
 * range-check and round before storing text, while the ...Text and map setters store strings
 * unchanged. isLocated is true when either the raw pair or the map pair has both halves non-empty.
 */
package com.alipay.location;

import java.math.BigDecimal;
import java.util.List;

import com.alipay.location.util.StringUtils;

public class LocationInfo {

  /**
   * Divisor for the scaled setters: 14400 units make one degree.
   */
  private final int SCALE = 14400;

  /**
   * The bounds are exclusive, so setLatitude and setLongitude ignore values exactly equal to them.
   */
  private final double maxLongitude = 180.0;
  private final double minLongitude = -180.0;
  private final double maxLatitude = 90.0;
  private final double minLatitude = -90.0;
  private String time;
  private String longitude;
  private String latitude;
  private String province;
  private String city;
  private String district;
  private List<String> bssids;
  private List<CellInfo> cells;
  private String mapLatitude;
  private String mapLongitude;

  // Rounds half up to five decimal places.
  private String toString(double value) {
    // new BigDecimal(double) takes the exact binary value, and converting back to double before
    // String.valueOf drops trailing zeros, e.g. 12.345678 gives "12.34568" and 30.0 gives "30.0".
    BigDecimal bigDecimal = new BigDecimal(value);
    return String.valueOf(bigDecimal.setScale(5, BigDecimal.ROUND_HALF_UP)
        .doubleValue());
  }

  public void setProvince(String province) {
    this.province = province;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setDistrict(String district) {
    this.district = district;
  }

  public void setLongitudeText(String longitude) {
    this.longitude = longitude;
  }

  public void setLatitudeText(String latitude) {
    this.latitude = latitude;
  }

  public void setMapLatitude(String mapLatitude) {
    this.mapLatitude = mapLatitude;
  }

  public void setMapLongitude(String mapLongitude) {
    this.mapLongitude = mapLongitude;
  }

  // Scaled values are in units of 1/SCALE degree.
  public void setLongitudeScaled(int longitudeScaled) {
    // Example: 1728000 / 14400.0 = 120.0, which is inside the range, so longitude becomes "120.0";
    // the cast keeps fractions that integer division would truncate.
    setLongitude(longitudeScaled / (double) SCALE);
  }

  public void setLatitudeScaled(int latitudeScaled) {
    setLatitude(latitudeScaled / (double) SCALE);
  }

  public String getTime() {
    return time;
  }

  public void setBssids(List<String> bssids) {
    this.bssids = bssids;
  }

  public void setCells(List<CellInfo> cells) {
    this.cells = cells;
  }

  public boolean isLocated() {
    return (!StringUtils.isEmpty(latitude) && !StringUtils.isEmpty(longitude))
        || (!StringUtils.isEmpty(mapLatitude) && !StringUtils.isEmpty(mapLongitude));
  }

  public List<String> getBssids() {
    return bssids;
  }

  public List<CellInfo> getCells() {
    return cells;
  }

  public String getProvince() {
    return province;
  }

  public String getCity() {
    return city;
  }

  public String getDistrict() {
    return district;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getMapLatitude() {
    return mapLatitude;
  }

  public String getMapLongitude() {
    return mapLongitude;
  }

  public void setLatitude(double latitude) {
    // Out-of-range or NaN input is silently dropped and the previous latitude stays; e.g. a scaled
    // value of 1296000 gives exactly 90.0, which fails the strict check.
    if (latitude < maxLatitude && latitude > minLatitude) {
      this.latitude = toString(latitude);
    }
  }

  public void setLongitude(double longitude) {
    if (longitude < maxLongitude && longitude > minLongitude) {
      this.longitude = toString(longitude);
    }
  }

  public void setTime(String time) {
    this.time = time;
  }
}
