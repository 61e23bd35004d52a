/*
 * Wraps a list of samples, each an inner Data holding three int readings, a text time TM and a
 * long time; the outer class only stores the list and hands it back unchanged.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.util.List;

public class MemoryTrendBean {

    /**
     * Public and returned as stored, so edits made through the field or through the getter reach
     * the same list; null until set.
     */
    public List<Data> dataStat;

    public List<Data> getDataStat() {
        return dataStat;
    }

    public void setDataStat(List<Data> dataStat) {
        this.dataStat = dataStat;
    }

    public static class Data {
        public int MR;
        public int MaxMR;
        public int MinMR;
        public String TM;
        /**
         * Private, unlike its siblings, and never derived from TM here; it stays 0 unless
         * setLongTime is called.
         */
        private long longTime;

        public long getLongTime() {
            return longTime;
        }

        public int getMR() {
            return MR;
        }

        public int getMaxMR() {
            return MaxMR;
        }

        public int getMinMR() {
            return MinMR;
        }

        public String getTM() {
            return TM;
        }

        public void setLongTime(long longTime) {
            this.longTime = longTime;
        }

        public void setMR(int MR) {
            this.MR = MR;
        }

        public void setMaxMR(int MaxMR) {
            this.MaxMR = MaxMR;
        }

        public void setMinMR(int MinMR) {
            this.MinMR = MinMR;
        }

        public void setTM(String TM) {
            this.TM = TM;
        }
    }
}
