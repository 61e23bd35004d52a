/*
 * A system (an area of solutions) in the AI adapter list: from the server it has an id, a display
 * name and an icon path; a fixed local entry (such as the quick scheme) is made with a display
 * name, a bundled icon and a negative click flag, which tells the list to show the bundled icon
 * and the click handler which action it stands for.
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

public class AIAdapterSystemBean {

    private int id;
    private String display_name;
    private String icon;
    private int defaultIcom;
    private int clickFalg;

    public AIAdapterSystemBean() {
    }

    public AIAdapterSystemBean(String display_name, int defaultIcom, int clickFalg) {
        this.display_name = display_name;
        this.defaultIcom = defaultIcom;
        this.clickFalg = clickFalg;
    }

    public int getId() {
        return id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getDefaultIcom() {
        return defaultIcom;
    }

    public int getClickFalg() {
        return clickFalg;
    }
}
