/*
 * Holds one interface entry with a name, two int values (weight and metric) and a currentPolicy
 * String, all read and written through plain accessors.
 */
package com.h3c.oasis.other.domain.min_mode;

/**
 * 单线多拨/负载均衡数据
 *
 */
public class Policy {

    private String ifName;
    /**
     * weight and metric default to 0 and are not range-checked here.
     */
    private int weight;
    private int metric;
    private String currentPolicy;

    public String getIfName() {
        return ifName;
    }

    public int getMetric() {
        return metric;
    }

    public int getWeight() {
        return weight;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public void setMetric(int metric) {
        this.metric = metric;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getCurrentPolicy() {
        return currentPolicy;
    }

    public void setCurrentPolicy(String currentPolicy) {
        this.currentPolicy = currentPolicy;
    }
}
