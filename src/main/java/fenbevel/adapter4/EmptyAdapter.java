/*
 * A placeholder BaseAdapter with no context and layout 0, which defines NONE_TYPE as 0.
 */
package fenbevel.adapter4;

import android.content.Context;

import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;

import fenbevel.holder.CommonViewHolder;

public final class EmptyAdapter extends BaseAdapter<Object> {
    public static final int NONE_TYPE = 0;
    /**
     * Current state of the placeholder, read by the topology page's web client; starts at NONE_TYPE.
     */
    public static int state = NONE_TYPE;

    protected EmptyAdapter() {
        super((Context) null, 0);
    }

    @Override
    public void onBind(CommonViewHolder holder, Object data, int position) {
        // A placeholder has no rows, so there is nothing to bind.
    }
}
