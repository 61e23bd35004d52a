/*
 * Holds the running-state part of a diagnosis: CPU and memory result lists plus an int status,
 * each stored and returned unchanged.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

import java.util.List;

/**
 * 运行状态
 */

public class OperatingState {
    // CPU
    private List<ChildItemResult> CPU;
    // 内存
    private List<ChildItemResult> Memory;
    // 状态
    private int status;

    public List<ChildItemResult> getCPU() {
        return CPU;
    }

    public List<ChildItemResult> getMemory() {
        return Memory;
    }

    public int getStatus() {
        return status;
    }

    public void setCPU(List<ChildItemResult> CPU) {
        this.CPU = CPU;
    }

    /**
     * The field is Memory while the parameter is memory, so the bare assignment reaches the field
     * without this.
     */
    public void setMemory(List<ChildItemResult> memory) {
        Memory = memory;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Fixed key matching the operatingState field in Results.
     */
    public String getName(){
        return "operatingState";
    }
}
