/*
 * Stores two strings, a parent type and a child type, both given at construction and replaceable
 * later. The class places no limit on their values and stores null without complaint.
 */
package com.h3c.oasis.other.domain.message.mine;

public class SuggestFeedbackFragmentMessage {
    private String parentType;
    private String childType;

    public SuggestFeedbackFragmentMessage(String parentType, String childType) {
        this.parentType = parentType;
        this.childType = childType;
    }

    public String getChildType() {
        return childType;
    }

    public String getParentType() {
        return parentType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }
}
