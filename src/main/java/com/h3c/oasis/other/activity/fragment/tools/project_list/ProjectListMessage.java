/*
 * Event posted when a project group changed, naming the group; the list screen reloads and the
 * scan screen switches to the named group.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

public class ProjectListMessage {

    private final String name;

    public ProjectListMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
