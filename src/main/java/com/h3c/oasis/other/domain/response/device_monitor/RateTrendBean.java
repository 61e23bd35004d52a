/*
 * Carries a rate trend in two forms: dataStat holds raw samples, each with DS, US, a text time TM
 * and a long time. downEntryList and upEntryList hold MPAndroidChart Entry points, alongside max
 * and unit. Nothing here builds the entry lists or max from dataStat, so replacing one part leaves
 * the others unchanged until the caller rebuilds them.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class RateTrendBean {

    public String unit;
    /**
     * A float while DS and US are doubles, so a value copied from them is narrowed when stored
     * here.
     */
    public float max;
    public List<Entry> downEntryList;
    public List<Entry> upEntryList;
    public List<Data> dataStat;

    public List<Data> getDataStat() {
        return dataStat;
    }

    public List<Entry> getDownEntryList() {
        return downEntryList;
    }

    public float getMax() {
        return max;
    }

    public String getUnit() {
        return unit;
    }

    public List<Entry> getUpEntryList() {
        return upEntryList;
    }

    public void setDataStat(List<Data> dataStat) {
        this.dataStat = dataStat;
    }

    public void setDownEntryList(List<Entry> downEntryList) {
        this.downEntryList = downEntryList;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpEntryList(List<Entry> upEntryList) {
        this.upEntryList = upEntryList;
    }

    public static class Data {
        /**
         * Stays 0 unless set; nothing here parses TM into it.
         */
        private long longTime;
        public double DS;
        public String TM;
        public double US;

        public double getDS() {
            return DS;
        }

        public long getLongTime() {
            return longTime;
        }

        public String getTM() {
            return TM;
        }

        public double getUS() {
            return US;
        }

        public void setDS(double DS) {
            this.DS = DS;
        }

        public void setLongTime(long longTime) {
            this.longTime = longTime;
        }

        public void setTM(String TM) {
            this.TM = TM;
        }

        public void setUS(double US) {
            this.US = US;
        }
    }
}
