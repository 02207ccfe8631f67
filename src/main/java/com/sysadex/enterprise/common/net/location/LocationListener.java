/*
 * Adapts location-SDK callbacks into LocationResult objects for one registered callback. Each
 * received BDLocation is copied field by field, with the numeric type and coordinates converted to
 * strings. Its location type then sets the success flag and a readable message before the result
 * is handed on. setCallback must be called before the first location arrives, because
 * onReceiveLocation calls the callback without a null check.
 */
package com.sysadex.enterprise.common.net.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationListener implements BDLocationListener {
  /**
   * Holds only the latest callback; setting a new one replaces the previous receiver.
   */
  private LocationCallback callback;

  public interface LocationCallback {
    public void onLocation(LocationResult result);
  }

  public void setCallback(LocationCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onReceiveLocation(BDLocation location) {
    // Receive Location
    LocationResult result = new LocationResult();
    result.setTime(location.getTime());
    result.setLocType(String.valueOf(location.getLocType()));
    result.setLatitude(String.valueOf(location.getLatitude()));
    result.setLongitude(String.valueOf(location.getLongitude()));
    result.setAddrStr(location.getAddrStr());
    result.setCountry(location.getCountry());
    result.setCountryCode(location.getCountryCode());
    result.setProvince(location.getProvince());
    result.setCity(location.getCity());
    result.setCityCode(location.getCityCode());
    result.setDistrict(location.getDistrict());
    result.setStreet(location.getStreet());
    result.setStreetNumber(location.getStreetNumber());
    result.setLocationDescribe(location.getLocationDescribe());
    // Wrap the BDLocation
    if (location.getLocType() == BDLocation.TypeGpsLocation) {
      // GPS定位结果
      result.setSuccess(true);
      result.setMessage("gps定位成功");
    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
      // 网络定位结果
      result.setSuccess(true);
      // The operator code picks a carrier label: 1, 2 and 3 map to the three named carriers, and
      // any other value keeps the unknown label. For example, 2 gives a message ending with the
      // second carrier in parentheses.
      String operatorName = "未知";
      if (location.getOperators() == 1) {
        operatorName = "移动";
      } else if (location.getOperators() == 2) {
        operatorName = "联通";
      } else if (location.getOperators() == 3) {
        operatorName = "电信";
      }
      String str = "网络定位成功(" + operatorName + ")";
      result.setMessage(str);
    } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
      // 离线定位结果
      result.setSuccess(true);
      result.setMessage("离线定位成功，离线定位结果也是有效的");
    } else if (location.getLocType() == BDLocation.TypeServerError) {
      result.setSuccess(false);
      result.setMessage("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
    } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
      result.setSuccess(false);
      result.setMessage("网络不同导致定位失败，请检查网络是否通畅");
    } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
      result.setSuccess(false);
      result.setMessage("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
    }
    // Reached for every location type, including unmatched ones where success and message were
    // never set.
    callback.onLocation(result);
  }
}
