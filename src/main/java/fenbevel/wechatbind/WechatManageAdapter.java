/*
 * Binds a list of WechatInfoBean items to rows that show an avatar, a nickname and either a
 * checkbox or an unbind button. The adapter-wide selectMode flag decides in onBind which of the
 * two controls each row shows. setSelectMode is the way to change that flag, because it also
 * refreshes every row. Row clicks become mOtherClickListener callbacks carrying the view id, the
 * position and the bean, so the owning screen handles selection and unbinding.
 */
package fenbevel.wechatbind;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.account_manage.WechatInfoBean;

import java.util.List;

/**
 * @ClassName: WechatManageAdapter
 * @Description: 微信管理界面的 RecyclerView 数据适配器, 也采用内部类 ViewHolder 方案
 */
public final class WechatManageAdapter extends BeanRecyclerAdapter
{
    /** 标识是否为选择模式 */
    public boolean selectMode;

    /**
     * @Description: 微信管理界面的 RecyclerView 子布局 ViewHolder
     */
    public final class WechatViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener
    {
        /** 选中状态标识 */
        public ImageView selectStatusView;

        /** 微信头像 */
        public ImageView wechatImageView;

        /** 微信昵称 */
        public TextView nicknameView;

        /** 解除绑定按钮 */
        public TextView unbindView;

        /**
         * @param view 子布局视图
         */
        public WechatViewHolder(View view)
        {
            super(view);
        }

        @Override
        public void initView()
        {
            selectStatusView = (ImageView) findViewById(R.id.select_status_view);

            wechatImageView = (ImageView) findViewById(R.id.wechat_img_view);
            nicknameView = (TextView) findViewById(R.id.wechat_name_view);

            unbindView = (TextView) findViewById(R.id.unbind_view);
            // The unbind button and the whole row both report to this holder's onClick, which
            // tells them apart by view id.
            unbindView.setOnClickListener(this);

            findViewById(R.id.item_layout).setOnClickListener(this);
        }

        @Override
        public void onBind(int position)
        {

            WechatInfoBean bean = (WechatInfoBean) mBeanList.get(position);

            // In select mode the checkbox replaces the unbind button, and its image follows
            // bean.isSelected(). A tap therefore shows only after the owner changes that flag and
            // the row is bound again.
            if (selectMode)
            {
                selectStatusView.setVisibility(View.VISIBLE);
                unbindView.setVisibility(View.GONE);
                selectStatusView.setImageResource(bean.isSelected()? R.mipmap.check_box_2_true : R.mipmap.check_box_false);
            }
            else
            {
                selectStatusView.setVisibility(View.GONE);
                unbindView.setVisibility(View.VISIBLE);
            }

            String imgUrl = bean.getHeadImgUrl();
            // A null or empty URL clears any earlier load and shows the app icon directly. Otherwise
            // the same icon stands in while the image loads and when Glide receives a null model.
            if (TextUtils.isEmpty(imgUrl))
            {
                Glide.with(mContext).clear(wechatImageView);
                wechatImageView.setImageResource(R.mipmap.app_icon);
            }
            else
            {
                Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.app_icon).fallback(R.mipmap.app_icon).into(wechatImageView);
            }

            ViewUtil.setTextViewText(nicknameView, bean.getNickName());
        }

        @Override
        public void onClick(View v)
        {
            // getAdapterPosition returns -1 while the layout is being updated, and it can be stale
            // after the list shrinks, so out-of-range clicks are dropped before mBeanList is
            // indexed.
            int pos = getAdapterPosition();

            if (pos < 0 || pos >= mBeanList.size())
            {
                return;
            }

            // In select mode a row tap is reported before the repeat-click check below, so
            // ViewUtil.isClickIllegal never filters selection toggles. The same tap then falls
            // through and reaches hideSoftKeyboard.
            if (selectMode && v.getId() == R.id.item_layout)
            {
                mOtherClickListener.onOtherClickListener(R.id.item_layout, pos, (WechatInfoBean) mBeanList.get(pos));
            }

            if (ViewUtil.isClickIllegal())
            {
                return;
            }

            if (v.getId() == R.id.unbind_view)
            {
                mOtherClickListener.onOtherClickListener(R.id.unbind_view, pos, (WechatInfoBean) mBeanList.get(pos));
            }
            else
            {
                hideSoftKeyboard();
            }
        }
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param beanList 数据列表
     */
    public WechatManageAdapter(BaseStacksFragmentActivity context, List beanList)
    {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = getItemView(R.layout.list_wechat_manage, parent);

        return new WechatViewHolder(view);
    }

    /**
     * 设置列表的选择模式
     *
     * @param selectMode 是否为选择模式
     */
    public void setSelectMode(boolean selectMode)
    {
        this.selectMode = selectMode;

        // Rebinding every row makes all of them swap between checkbox and unbind button. Assigning
        // the public field directly would leave the visible rows unchanged.
        notifyDataSetChanged();
    }
}
