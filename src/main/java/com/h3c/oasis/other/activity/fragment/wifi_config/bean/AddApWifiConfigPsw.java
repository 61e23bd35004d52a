/*
 * Extends the add config with a passphrase and an int securityType that is 0 unless set. Both are
 * private, so they are reached only through accessors, and a caller holding the base type must
 * cast to read them.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

public class AddApWifiConfigPsw extends AddApWifiConfig {

    private String PskPassPhraseKey;

    private int securityType;

    public int getSecurityType() {
        return securityType;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public String getPskPassPhraseKey() {
        return PskPassPhraseKey;
    }

    public void setPskPassPhraseKey(String pskPassPhraseKey) {
        PskPassPhraseKey = pskPassPhraseKey;
    }
}
