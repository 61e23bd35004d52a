/*
 * Forwards a tap on a row's name to the adapter's swipeListener, using the position captured at
 * bind time rather than reading the current adapter position.
 */
package com.h3c.oasis.other.activity.fragment.tools.ap_position.adapter;

import android.view.View;

public final class ApItemClickListener implements View.OnClickListener{
    public final AdapterApPositionAp adapter;
    public final int position;

    public ApItemClickListener(final AdapterApPositionAp adapter,final int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onClick(View v) {
        adapter.swipeListener.click(position);
    }
}
