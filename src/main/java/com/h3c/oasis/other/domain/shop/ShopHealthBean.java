/*
 * Holds a shop's health figures: a return code, a score and its type, a scenario score, a status
 * and a switch status, plus access point and client counts. retcode, score and shopId are public
 * fields that also have accessors, so both routes read and write the same values.
 */
package com.h3c.oasis.other.domain.shop;

public class ShopHealthBean {
    public int retcode;
    public int score;
    public long shopId;
    private int scenaroScore;
    /**
     * apNum and clientCount are strings while the other figures are ints, so callers must parse
     * them before any arithmetic.
     */
    private String apNum;
    private int status;
    private int scoreType;
    private String clientCount;
    private int switchStatus;

    public String getApNum() {
        return apNum;
    }

    public String getClientCount() {
        return clientCount;
    }

    public int getRetcode() {
        return retcode;
    }

    public int getScenaroScore() {
        return scenaroScore;
    }

    public int getScore() {
        return score;
    }

    public int getScoreType() {
        return scoreType;
    }

    public long getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setApNum(String apNum) {
        this.apNum = apNum;
    }

    public void setClientCount(String clientCount) {
        this.clientCount = clientCount;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public void setScenaroScore(int scenaroScore) {
        this.scenaroScore = scenaroScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}
