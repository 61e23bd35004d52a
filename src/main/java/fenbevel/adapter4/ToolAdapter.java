/*
 * Fills a list of tool entries from ToolsBean, each showing an icon, a name, an optional badge
 * image and an optional red dot. A tap anywhere on a row's linear_layout goes to
 * mOtherClickListener. The bean's image resource id is the identifier, so callers tell tools apart
 * by their icon.
 */
package fenbevel.adapter4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ToolsBean;

import java.util.ArrayList;

/**
 * 介绍：工具集 adapter
 */
public final class ToolAdapter extends BeanRecyclerAdapter {
	
	public ToolAdapter(BaseStacksFragmentActivity activity, ArrayList beanList) {
		super(activity, beanList);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = mLayoutInflater.inflate(R.layout.list_min_mode_device_operate, parent, false);
		return new ToolViewHolder(rootView);
	}
	
	public final class ToolViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
		
		public ImageView imageView;
		public TextView textView;
		public ImageView signImage;
		public View redCircleView;
		
		public ToolViewHolder(View itemView) {
			super(itemView);
		}
		
		@Override
		public void initView() {
			// The click listener is on the row's inner linear_layout, so that whole area is
			// tappable.
			findViewById(R.id.linear_layout).setOnClickListener(this);
			imageView = findViewById(R.id.image_view);
			textView = findViewById(R.id.text_view);
			signImage = findViewById(R.id.sign);
			redCircleView = findViewById(R.id.red_circle_view);
		}
		
		@Override
		public void onBind(int rawPo) {
			// Every item is cast to ToolsBean; the list must hold nothing else.
			ToolsBean bean = (ToolsBean) mBeanList.get(rawPo);
			imageView.setImageResource(bean.getImage());
			textView.setText(bean.getName());
			// A sign of 0 means no badge. Any other value is used as a drawable resource id.
			if(bean.getSign()!=0){
				signImage.setImageResource(bean.getSign());
				signImage.setVisibility(View.VISIBLE);
			}else{
				signImage.setVisibility(View.GONE);
			}
			// The red dot is set on every bind so a recycled row never keeps a stale dot.
			redCircleView.setVisibility(bean.isDisplayRedCircle() ? View.VISIBLE : View.GONE);
		}
		
		@Override
		public void onClick(View v) {
			if (ViewUtil.isClickIllegal())
				return;
			
			int adapterPosition = getAdapterPosition();
			// Skips the click when getAdapterPosition is -1 or past the end of the list.
			if (adapterPosition >= 0 && adapterPosition < mBeanList.size()) {
				ToolsBean bean = (ToolsBean) mBeanList.get(adapterPosition);
				// The icon id serves as the action key, so two tools sharing one icon would reach
				// the listener under the same id.
				mOtherClickListener.onOtherClickListener(bean.getImage(), adapterPosition, bean);
			}
		}
	}
}
