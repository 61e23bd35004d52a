/*
 * Hides the keyboard of the given project detail page through
 * XTCSProjectDetailFragment.hideKeyboardFor as soon as the user starts dragging the list.
 */
package fenbevel.xtcs2;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.XTCSProjectDetailFragment;

public final class XtcsDetailScrollListener extends RecyclerView.OnScrollListener {
    public final XTCSProjectDetailFragment fragment;

    public XtcsDetailScrollListener(XTCSProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 列表滑动监听
     *
     * @param recyclerView
     * @param newState     当前滑动状态
     */
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the drag state acts. Settling and idle states, such as those from scrolling in
        // code, leave the keyboard alone.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            //用户开始拖动列表时通知页面
            XTCSProjectDetailFragment.hideKeyboardFor(fragment);
        }
    }
}
