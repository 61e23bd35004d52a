/*
 * Reply of the de-duplicated client count request: the number of distinct clients.
 */
package com.h3c.oasis.other.domain.min_mode;

public class ResponseNoDuplicationClientCount {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
