/*
 * Shows ArticleBean items in a RecyclerView and reports taps to the adapter's listener with the
 * row position and its bean. The constructor starts with a null bean list. onCreateViewHolder
 * inflates the same row layout for every view type and wraps it in an ArticleViewHolder. The
 * holder looks up its views in initView and fills the image, title and update time in onBind from
 * the shared mBeanList.
 */
package fenbevel.adapter6;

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
import com.h3c.oasis.base.view.activity.BaseActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.main_home.ArticleBean;

public final class ArticleListAdapter extends BeanRecyclerAdapter {
    public ArticleListAdapter(BaseActivity context) {
        super(context, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_home_fragment_article_content,
                parent, false);

        return new ArticleViewHolder(view);
    }

    public final class ArticleViewHolder extends BaseRecyclerViewHolder
            implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;
        public TextView timeView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            // These fields are what onBind writes to, so initView has to have run before any bind.
            imageView = (ImageView) findViewById(R.id.image_view);
            titleView = (TextView) findViewById(R.id.title);
            TextView contentView = (TextView) findViewById(R.id.content);
            timeView = (TextView) findViewById(R.id.time);
            View view = findViewById(R.id.view);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Every item in mBeanList must be an ArticleBean, or this cast fails.
            ArticleBean articleBean = (ArticleBean) mBeanList.get(position);

            ViewUtil.setTextViewText(titleView, articleBean.getTitle());
            ViewUtil.glideLoadImage(mContext, imageView, articleBean.getPictures(),
                    ViewUtil.getDefaultImgRes());
            String time = articleBean.getUpdateTime();
            // UTC 格式的时间转换为本地时间显示
            if (!TextUtils.isEmpty(time) && time.contains("T")) {
                timeView.setText(TimeUtil.utcToLocal2(time));
            } else {
                ViewUtil.setTextViewText(timeView, time);
            }
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = getAdapterPosition();
            // getAdapterPosition returns -1 (NO_POSITION) while the holder has no bound position.
            // The size check also drops a tap on a row whose index is past the current list.
            boolean canClick = adapterPosition >= 0
                    && adapterPosition < mBeanList.size()
                    && mListener != null;
            if (canClick) {
                mListener.onItemClickListener(adapterPosition,
                        (ArticleBean) mBeanList.get(adapterPosition));
            }
        }
    }
}
