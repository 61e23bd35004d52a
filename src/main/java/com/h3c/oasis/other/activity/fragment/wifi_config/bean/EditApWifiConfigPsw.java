/*
 * Extends the edit config with a passphrase and an int securityType that is 0 unless set. Both are
 * private and reached only through accessors, so code holding an EditApWifiConfig must cast to
 * read them.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config.bean;

public class EditApWifiConfigPsw extends EditApWifiConfig {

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
