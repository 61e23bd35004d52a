/*
 * Gives span sizes for a grid of XTCSPointEditStatusBean items that are grouped three to a row.
 * Items get spanCount / 3, except those in the last group of three, which get (spanCount - 3) / 3.
 * Position 9 is always treated as an ordinary item, and positions past the list take 3.
 */
package fenbevel.xtcs2;

import androidx.recyclerview.widget.GridLayoutManager;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointEditStatusBean;

import java.util.ArrayList;
import java.util.List;

public final class PointSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final List<XTCSPointEditStatusBean> spanItems;
    public final int spanCount;

    /**
     * The raw ArrayList is assigned to the typed field without a check on its elements.
     */
    public PointSpanSizeLookup(ArrayList spanItems, int spanCount) {
        this.spanItems = spanItems;
        this.spanCount = spanCount;
    }

    /**
     * 定制合并规则
     *
     * @param position 当前类型是在第几个位置
     * @return 当前类型占几个位置
     */
    @Override
    public final int getSpanSize(int position) {
        int totalSpanSize;
        // Positions past spanItems, rows the adapter shows beyond the point items, take a fixed
        // span of 3 whatever spanCount is.
        if (position >= spanItems.size()) {
            //超出列表范围的位置
            totalSpanSize = 3;
        } else {
            //行数
            int lastPosition = spanItems.size() - 1;
            // With 8 items and spanCount 6, lastPosition 7 gives lastLine 2. Positions 6 and 7 get
            // (6 - 3) / 3 = 1, while positions 0 to 5 get 2. With 11 items, lastLine is 10 / 3 =
            // 3, yet position 9 still gets 2.
            int lastLine = lastPosition / 3;
            int currentLine = position / 3;

            if (position != 9 && currentLine >= lastLine) {
                //最后一行
                totalSpanSize = (spanCount - 3) / 3;
            } else {
                //其他行
                totalSpanSize = spanCount / 3;
            }
        }
        return totalSpanSize;
    }
}
