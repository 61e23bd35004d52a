/*
 * Describes one configurable item: ids, name and memo, input and choice type codes, default and
 * maximum values, a formula string with a calc id, a restricted flag, two lists of
 * RowConditionBean and a list of RowValueBean. Everything is stored and returned as given, and no
 * method here evaluates the conditions or the formula.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import java.util.List;

public class RowBean {
    /**
     * Kept as a raw string; nothing in this class parses or evaluates it, and calc_id is stored
     * beside it with no check between them.
     */
    private String calc_formula;
    private int calc_id;
    private int choose_type;
    /**
     * Reads 0 when unset and is not checked against max_value, so a default above the maximum is
     * kept as is.
     */
    private int default_value;
    /**
     * Separate from trueConditions, and both are null until set; nothing here stops the same
     * condition from appearing in both lists.
     */
    private List<RowConditionBean> falseConditions;
    private int id;
    private int input_type;
    private int max_value;
    private String memo;
    private String name;
    /**
     * A boolean property whose getter is isRestricted, following JavaBeans naming for booleans; it
     * defaults to false.
     */
    private boolean restricted;
    private int show_id;
    private int show_value;
    /**
     * Unlike OtherTypeBean, this class does not implement Comparable, so ordering rows by sort
     * needs a Comparator.
     */
    private int sort;
    private int sub_scene_id;
    private int system_id;
    private List<RowConditionBean> trueConditions;
    /**
     * The setter stores the caller's list, not a copy, so edits made through getValues change this
     * row's list.
     */
    private List<RowValueBean> values;

    public String getCalc_formula() {
        return calc_formula;
    }

    public int getCalc_id() {
        return calc_id;
    }

    public int getChoose_type() {
        return choose_type;
    }

    public int getDefault_value() {
        return default_value;
    }

    public List<RowConditionBean> getFalseConditions() {
        return falseConditions;
    }

    public int getId() {
        return id;
    }

    public int getInput_type() {
        return input_type;
    }

    public int getMax_value() {
        return max_value;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public int getShow_id() {
        return show_id;
    }

    public int getShow_value() {
        return show_value;
    }

    public int getSort() {
        return sort;
    }

    public int getSub_scene_id() {
        return sub_scene_id;
    }

    public int getSystem_id() {
        return system_id;
    }

    public List<RowConditionBean> getTrueConditions() {
        return trueConditions;
    }

    public List<RowValueBean> getValues() {
        return values;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setCalc_formula(String calc_formula) {
        this.calc_formula = calc_formula;
    }

    public void setCalc_id(int calc_id) {
        this.calc_id = calc_id;
    }

    public void setChoose_type(int choose_type) {
        this.choose_type = choose_type;
    }

    public void setDefault_value(int default_value) {
        this.default_value = default_value;
    }

    public void setFalseConditions(List<RowConditionBean> falseConditions) {
        this.falseConditions = falseConditions;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInput_type(int input_type) {
        this.input_type = input_type;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public void setShow_value(int show_value) {
        this.show_value = show_value;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSub_scene_id(int sub_scene_id) {
        this.sub_scene_id = sub_scene_id;
    }

    public void setSystem_id(int system_id) {
        this.system_id = system_id;
    }

    public void setTrueConditions(List<RowConditionBean> trueConditions) {
        this.trueConditions = trueConditions;
    }

    public void setValues(List<RowValueBean> values) {
        this.values = values;
    }
}
