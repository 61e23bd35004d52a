/*
 * Reports AP or station health as a float score, an int support value and a Detail that counts
 * entries rated bad, normal and good plus a total; ShopHealthBeanData uses this type for both
 * sections.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_health;

/**
 * 站点、ap健康度
 */

public class StationAp {
    //bad(差),normal(一般),good（良好）
    private Detail detail;
    private float score;// 得分
    private int support;// 支持

    public Detail getDetail() {
        return detail;
    }

    public float getScore() {
        return score;
    }

    public int getSupport() {
        return support;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    /**
     * Non-static inner class: build it with stationAp.new Detail().
     */
    public class Detail {
        private int bad;
        private int good;
        private int normal;
        /**
         * total is set on its own, not summed; bad 3, normal 5 and good 2 with total 12 are kept
         * exactly as given.
         */
        private int total;// 总数

        public int getBad() {
            return bad;
        }

        public int getGood() {
            return good;
        }

        public int getNormal() {
            return normal;
        }

        public int getTotal() {
            return total;
        }

        public void setBad(int bad) {
            this.bad = bad;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public void setNormal(int normal) {
            this.normal = normal;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
