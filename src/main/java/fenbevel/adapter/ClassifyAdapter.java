/*
 * Shows a list of category strings with one row marked as selected by its text colour, starting at
 * the first row. A row click moves the selection, redraws the old and new rows, then passes the
 * new position and its string to the inherited listener.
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

/**
 * 分类
 */
public final class ClassifyAdapter extends BeanRecyclerAdapter<String> {

	/**
	 * Index of the highlighted row; setSelectedPosition only stores it and does not redraw any
	 * row.
	 */
	public int selectedPosition = 0;

	public ClassifyAdapter(FragmentActivity context) {
		super(context, null);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.list_news_list_fragment_classify_recycler_adapter, parent, false);
		return new ClassifyViewHolder(view);
	}

	public final class ClassifyViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

		public TextView contentView;

		public ClassifyViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void initView() {
			contentView = (TextView) findViewById(R.id.classify_content);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onBind(int position) {
			ViewUtil.setTextViewText(contentView,mBeanList.get(position));
			if (position == selectedPosition) {
				contentView.setTextColor(ClassifyAdapter.this.getColor(R.color.oasis_color_00c4b8));
			} else {
				contentView.setTextColor(ClassifyAdapter.this.getColor(R.color.text_color_666));
			}
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			// Clicks with a negative adapter position, an out-of-range position or on the row
			// already selected are ignored. The listener therefore fires only when the selection
			// actually changes.
			if (position >= 0 && position < mBeanList.size() && position != selectedPosition) {
				int oldPosition = selectedPosition;
				setSelectedPosition(position);
				// Both rows are notified so onBind recolours the row that lost the selection and
				// the one that gained it.
				notifyItemChanged(oldPosition);
				notifyItemChanged(selectedPosition);
				mListener.onItemClickListener(position, mBeanList.get(position));
			}
		}
	}
}
