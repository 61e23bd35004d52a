/*
 * Holds the state of one step of a Wi-Fi test: the step index, its status, a grade level, the
 * measured value text, the score and the requirement text. All values are set through the
 * constructor and can be changed later through setters, with no checks on range or null.
 */
package com.h3c.oasis.other.activity.fragment.tools.wifi_test;

public class NotifyItemBean {
    /*
     * 当前步骤
     */
    private int step;
    /*
     * 当前步骤的状态
     */
    private int stepStatus;
    /*
     * 打分等级
     */
    private int imageLevel;
    /*
     * 具体的测试信息
     */
    private String valueStr;
    /*
     * 检测打分要求
     */
    private String description;
    /*
     * 具体的测试项目打分
     */
    private int score;

    /**
     * The argument order puts score before description, unlike the field order, so callers must
     * pass the arguments in this order.
     */
    public NotifyItemBean(int step,int stepStatus,int imageLevel,String valueStr,int score,String description){
        this.step = step;
        this.stepStatus = stepStatus;
        this.imageLevel = imageLevel;
        this.valueStr = valueStr;
        this.score = score;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getImageLevel() {
        return imageLevel;
    }

    public int getScore() {
        return score;
    }

    public int getStep() {
        return step;
    }

    public int getStepStatus() {
        return stepStatus;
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

    public void setScore(int score) {
        this.score = score;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStepStatus(int stepStatus) {
        this.stepStatus = stepStatus;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
