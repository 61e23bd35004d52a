package com.h3c.oasis.base.adapter;

import android.content.Context;

import java.util.List;

/**
 * The listeners receive the same type that the list holds, and only the constructor is added.
 */
public abstract class BeanRecyclerAdapter<Bean> extends BaseRecyclerAdapter<Bean, Bean> {

    public BeanRecyclerAdapter(Context context, List<Bean> beanList) {
        super(context, beanList);
    }
}
