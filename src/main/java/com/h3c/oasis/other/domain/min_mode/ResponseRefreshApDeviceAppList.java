/*
 * Wraps a list of ResponseRefreshApDeviceApp entries under list; the list is null until setList
 * stores the caller's reference.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class ResponseRefreshApDeviceAppList {
    private List<ResponseRefreshApDeviceApp> list;

    public List<ResponseRefreshApDeviceApp> getList() {
        return this.list;
    }

    public void setList(List<ResponseRefreshApDeviceApp> list) {
        this.list = list;
    }
}
