/*
 * Binds a list of AnswerBean items to rows that show either a picture or a text answer, with the
 * other view hidden in each row. Rows are inflated in onCreateViewHolder, their views are looked
 * up in initView, and onBind reads the inherited bean list by position.
 */
package fenbevel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.news.AnswerBean;

public final class NewsAnswerAdapter extends BeanRecyclerAdapter<AnswerBean> {


	public NewsAnswerAdapter(BaseStacksFragmentActivity context) {
		super(context, null);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.list_news_list_fragment_answer_recycler_adapter, null);
		return new AnswerViewHolder(view);
	}

	public final class AnswerViewHolder extends BaseRecyclerViewHolder {

		public TextView textView;

		public ImageView imageView;

		public AnswerViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void initView() {
			textView = (TextView) findViewById(R.id.text_view);
			imageView = (ImageView) findViewById(R.id.image_view);
		}

		@Override
		public void onBind(int position) {
			AnswerBean answerBean = mBeanList.get(position);
			// Picture rows are sized to the bitmap's aspect ratio. The display width is the screen
			// width less 40/750 of it, so a 1080 px screen gives round(1080 - 57.6) = 1022. A 500
			// by 250 bitmap then gets height round(250 * 1022 / 500) = 511.
			if (answerBean.isPictrue()) {
				imageView.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
				float screenWidth = DisplayUtil.getScreenWidthPixel(mContext);
				int width = Math.round(screenWidth - screenWidth / 750f * 40f);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				params.height = Math.round((float) answerBean.getBitmap().getHeight() * width / (float) answerBean.getBitmap().getWidth());
				imageView.setImageBitmap(answerBean.getBitmap());
			} else {
				imageView.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				// Only the first row, when it is text, gets the answer label string put in front
				// of the answer.
				if (position == 0) {
					textView.setText(mContext.getString(R.string.news_detail_answer) + answerBean.getAnswer());
				} else {
					textView.setText(answerBean.getAnswer());
				}

			}
		}
	}
}
