/*
 * Lists NewsBean items by their question text and reports a tapped row's position and bean to the
 * inherited listener. Each holder registers itself as its row's click listener in initView, and
 * onBind sets the text from the inherited bean list.
 */
package fenbevel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.response.news.NewsBean;

/**
 * 问题
 */
public final class QuestionAdapter extends BeanRecyclerAdapter<NewsBean> {

	public QuestionAdapter(FragmentActivity context) {
		super(context, null);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.list_news_list_fragment_question_recycler_adapter, parent, false);
		return new QuestionViewHolder(view);
	}

	public final class QuestionViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

		public TextView questionView;

		public QuestionViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void initView() {
			questionView = (TextView) findViewById(R.id.question_content);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onBind(int position) {
			NewsBean bean = mBeanList.get(position);
			ViewUtil.setTextViewText(questionView, bean.getQuestion());
		}

		@Override
		public void onClick(View v) {
			// The position is read at click time rather than kept from onBind, so it reflects
			// inserts or removals made since the row was bound.
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			mListener.onItemClickListener(position, mBeanList.get(position));
		}
	}
}
