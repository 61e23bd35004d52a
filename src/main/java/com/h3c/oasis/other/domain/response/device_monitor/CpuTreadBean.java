/*
 * Holds a series of points in dataStat. Each point is a Data with three int readings, a TM string
 * and a private longTime.
 */
package com.h3c.oasis.other.domain.response.device_monitor;

import java.util.List;

public class CpuTreadBean {
    public List<Data> dataStat;

    public List<Data> getDataStat() {
        return dataStat;
    }

    public void setDataStat(List<Data> dataStat) {
        this.dataStat = dataStat;
    }

    /**
     * Static, so points can be created without an enclosing CpuTreadBean.
     */
    public static class Data {
        public int CR;
        public int MinCR;
        public int MaxCR;
        public String TM;
        /**
         * The only private field in Data, reached solely through getLongTime and setLongTime.
         */
        private long longTime;

        public int getCR() {
            return CR;
        }

        public int getMinCR() {
            return MinCR;
        }

        public int getMaxCR() {
            return MaxCR;
        }

        public String getTM() {
            return TM;
        }

        public void setCR(int CR) {
            this.CR = CR;
        }

        /**
         * The parameters use lower camel case while the fields keep their capitalized names.
         */
        public void setMinCR(int minCR) {
            this.MinCR = minCR;
        }

        public void setMaxCR(int maxCR) {
            this.MaxCR = maxCR;
        }

        public void setTM(String TM) {
            this.TM = TM;
        }

        public long getLongTime() {
            return longTime;
        }

        public void setLongTime(long longTime) {
            this.longTime = longTime;
        }
    }
}
