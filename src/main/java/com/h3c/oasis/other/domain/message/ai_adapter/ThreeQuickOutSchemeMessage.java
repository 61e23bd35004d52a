/*
 * Pairs an RmSubSceneBean with an RmTagBean in one message. The only constructor takes both, so
 * each is supplied at creation, and either may later be replaced through its setter.
 */
package com.h3c.oasis.other.domain.message.ai_adapter;

import com.h3c.oasis.other.domain.response.ai_adapter.RmSubSceneBean;
import com.h3c.oasis.other.domain.response.ai_adapter.RmTagBean;

public class ThreeQuickOutSchemeMessage {
    private RmSubSceneBean rmSubSceneBean;
    private RmTagBean rmTagBean;

    /**
     * Stores both references as given, with no copying or null checks, so nulls pass straight
     * through.
     */
    public ThreeQuickOutSchemeMessage(RmSubSceneBean rmSubSceneBean,RmTagBean rmTagBean){
        this.rmSubSceneBean = rmSubSceneBean;
        this.rmTagBean = rmTagBean;
    }

    public RmSubSceneBean getRmSubSceneBean() {
        return rmSubSceneBean;
    }

    public RmTagBean getRmTagBean() {
        return rmTagBean;
    }

    public void setRmSubSceneBean(RmSubSceneBean rmSubSceneBean) {
        this.rmSubSceneBean = rmSubSceneBean;
    }

    public void setRmTagBean(RmTagBean rmTagBean) {
        this.rmTagBean = rmTagBean;
    }
}
