/*
 * Base adapter for device configuration lists that mix shared row types with rows specific to a
 * subclass. getItemViewType returns a layout id as the view type. DevMntCfgBean, DevMntCfgTitle
 * and DevMntError get fixed layouts, and any other bean goes to getLayoutResource, which
 * subclasses override and which defaults to the placeholder layout. onCreateViewHolder inflates
 * that id and builds the matching holder, handing unknown types to createViewHolder, whose default
 * is a PlaceholderViewHolder. Item and title taps go to mListener, and legend taps go to
 * mOtherClickListener.
 */
package fenbevel.cfg_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.adapter.holder.PlaceholderViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgBean;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntCfgTitle;
import com.h3c.oasis.other.activity.fragment.monitor_new.bean.DevMntError;
import com.h3c.oasis.other.domain.device.DeviceCustomType;

import java.util.List;

public abstract class CfgBeanAdapter extends BeanRecyclerAdapter<Object>
{
    public DeviceCustomType deviceType;

    public CfgBeanAdapter(BaseStacksFragmentActivity context, List itemBeanList)
    {
        super(context, itemBeanList);
    }

    public final void setDeviceType(DeviceCustomType deviceType)
    {
        this.deviceType = deviceType;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The shared bean types are checked first, so a subclass's getLayoutResource is never
        // asked about them.
        Object bean = mBeanList.get(position);
        if (bean instanceof DevMntCfgBean) {
            return R.layout.list_new_dev_mnt_cfg;
        } else if (bean instanceof DevMntCfgTitle) {
            return R.layout.list_new_dev_mnt_cfg_title;
        } else if (bean instanceof DevMntError) {
            return R.layout.list_new_dev_mnt_exception;
        } else {
            return getLayoutResource(bean);
        }
    }

    /**
     * Hook for subclasses. The returned id is both the layout to inflate and the view type, so an
     * override needs a matching case in createViewHolder.
     */
    public int getLayoutResource(Object dataBean)
    {
        return R.layout.list_placeholder_layout;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating by viewType works because every view type from getItemViewType is a layout id.
        View itemView = inflateLayout(viewType, parent);
        if (viewType == R.layout.list_new_dev_mnt_cfg) {
            return new CfgItemViewHolder(itemView);
        } else if (viewType == R.layout.list_new_dev_mnt_cfg_title) {
            return new CfgTitleViewHolder(itemView);
        } else if (viewType == R.layout.list_new_dev_mnt_exception) {
            return new CfgErrorViewHolder(itemView);
        } else {
            return createViewHolder(viewType, itemView);
        }
    }

    /**
     * Reached only for view types not handled above. Subclasses override it for the ids their
     * getLayoutResource returns and pass the rest to super.
     */
    public BaseRecyclerViewHolder createViewHolder(int viewType, View itemView)
    {
        return new PlaceholderViewHolder(itemView);
    }

    public final class CfgItemViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder
    {
        public FrameLayout frameLayout;
        public TextView textView;
        public View lineView;
        public View placeholderView;

        public CfgItemViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            frameLayout = (FrameLayout) findViewById(R.id.dev_mnt_cfg_layout);
            // Only the frame gets a listener, so onClick receives that frame for any tap on the
            // row.
            frameLayout.setOnClickListener(this);
            textView = (TextView) findViewById(R.id.text_view);
            lineView = findViewById(R.id.line_view);
            placeholderView = findViewById(R.id.placeholder_view);
        }

        @Override
        public final void onBind(int position)
        {
            DevMntCfgBean bean = (DevMntCfgBean) mBeanList.get(position);
            frameLayout.setBackgroundResource(bean.getBgRes());
            textView.setText(bean.getText());
            // Line and placeholder visibility are set both ways on each bind, so recycled holders
            // pick up the current bean's flags.
            lineView.setVisibility(bean.isShowLine() ? View.VISIBLE : View.GONE);
            placeholderView.setVisibility(bean.isShowPlaceholder() ? View.VISIBLE : View.GONE);
        }

        @Override
        public final void onClick(View view, int position)
        {
            Object bean = mBeanList.get(position);
            // Only DevMntCfgBean rows report to mListener, with the bean as the payload.
            if (bean instanceof DevMntCfgBean) {
                mListener.onItemClickListener(position, bean);
            }
        }
    }

    public final class CfgTitleViewHolder extends BaseRecyclerAdapter<Object, Object>.ClickViewHolder
    {
        public FrameLayout frameLayout;
        public TextView titleView;
        public TextView legendView;
        public ImageView configView;
        public View placeholderView;

        public CfgTitleViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
            titleView = (TextView) findViewById(R.id.title_view);
            configView = (ImageView) findViewById(R.id.config_view);
            legendView = (TextView) findViewById(R.id.panel_legend_view);
            placeholderView = findViewById(R.id.placeholder_view);
            // The legend and the frame share this holder as their listener, and onClick tells them
            // apart by id.
            legendView.setOnClickListener(this);
            frameLayout.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position)
        {
            DevMntCfgTitle bean = (DevMntCfgTitle) mBeanList.get(position);
            frameLayout.setBackgroundResource(bean.getBgRes());
            titleView.setText(bean.getText());
            configView.setVisibility(bean.isShowConfig() ? View.VISIBLE : View.GONE);
            placeholderView.setVisibility(bean.isShowPlaceholder() ? View.VISIBLE : View.GONE);
            // The legend is only shown on the device panel title
            if (bean.getText() == R.string.oasis_app_dev_panel) {
                legendView.setVisibility(View.VISIBLE);
            } else {
                legendView.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onClick(View view, int position)
        {
            // The legend is handled before the bean is read and sends only its id and the
            // position, with no payload.
            if (view.getId() == R.id.panel_legend_view) {
                mOtherClickListener.onOtherClickListener(R.id.panel_legend_view, position, null);
                return;
            }

            Object bean = mBeanList.get(position);
            if (bean instanceof DevMntCfgTitle) {
                DevMntCfgTitle titleCfg = (DevMntCfgTitle) bean;
                // A frame tap counts only when the config icon is shown, matching the visibility
                // set in onBind; otherwise the tap is ignored.
                if (view.getId() != R.id.frame_layout || !titleCfg.isShowConfig()) {
                    return;
                }

                mListener.onItemClickListener(position, bean);
            }
        }
    }

    /**
     * Display only: error rows set no click listener and just show the bean's message.
     */
    public final class CfgErrorViewHolder extends BaseRecyclerViewHolder
    {
        public TextView textView;

        public CfgErrorViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void initView()
        {
            textView = (TextView) findViewById(R.id.text_view);
        }

        @Override
        public final void onBind(int position)
        {
            DevMntError bean = (DevMntError) mBeanList.get(position);
            textView.setText(bean.getMessage());
        }
    }
}
