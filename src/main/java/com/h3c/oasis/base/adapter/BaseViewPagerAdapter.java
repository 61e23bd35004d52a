/*
 * Base ViewPager adapter that keeps one Pager object per item and rebinds each pager with
 * notifyDataSetChanged(bean). The bean constructor builds one pager per item through the
 * subclass's initViewPager(bundle). updateData(position, list) then reuses, drops or creates
 * pagers so that their number follows the new list. getCount reads the bean list, not the pager
 * list, so the two must be kept in step.
 */
package com.h3c.oasis.base.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewPagerAdapter<Bean, Pager extends BaseViewPager<Bean>> extends PagerAdapter {

    public Activity mContext;
    public List<Bean> mBeanList;
    public List<Pager> mPagerList;
    public OnItemClickListener listener;

    /**
     * mBeanList stays null here, so getCount reports 0 until updateData(int, List) supplies the
     * items.
     */
    public BaseViewPagerAdapter(Activity context, List<Pager> pagerList) {
        mContext = context;
        mPagerList = pagerList;
    }

    public BaseViewPagerAdapter(Activity context, Bundle bundle, List<Bean> beanList) {
        mContext = context;
        mBeanList = beanList;
        mPagerList = new ArrayList<>();
        // 初始化ViewPager
        if (!ArrayUtil.isEmpty(beanList)) {
            for (int i = 0; i < beanList.size(); i++) {
                Bean b = beanList.get(i);
                // Every item gets a fresh pager from the same bundle before its item is bound.
                Pager pager = initViewPager(bundle);
                pager.notifyDataSetChanged(b);
                mPagerList.add(pager);
            }
        }
    }

    public abstract void updateData();

    public abstract Pager initViewPager(Bundle bundle);

    // adapter页面总数
    @Override
    public int getCount() {
        return mBeanList == null ? 0 : mBeanList.size();
    }

    // position不变的情况为什么显示时以前的对象还在
    @Override
    public int getItemPosition(@NonNull Object object) {
        // PagerAdapter's default is POSITION_UNCHANGED, so existing page views stay in place, and
        // updateData rebinds their content instead of recreating them.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches only when the object stored for its position is the very View being
        // shown.
        return view == object;
    }

    /***
     *
     * @param position  现有view的开始位置
     * @param beanList  新数据集合
     */
    public void updateData(int position, List<Bean> beanList) {
        // The new list is stored first, because the branches below index mBeanList by pager
        // position.
        mBeanList = beanList;
        int newSize = beanList.size();
        int oldSize = mPagerList.size();
        if (newSize <= oldSize) {
            // 更新或者移除
            int j = 0;
            // Each removal path uses continue, so the pager that shifts into index j is checked
            // again without advancing j.
            while (j < mPagerList.size()) {
                // 更新数据
                if (position < newSize) {
                    // 删除大于 newSize 的版本
                    if (j == newSize) {
                        Pager pager = mPagerList.remove(j);
                        View layout = pager.getView();
                        // A removed pager's view is also detached from its parent, so no stale
                        // page stays in the ViewPager container.
                        if (layout.getParent() != null) {
                            ((ViewGroup) layout.getParent()).removeView(layout);
                        }
                        continue;
                    } else {
                        Bean bean = mBeanList.get(j);
                        Pager pagerUpdate = mPagerList.get(j);
                        pagerUpdate.notifyDataSetChanged(bean);
                    }
                } else {
                    if (j <= position - newSize && mPagerList.size() > newSize) {
                        Pager pager = mPagerList.remove(j);
                        View layout = pager.getView();
                        if (layout.getParent() != null) {
                            ((ViewGroup) layout.getParent()).removeView(layout);
                        }
                        continue;
                    }
                    if (j >= newSize) {
                        // 删除不需要的版本
                        Pager pager = mPagerList.remove(j);
                        View layout = pager.getView();
                        if (layout.getParent() != null) {
                            ((ViewGroup) layout.getParent()).removeView(layout);
                        }
                        continue;
                    }
                    Bean bean = mBeanList.get(j);
                    Pager pagerUpdate = mPagerList.get(j);
                    pagerUpdate.notifyDataSetChanged(bean);
                }
                j++;
            }
        } else {
            // 更新或者新增
            for (int i = 0; i < newSize; i++) {
                // 添加数据
                if (i >= oldSize) {
                    Bean bean = mBeanList.get(i);
                    Pager pager = initViewPager(null);
                    pager.notifyDataSetChanged(bean);
                    mPagerList.add(pager);
                } else {
                    Bean bean = mBeanList.get(i);
                    Pager pagerUpdate = mPagerList.get(i);
                    pagerUpdate.notifyDataSetChanged(bean);
                }
            }
        }
        // Called after the pager list is rebuilt, so the ViewPager asks for the new count.
        notifyDataSetChanged();
    }

    public void setPagerList(List<Pager> pagerList) {
        mPagerList = pagerList;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
