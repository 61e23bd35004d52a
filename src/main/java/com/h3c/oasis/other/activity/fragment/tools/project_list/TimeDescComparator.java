/*
 * Orders ProjectGroup objects by getTime, newest first: returns 1 when the first is older,
 * 0 when both times are equal, otherwise -1.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import java.util.Comparator;

import fenbevel.projectlist.ProjectGroup;

public final class TimeDescComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ProjectGroup u1 = (ProjectGroup) o1;
        ProjectGroup u2 = (ProjectGroup) o2;
        return u1.getTime() < u2.getTime() ? 1 : (u1.getTime() == u2.getTime() ? 0 : -1);
    }
}
