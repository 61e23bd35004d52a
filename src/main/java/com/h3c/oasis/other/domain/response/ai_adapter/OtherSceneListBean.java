/*
 * A page of the other-scene list: the scenes and how many more there are.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import java.util.List;

public class OtherSceneListBean {

    private List<OtherSceneBean> list;
    private int more;

    public List<OtherSceneBean> getList() {
        return list;
    }

    public void setList(List<OtherSceneBean> list) {
        this.list = list;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

}
