/*
 * Reports device health as a float score and a Detail of the device total, the outdated-version
 * count, the online ratio, the average online time and a CPU/memory alert ratio. Unlike in Alarm,
 * the score here is a float, so code reading both must handle the two types separately.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_health;

/**
 * 设备健康度
 */

public class Device {
    private Detail detail;
    private float score;//得分

    public Detail getDetail() {
        return detail;
    }

    public float getScore() {
        return score;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Non-static inner class; it needs an enclosing Device instance to be created.
     */
    public class Detail {
        private float cpuMemAlertRatio;// 缺陷设备占比
        private int oldVersion;// 老版本数量
        private float onlineRatio;// 在线率
        /**
         * Held as a long, so large online-time values do not overflow the int range used by the
         * counters.
         */
        private long onlineTime;// 平均在线时间
        private int total;// 总数

        public float getCpuMemAlertRatio() {
            return cpuMemAlertRatio;
        }

        public int getOldVersion() {
            return oldVersion;
        }

        public float getOnlineRatio() {
            return onlineRatio;
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public int getTotal() {
            return total;
        }

        public void setCpuMemAlertRatio(float cpuMemAlertRatio) {
            this.cpuMemAlertRatio = cpuMemAlertRatio;
        }

        public void setOldVersion(int oldVersion) {
            this.oldVersion = oldVersion;
        }

        public void setOnlineRatio(float onlineRatio) {
            this.onlineRatio = onlineRatio;
        }

        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
