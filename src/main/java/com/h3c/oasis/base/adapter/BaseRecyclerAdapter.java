/*
 * Generic RecyclerView adapter base that holds the context, a layout inflater and the list of
 * items. Its mutators add, replace or clear the list and then call notifyDataSetChanged, so every
 * change rebinds all rows. Binding is passed to the holder through onBind(position), so each
 * holder reads its own item from the list. Click, long-click and other listeners are stored here
 * for subclasses to fire. Bean is the element type of the list and T is the type the listeners
 * receive.
 */
package com.h3c.oasis.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnItemLongClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<Bean, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener<T> mListener;
    public OnItemLongClickListener<T> mLongListener;
    public OnOtherClickListener<T> mOtherClickListener;
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * May be null; getItemCount treats null as an empty list.
     */
    public List<Bean> mBeanList;
    // 是否深色模式
    public boolean isDeepColour;

    public BaseRecyclerAdapter(Context context, List<Bean> beanList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mBeanList = beanList;
    }

    public void addBean(List<Bean> list) {
        // 添加一批数据
        if (ArrayUtil.isEmpty(list)) {
            return;
        }
        if (mBeanList == null) {
            // The caller's list itself becomes the backing list, so later changes through this
            // adapter also change that list.
            mBeanList = list;
        } else {
            mBeanList.addAll(list);
        }
        // A full rebind rather than a range insert, so every visible row is redrawn.
        notifyDataSetChanged();
    }

    public void addBean(Bean bean) {
        if (bean == null) {
            return;
        }
        if (mBeanList == null) {
            mBeanList = new ArrayList<>();
        }
        mBeanList.add(bean);
        notifyDataSetChanged();
    }

    public void clearBeanList() {
        if (mBeanList != null) {
            mBeanList.clear();
        }

        // Notifies even when the list is null, so the views are refreshed in either case.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        // With a null list, the count is 0 and no holders are bound.
        return mBeanList == null ? 0 : mBeanList.size();
    }
    /**
     * An inner, non-static class, so it reads the enclosing adapter's current mBeanList when it
     * checks bounds.
     */
    public abstract class ClickViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ClickViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            // Any click is dropped when ViewUtil.isClickIllegal() returns true.
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition returns -1 while the holder has no valid position, and it can
            // point past the end after the list shrinks. For example, -1 is dropped, and so is 3
            // when only three items remain.
            int pos = getAdapterPosition();
            if (pos < 0 || pos >= mBeanList.size()) {
                return;
            }
            onClick(v, pos);
        }

        public abstract void onClick(View v, int position);
    }

    public List<Bean> getBeanList() {
        return mBeanList;
    }

    public void setBeanList(List<Bean> beanList) {
        // Stores the reference as given, so later outside edits to beanList show up on the next
        // rebind.
        mBeanList = beanList;
        notifyDataSetChanged();
    }

    public String nonNull(String str) {
        // Lets text binding use an empty string in place of null.
        return str == null ? "" : str;
    }

    public void hideSoftKeyboard() {
        // Only runs for an Activity context. It does nothing when no view has focus, when the
        // keyboard is not active for that view, or when the Activity is destroyed.
        if (mContext instanceof Activity) {
            InputMethodManager imm = (InputMethodManager) ((Activity) mContext).getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = ((Activity) mContext).getCurrentFocus();
            if (currentFocus != null && imm.isActive(currentFocus)) {
                if (!((Activity) mContext).isDestroyed()) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public View getItemView(@LayoutRes int resLayout, ViewGroup parent) {
        //noinspection ConstantConditions
        return mLayoutInflater.inflate(resLayout, parent, false);
    }

    public View inflateLayout(int resId, ViewGroup viewGroup) {
        return mLayoutInflater.inflate(resId, viewGroup, false);
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    public String getString(@StringRes int resId) {
        return mContext.getString(resId);
    }

    public @ColorInt
    int getColor(@ColorRes int resId) {
        return mContext.getColor(resId);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> longListener) {
        this.mLongListener = longListener;
    }

    public void setOtherClickListener(OnOtherClickListener<T> listener) {
        this.mOtherClickListener = listener;
    }

    // 设置是否深色模式
    public void setDeepColour(boolean deepColour) {
        // A full rebind, so every holder picks up the new dark-mode flag.
        isDeepColour = deepColour;
        notifyDataSetChanged();
    }
}
