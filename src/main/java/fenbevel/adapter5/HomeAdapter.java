/*
 * Feeds a home list whose first row is an auto-playing image banner and whose remaining rows are
 * articles, so adapter position p shows article p - 1. Banner data arrives through setBanners and
 * is bound into the banner holder; every banner created is kept in bannerViews so stopAutoPlay and
 * startAutoPlay pause or resume them together. Clicks on article rows and on remote banner pages
 * both reach the inherited listener as an ArticleBean, the banner being converted into one and
 * reported at index 0.
 */
package fenbevel.adapter5;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;
import com.h3c.oasis.other.domain.response.new_home.BannerListBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页轮播和帖子列表适配器
 * 商品跟帖保持一样的操作跟界面
 */
public final class HomeAdapter extends BeanRecyclerAdapter<ArticleBean> {
    /**
     * 轮播图实体列表
     */
    public List<BannerListBean> banners;
    
    /**
     * 已创建的 Banner，用于统一开始或停止自动轮播
     */
    public ArrayList bannerViews = new ArrayList<Banner>();
    
    public HomeAdapter(FragmentActivity activity, List<ArticleBean> articleBeans) {
        super(activity, articleBeans);
    }
    
    /**
     * notifyDataSetChanged rebinds every row, the banner included, which then chooses remote or
     * local images from this list; null or an empty list makes the banner fall back to the local
     * image.
     */
    public void setBanners(ArrayList list) {
        this.banners = list;
        notifyDataSetChanged();
    }
    
    /**
     * Walks every Banner that BannerHolder.initView has registered; with none created yet the loop
     * does nothing.
     */
    public void stopAutoPlay() {
        Iterator itr = bannerViews.iterator();
        while (itr.hasNext()) {
            Banner banner = (Banner) itr.next();
            banner.stopAutoPlay();
        }
    }
    
    public void startAutoPlay() {
        Iterator itr = bannerViews.iterator();
        while (itr.hasNext()) {
            Banner banner = (Banner) itr.next();
            banner.startAutoPlay();
        }
    }
    
    @Override
    public int getItemCount() {
        // The one extra row is the banner. Example: 3 articles give 4 rows (banner at 0, articles
        // at 1 to 3); no articles but some banners give 1 row; no articles and no banners give 0,
        // so not even the banner shows.
        int itemCount = super.getItemCount();
        if (itemCount == 0 && ArrayUtil.isEmpty(banners)) {
            return 0;
        }
        return itemCount + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes type 0 the banner and every other value an
        // article row; RecyclerView reuses a holder only for the same type, so each holder stays
        // with one position.
        return position;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only type 0 is a banner; any other type, however large, inflates an article row.
        if (viewType == 0) {
            view = mLayoutInflater.inflate(R.layout.list_main_article_banner, parent, false);
            return new BannerHolder(view);
        }
        view = mLayoutInflater.inflate(R.layout.list_main_article_fragment, parent, false);
        return new ArticleHolder(view);
    }
    
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The raw adapter position, banner row included, is passed on, so ArticleHolder subtracts
        // one itself.
        holder.onBind(position);
    }
    
    public final  class ArticleHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;
        public TextView timeView;
        public FrameLayout layout;
        
        public ArticleHolder(View itemView) {
            super(itemView);
        }
        
        @Override
        public void initView() {
            super.initView();
            imageView = (ImageView) findViewById(R.id.image_view);
            titleView = (TextView) findViewById(R.id.title);
            TextView contentView = (TextView) findViewById(R.id.content);     // 暂时不显示
            timeView = (TextView) findViewById(R.id.time);
            layout = (FrameLayout) findViewById(R.id.article_list_layout);
            // Only the framed article layout takes clicks, not the whole item view.
            layout.setOnClickListener(this);
        }
        
        @Override
        public void onBind(int position) {
            // 设置标题和图片
            int index = position - 1;
            // Example: position 1 binds article index 0; position 0 or a position past the list
            // returns early and leaves the row's views as they were.
            if (index<0 || index >= mBeanList.size()){
                return;
            }
            ArticleBean contentBean = mBeanList.get(index);
            ViewUtil.setTextViewText(titleView, contentBean.getTitle());
            ViewUtil.glideLoadImage(mContext, imageView, contentBean.getPictures(), ViewUtil.getDefaultImgRes());
                
            // 设置时间，格式为utc时间，需要做个转化
            String updateTime = contentBean.getUpdateTime();
            if (!TextUtils.isEmpty(updateTime) && updateTime.contains("T")) {
                timeView.setText(TimeUtil.utcToLocal2(updateTime));
            } else {
                ViewUtil.setTextViewText(timeView, updateTime);
            }
            // isDeepColour chooses a dark or light set of title colour, time colour and
            // background; each branch sets all three so a rebound row never keeps the other
            // scheme.
            if(isDeepColour){
                titleView.setTextColor(getColor(R.color.oasis_color_e7e7ef));
                timeView.setTextColor(getColor(R.color.oasis_color_6F6F6F));
                layout.setBackgroundResource(R.drawable.rounded_rectangle_bg_1a1a1a);
            }else{
                titleView.setTextColor(getColor(R.color.text_color_333));
                timeView.setTextColor(getColor(R.color.text_color_666));
                layout.setBackgroundResource(R.drawable.rounded_rectangle_bg_ffffff);
            }
        }
        
        @Override
        public void onClick(View view) {
            // Subtracting one steps back past the banner row; NO_POSITION (-1) becomes -2 and is
            // rejected along with any other out-of-range index.
            int index = getAdapterPosition() - 1;
            if (index >= 0 && index < mBeanList.size()) {
                ArticleBean bean = mBeanList.get(index);
                mListener.onItemClickListener(index, bean);
            }
        }
    }
    
    /**
     * banner的viewHolder
     */
    public final class BannerHolder extends BaseRecyclerViewHolder implements OnBannerListener {
        public Banner banner;
        /**
         * Raw list holding either Integer resource ids for the local image or BannerListBean
         * entries for remote ones; BannerImageLoader and OnBannerClick both branch on which type
         * is present.
         */
        public ArrayList images;
        
        /**
         * Written by BannerPageListener.onPageSelected whenever the page changes.
         */
        public int position;   // 记录banner当前页的索引
        
        public BannerHolder(View itemView) {
            super(itemView);
        }
        
        @Override
        public void initView() {
            super.initView();
            banner = (Banner) findViewById(R.id.banner);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
            // 按 750 宽的设计稿两侧共留 60 的边距，高宽比 0.5067
            params.width = screenWidth - Math.round(screenWidth / 750.0f * 60.0f);
            // Example: a screen width of 1080 loses round(1080 / 750 * 60) = round(86.4) = 86,
            // giving width 994 and height round(994 * 0.5067) = 504.
            params.height = Math.round(params.width * 0.5067f);
            //设置样式
            banner.setBannerStyle(0);
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader(this));
            //动画效果
            banner.setBannerAnimation(Transformer.Accordion);
            banner.isAutoPlay(true);
            banner.setDelayTime(4000);
            // The banner holds the single local image from the moment start runs, before onBind
            // supplies any data.
            images = new ArrayList<Integer>();
            images.add(R.mipmap.new_home_banner_img_3);
            banner.setImages(images);
            
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7)
                    //设置banner点击事件
                    .setOnBannerListener(this)
                    //启动轮播图
                    .start();
            
            // 设置滚动时间监听器
            banner.setOnPageChangeListener(new BannerPageListener(this));
            // Registering here is what lets the adapter's stopAutoPlay and startAutoPlay reach
            // this banner.
            bannerViews.add(banner);
        }
        
        @Override
        public void onBind(int position) {
            // The position argument is not used: the banner shows either the one local image, when
            // banners is null or empty, or a new list holding every remote banner; replacing
            // images here keeps OnBannerClick indexing the list now on screen.
            if (ArrayUtil.isEmpty(banners)) {// 本地banner
                images = new ArrayList<Integer>();
                images.add(R.mipmap.new_home_banner_img_3);
                banner.update(images);
            } else {// 远程banner
                images = new ArrayList<BannerListBean>();
                images.addAll(banners);
                banner.update(images);
            }
        }
        
        @Override
        public void OnBannerClick(int position) {
            // this.position is the last selected page recorded by BannerPageListener, not the
            // parameter; the range check covers images having been replaced by a shorter list.
            // Integer entries are skipped, so clicking the local image does nothing.
            if (this.position < images.size() && this.position >= 0) {
                Object obj = images.get(this.position);
                if (obj instanceof BannerListBean) {
                    BannerListBean bannerListBean = (BannerListBean) obj;
                    // The banner is copied into an ArticleBean (image, title, time, and its
                    // destination URL as url) so the listener can treat it like an article, with 0
                    // as the index.
                    ArticleBean model = new ArticleBean();
                    model.setPictures(bannerListBean.getImgUrl());
                    model.setTitle(bannerListBean.getTitle());
                    model.setUpdateTime(bannerListBean.getUpdateTime());
                    model.setUrl(bannerListBean.getDestUrl());
                    mListener.onItemClickListener(0, model);
                }
            }
        }
    }
}
