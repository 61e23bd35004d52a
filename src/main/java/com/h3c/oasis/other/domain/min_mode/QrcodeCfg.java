/*
 * Carries the settings for QR code authentication as a plain mutable holder. Every field has a
 * matching getter and setter, and there is no logic or validation. A caller fills it in before
 * passing it on.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * @ClassName: QrcodeCfg
 * @Description 二维码认证相关信息接口入参对象
 */
public class QrcodeCfg {
    /**
     * The String fields start as null until their setters are called, and no setter checks or
     * trims what it receives.
     */
    private String customPassword;
    private String failImage;
    private String logoImage;
    private String qrcodeImage;
    private String serviceTemplate;
    /**
     * The shop id is a primitive long, so an unset instance reports 0 rather than null. Other
     * holders in this package keep the shop id as a String instead.
     */
    private long shopId;
    private String successImage;
    private String tagline;
    /**
     * The type is a plain int with no range check, and an instance that never had setType called
     * reports 0.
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
