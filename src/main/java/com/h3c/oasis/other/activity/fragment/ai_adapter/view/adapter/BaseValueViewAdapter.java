/*
 * Base RecyclerView adapter for the AI view lists, holding the context, item list, row result and
 * an optional click listener for subclasses. It fixes how holders are built: each one gets a fresh
 * vertical LinearLayout, which the subclass fills in createItemViewHolder. The constructor reads
 * the screen width once and derives a scale factor from it so that subclasses can size their
 * views.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.other.activity.fragment.ai_adapter.view.RowResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * AI管家view的列表基础适配器
 */
public abstract class BaseValueViewAdapter<B, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;

    public List<B> items;

    public RowResultBean rowResult;

    public float widthScale;

    public int screenWidth;

    public OnItemClickListener itemClickListener;

    public BaseValueViewAdapter(Context context, ArrayList items, RowResultBean rowResult) {
        this.context = context;
        this.items = items;
        this.rowResult = rowResult;
        screenWidth = DisplayUtil.getScreenWidthPixel(context);
        // widthScale is the screen width in pixels divided by 750, so a 1080-pixel screen gives
        // 1.44 and a 750-pixel one gives 1.0.
        widthScale = screenWidth / 750f;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Matching the parent's width and wrapping content height lets each row span the list and
        // grow with what the subclass adds.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        VH itemViewHolder = createItemViewHolder(contentView, viewType);
        return itemViewHolder;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter still works when it is built with no items.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * 设置列表点击监听器
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 创建ViewHolder
     *
     * @param contentView
     * @param viewType
     * @return
     */
    public abstract VH createItemViewHolder(LinearLayout contentView, int viewType);

    /**
     * 点击事件接口
     *
     * @param <B>
     */
    public interface OnItemClickListener<B> {
        void onItemClickListener(B bean);
    }
}
