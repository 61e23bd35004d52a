/*
 * Base for ListView adapters backed by a List. Subclasses only supply getView and read their rows
 * from the public items and context fields.
 */
package fenbevel.adapter3;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseListAdapter
 *
 * 基于列表的适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;

    public List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }
}
