/*
 * Base holder that makes its whole item view clickable and reports the clicked adapter position to
 * the listener the adapter sets. Subclasses only bind a NavigationMenu.
 */
package com.h3c.oasis.other.ui.navigation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener listener;

    public NavigationViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The position can be -1 during layout, so the receiver must range-check it.
        listener.onItemClickListener(getAdapterPosition());
    }

    public abstract void onBindEvent(NavigationMenu navigationBean);

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
