/*
 * Builds a scene configuration request for one user and one nasId, with fixed type flags, a
 * timeout of 120 and fixed module names. The constructor copies userName, sceneName and nasId into
 * a single Param entry, so the same values appear both on the request and inside param.
 */
package com.h3c.oasis.other.domain.requset.device_monitor;

import java.util.ArrayList;
import java.util.List;

public class XxbConfigRequest {

    public String userName;
    public String deviceModule;
    public String cloudModule;
    public String method;
    public int cfgTimeout;
    public String shopName;

    public String sceneFlag;

    public int configType;

    public int sceneType;

    public long nasId;

    public List<Param> param;

    public XxbConfigRequest(String userName, String sceneName, long nasId) {
        this.userName = userName;
        // The scene name is stored as shopName on the request but as sceneName inside Param.
        this.shopName = sceneName;
        this.nasId = nasId;

        param = new ArrayList<Param>();
        param.add(new Param(userName, nasId, sceneName));

        this.configType = 1;
        // sceneFlag is the string "true", not a boolean.
        this.sceneFlag = "true";
        this.sceneType = 2;
        this.cfgTimeout = 120;
        this.cloudModule = "xiaoxiaobeicfg";
        this.deviceModule = "xiaoxiaobei";
    }

    public class Param {
        public String userName;
        public long nasId;
        public String sceneName;

        public Param(String userName, long nasId, String sceneName) {
            this.userName = userName;
            this.nasId = nasId;
            this.sceneName = sceneName;
        }
    }

}
