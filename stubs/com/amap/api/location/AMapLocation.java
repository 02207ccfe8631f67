// Stands in for the AMap location SDK's location result.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private AMapLocException exception = new AMapLocException(AMapLocException.ERROR_CODE_NONE, "success");
    private String address;
    private String province;
    private String city;
    private String cityCode;
    private String district;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocException getAMapException() { return exception; }
    public void setAMapException(AMapLocException exception) { this.exception = exception; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
}
