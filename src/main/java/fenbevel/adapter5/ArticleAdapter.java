/*
 * Binds a list of ArticleBean items one-to-one to RecyclerView rows, each inflated from the
 * article content layout. The inner holder looks up its views once in initView, fills title,
 * picture and time in onBind from the inherited bean list at the row's position, and on a click
 * hands the bean at the current adapter position to the inherited listener. Because onBind and
 * onClick both index the same bean list directly, the index reported on a click is the one that
 * was bound.
 */
package fenbevel.adapter5;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.TimeUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;

import java.util.List;

/**
 * 文章列表适配器
 */
public final class ArticleAdapter extends BeanRecyclerAdapter<ArticleBean> {
    
    public ArticleAdapter(BaseStacksFragmentActivity activity,List<ArticleBean> articles) {
        super(activity,articles);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to it.
        View view = mLayoutInflater.inflate(R.layout.list_home_fragment_article_content, parent, false);
        return new ArticleViewHolder(view);
    }
    
    /**
     * 文章列表项的viewHolder
     */
    public final class ArticleViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;
        public TextView timeView;
        
        public ArticleViewHolder(View itemView) {
            super(itemView);
        }
        
        @Override
        public void initView() {
            imageView = (ImageView) findViewById(R.id.image_view);
            titleView = (TextView) findViewById(R.id.title);
            TextView contentView = (TextView) findViewById(R.id.content);     // 暂时不显示
            timeView = (TextView) findViewById(R.id.time);
            View lineView = findViewById(R.id.view);                    // 暂时不显示
            
            itemView.setOnClickListener(this);
        }
        
        @Override
        public void onBind(int position) {
            // 设置标题和图片
            ArticleBean contentBean = mBeanList.get(position);
            ViewUtil.setTextViewText(titleView, contentBean.getTitle());
            ViewUtil.glideLoadImage(mContext, imageView, contentBean.getPictures(), ViewUtil.getDefaultImgRes());
            
            // 设置时间，格式为utc时间，需要做个转化
            String updateTime = contentBean.getUpdateTime();
            // TextUtils.isEmpty is checked first so contains is never called on null; a value
            // containing "T" is taken as a UTC timestamp and converted by TimeUtil.utcToLocal2,
            // and anything else, empty or null included, is passed to ViewUtil.setTextViewText as
            // it stands.
            if (!TextUtils.isEmpty(updateTime) && updateTime.contains("T")) {
                timeView.setText(TimeUtil.utcToLocal2(updateTime));
            } else {
                ViewUtil.setTextViewText(timeView, updateTime);
            }
        }
        
        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row has no
            // current position, so the range check stops that case, and a list that shrank since
            // binding, from reaching mBeanList.get.
            int index = getAdapterPosition();
            if (index >= 0 && index < mBeanList.size()) {
                ArticleBean bean = mBeanList.get(index);
                mListener.onItemClickListener(index, bean);
            }
        }
    }
}
