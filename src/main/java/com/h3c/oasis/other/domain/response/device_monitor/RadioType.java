/*
 * Maps a JSON object keyed by the strings "1", "2" and "3" onto three RadioTypeBean fields through
 * Gson's @SerializedName. For example, {"1":{...},"3":{...}} fills radioTypeBean1 and
 * radioTypeBean3 and leaves radioTypeBean2 null, so callers must null-check each one.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadioType implements Serializable {

    @SerializedName("1")
    private RadioTypeBean radioTypeBean1;
    @SerializedName("2")
    private RadioTypeBean radioTypeBean2;
    /**
     * Keys other than these three have no field and are dropped by Gson.
     */
    @SerializedName("3")
    private RadioTypeBean radioTypeBean3;

    public RadioTypeBean getRadioTypeBean1() {
        return radioTypeBean1;
    }

    public RadioTypeBean getRadioTypeBean2() {
        return radioTypeBean2;
    }

    public RadioTypeBean getRadioTypeBean3() {
        return radioTypeBean3;
    }

    public void setRadioTypeBean1(RadioTypeBean radioTypeBean1) {
        this.radioTypeBean1 = radioTypeBean1;
    }

    public void setRadioTypeBean2(RadioTypeBean radioTypeBean2) {
        this.radioTypeBean2 = radioTypeBean2;
    }

    public void setRadioTypeBean3(RadioTypeBean radioTypeBean3) {
        this.radioTypeBean3 = radioTypeBean3;
    }


}
