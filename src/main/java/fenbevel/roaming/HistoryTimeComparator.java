/*
 * Sorts RoamingTestHistory items newest first, because compare swaps its arguments so a larger
 * top-bean time sorts earlier.
 */
package fenbevel.roaming;

import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;

import java.util.Comparator;

public final class HistoryTimeComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        RoamingTestHistory t1 = (RoamingTestHistory) o1;
        RoamingTestHistory t2 = (RoamingTestHistory) o2;
        return Long.compare(t2.getTopBean().getTime(), t1.getTopBean().getTime());
    }
}
