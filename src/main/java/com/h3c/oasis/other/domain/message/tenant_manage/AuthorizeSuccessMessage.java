/*
 * Carries one flag, fromMineFragment, which is fixed by the constructor used and can be changed
 * later through its setter.
 */
package com.h3c.oasis.other.domain.message.tenant_manage;

public class AuthorizeSuccessMessage {
    private boolean fromMineFragment;

    public boolean isFromMineFragment() {
        return fromMineFragment;
    }

    /**
     * Assigns false explicitly, which matches the field's default value.
     */
    public AuthorizeSuccessMessage() {
        this.fromMineFragment = false;
    }

    public void setFromMineFragment(boolean fromMineFragment) {
        this.fromMineFragment = fromMineFragment;
    }

    public AuthorizeSuccessMessage(boolean fromMineFragment) {
        this.fromMineFragment = fromMineFragment;
    }
}
