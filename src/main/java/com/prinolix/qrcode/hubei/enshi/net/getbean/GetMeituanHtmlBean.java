package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * The link of a third-party service page (meiTuanHtml).
 */
public class GetMeituanHtmlBean {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }
}
