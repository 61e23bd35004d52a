/*
 * Holds the saved QR-code configuration for one shop: a custom password, strings for the QR code,
 * logo, success and fail images, a service template, a tagline and an integer type. All fields
 * start null or 0. They are stored and returned unchanged, with no checks on format or presence.
 */
package com.h3c.oasis.other.domain.min_mode;

public class RequestSaveQrcodeCfg {
    private String customPassword;
    private String failImage;
    private String logoImage;
    private String qrcodeImage;
    private String serviceTemplate;
    private long shopId;
    private String successImage;
    private String tagline;
    /**
     * A plain int with no named constants here, so any value is accepted; it reads 0 if never set.
     */
    private int type;

    public String getCustomPassword() {
        return customPassword;
    }

    public String getFailImage() {
        return failImage;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public String getQrcodeImage() {
        return qrcodeImage;
    }

    public String getServiceTemplate() {
        return serviceTemplate;
    }

    public long getShopId() {
        return shopId;
    }

    public String getSuccessImage() {
        return successImage;
    }

    public String getTagline() {
        return tagline;
    }

    public int getType() {
        return type;
    }

    public void setCustomPassword(String customPassword) {
        this.customPassword = customPassword;
    }

    public void setFailImage(String failImage) {
        this.failImage = failImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public void setQrcodeImage(String qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    public void setServiceTemplate(String serviceTemplate) {
        this.serviceTemplate = serviceTemplate;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSuccessImage(String successImage) {
        this.successImage = successImage;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setType(int type) {
        this.type = type;
    }
}
