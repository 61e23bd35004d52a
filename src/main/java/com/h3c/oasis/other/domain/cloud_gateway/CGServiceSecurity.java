/*
 * Pairs an enable flag with a pre-shared passphrase string; both accessors store and return values
 * unchanged, and the string stays null until set.
 */
package com.h3c.oasis.other.domain.cloud_gateway;

public class CGServiceSecurity {
    private boolean Enable;
    private String PskPassPhraseKey;

    public String getPskPassPhraseKey() {
        return PskPassPhraseKey;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setPskPassPhraseKey(String pskPassPhraseKey) {
        PskPassPhraseKey = pskPassPhraseKey;
    }
}
