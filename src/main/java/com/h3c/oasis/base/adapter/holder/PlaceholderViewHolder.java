/*
 * Holder for rows that show a layout and bind nothing, used for view types an adapter does not
 * handle itself.
 */
package com.h3c.oasis.base.adapter.holder;

import android.view.View;

public class PlaceholderViewHolder extends BaseRecyclerViewHolder {

    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
