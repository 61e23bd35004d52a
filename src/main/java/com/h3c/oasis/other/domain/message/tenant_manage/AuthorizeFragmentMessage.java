/*
 * Carries an int authorize type that is set at construction, plus a DefaultMspBean that stays null
 * until setDefaultMspBean is called.
 */
package com.h3c.oasis.other.domain.message.tenant_manage;

import com.h3c.oasis.other.domain.tenant_manage.DefaultMspBean;

public class AuthorizeFragmentMessage {


    private int authorizeType;
    private DefaultMspBean defaultMspBean;

    /**
     * The only constructor takes the type alone, so a caller that needs the bean must set it
     * afterwards.
     */
    public AuthorizeFragmentMessage(int authorizeType) {
        this.authorizeType = authorizeType;
    }

    public int getAuthorizeType() {
        return authorizeType;
    }

    public DefaultMspBean getDefaultMspBean() {
        return defaultMspBean;
    }

    public void setAuthorizeType(int authorizeType) {
        this.authorizeType = authorizeType;
    }

    public void setDefaultMspBean(DefaultMspBean defaultMspBean) {
        this.defaultMspBean = defaultMspBean;
    }
}
