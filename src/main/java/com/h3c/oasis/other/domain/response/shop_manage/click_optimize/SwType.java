/*
 * Carries three independent boolean switches, bdF, chF and pwF, read through is-prefixed getters;
 * each is false until set, so an unset flag and an explicit false look the same.
 */
package com.h3c.oasis.other.domain.response.shop_manage.click_optimize;

public class SwType {
    private boolean bdF;
    private boolean chF;
    private boolean pwF;

    public boolean isBdF() {
        return bdF;
    }

    public boolean isChF() {
        return chF;
    }

    public boolean isPwF() {
        return pwF;
    }

    public void setBdF(boolean bdF) {
        this.bdF = bdF;
    }

    public void setChF(boolean chF) {
        this.chF = chF;
    }

    public void setPwF(boolean pwF) {
        this.pwF = pwF;
    }
}
