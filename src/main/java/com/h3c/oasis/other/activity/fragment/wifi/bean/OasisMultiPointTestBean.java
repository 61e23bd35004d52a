/*
 * Serializable wrapper that pairs one OasisMultiPointTestProject with a flag for whether it was
 * uploaded; unlike the other beans here it does not extend LitePalSupport.
 */
package com.h3c.oasis.other.activity.fragment.wifi.bean;

import java.io.Serializable;

public class OasisMultiPointTestBean implements Serializable {
    private OasisMultiPointTestProject multiPointTestProject;
    private boolean haveUpload;

    public OasisMultiPointTestProject getMultiPointTestProject() {
        return multiPointTestProject;
    }

    public boolean isHaveUpload() {
        return haveUpload;
    }

    public void setHaveUpload(boolean haveUpload) {
        this.haveUpload = haveUpload;
    }

    public void setMultiPointTestProject(OasisMultiPointTestProject multiPointTestProject) {
        this.multiPointTestProject = multiPointTestProject;
    }
}
