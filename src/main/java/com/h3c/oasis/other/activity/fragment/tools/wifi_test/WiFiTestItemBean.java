/*
 * Describes one Wi-Fi test item. Two resource ids identify its title and image, and a maximum
 * score is fixed when the item is created. Its status, image level, result text, requirement text
 * and score are filled in later through setters. The class only stores values: it does not compare
 * the score with maxScore or validate any input.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

public class WiFiTestItemBean {

    /*
     * 检测项目的名称资源id
     */
    private int titleStr;
    /*
     * 检测项目的图片资源id
     */
    private int imageRes;
    /*
     * 图片等级
     */
    private int imageLevel;
    /*
     * 最大打分
     */
    private int maxScore;
    /*
     * 检测项目状态
     */
    private int itemStatus;
    /*
     * 检测项目具体分析信息
     */
    private String valueStr;
    /*
     * 检测项要求
     */
    private String description;

    /*
     * 具体的测试项目打分
     */
    private int score;

    /**
     * The image resource comes first and the title id second. Status and image level start at 0,
     * and the text fields start as empty strings, so their getters return non-null until a setter
     * passes null. Score is not set here, so it keeps Java's default of 0.
     */
    public WiFiTestItemBean(int imageRes,int titleStr,int maxScore){
        this.imageRes = imageRes;
        this.titleStr = titleStr;
        this.maxScore = maxScore;
        this.imageLevel = 0;
        this.itemStatus = 0;
        this.valueStr = "";
        this.description = "";
    }

    public String getDescription() {
        return description;
    }

    public int getImageLevel() {
        return imageLevel;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getScore() {
        return score;
    }

    public int getTitleStr() {
        return titleStr;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageLevel(int imageLevel) {
        this.imageLevel = imageLevel;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTitleStr(int titleStr) {
        this.titleStr = titleStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
