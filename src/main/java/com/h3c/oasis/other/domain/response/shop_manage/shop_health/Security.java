/*
 * Reports network-security health as a float score and a Detail holding two int counts, abnormal
 * logins and rogue APs. Both counts default to 0, so an unset Detail field reads as zero.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_health;

/**
 * 网络安全健康度
 */

public class Security {
    private Detail detail;
    private float score;// 得分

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
     * Non-static inner class, created through an enclosing Security instance.
     */
    public class Detail {
        private int loginInfo;// 异常登录
        private int rogueApNum;// 钓鱼AP数量

        public int getLoginInfo() {
            return loginInfo;
        }

        public int getRogueApNum() {
            return rogueApNum;
        }

        public void setLoginInfo(int loginInfo) {
            this.loginInfo = loginInfo;
        }

        public void setRogueApNum(int rogueApNum) {
            this.rogueApNum = rogueApNum;
        }
    }
}
