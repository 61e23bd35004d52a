/*
 * Builds the store health details screen as one list that mixes three row kinds, chosen by each
 * bean's view type: 0 for the summary header, 1 for a section title, and anything else for a
 * scored item. getItemViewType returns the layout resource itself, and onCreateViewHolder inflates
 * that same id, so the type and the layout stay in step without a separate mapping. Each holder
 * reads its bean from the shared mBeanList by position. The header maps the total score to an
 * image and fills five summary texts, titles show a name, and items show a level text plus a
 * five-image score bar.
 */
package fenbevel.shop_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ShopHealthDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店健康度详情 Adapter
 */
public final class ShopHealthDetailsAdapter extends BeanRecyclerAdapter<ShopHealthDetailsBean> {
    public ShopHealthDetailsAdapter(BaseStacksFragmentActivity activity, List<ShopHealthDetailsBean> beanList) {
        super(activity, beanList);
    }

    @Override
    public int getItemViewType(int position) {
        ShopHealthDetailsBean bean = mBeanList.get(position);
        // Only 0 and 1 are matched explicitly; any other value, including a negative one, falls
        // through to the item layout.
        if (bean.getViewType() == 0) {
            return R.layout.list_shop_health_details_top;
        } else if (bean.getViewType() == 1) {
            return R.layout.list_shop_health_details_title;
        } else {
            return R.layout.list_shop_health_details_item;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is compared against layout ids, so a new row kind needs a branch both here and
        // in getItemViewType.
        if (viewType == R.layout.list_shop_health_details_top) {
            holder = new TopViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else if (viewType == R.layout.list_shop_health_details_title) {
            holder = new TitleViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else {
            holder = new ItemViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        }
        return holder;
    }

    /**
     * 顶部视图 holder
     */
    public final class TopViewHolder extends BaseRecyclerViewHolder {
        public ImageView healthImageView;
        public TextView onlineRateView;
        public TextView versionView;
        public TextView runTimeView;
        public TextView alarmCountView;
        public TextView systemUseRateView;

        public TopViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            healthImageView = findViewById(R.id.shop_health_image_view);
            onlineRateView = findViewById(R.id.device_online_rate_view);
            versionView = findViewById(R.id.device_version_view);
            runTimeView = findViewById(R.id.run_time_view);
            alarmCountView = findViewById(R.id.alarm_count_view);
            systemUseRateView = findViewById(R.id.system_use_rate_view);
        }

        @Override
        public void onBind(int position) {
            ShopHealthDetailsBean topBean = mBeanList.get(position);
            // The score thresholds are inclusive: 85 and up shows the best image, 70 to 84 the
            // good image, and anything lower, for example 69, the common image.
            int score = topBean.getScore();
            if (score >= 85) {
                healthImageView.setImageResource(R.mipmap.shop_health_details_best_img);
            } else if (score >= 70) {
                healthImageView.setImageResource(R.mipmap.shop_health_details_good_img);
            } else {
                healthImageView.setImageResource(R.mipmap.shop_health_details_common_img);
            }
            String[] msgArr = topBean.getMsgArr();
            // When msgArr is present it must hold at least five entries, read in order as online
            // rate, version, run time, alarm count and system use rate; a null array leaves the
            // five texts as they were.
            if (null != msgArr) {
                onlineRateView.setText(msgArr[0]);
                versionView.setText(msgArr[1]);
                runTimeView.setText(msgArr[2]);
                alarmCountView.setText(msgArr[3]);
                systemUseRateView.setText(msgArr[4]);
            }
        }
    }

    /**
     * title 视图 holder
     */
    public final class TitleViewHolder extends BaseRecyclerViewHolder {
        private FrameLayout contentLayout;
        public TextView titleView;
        private View placeholderView;

        public TitleViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            contentLayout = findViewById(R.id.frame_layout);
            titleView = findViewById(R.id.title_text_view);
            placeholderView = findViewById(R.id.placeholder_view);
        }

        @Override
        public void onBind(int position) {
            // Only the title at adapter position 1 gets a transparent background; every other
            // title gets white. The colour is set on every bind because holders are recycled.
            if (position == 1) {
                itemView.setBackgroundColor(ShopHealthDetailsAdapter.this.getColor(android.R.color.transparent));
            } else {
                itemView.setBackgroundColor(ShopHealthDetailsAdapter.this.getColor(R.color.white));
            }
            ShopHealthDetailsBean titleBean = mBeanList.get(position);
            titleView.setText(titleBean.getName());
        }
    }

    /**
     * item 视图 holder
     */
    public final class ItemViewHolder extends BaseRecyclerViewHolder {
        private ImageView itemImageView;
        public TextView nameView;
        public TextView scoreTextView;
        public ArrayList<ImageView> scoreImageViews;
        private View lineView;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            itemImageView = findViewById(R.id.item_image_view);
            nameView = findViewById(R.id.item_name_view);
            scoreTextView = findViewById(R.id.item_score_text_view);
            scoreImageViews = new ArrayList<>();
            scoreImageViews.add((ImageView) findViewById(R.id.item_score_image_view_1));
            scoreImageViews.add((ImageView) findViewById(R.id.item_score_image_view_2));
            scoreImageViews.add((ImageView) findViewById(R.id.item_score_image_view_3));
            scoreImageViews.add((ImageView) findViewById(R.id.item_score_image_view_4));
            scoreImageViews.add((ImageView) findViewById(R.id.item_score_image_view_5));
            lineView = findViewById(R.id.line_view);
        }

        @Override
        public void onBind(int position) {
            ShopHealthDetailsBean itemBean = mBeanList.get(position);
            nameView.setText(itemBean.getName());
            // Item scores map to three levels: 3 or less gives level_3, exactly 4 gives level_2,
            // and 5 or more gives level_1.
            scoreTextView.setText(itemBean.getScore() <= 3 ?
                    R.string.shop_manager_health_level_3 : (itemBean.getScore() == 4 ? R.string.shop_manager_health_level_2 : R.string.shop_manager_health_level_1));
            int score = itemBean.getScore();
            // Scores of 3 or less fill the bar with the common image, and higher scores use the
            // good image.
            int imageResId = score <= 3 ? R.mipmap.shop_score_item_common_img : R.mipmap.shop_score_item_good_img;
            // The first score images are filled and the rest show the background image. A score of
            // 4 gives four good images and one background, a score of 2 gives two common images
            // and three background, and a score of 0 or below leaves all five as background.
            for (int i = 0; i < scoreImageViews.size(); i++) {
                ImageView imageView = scoreImageViews.get(i);
                if (i >= score) {
                    imageView.setImageResource(R.mipmap.shop_score_item_bg_img);
                } else {
                    imageView.setImageResource(imageResId);
                }
            }
        }
    }
}
