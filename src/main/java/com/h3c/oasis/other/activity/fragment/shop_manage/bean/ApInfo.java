/*
 * Flat record of AP details: the acName and acSN; the AP's model, name, type, custom type,
 * software version and status; and the owning shop's id and name. Every field is a string except
 * shopId. shopId is a primitive long that reads 0 when unset instead of null, so a zero shop id
 * cannot be told apart from a missing one. The accessors only read and write fields, with no
 * conversion.
 */
package com.h3c.oasis.other.activity.fragment.shop_manage.bean;

public class ApInfo {
    private String acName;
    private String acSN;
    private String apModel;
    private String apName;
    /**
     * The field name apTy fixes the accessor names getApTy and setApTy, so renaming one means
     * renaming all three.
     */
    private String apTy;
    private String customType;
    private long shopId;
    private String shopName;
    private String softVersion;
    private String status;

    public String getAcName() {
        return acName;
    }

    public String getAcSN() {
        return acSN;
    }

    public String getApModel() {
        return apModel;
    }

    public String getApName() {
        return apName;
    }

    public String getApTy() {
        return apTy;
    }

    public String getCustomType() {
        return customType;
    }

    public long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getStatus() {
        return status;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setApModel(String apModel) {
        this.apModel = apModel;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApTy(String apTy) {
        this.apTy = apTy;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
