/*
 * Orders ProjectDevice objects by getTime, oldest first: returns 1 when the first is later,
 * -1 when it is earlier, and 0 when both are equal.
 */
package com.h3c.oasis.other.activity.fragment.tools.project_list;

import java.util.Comparator;

import fenbevel.projectlist.ProjectDevice;

public final class TimeAscComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        ProjectDevice u1 = (ProjectDevice) o1;
        ProjectDevice u2 = (ProjectDevice) o2;
        return u1.getTime() > u2.getTime() ? 1 : (u1.getTime() < u2.getTime() ? -1 : 0);
    }
}
