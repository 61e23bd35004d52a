/*
 * Carries a request outcome for the monitor detail screen: a code, a message and the module it
 * belongs to. setCode and setMessage return this for chaining, while setModuleId returns void.
 * ACDetailFragment uses code -11 for an empty wifi list.
 */
package com.h3c.oasis.other.activity.fragment.monitor_new.bean;

/**
 * 监控详情请求状态
 */
public class DevMntError {

    /**
     * 请求code
     */
    private int code;

    /**
     * 请求信息
     */
    private String message;

    /**
     * 当前监控详情状态所在模块
     */
    private int moduleId;


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getModuleId() {
        return moduleId;
    }

    public DevMntError setCode(int code) {
        this.code = code;
        return this;
    }

    public DevMntError setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}
