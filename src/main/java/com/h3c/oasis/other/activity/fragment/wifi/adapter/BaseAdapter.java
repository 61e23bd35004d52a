/*
 * A generic RecyclerView adapter that keeps a list of items and an array of layout ids. It
 * inflates a row layout for each view type and forwards each bound row to the subclass onBind. The
 * list is held by reference, since setData and addDate adopt the caller's list. Every mutator ends
 * with notifyDataSetChanged.
 */
package com.h3c.oasis.other.activity.fragment.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fenbevel.holder.CommonViewHolder;

/**
 * 添加删除数据的方法，增加多种类型的Item的功能
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    public Context context;
    public List<T> data;
    public OtherClickListener<T> mOtherClickListener;
    /**
     * Indexed by view type in onCreateViewHolder. Without an overridden getItemViewType,
     * RecyclerView passes 0, so the first id is used.
     */
    public int[] layoutIds;

    public BaseAdapter(Context context, List<T> mData, int[] layoutIds) {
        this.context = context;
        this.data = mData;
        this.layoutIds = layoutIds;
    }
    public BaseAdapter(Context context,  int[] layoutIds) {
        this.context = context;
        this.layoutIds = layoutIds;
    }

    public BaseAdapter(Context context, List<T> mData, int layoutId) {
        this.context = context;
        this.data = mData;
        layoutIds = new int[]{layoutId};
    }

    public BaseAdapter(Context context, int layoutId) {
        this.context = context;
        layoutIds = new int[]{layoutId};
    }

    public void clear() {
        if (data == null) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before data is set.
        return data == null ? 0 : data.size();
    }

    /**
     * 移除对应的item
     * @param index
     */
    public void removePos(int index) {
        // An index at or past the end is ignored; a null list skips removal but still triggers a
        // refresh.
        if (data != null && index>=data.size()){
            return;
        }
        if (data != null && data.size() > 0) {
            data.remove(index);
        }
        notifyDataSetChanged();
    }
    public void removeItem(T data) {
        if (data == null) {
            return;
        }
        if (this.data != null) {
            // Removes the first element equal to the argument.
            this.data.remove(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     * @param holder
     * @param data
     */
    public abstract void onBind(CommonViewHolder holder, T data, int position);
    
    public void setData(List<T> mData) {
        // A null list is ignored and the current one is kept.
        if (mData == null) {
            return;
        }
        this.data = mData;
        notifyDataSetChanged();
    }

    public void addDate(List<T> mDates) {
        if (mDates == null) {
            return;
        }
        // With no list yet, the passed list itself becomes the backing list, so later additions
        // also change the caller's list.
        if (data == null) {
            data = mDates;
        } else {
            data.addAll(mDates);
        }
        notifyDataSetChanged();
    }

    public void addDate(T mDate) {
        if (mDate == null) {
            return;
        }
        if (data == null) {
            List<T> mDates = new ArrayList<>();
            mDates.add(mDate);
            data = mDates;
        } else {
            data.add(mDate);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Guards against a position beyond the current list size.
        if (data.size() > position) {
            onBind(holder, data.get(position),position);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false));
    }

    public void setOtherClickListener(OtherClickListener<T> mOtherClickListener) {
        this.mOtherClickListener = mOtherClickListener;

    }
    public interface OtherClickListener<T> {

        void onOtherClickListener(int viewId, int type, T data);
    }
}
