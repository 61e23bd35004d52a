/*
 * Extends Network with image strings, a tagline, a service template, a custom password, an int
 * type and two flags, and can clone itself. newConnectNetwork writes the whole object, inherited
 * Network fields included, to JSON with Gson and parses it back into a fresh ConnectNetwork, so
 * nested objects are rebuilt and later edits to the copy do not reach the source.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.google.gson.Gson;

public class ConnectNetwork extends Network{
    private String logoImage;
    private String successImage;
    private String failImage;
    private String qrcodeImage;
    private String tagline;
    private String serviceTemplate;
    private String customPassword;
    private int type;
    private boolean isCheck;

    /**
     * Deep copy through a Gson round trip.
     */
    public ConnectNetwork newConnectNetwork(){
        // A new Gson with default settings is made on every call: fields marked transient or
        // static are not copied, and null fields are left out of the JSON and come back null.
        Gson gson = new Gson();
        String s = gson.toJson(this);
        return gson.fromJson(s, ConnectNetwork.class);
    }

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

    public String getSuccessImage() {
        return successImage;
    }

    public String getTagline() {
        return tagline;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isConfig() {
        return isConfig;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Declared after the accessors that use it, which Java allows; Gson still includes it in the
     * copy under the name isConfig.
     */
    private boolean isConfig;

    public void setConfig(boolean config) {
        isConfig = config;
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
