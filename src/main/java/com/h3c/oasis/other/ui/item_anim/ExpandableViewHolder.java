/*
 * Base list holder whose expand view and optional arrow image are switched by KeepOneHolder.
 */
package com.h3c.oasis.other.ui.item_anim;

import android.view.View;
import android.widget.ImageView;

import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;

/**
 * Description: 可展开的holder
 */
public abstract class ExpandableViewHolder extends BaseRecyclerViewHolder implements Expandable {

    /**
     * May be left null; KeepOneHolder then skips changing the arrow.
     */
    public ImageView imageView;

    public ExpandableViewHolder(final View itemView) {
        super(itemView);
    }
}
