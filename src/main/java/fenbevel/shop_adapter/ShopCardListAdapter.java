/*
 * Lists shops as cards showing an industry image, name, scenario, device count, AP/client counts
 * and a five-star health rating. Every row uses one holder type. The per-shop operate button in
 * the layout is hidden, so a tap on the info area is the only action, and it forwards the position
 * and shop to mListener.
 */
package fenbevel.shop_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;

import java.util.ArrayList;
import java.util.List;

public final class ShopCardListAdapter extends BeanRecyclerAdapter {

    public ShopCardListAdapter(FragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopCardViewHolder(mLayoutInflater.inflate(R.layout.list_shop_fragment_shop_card, parent, false));
    }

    public final class ShopCardViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public View placeholderView;

        public ImageView shopImageView;

        public TextView shopNameView;

        public TextView shopTypeView;

        public TextView deviceCountView;

        public TextView apClientCountView;

        /**
         * The five star ImageViews in display order, driven by setStarLevel.
         */
        public ArrayList starViews;

        public ShopCardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            shopImageView = itemView.findViewById(R.id.shop_image_view);
            shopNameView = itemView.findViewById(R.id.shop_name_view);
            shopTypeView = findViewById(R.id.shop_type_view);
            deviceCountView = findViewById(R.id.device_count_view);
            apClientCountView = findViewById(R.id.ap_client_count_view);
            starViews = new ArrayList<>();
            starViews.add(findViewById(R.id.star_view_1));
            starViews.add(findViewById(R.id.star_view_2));
            starViews.add(findViewById(R.id.star_view_3));
            starViews.add(findViewById(R.id.star_view_4));
            starViews.add(findViewById(R.id.star_view_5));
            findViewById(R.id.shop_info_layout).setOnClickListener(this);
            // The operate button shares the layout with the operate list but is not offered here.
            findViewById(R.id.shop_operate_view).setVisibility(View.GONE);
        }

        @Override
        public void onBind(int index) {
            //隐藏placeholderView
            placeholderView.setVisibility(View.GONE);
            //判断是否是第一个列表数据，如果是第一个数据，显示placeholderView
            if (index == 0) {
                // The earlier reset to GONE matters because holders are recycled: a holder that
                // last showed row 0 would otherwise keep the top gap on another row.
                placeholderView.setVisibility(View.VISIBLE);
            }
            ShopBean bean = (ShopBean) mBeanList.get(index);
            shopImageView.setImageResource(bean.getShopTypeByIndustryId());
            ViewUtil.setTextViewText(shopNameView, bean.getShopName());
            ViewUtil.setTextViewText(shopTypeView, bean.getScenarioName());
            deviceCountView.setText(bean.getDeviceCount());
            ShopHealthBean shopHealthBean = bean.getShopHealthBean();
            if (shopHealthBean != null) {
                // AP count and client count are joined by a slash; for example, 3 and 12 give
                // "3/12".
                String content = shopHealthBean.getApNum() + "/" + shopHealthBean.getClientCount();
                apClientCountView.setText(content);
                int score = shopHealthBean.getScenaroScore();
                // Scores map to stars by score / 20. For example, 65 gives 3 and lights four
                // stars, 100 gives 5 and lights all five, 1 to 19 gives 0 and lights one, and zero
                // or below gives -1 and lights none.
                if (score <= 0) {
                    setStarLevel(-1);
                } else {
                    setStarLevel(score / 20);
                }
            } else {
                setStarLevel(-1);
                // Without health data, every star is unlit and a default string fills the
                // AP/client count.
                apClientCountView.setText(R.string.default_count_1_1);
            }
        }

        /**
         * Stars at or below index get image level 2 and the rest level 1, so -1 sets all five to
         * level 1 and any index of 4 or more sets all to level 2.
         */
        public void setStarLevel(int index) {
            for (int i = 0; i < starViews.size(); i++) {
                ImageView imageView = (ImageView) starViews.get(i);
                if (i <= index) {
                    imageView.setImageLevel(2);
                } else {
                    imageView.setImageLevel(1);
                }
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            ShopBean bean = (ShopBean) mBeanList.get(position);
            mListener.onItemClickListener(position, bean);
        }
    }
}
