// Stand-in for Umeng social's com.umeng.socialize.media.BaseShareContent (text, title, link and image
// of a platform's share content).
package com.umeng.socialize.media;

public abstract class BaseShareContent {

    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    public void setShareContent(String text) {
        this.shareContent = text;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    public UMImage getShareImage() {
        return shareImage;
    }
}
