/*
 * RecyclerView adapter for a WiFi test list with one row per WiFiTestItemBean. When showFinishItem
 * is set, a trailing finish row is added whose button reports a click to the item listener. View
 * type 1 maps to ItemViewHolder and type 11 to FinishViewHolder, and both binding paths defer to
 * the holder's onBind.
 */
package fenbevel.wifitest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.wifi_test.WiFiTestItemBean;

import java.util.List;

public final class WiFiTestAdapter extends BeanRecyclerAdapter {
	/**
	 * Changing this alters getItemCount and the last row's divider, so the adapter must be
	 * notified afterwards.
	 */
	public boolean showFinishItem = false;

	public WiFiTestAdapter(Context context, List beanList) {
		super(context, beanList);
	}

	/**
	 * Static accessors that expose inherited fields to the inner holders; getBeanList and
	 * getItemList return the same list, and getListener and getItemListener return the same
	 * listener.
	 */
	public static List getBeanList(WiFiTestAdapter adapter) {
		return adapter.mBeanList;
	}

	public static List getItemList(WiFiTestAdapter adapter) {
		return adapter.mBeanList;
	}

	public static Context getContext(WiFiTestAdapter adapter) {
		return adapter.mContext;
	}

	public static OnItemClickListener getListener(WiFiTestAdapter adapter) {
		return adapter.mListener;
	}

	public static OnItemClickListener getItemListener(WiFiTestAdapter adapter) {
		return adapter.mListener;
	}

	@Override
	public final int getItemCount() {
		int itemCount = super.getItemCount();
		return showFinishItem ? itemCount + 1 : itemCount;
	}

	@Override
	public final int getItemViewType(int position) {
		// Any position past the beans is the footer slot and gets type 11; with 3 beans and the
		// footer, position 3 returns 11.
		if (position < mBeanList.size()) {
			return 1;
		} else {
			return 11;
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((BaseRecyclerViewHolder) holder).onBind(position);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return viewType == 1
				? new ItemViewHolder(mLayoutInflater.inflate(R.layout.list_new_wifi_test_item, parent, false))
				: new FinishViewHolder(mLayoutInflater.inflate(R.layout.list_new_wifi_test_finish, parent, false));
	}

	@Override
	public final void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
		holder.onBind(position);
	}

	public final class ItemViewHolder extends BaseRecyclerViewHolder {
		public ImageView imageView;
		public TextView titleView;
		public TextView progressImageView;
		public ProgressBar progressBar;
		public TextView valueView;
		public LinearLayout scoreLayout;
		public LinearLayout scoreContainer;
		public TextView description;
		public View lineView;

		public ItemViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public final void initView() {
			imageView = findViewById(R.id.image_view);
			titleView = findViewById(R.id.title_view);
			progressImageView = findViewById(R.id.progress_image_view);
			progressBar = findViewById(R.id.progress_bar);
			valueView = findViewById(R.id.value_view);
			scoreLayout = findViewById(R.id.score_layout);
			scoreContainer = findViewById(R.id.score_container);
			description = findViewById(R.id.description);
			lineView = findViewById(R.id.line_view);
		}

		@Override
		public final void onBind(int i) {
			// Position i indexes the bean list directly, which is valid because only positions
			// below its size get type 1.
			WiFiTestItemBean bean = (WiFiTestItemBean) WiFiTestAdapter.getBeanList(WiFiTestAdapter.this).get(i);
			imageView.setImageResource(bean.getImageRes());
			imageView.setImageLevel(bean.getImageLevel());
			titleView.setText(bean.getTitleStr());
			int itemStatus = bean.getItemStatus();
			int maxScore = bean.getMaxScore();
			// The score row starts hidden and is shown only for status-2 items with a score; the
			// icons are rebuilt on each bind because holders are recycled.
			this.scoreLayout.setVisibility(View.GONE);
			if (maxScore <= 0) {
				this.scoreContainer.removeAllViews();
			} else {
				int score = bean.getScore();
				this.scoreContainer.removeAllViews();
				// Draws maxScore icons and lights them (level 1) up to score: maxScore 5 with
				// score 3 gives levels 1, 1, 1, 0, 0.
				for (int j = 1; j <= maxScore; j++) {
					ImageView view = new ImageView(WiFiTestAdapter.getContext(WiFiTestAdapter.this));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
					// The margin scales with screen width on a 750-unit basis: a width of 1080
					// gives 1080*3/750 = 4.32, rounded to 4.
					layoutParams.leftMargin = Math.round(screenWidth * 3 / 750.0f);
					view.setLayoutParams(layoutParams);
					view.setImageResource(R.drawable.new_wifi_test_score_img);
					this.scoreContainer.addView(view);
					if (j > score) {
						view.setImageLevel(0);
					} else {
						view.setImageLevel(1);
					}
				}
				// The description is updated only when there is a score; otherwise the recycled
				// view keeps whatever text it had.
				this.description.setText(bean.getDescription());
			}
			// Status 2 shows the value text, status 1 shows the progress bar, and any other value
			// shows progressImageView.
			if (itemStatus == 2) {
				if (maxScore > 0) {
					this.scoreLayout.setVisibility(View.VISIBLE);
				}
				this.progressImageView.setVisibility(View.GONE);
				this.progressBar.setVisibility(View.GONE);
				this.valueView.setVisibility(View.VISIBLE);
				this.valueView.setText(bean.getValueStr());
			} else if (itemStatus == 1) {
				this.valueView.setVisibility(View.GONE);
				this.progressBar.setVisibility(View.VISIBLE);
				this.progressImageView.setVisibility(View.GONE);
			} else {
				this.valueView.setVisibility(View.GONE);
				this.progressBar.setVisibility(View.GONE);
				this.progressImageView.setVisibility(View.VISIBLE);
			}
			// The divider is dropped only under the last bean, and only when no finish row follows
			// it.
			if (!showFinishItem && i == WiFiTestAdapter.getItemList(WiFiTestAdapter.this).size() - 1) {
				this.lineView.setVisibility(View.GONE);
			} else {
				this.lineView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final class FinishViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
		public FinishViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public final void initView() {
			findViewById(R.id.view_details).setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			// Reports the click with the button's id and a null item; nothing happens if no
			// listener is set.
			if (WiFiTestAdapter.getListener(WiFiTestAdapter.this) != null) {
				WiFiTestAdapter.getItemListener(WiFiTestAdapter.this).onItemClickListener(R.id.view_details, null);
			}
		}
	}
}
