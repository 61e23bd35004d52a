/*
 * Orders RoamingTestHistory items by descending top-bean time, because the arguments are swapped.
 * For example, times 200 and 100 put 200 first.
 */
package fenbevel.roaming;

import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;

import java.util.Comparator;

public final class HistoryTimeDescComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        RoamingTestHistory t1 = (RoamingTestHistory) o1;
        RoamingTestHistory t2 = (RoamingTestHistory) o2;
        return Long.compare(t2.getTopBean().getTime(), t1.getTopBean().getTime());
    }
}
