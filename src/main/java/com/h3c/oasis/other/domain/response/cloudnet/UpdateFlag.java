/*
 * Holds two flags, one for update and one for restart, both false until set.
 */
package com.h3c.oasis.other.domain.response.cloudnet;

public class UpdateFlag {
    private boolean updateFlag;
    private boolean restartFlag;

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public boolean isRestartFlag() {
        return restartFlag;
    }

    public void setRestartFlag(boolean restartFlag) {
        this.restartFlag = restartFlag;
    }
}
