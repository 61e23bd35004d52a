/*
 * Binds one list row (name text, progress bar, count text) for items that are either ApEvent or
 * RadioBean, reading the count from getCount or getRdC respectively. Every bar shares one maximum,
 * the total field, which the caller must set through setTotal before rows are bound. If it is
 * never set, the maximum is 0. Items of any other type leave the row's views showing whatever they
 * held before.
 */
package com.h3c.oasis.other.adapter.min_mode;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.adapter.BaseAdapter;
import com.h3c.oasis.other.domain.min_mode.ApEvent;
import com.h3c.oasis.other.domain.min_mode.RadioBean;
import fenbevel.holder.CommonViewHolder;

import java.util.List;

public class AdapterApEvent<T> extends BaseAdapter<T>{
    /**
     * Shared maximum for every row's progress bar. It stays 0 until setTotal is called.
     */
    private int total;
    public AdapterApEvent(Context context, List<T> mList, int layoutID)
    {
        super(context, mList, layoutID);
    }

    @Override
    public void onBind(CommonViewHolder holder, T item, int position) {
        TextView textView=(TextView) holder.getView(R.id.ap_name_1);
        ProgressBar progressBar=(ProgressBar) holder.getView(R.id.progress_bar_1);
        TextView value=(TextView) holder.getView(R.id.value_1);
        // Only these two types are handled; the generic T gives no compile-time guarantee about
        // which one arrives.
        if (item instanceof ApEvent)
        {
            ApEvent apEvent=(ApEvent) item;
            textView.setText(apEvent.getApName());
            progressBar.setMax(total);
            progressBar.setProgress(apEvent.getCount());
            // Appending "" turns the int into a String, so setText shows the number rather than
            // treating it as a resource id.
            value.setText(apEvent.getCount()+"");
        }
        else if (item instanceof RadioBean)
        {
            RadioBean radioBean=(RadioBean)item;
            textView.setText(radioBean.getApName());
            progressBar.setMax(total);
            progressBar.setProgress(radioBean.getRdC());
            value.setText(radioBean.getRdC()+"");
        }


    }

    /**
     * This does not refresh rows that are already bound; only rows bound afterwards use the new
     * maximum.
     */
    public void setTotal(int total) {
        this.total = total;
    }
}
