/*
 * Shows the visitor-mode page in a RecyclerView that has a fixed item count and no bean list. Taps
 * on its two mode buttons are forwarded to mListener together with the tapped view's id. Because
 * only one page exists, that page is also the last one, so onBind always shows the mode-selection
 * area.
 */
package fenbevel.visitormode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;

/**
 * @ClassName: VisitorModeAdapter
 * @Description: 游客模式页面的 RecyclerView 数据适配器, 也采用内部类 ViewHolder 方案
 */
public final class VisitorModeAdapter extends BeanRecyclerAdapter
{
    /** 页面数量 */
    public final int itemCount;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public VisitorModeAdapter(Context context)
    {
        super(context, null);

        // Fixed at one, so getItemCount and the last-page check in onBind both see 1, and position
        // 0 counts as the last page.
        itemCount = 1;
    }

    @Override
    public int getItemCount()
    {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = mLayoutInflater.inflate(R.layout.view_pager_visitor, parent, false);

        return new VisitorModeViewHolder(view);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Using the position as the view type gives every page its own type, so a holder is never
        // reused for a different position.
        return position;
    }

    /**
     * @ClassName: VisitorModeViewHolder
     * @Description: 游客模式页面的 RecyclerView 子布局 ViewHolder
     */
    public final class VisitorModeViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener
    {


        /** 模式选择区域, 仅在最后一页显示 */
        public LinearLayout useModeLayout;

        /**
         * 构造方法
         * 
         * @param view 子布局视图
         */
        public VisitorModeViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void initView()
        {
            // 模式选择区域
            useModeLayout = (LinearLayout) findViewById(R.id.use_mode_layout);

            // 点击事件
            findViewById(R.id.use_common_mode_view).setOnClickListener(this);
            findViewById(R.id.use_min_mode_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position)
        {
            // The mode-selection area appears only on the final position. With itemCount 1 that is
            // position 0, since 0 equals 1 - 1.
            if (position == getItemCount() - 1)
            {
                useModeLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                useModeLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v)
        {
            // Repeated taps rejected by ViewUtil.isClickIllegal never reach the listener. Accepted
            // taps pass the view id, which tells common mode from min mode.
            if (ViewUtil.isClickIllegal())
            {
                return;
            }

            mListener.onItemClickListener(v.getId(), v);
        }
    }
}
