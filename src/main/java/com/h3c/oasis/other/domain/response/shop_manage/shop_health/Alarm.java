/*
 * Reports the alarm part of shop health as an int score plus a Detail of alarm counts per level
 * and a total. Values are stored as set; nothing here derives the score from the counts or checks
 * them.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_health;

/**
 * 告警健康度
 */

public class Alarm {
    private Detail detail;
    private int score;// 得分

    public Detail getDetail() {
        return detail;
    }

    public int getScore() {
        return score;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Detail is a non-static inner class, so it is created as alarm.new Detail() and holds a
     * reference to its Alarm.
     */
    public class Detail {
        private int attention;// 警告
        private int emergency;// 突发
        private int general;// 一般
        private int info;// 信息
        private int severity;// 重要
        /**
         * total is stored independently of the five level counts; with counts 1, 2, 3, 0 and 4 it
         * is not computed as 10, and simply holds whatever was set.
         */
        private int total;// 告警总数

        public int getAttention() {
            return attention;
        }

        public int getEmergency() {
            return emergency;
        }

        public int getGeneral() {
            return general;
        }

        public int getInfo() {
            return info;
        }

        public int getSeverity() {
            return severity;
        }

        public int getTotal() {
            return total;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public void setEmergency(int emergency) {
            this.emergency = emergency;
        }

        public void setGeneral(int general) {
            this.general = general;
        }

        public void setInfo(int info) {
            this.info = info;
        }

        public void setSeverity(int severity) {
            this.severity = severity;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
