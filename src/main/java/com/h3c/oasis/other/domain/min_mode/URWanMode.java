/*
 * Reply of the router WAN mode request: the current mode, the lowest and highest mode the
 * device allows, and its ports.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class URWanMode {

    private int mode;
    private int min;
    private int max;
    private List<Port> ports;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public List<Port> getPorts() {
        return ports;
    }

    public void setPorts(List<Port> ports) {
        this.ports = ports;
    }

}
