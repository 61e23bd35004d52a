/*
 * Wraps one map from String keys to Integer lists, which stays null until setRes stores it.
 */
package com.h3c.oasis.other.domain.min_mode.health;

import java.util.ArrayList;
import java.util.Map;

public class DeviceTyepCountBean {
    private Map<String, ArrayList<Integer>> res;

    public Map<String, ArrayList<Integer>> getRes() {
        return res;
    }

    public void setRes(Map<String, ArrayList<Integer>> res) {
        this.res = res;
    }
}
