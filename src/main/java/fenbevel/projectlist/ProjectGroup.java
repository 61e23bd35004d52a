/*
 * Serializable holder for a named project with a timestamp and its list of ProjectDevice entries.
 * It has only plain accessors with no validation.
 */
package fenbevel.projectlist;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProjectGroup implements Serializable{
    private String name;
    private long time;
    /**
     * Null until setList is called; it is stored and returned by reference, so a caller that
     * changes it changes the group.
     */
    private ArrayList<ProjectDevice> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ArrayList<ProjectDevice> getList() {
        return list;
    }

    public void setList(ArrayList<ProjectDevice> list) {
        this.list = list;
    }
}
