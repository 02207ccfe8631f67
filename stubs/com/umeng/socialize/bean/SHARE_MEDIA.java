// Stands in for the Umeng social SDK's share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL, TENCENT, GENERIC
}
