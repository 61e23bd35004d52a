/*
 * Feeds a RecyclerView grid of project points: one cell per point name, followed by a single add
 * cell while there are fewer than ten points. Each name's text size is chosen at bind time by
 * measuring the name with a shared Paint against a width limit. Cells form rows of three, and the
 * last row gets a narrower limit than the others. Both holder types report clicks through
 * mOtherClickListener, passing the clicked view's id, a position and the bean.
 */
package fenbevel.xtcs2;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointEditStatusBean;

import java.util.ArrayList;

/**
 * 工程点位适配器
 */
public final class PointListAdapter extends BeanRecyclerAdapter<XTCSPointEditStatusBean> {
    /**
     * Reused by every bind for measuring; only its text size is changed.
     */
    public Paint textPaint = new Paint();
    public int wideNameLimit;
    public int narrowNameLimit;
    public int[] textSizes;

    public PointListAdapter(BaseStacksFragmentActivity context, ArrayList<XTCSPointEditStatusBean> beanArrayList) {
        super(context, beanArrayList);

        // Width limit per cell: the screen width minus a margin, split across three columns. For
        // example, if x160 resolved to 160 px on a 1080 px screen, the limit would be (1080 - 160)
        // / 3 = 306 px.
        wideNameLimit = (DisplayUtil.getScreenWidthPixel(context) - context.getResources().getDimensionPixelSize(R.dimen.x160)) / 3;
        narrowNameLimit = (DisplayUtil.getScreenWidthPixel(context) - context.getResources().getDimensionPixelSize(R.dimen.x260)) / 3;
        // Candidate sizes run from largest to smallest, and the fitting loop in onBind relies on
        // that order.
        textSizes = new int[6];
        textSizes[0] = context.getResources().getDimensionPixelSize(R.dimen.x28);
        textSizes[1] = context.getResources().getDimensionPixelSize(R.dimen.x26);
        textSizes[2] = context.getResources().getDimensionPixelSize(R.dimen.x24);
        textSizes[3] = context.getResources().getDimensionPixelSize(R.dimen.x22);
        textSizes[4] = context.getResources().getDimensionPixelSize(R.dimen.x20);
        textSizes[5] = context.getResources().getDimensionPixelSize(R.dimen.x18);

    }

    @Override
    public int getItemCount() {
        // Caps the grid at ten cells. With 0 points there is 1 item (only the add cell), with 9
        // points there are 10 items (the add cell at index 9), and with 10 or more points there
        // are exactly 10 items and no add cell.
        if (mBeanList.size() < 10) {
            return mBeanList.size() + 1;
        } else {
            return 10;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last bean is the add cell; the layout id doubles as the view type
        // so onCreateViewHolder can inflate it directly.
        if (position >= mBeanList.size()) {
            return R.layout.list_xtcs_add_point;
        } else {
            return R.layout.list_xtcs_create_point;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the point layout gets the add-cell holder.
        if (viewType == R.layout.list_xtcs_create_point) {
            return new PointViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        } else {
            return new AddPointViewHolder(mLayoutInflater.inflate(viewType, parent, false));
        }
    }

    /**
     * 工程点位列表的ViewHolder
     */
    public final class PointViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView nameView;

        public PointViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            nameView = (TextView) findViewById(R.id.display_point_name_view);
            nameView.setOnClickListener(this);
        }

        @Override
        public final void onBind(int position) {
            String pointName = mBeanList.get(position).getPointBean().getPointName();
            ViewUtil.setTextViewText(nameView, pointName);

            // 设置文本的最大大小，放置文本过多导致超出限定的宽度
            // 最后一行使用较窄的宽度限制，根据宽度进行文本的缩放动作
            int lineCount = (mBeanList.size() - 1) / 3;// 最后一行的Index
            int currentLineIndex = position / 3;// 当前的行的Index
            int textWith;
            // Example: with 7 points the last row index is (7 - 1) / 3 = 2, so position 4 (row 1)
            // uses the wide limit and position 6 (row 2) uses the narrow one.
            if (currentLineIndex < lineCount) {
                textWith = wideNameLimit;
            } else {
                textWith = narrowNameLimit;
            }

            // Tries sizes from largest down and keeps the first whose measured width, rounded up
            // by 1, is below the limit. If none fits, textSize ends on the last and smallest size.
            int textSize = textSizes[0];
            for (int size : textSizes) {
                textSize = size;
                textPaint.setTextSize(size);
                int measureNameWidth = (int) (textPaint.measureText(pointName) + 1);
                if (measureNameWidth < textWith) {
                    break;
                }
            }
            // Pixel units are needed because the sizes came from getDimensionPixelSize.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        @Override
        public final void onClick(View v) {
            // 判断是否是非法的点击事件
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            // getAdapterPosition can be negative while the holder is not bound to a current
            // position; the check drops such clicks and any position beyond the list.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                // 判断position的合理性
                return;
            }
            XTCSPointEditStatusBean editBean = mBeanList.get(position);
            // The name view's id identifies the action to the listener, along with the point's
            // index and bean.
            mOtherClickListener.onOtherClickListener(R.id.display_point_name_view, position, editBean);

        }
    }

    /**
     * 添加工程点位的ViewHolder
     */
    public final class AddPointViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public AddPointViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            findViewById(R.id.create_point_view).setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // 判断是否是非法的点击事件
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            // Reports the current point count as the position, which is the index a new point
            // would take, and passes null because no bean exists yet.
            mOtherClickListener.onOtherClickListener(R.id.create_point_view, mBeanList.size(), null);
        }
    }

}
