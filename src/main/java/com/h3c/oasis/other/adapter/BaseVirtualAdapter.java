/*
 * Base class for VirtualLayout sub-adapters. It keeps the inflater, the context, an optional data
 * list and the layout helper given at construction. It hands that helper to DelegateAdapter so the
 * block of rows it owns is laid out with it. Subclasses create and bind their own holders and
 * report user actions through the shared operateListener.
 */
package com.h3c.oasis.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;

import java.util.List;

/**
 * 使用阿里开源的 VirtualLayout
 */
public abstract class BaseVirtualAdapter<D, VH extends BaseRecyclerViewHolder> extends DelegateAdapter.Adapter<VH> {

    public LayoutInflater layoutInflater;
    public LayoutHelper layoutHelper;
    public Context context;
    public List<D> dataList;
    public OnOperateListener operateListener;

    public BaseVirtualAdapter(BaseStacksFragmentActivity context, LinearLayoutHelper layoutHelper){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.layoutHelper = layoutHelper;
    }

    public BaseVirtualAdapter(BaseStacksFragmentActivity context, List<D> dataList, LinearLayoutHelper layoutHelper) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with the two-argument constructor has
        // zero rows until dataList is assigned or getItemCount is overridden.
        return this.dataList == null ? 0 : dataList.size();
    }

    /**
     * Final, so every subclass is laid out by the helper fixed at construction; to change the
     * layout, assign layoutHelper instead of overriding this.
     */
    @Override
    public final LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    public void setOnOperateListener(OnOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    /**
     * Generic callback for subclass events: the int type tells events apart, and data may be null,
     * as the trend adapter passes it.
     */
    public interface OnOperateListener<TP> {
        void onOperateEvent(int type, TP data);
    }
}
