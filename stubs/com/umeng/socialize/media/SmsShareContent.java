// Stands in for the Umeng social SDK's SMS share content.
package com.umeng.socialize.media;

public class SmsShareContent implements UMediaObject {
    private String shareContent;
    private UMImage shareImage;

    public void setShareContent(String content) { this.shareContent = content; }
    public String getShareContent() { return shareContent; }
    public void setShareImage(UMImage image) { this.shareImage = image; }
    public UMImage getShareImage() { return shareImage; }
}
