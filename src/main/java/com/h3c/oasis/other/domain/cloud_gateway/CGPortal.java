/*
 * Holds portal settings as a template id string and two flags, with plain accessors that check
 * nothing; the id stays null and both flags false until set.
 */
package com.h3c.oasis.other.domain.cloud_gateway;

public class CGPortal {
    private String TemplateId;
    private boolean Enable;
    private boolean EscapeEnable;

    public String getTemplateId() {
        return TemplateId;
    }

    public boolean isEnable() {
        return Enable;
    }

    public boolean isEscapeEnable() {
        return EscapeEnable;
    }

    public void setEnable(boolean enable) {
        Enable = enable;
    }

    public void setEscapeEnable(boolean escapeEnable) {
        EscapeEnable = escapeEnable;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }
}
