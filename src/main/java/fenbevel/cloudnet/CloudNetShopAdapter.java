/*
 * Shows a single-type list of CloudNetShopBean rows that each display the shop name. A click on
 * any part of a row is sent to mListener.onItemClickListener with the position and the shop at
 * that position, which is looked up when the click happens.
 */
package fenbevel.cloudnet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.cloudnet.CloudNetShopBean;

public final class CloudNetShopAdapter extends BeanRecyclerAdapter {
    public CloudNetShopAdapter(BaseStacksFragmentActivity activity) {
        // The base class is given null as the initial item list.
        super(activity, null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Every row uses the same shop layout, so viewType is ignored.
        return new ShopHolder(mLayoutInflater.inflate(R.layout.list_cloud_net_shop_list, parent, false));
    }

    public final class ShopHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public TextView shopNameView;

        public ShopHolder(View itemView) {
            super(itemView);

            shopNameView = (TextView) findViewById(R.id.shop_name);
            // The whole row is clickable. The listener is set once per holder and reads the
            // position at click time, so it stays correct after the holder is recycled.
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            CloudNetShopBean shop = (CloudNetShopBean) mBeanList.get(position);
            // 商铺名称
            ViewUtil.setTextViewText(shopNameView, shop.getShopName());
        }

        @Override
        public final void onClick(View v) {
            final int position = getAdapterPosition();
            // A -1 position from an unbound holder or an index past a shrunk list drops the click.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            mListener.onItemClickListener(position, (CloudNetShopBean) mBeanList.get(position));
        }
    }
}
