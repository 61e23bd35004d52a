/*
 * Groups the list of WanConfig entries with one DefaultParams object. Both stay null until their
 * setters are called.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class URWanConfig {
    private List<WanConfig> wans;
    private DefaultParams defaultParams;

    public DefaultParams getDefaultParams() {
        return defaultParams;
    }

    public List<WanConfig> getWans() {
        return wans;
    }

    public void setDefaultParams(DefaultParams defaultParams) {
        this.defaultParams = defaultParams;
    }

    public void setWans(List<WanConfig> wans) {
        this.wans = wans;
    }
}
