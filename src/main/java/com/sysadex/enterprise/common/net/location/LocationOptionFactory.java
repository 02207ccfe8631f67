package com.sysadex.enterprise.common.net.location;

import com.baidu.location.LocationClientOption;

/**
 * 定位参数：高精度单次定位，返回百度经纬度和地址信息
 */
public class LocationOptionFactory {

  public static LocationClientOption createOption() {
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setCoorType("bd09ll");
    option.setIsNeedAddress(true);
    option.setOpenGps(true);
    return option;
  }
}
