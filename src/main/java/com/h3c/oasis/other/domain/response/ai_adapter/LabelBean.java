/*
 * One labelled block of a scheme text: the tag name (such as an image or a title), its style
 * attribute (for an image, its address) and its text.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class LabelBean {

    private String labelName;
    private String labelStyle;
    private String labelText;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelStyle() {
        return labelStyle;
    }

    public void setLabelStyle(String labelStyle) {
        this.labelStyle = labelStyle;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

}
