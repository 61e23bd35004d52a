/*
 * Base holder for the app's RecyclerView rows. The constructor reads the screen width for rows
 * that size themselves from it and then calls initView, where subclasses look up their views
 * with findViewById on the item view. BaseRecyclerAdapter passes binding on through onBind.
 */
package com.h3c.oasis.base.adapter.holder;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.DisplayUtil;

public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Screen width in pixels, read before initView runs.
     */
    public int screenWidth;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        screenWidth = DisplayUtil.getScreenWidthPixel(itemView.getContext());
        initView();
    }

    /**
     * Called from the constructor; subclasses find and set up their views here.
     */
    public void initView() {
    }

    /**
     * Fills the row for the adapter position.
     */
    public void onBind(int position) {
    }

    public void onClick(View v) {
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return itemView.findViewById(id);
    }
}
