/*
 * Drives a reorderable list of shop cards split into a displayed section and a hidden section,
 * each introduced by a header row whose bean has a negative id. Each row's view type comes from
 * the bean's id and display flag. The three holder classes share the adapter's bean list and its
 * two counters. Deleting a displayed card or adding a hidden one moves the bean between sections
 * in mBeanList and then rebinds the affected range, so the counters, header text and divider lines
 * stay in step with the list. Long-pressing a card's drag handle hands the holder to the
 * ItemTouchHelper, and onItemMoved applies moves to the list.
 */
package fenbevel.shop_adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.home.OnItemMovedListener;
import com.h3c.oasis.other.domain.ShopCardBean;

import java.util.ArrayList;

/**
 * Description：门店管理
 */
public final class ShopCardAdapter extends BeanRecyclerAdapter implements OnItemMovedListener {

    /**
     * Drag helper supplied by the caller; CardViewHolder starts drags through it when the drag
     * handle is long-pressed.
     */
    public ItemTouchHelper itemTouchHelper;

    /**
     * Number of displayed cards; deleting refuses to go below 3 and adding refuses to go above 10.
     */
    public int displayCount;

    /**
     * Number of hidden cards with a positive id; header rows substitute this value for the "X" in
     * their title.
     */
    public int hiddenCount;

    public ShopCardAdapter(BaseStacksFragmentActivity activity, ArrayList beanList,
                           ItemTouchHelper itemTouchHelper) {
        super(activity, beanList);
        this.itemTouchHelper = itemTouchHelper;
        hiddenCount = 0;
        // A bean with a positive id and display false counts as hidden, and any displayed bean
        // counts as displayed. Headers that are not displayed, and an undisplayed bean with id 0,
        // count toward neither. displayCount starts from its default of 0.
        for (Object bean : beanList) {
            ShopCardBean shopCardBean = (ShopCardBean) bean;
            if (shopCardBean.getId() > 0 && !shopCardBean.isDisplay()) {
                hiddenCount++;
            } else {
                if (shopCardBean.isDisplay()) {
                    displayCount++;
                }
            }
        }
    }

    /**
     * Returns layout resource ids as view types so onCreateViewHolder can inflate by the same id.
     * A negative id takes precedence over the display flag.
     */
    @Override
    public int getItemViewType(int position) {
        ShopCardBean shopCardBean = (ShopCardBean) mBeanList.get(position);
        if (shopCardBean.getId() < 0) {
            return R.layout.list_text_view_header;
        }
        if (shopCardBean.isDisplay()) {
            return R.layout.list_shop_manage_card_display;
        }
        return R.layout.list_shop_manage_card_hide;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than the displayed card or the header falls through to the
        // hidden-card holder.
        if (viewType == R.layout.list_shop_manage_card_display) {
            viewHolder = new CardViewHolder(mLayoutInflater.inflate(R.layout.list_shop_manage_card_display, parent, false));
        } else {
            if (viewType == R.layout.list_text_view_header) {
                viewHolder = new HeaderViewHolder(mLayoutInflater.inflate(R.layout.list_text_view_header, parent, false));
            } else {
                viewHolder = new AddCardViewHolder(mLayoutInflater.inflate(R.layout.list_shop_manage_card_hide, parent, false));
            }
        }
        return viewHolder;
    }

    /**
     * 移动item，更新标识
     *
     * @param positionFrom From position
     * @param positionTo   To position
     */
    @Override
    public void onItemMoved(int positionFrom, int positionTo) {
        //先更新集合，然后更新UI
        ShopCardBean bean = (ShopCardBean) mBeanList.get(positionFrom);
        // The bean is removed and reinserted at positionTo so the list matches what the drag
        // shows; for example, moving from 2 to 4 shifts the beans at 3 and 4 up by one.
        mBeanList.remove(positionFrom);
        mBeanList.add(positionTo, bean);
        notifyItemMoved(positionFrom, positionTo);
        // Both endpoints are marked changed because each card's divider depends on the row after
        // it, and that neighbour has just changed.
        notifyItemChanged(positionFrom, 10);
        notifyItemChanged(positionTo, 10);
    }

    /**
     * Row for a displayed card, with a delete button and a drag handle.
     */
    public final class CardViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        public TextView nameView;

        public View lineView;

        public CardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            nameView = findViewById(R.id.card_name_view);
            findViewById(R.id.card_delete_view).setOnClickListener(this);
            findViewById(R.id.card_drag_view).setOnLongClickListener(this);
            lineView = findViewById(R.id.line_view);
        }

        @Override
        public void onBind(int index) {
            ShopCardBean bean = (ShopCardBean) mBeanList.get(index);
            nameView.setText(bean.getCardName());
            // The divider shows only when the next row is also a displayed card, so the last card
            // before the hidden header, or the last row in the list, has none.
            int currentIndex = index + 1;
            LogUtil.e("index == " + currentIndex);
            if (currentIndex < mBeanList.size() && ((ShopCardBean) mBeanList.get(currentIndex)).isDisplay()) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // 防止被快速点击
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // 删除卡片
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            // Keeps at least three displayed cards; the toast explains the minimum and nothing
            // else changes.
            if (displayCount <= 3) {
                ToastUtil.showToastBottom(R.string.shop_card_toast_min_card_count);
                return;
            }
            hiddenCount++;
            displayCount--;
            ShopCardBean shopCardBean = (ShopCardBean) mBeanList.get(position);
            mBeanList.remove(shopCardBean);
            shopCardBean.setDisplay(false);
            // The bean is reinserted before the first hidden bean with a larger id, which keeps
            // hidden cards in id order, or at the end if none is larger. For example, with hidden
            // ids 2, 5 and 8, deleting card 4 puts it just before 5.
            int endIndex = mBeanList.size();
            for (int i = 0; i < mBeanList.size(); i++) {
                ShopCardBean bean = (ShopCardBean) mBeanList.get(i);
                if (!bean.isDisplay() && bean.getId() > shopCardBean.getId()) {
                    endIndex = i;
                    break;
                }
            }
            LogUtil.e("endIndex == " + endIndex);
            mBeanList.add(endIndex, shopCardBean);
            // Rebinds from the row before the old position to the end, covering the previous
            // card's divider, every row that shifted and the hidden header whose count changed;
            // for example, size 10 and position 3 rebind rows 2 to 9.
            int start = Math.max(position - 1, 0);
            int count = mBeanList.size() - start;
            notifyItemRangeChanged(start, count);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click follows the drag start.
            itemTouchHelper.startDrag(this);
            return true;
        }
    }

    /**
     * Row for a hidden card; its add button moves the card into the displayed section.
     */
    public final class AddCardViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView nameView;

        public ImageView imageView;

        public AddCardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            nameView = findViewById(R.id.card_name_view);
            imageView = findViewById(R.id.card_image_view);
            findViewById(R.id.card_add_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int index) {
            ShopCardBean bean = (ShopCardBean) mBeanList.get(index);
            nameView.setText(bean.getCardName());
            imageView.setImageResource(bean.getCardImage());
        }

        @Override
        public void onClick(View v) {
            // 防止被快速点击
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // Caps displayed cards at 10; the toast text is formatted with the current count.
            if (displayCount >= 10) {
                String content = String.format(getString(R.string.toast_max_shop_card), displayCount);
                ToastUtil.showToastBottom(content);
                return;
            }
            // 添加卡片
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            hiddenCount--;
            displayCount++;
            ShopCardBean shopCardBean = (ShopCardBean) mBeanList.get(position);
            mBeanList.remove(shopCardBean);
            shopCardBean.setDisplay(true);
            // The scan starts at 1 to skip the row at index 0 and stops at the first negative-id
            // bean, the hidden-section header, so the card lands at the end of the displayed
            // section. With no such bean it is appended.
            int startIndex = 1;
            for (; startIndex < mBeanList.size(); startIndex++) {
                ShopCardBean bean = (ShopCardBean) mBeanList.get(startIndex);
                if (bean.getId() < 0) {
                    LogUtil.e("startIndex == " + startIndex);
                    break;
                }
            }
            LogUtil.e("startIndex == " + startIndex);
            mBeanList.add(startIndex, shopCardBean);
            // The range starts one row before the insert point so the previous card's divider is
            // rebound. For example, with [H, A, B, C, H2, x, y], adding x at 5 inserts it at 4,
            // and count is 7 - 4 + 1 = 4, so rows 3 to 6 are rebound.
            int count = mBeanList.size() - startIndex + 1;
            notifyItemRangeChanged(startIndex - 1, count);
        }
    }

    public final class HeaderViewHolder extends BaseRecyclerViewHolder {

        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            titleView = findViewById(R.id.name);
        }

        @Override
        public void onBind(int index) {
            ShopCardBean bean = (ShopCardBean) mBeanList.get(index);
            // For header rows the card name is used as a string resource id. Any "X" in that text
            // becomes hiddenCount, so every header rebind shows the current hidden count.
            String title = getString(bean.getCardName());
            title = title.replace("X", "" + hiddenCount);
            titleView.setText(title);
        }
    }
}
