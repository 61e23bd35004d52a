/*
 * Scales an entry's Y in place and returns sum plus amount; for example, Y 3 times 0.5 gives 1.5,
 * and sum 10 plus amount 4 returns 14.
 */
package fenbevel.device;

import com.github.mikephil.charting.data.Entry;

public final class ChartEntryUtil
{
    public static int scaleYAndSum(Entry entry, float scalingValue, int sum, int amount)
    {
        entry.setY(entry.getY() * scalingValue);
        sum = sum + amount;
        return sum;
    }
}
