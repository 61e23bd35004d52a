/*
 * Holds one wireless client record from the client list, with identity, access point, radio,
 * traffic and session fields, plus two methods that map the vendor string to a drawable icon.
 * Almost every member is a plain getter or setter. getClientVendorImage and
 * getNewClientVendorImage are the only members with logic. Both compare clientVendor against
 * localized strings read through OasisConstruct.getContext(), so their result depends on the
 * application context and the current language resources. The update flag sits alongside the
 * response data and changes only through setUpdate.
 */
package com.h3c.oasis.other.domain.response.client_monitor;

import android.content.Context;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.other.R;

public class ClientInfoBean {
    private String _id;
    private String shopId;
    private String shopName;
    private String CU;
    private String clientMAC;
    private String clientName;
    private String clientVendor; // 也用于匹配厂商图标
    private String clientMode;
    private String level;
    /**
     * signalStrength, rssi and noise are all strings, so a caller must parse them before comparing
     * them as numbers or charting them.
     */
    private String signalStrength;
    private String apType;
    private String clientChannel;
    private String acName;
    private String radioType;
    private String rssi;
    private String noise;
    private String clientSSID;
    /**
     * Rates are floats and byte counters are longs, while the packet counters between them are
     * strings, so the packet values must be parsed before they can be used in arithmetic with the
     * others.
     */
    private float clientTxRate;
    private float clientRxRate;
    private String clientTxPackets;
    private String clientRxPackets;
    private long clientTxBytes;
    private long clientRxBytes;
    private String clientIP;
    /**
     * The English vendor name is held separately. Both icon methods read only clientVendor, so
     * setting this field alone never changes the chosen icon.
     */
    private String clientVendorEn;
    private String radioID;
    private String apSN;
    private long onlineTime;
    private String ApName;
    private String macMs;
    private String assoMs;
    private String authMd;
    private String authMs;
    private String accessMs;
    private String acSN;
    /**
     * portalAuthType and portalAuthTypeEn are stored side by side, and no method here chooses
     * between them by language.
     */
    private String portalAuthType;
    private String portalAuthTypeEn;
    private String offlineType;
    /**
     * The offline details (type, date and the alreadyOffLine marker) are held as strings with no
     * parsing or checks in this class.
     */
    private String offLineDate;
    private String alreadyOffLine;
    private String O12;
    private String O60;
    private String Note1;
    private String Note2;
    private String Note3;
    private String Note4;
    /**
     * Session start is kept as two strings, upLineTime and upLineDate, while onlineTime is a long;
     * no method in this class converts between these forms.
     */
    private String upLineTime;
    private String upLineDate;
    private String serviceType;
    private String clientMxRt;

    private String NegoMaxRate;
    private String Retry;
    private String DelayTime;
    private String DropRate;
    private long clientIPNum;//客户端IP地址的无符号整数形式
    private String clientIPv6;
    private String portalUserName;

    // 本地更新标记
    private boolean update;

    public String getAcName() {
        return acName;
    }

    public String getAcSN() {
        return acSN;
    }

    public String getAccessMs() {
        return accessMs;
    }

    public String getAlreadyOffLine() {
        return alreadyOffLine;
    }

    public String getApName() {
        return ApName;
    }

    public String getApSN() {
        return apSN;
    }

    public String getApType() {
        return apType;
    }

    public String getAssoMs() {
        return assoMs;
    }

    public String getAuthMd() {
        return authMd;
    }

    public String getAuthMs() {
        return authMs;
    }

    public String getCU() {
        return CU;
    }

    public String getClientChannel() {
        return clientChannel;
    }

    public String getClientIP() {
        return clientIP;
    }

    public long getClientIPNum() {
        return clientIPNum;
    }

    public String getClientIPv6() {
        return clientIPv6;
    }

    public String getClientMAC() {
        return clientMAC;
    }

    public String getClientMode() {
        return clientMode;
    }

    public String getClientMxRt() {
        return clientMxRt;
    }

    public String getClientName() {
        return clientName;
    }

    public long getClientRxBytes() {
        return clientRxBytes;
    }

    public String getClientRxPackets() {
        return clientRxPackets;
    }

    public float getClientRxRate() {
        return clientRxRate;
    }

    public String getClientSSID() {
        return clientSSID;
    }

    public long getClientTxBytes() {
        return clientTxBytes;
    }

    public String getClientTxPackets() {
        return clientTxPackets;
    }

    public float getClientTxRate() {
        return clientTxRate;
    }

    public String getClientVendor() {
        return clientVendor;
    }

    public String getClientVendorEn() {
        return clientVendorEn;
    }

    /**
     * Maps clientVendor to an icon from the older set. It tests the localized name of each known
     * vendor in a fixed order and returns the mipmap of the first match, so an earlier branch wins
     * if two resource strings are ever equal. The resource string is the receiver of equals, so a
     * null clientVendor matches nothing and reaches the fallback. Matches are exact and depend on
     * the language: a vendor string in another language, or one with extra spaces or text, falls
     * through to the generic icon.
     */
    public int getClientVendorImage() {
        // The context from OasisConstruct.getContext() is fetched once and reused for every
        // getString call below, so it must be usable whenever this method runs.
        Context context = OasisConstruct.getContext();
        if (context.getString(R.string.oasis_client_type_huawei).equals(getClientVendor())) {
            return R.mipmap.client_hua_wei;
        } else if (context.getString(R.string.oasis_client_type_pingguo).equals(getClientVendor())) {
            return R.mipmap.client_ping_guo;
        } else if (context.getString(R.string.oasis_client_type_vivo).equals(getClientVendor())) {
            return R.mipmap.client_vivo;
        } else if (context.getString(R.string.oasis_client_type_xiaomi).equals(getClientVendor())) {
            return R.mipmap.client_xiao_mi;
        } else if (context.getString(R.string.oasis_client_type_sanxing).equals(getClientVendor())) {
            return R.mipmap.client_san_xing;
        } else if (context.getString(R.string.oasis_client_type_oppo).equals(getClientVendor())) {
            return R.mipmap.client_oppo;
        } else if (context.getString(R.string.oasis_client_type_meizu).equals(getClientVendor())) {
            return R.mipmap.client_meizu;
        } else if (context.getString(R.string.oasis_client_type_lg).equals(getClientVendor())) {
            return R.mipmap.client_lg;
        } else if (context.getString(R.string.oasis_client_type_pc).equals(getClientVendor())) {
            return R.mipmap.client_pc;
        } else {
            // The fallback depends on CommonConstants.isEnOrOEM(): true gives client_other_en and
            // false gives client_other. The matched vendor icons above have no such split.
            return CommonConstants.isEnOrOEM() ? R.mipmap.client_other_en : R.mipmap.client_other;
        }
    }

    public String getDelayTime() {
        return DelayTime;
    }

    public String getDropRate() {
        return DropRate;
    }

    public String getLevel() {
        return level;
    }

    public String getMacMs() {
        return macMs;
    }

    public String getNegoMaxRate() {
        return NegoMaxRate;
    }

    /**
     * Newer counterpart of getClientVendorImage that uses the _new icon set. It keeps the same
     * first-match order for the shared vendors and adds several further vendor strings after them.
     * It has no branch for oasis_client_type_lg, so a vendor matching that string gets
     * client_other_new here, while the older method returns client_lg. Each branch resolves a
     * resource string, so an unmatched vendor costs fifteen lookups before the final checks.
     */
    public int getNewClientVendorImage() {
        Context context = OasisConstruct.getContext();
        if (context.getString(R.string.oasis_client_type_huawei).equals(getClientVendor())) {
            return R.mipmap.client_hua_wei_new;
        } else if (context.getString(R.string.oasis_client_type_pingguo).equals(getClientVendor())) {
            return R.mipmap.client_ping_guo_new;
        } else if (context.getString(R.string.oasis_client_type_vivo).equals(getClientVendor())) {
            return R.mipmap.client_vivo_new;
        } else if (context.getString(R.string.oasis_client_type_xiaomi).equals(getClientVendor())) {
            return R.mipmap.client_xiao_mi_new;
        } else if (context.getString(R.string.oasis_client_type_sanxing).equals(getClientVendor())) {
            return R.mipmap.client_san_xing_new;
        } else if (context.getString(R.string.oasis_client_type_oppo).equals(getClientVendor())) {
            return R.mipmap.client_oppo_new;
        } else if (context.getString(R.string.oasis_client_type_meizu).equals(getClientVendor())) {
            return R.mipmap.client_meizu_new;
        } else if (context.getString(R.string.oasis_client_type_pc).equals(getClientVendor())) {
            return R.mipmap.client_pc_new;
        } else if (context.getString(R.string.oasis_client_type_rongyao).equals(getClientVendor())) {
            return R.mipmap.client_rong_yao_new;
        } else if (context.getString(R.string.oasis_client_type_suoni).equals(getClientVendor())) {
            return R.mipmap.client_suo_ni_new;
        } else if (context.getString(R.string.oasis_client_type_yijia).equals(getClientVendor())) {
            return R.mipmap.client_yi_jia_new;
        } else if (context.getString(R.string.oasis_client_type_lianxiang).equals(getClientVendor())) {
            return R.mipmap.client_lian_xiang_new;
        } else if (context.getString(R.string.oasis_client_type_zhenwo).equals(getClientVendor())) {
            return R.mipmap.client_zhen_wo_new;
        } else if (context.getString(R.string.oasis_client_type_motuo).equals(getClientVendor())) {
            return R.mipmap.client_mo_tuo_new;
        } else if (context.getString(R.string.oasis_client_type_nuojiya).equals(getClientVendor())) {
            return R.mipmap.client_nuo_ji_ya_new;
        } else if (getClientVendor() != null && getClientVendor().contains("Gionee")) {
            return R.mipmap.client_jin_li_new;
        } else {
            // Unlike the older method, the fallback here is a single icon with no
            // CommonConstants.isEnOrOEM() check.
            return R.mipmap.client_other_new;
        }
    }

    public String getNoise() {
        return noise;
    }

    public String getNote1() {
        return Note1;
    }

    public String getNote2() {
        return Note2;
    }

    public String getNote3() {
        return Note3;
    }

    public String getNote4() {
        return Note4;
    }

    public String getO12() {
        return O12;
    }

    public String getO60() {
        return O60;
    }

    public String getOffLineDate() {
        return offLineDate;
    }

    public String getOfflineType() {
        return offlineType;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getPortalAuthType() {
        return portalAuthType;
    }

    public String getPortalAuthTypeEn() {
        return portalAuthTypeEn;
    }

    public String getPortalUserName() {
        return portalUserName;
    }

    public String getRadioID() {
        return radioID;
    }

    public String getRadioType() {
        return radioType;
    }

    public String getRetry() {
        return Retry;
    }

    public String getRssi() {
        return rssi;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public String getUpLineDate() {
        return upLineDate;
    }

    public String getUpLineTime() {
        return upLineTime;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Returns false by default, because Java initializes boolean fields to false and only
     * setUpdate changes this one.
     */
    public boolean isUpdate() {
        return update;
    }

    public void setAcName(String acName) {
        this.acName = acName;
    }

    public void setAcSN(String acSN) {
        this.acSN = acSN;
    }

    public void setAccessMs(String accessMs) {
        this.accessMs = accessMs;
    }

    public void setAlreadyOffLine(String alreadyOffLine) {
        this.alreadyOffLine = alreadyOffLine;
    }

    /**
     * Fields with a capitalized name are assigned without this. The assignment writes the field
     * only because the parameter apName differs in case from the field ApName. If the parameter
     * were renamed to match the field exactly, the line would assign the parameter to itself and
     * leave the field unchanged.
     */
    public void setApName(String apName) {
        ApName = apName;
    }

    public void setApSN(String apSN) {
        this.apSN = apSN;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public void setAssoMs(String assoMs) {
        this.assoMs = assoMs;
    }

    public void setAuthMd(String authMd) {
        this.authMd = authMd;
    }

    public void setAuthMs(String authMs) {
        this.authMs = authMs;
    }

    public void setCU(String CU) {
        this.CU = CU;
    }

    public void setClientChannel(String clientChannel) {
        this.clientChannel = clientChannel;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    /**
     * clientIPNum is not derived from clientIP here, and the two setters are independent. A caller
     * that updates one must also update the other if the two need to agree; the same holds for
     * clientIPv6.
     */
    public void setClientIPNum(long clientIPNum) {
        this.clientIPNum = clientIPNum;
    }

    public void setClientIPv6(String clientIPv6) {
        this.clientIPv6 = clientIPv6;
    }

    public void setClientMAC(String clientMAC) {
        this.clientMAC = clientMAC;
    }

    public void setClientMode(String clientMode) {
        this.clientMode = clientMode;
    }

    public void setClientMxRt(String clientMxRt) {
        this.clientMxRt = clientMxRt;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setClientRxBytes(long clientRxBytes) {
        this.clientRxBytes = clientRxBytes;
    }

    public void setClientRxPackets(String clientRxPackets) {
        this.clientRxPackets = clientRxPackets;
    }

    public void setClientRxRate(float clientRxRate) {
        this.clientRxRate = clientRxRate;
    }

    public void setClientSSID(String clientSSID) {
        this.clientSSID = clientSSID;
    }

    public void setClientTxBytes(long clientTxBytes) {
        this.clientTxBytes = clientTxBytes;
    }

    public void setClientTxPackets(String clientTxPackets) {
        this.clientTxPackets = clientTxPackets;
    }

    public void setClientTxRate(float clientTxRate) {
        this.clientTxRate = clientTxRate;
    }

    public void setClientVendor(String clientVendor) {
        this.clientVendor = clientVendor;
    }

    public void setClientVendorEn(String clientVendorEn) {
        this.clientVendorEn = clientVendorEn;
    }

    /**
     * Same case-only distinction as setApName: DelayTime is the field and delayTime is the
     * parameter.
     */
    public void setDelayTime(String delayTime) {
        DelayTime = delayTime;
    }

    /**
     * Same case-only distinction as setApName: DropRate is the field and dropRate is the
     * parameter.
     */
    public void setDropRate(String dropRate) {
        DropRate = dropRate;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMacMs(String macMs) {
        this.macMs = macMs;
    }

    /**
     * Same case-only distinction as setApName: NegoMaxRate is the field and negoMaxRate is the
     * parameter.
     */
    public void setNegoMaxRate(String negoMaxRate) {
        NegoMaxRate = negoMaxRate;
    }

    public void setNoise(String noise) {
        this.noise = noise;
    }

    /**
     * Note1 to Note4 rely on the same case-only distinction between field and parameter as
     * setApName.
     */
    public void setNote1(String note1) {
        Note1 = note1;
    }

    public void setNote2(String note2) {
        Note2 = note2;
    }

    public void setNote3(String note3) {
        Note3 = note3;
    }

    public void setNote4(String note4) {
        Note4 = note4;
    }

    /**
     * O12 and O60 also rely on the parameter differing from the field only in case.
     */
    public void setO12(String o12) {
        O12 = o12;
    }

    public void setO60(String o60) {
        O60 = o60;
    }

    public void setOffLineDate(String offLineDate) {
        this.offLineDate = offLineDate;
    }

    public void setOfflineType(String offlineType) {
        this.offlineType = offlineType;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPortalAuthType(String portalAuthType) {
        this.portalAuthType = portalAuthType;
    }

    public void setPortalAuthTypeEn(String portalAuthTypeEn) {
        this.portalAuthTypeEn = portalAuthTypeEn;
    }

    public void setPortalUserName(String portalUserName) {
        this.portalUserName = portalUserName;
    }

    public void setRadioID(String radioID) {
        this.radioID = radioID;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }

    /**
     * Same case-only distinction as setApName: Retry is the field and retry is the parameter.
     */
    public void setRetry(String retry) {
        Retry = retry;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setUpLineDate(String upLineDate) {
        this.upLineDate = upLineDate;
    }

    public void setUpLineTime(String upLineTime) {
        this.upLineTime = upLineTime;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
