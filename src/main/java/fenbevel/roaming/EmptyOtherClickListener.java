/*
 * Ignores every other-click action: the callback body is empty, so any actionId, position or
 * object is dropped.
 */
package fenbevel.roaming;

import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

public final class EmptyOtherClickListener implements BaseAdapter.OtherClickListener<Object>
{
    @Override
    public final void onOtherClickListener(int actionId, int position, Object object)
    {
        //空实现
    }
}
