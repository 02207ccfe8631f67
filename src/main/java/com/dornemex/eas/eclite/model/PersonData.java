package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.image.HeaderInfo;

/**
 * 带头像的人员等数据的类型，见 {@link HeaderInfo.PhotoInfo}。
 */
public class PersonData {

    public interface PhotoInfo extends HeaderInfo.PhotoInfo {
    }
}
