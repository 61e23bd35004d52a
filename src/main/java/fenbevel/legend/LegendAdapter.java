/*
 * Shows a legend grid of InterfaceLegendBean items in two row types. Beans whose image resource is
 * -1 become title cells (view type 10) with a colour block, text and an optional divider line. All
 * other beans become icon cells (view type 20). The constructor derives headerCount so that the
 * last spanCount title cells show a divider whose outer ends are inset. The title cell at position
 * 4 blinks.
 */
package fenbevel.legend;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.InterfaceManageFragment;
import com.h3c.oasis.other.activity.fragment.device_monitor.impl.InterfaceManageFragment.InterfaceLegendBean;

import java.util.List;

/**
 * Describe:图例adapter
 */
public final class LegendAdapter extends BeanRecyclerAdapter<InterfaceManageFragment.InterfaceLegendBean>
{

    /**
     * 开始显示分隔线的位置
     */
    public int headerCount;
    /**
     * 每行个数
     */
    public int spanCount = 6;

    /**
     * headerCount is the number of title beans minus spanCount. For example, 10 title beans give
     * 10 - 6 = 4, so positions 4 to 9 show the line. With fewer than 6 titles the value goes
     * negative and every title shows the line. Because the range is measured by position, it
     * matches the last title row only when all title beans come first in the list.
     */
    public LegendAdapter(BaseStacksFragmentActivity mContext, List<InterfaceLegendBean> legendList)
    {
        super(mContext, legendList);
        int count = 0;
        for (InterfaceManageFragment.InterfaceLegendBean b : mBeanList)
        {
            if (b.getImgRes() == -1)
            {
                count++;
            }
        }
        headerCount = count - spanCount;
    }

    @Override
    public final int getItemViewType(int position)
    {
        // An image resource of -1 marks a title bean.
        if (mBeanList.get(position).getImgRes() == -1)
        {
            return 10;
        }
        return 20;
    }

    /**
     * This is RecyclerView's own binding entry. It casts the holder and hands binding to its
     * onBind, just as the overload below does.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ((BaseRecyclerViewHolder) holder).onBind(position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 10)
        {
            final View view = mLayoutInflater.inflate(R.layout.list_interface_manage_legend_1, parent, false);
            return new LegendTitleViewHolder(view);
        } else
        {
            final View view = mLayoutInflater.inflate(R.layout.list_interface_manage_legend_2, parent, false);
            return new LegendIconViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(BaseRecyclerViewHolder holder, int position)
    {
        holder.onBind(position);
    }

    /**
     * 标题holder
     */
    public final class LegendTitleViewHolder extends BaseRecyclerViewHolder
    {
        public View drawableView;
        public TextView titleView;
        public View lineView;
        public int lineMargin;
        private ObjectAnimator blinkAnimator;
        private boolean blinking;


        public LegendTitleViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            drawableView = findViewById(R.id.drawable_view);
            lineView = findViewById(R.id.line_view);
            titleView = findViewById(R.id.title_view);

            // The inset scales 35 units of a 750-unit-wide design to the screen. For example, a
            // 1080 px screen gives round(35*1080/750) = round(50.4) = 50 px.
            lineMargin = Math.round(35 * DisplayUtil.getScreenWidthPixel(mContext) / 750.0F);

            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
            {
                @Override
                public void onViewAttachedToWindow(View v)
                {
                    if (blinking)
                    {
                        blinkAnimator.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v)
                {
                    if (blinking)
                    {
                        blinkAnimator.cancel();
                    }
                }
            });
        }

        @Override
        public final void onBind(int position)
        {
            final InterfaceLegendBean legendBean = mBeanList.get(position);
            if (legendBean.getTitleRes() != -1)
            {
                drawableView.setBackgroundResource(legendBean.getDrawableRes());

                titleView.setText(legendBean.getTitleRes());
            }

            //位置4的图例闪烁动画
            if (position == 4)
            {
                // Alpha runs 1 to 0 to 1 over 500 ms and repeats 50000 times, roughly 7 hours in
                // total.
                if (blinkAnimator == null)
                {
                    blinkAnimator = ObjectAnimator.ofFloat(drawableView, "alpha", 1.0f, 0.0f, 1.0f);
                    blinkAnimator.setDuration(500);
                    blinkAnimator.setRepeatCount(50000);
                }
                blinking = true;
                blinkAnimator.start();
            } else
            {
                blinking = false;
                if (blinkAnimator != null)
                {
                    blinkAnimator.cancel();
                }
                drawableView.setAlpha(1.0f);
                drawableView.clearAnimation();
            }

            if (position >= headerCount)
            {
                lineView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lineView.getLayoutParams();
                // With spanCount 6 and headerCount 4, position 4 gets the left inset, position 9
                // the right inset, and positions 5 to 8 none, so the line spans the row with inset
                // ends.
                if (position == headerCount)
                {
                    params.leftMargin = lineMargin;
                    params.rightMargin = 0;
                } else if (position == headerCount + spanCount - 1)
                {
                    params.leftMargin = 0;
                    params.rightMargin = lineMargin;
                } else
                {
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                }
            } else
            {
                lineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 图标holder
     */
    public final class LegendIconViewHolder extends BaseRecyclerViewHolder
    {
        public ImageView iconView;
        public TextView titleView;

        public LegendIconViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            iconView = findViewById(R.id.image_view);
            titleView = findViewById(R.id.title_view);
        }

        @Override
        public final void onBind(int position)
        {
            final InterfaceLegendBean legendBean = mBeanList.get(position);
            iconView.setImageResource(legendBean.getImgRes());
            titleView.setText(legendBean.getTitleRes());
        }
    }

}
