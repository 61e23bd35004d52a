/*
 * Drives one RecyclerView that shows a top header, then the user's selected channels, then every
 * entry of mBeanList, which mixes String section titles with TitleImageBean channels. Adapter
 * positions map to data by offset: position 0 is the top header, positions 1 to
 * selectedList.size() read selectedList at position - 1, and later positions read mBeanList at
 * position - 1 - selectedList.size(). Tapping an unselected channel appends it to selectedList and
 * sets its status true; tapping a selected one removes it and clears that status, so the two lists
 * must stay in step. Long-pressing a selected row starts a drag through the ItemTouchHelper, whose
 * moves come back through onItemMoved.
 */
package fenbevel.mychannel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.TitleImageBean;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.home.OnItemMovedListener;

import java.util.List;

/**
 * 我 - 新的 我的频道 RecyclerViewAdapter
 */

public final class MyChannelAdapter extends BeanRecyclerAdapter implements OnItemMovedListener {

    /// Members ///////////////////////////////////////////////////////////////////////////////////

    public ItemTouchHelper itemTouchHelper;
    /**
     * The caller's list reference is stored as is, so adding, removing and reordering here change
     * the caller's list too.
     */
    public List<TitleImageBean> selectedList;

    /// Constructors //////////////////////////////////////////////////////////////////////////////

    public MyChannelAdapter(BaseStacksFragmentActivity context, List unselectedBeanList, List<TitleImageBean> selectedList, ItemTouchHelper itemTouchHelper) {
        // The unselected list goes to the base adapter; the rest of the class reads channel rows
        // and String section titles from mBeanList.
        super(context, unselectedBeanList);
        this.selectedList = selectedList;
        this.itemTouchHelper = itemTouchHelper;
    }

    /// Override Methods //////////////////////////////////////////////////////////////////////////

    @Override
    public int getItemCount() {
        // One top header plus every selected channel plus every mBeanList entry, titles included.
        // Example: 3 selected and 5 mBeanList entries give 9 rows.
        return selectedList.size() + mBeanList.size() + 1;
    }

    /**
     * Routes each position to a holder type. Example with 2 selected channels: 0 is HEAD, 1 and 2
     * are TYPE_FIRST, and 3 looks at mBeanList[0], which is HEAD if it is a String title and
     * TYPE_SECOND otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            // 第一位是header
            return HEAD;
        } else {
            int size = selectedList.size();
            if (position > 0 && position <= size) {
                return TYPE_FIRST;
            } else if(mBeanList.get(position - 1 - size) instanceof String){
                return HEAD;
            }

            // Any non-String mBeanList entry is treated as a channel row; UnselectedViewHolder
            // casts it to TitleImageBean.
            return TYPE_SECOND;

        }
    }

    /**
     * The top header and the section titles share one header layout, and selected and unselected
     * channels share one content layout; only the holder class differs, so the view type alone
     * decides the click behaviour.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEAD) {
            View header = mLayoutInflater.inflate(R.layout.list_my_channel_fragment_recycler_adapter_header, parent, false);
            holder = new HeaderViewHolder(header);
        } else {
            View normal = mLayoutInflater.inflate(R.layout.list_new_my_channel_fragment_content, parent, false);
            if (viewType == TYPE_FIRST) {
                holder = new SelectedViewHolder(normal);
            } else {
                holder = new UnselectedViewHolder(normal);
            }
        }
        return holder;
    }

    /**
     * Binds both the top header and the String section titles found in mBeanList.
     */
    public final class HeaderViewHolder extends BaseRecyclerViewHolder {

        /// Members ///////////////////////////////////////////////////////////////////////////////

        public TextView titleView;
        public TextView descView;
        public View divider;

        /// Constructors //////////////////////////////////////////////////////////////////////////

        public HeaderViewHolder(View view) {
            super(view);
        }

        /// Override Methods //////////////////////////////////////////////////////////////////////

        @Override
        public void initView() {
            titleView = (TextView) findViewById(R.id.text_view_1);
            descView = (TextView) findViewById(R.id.text_view_2);
            divider = findViewById(R.id.view);
        }

        /**
         * The argument is used as an adapter position, not as a view type: 0 is the top header and
         * anything else is turned back into an mBeanList index.
         */
        @Override
        public void onBind(int viewType) {
            if (0 == viewType) {
                titleView.setText(R.string.new_my_channel_manager_my_channel);
                descView.setText(R.string.new_my_channel_manager_drag_sort);
                divider.setVisibility(View.GONE);
            } else {
                // Example: with 2 selected channels, position 3 gives index 0, the first mBeanList
                // entry. Only that first title shows the divider.
                int position = viewType - 1 - selectedList.size();
                String title = (String) getTitleList().get(position);
                titleView.setText(title);
                descView.setText("");

                if (position == 0) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Row for a selected channel: a tap removes it from selectedList, and a long press starts a
     * drag reorder.
     */
    public final class SelectedViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /// Members ///////////////////////////////////////////////////////////////////////////////

        public ImageView imageView;
        public TextView titleView;
        public ImageView operateView;

        /// Constructors //////////////////////////////////////////////////////////////////////////

        public SelectedViewHolder(View view) {
            super(view);
        }

        /// Override Methods //////////////////////////////////////////////////////////////////////

        @Override
        public void initView() {
            imageView = (ImageView) findViewById(R.id.image_view);
            titleView = (TextView) findViewById(R.id.text_view);
            operateView = (ImageView) findViewById(R.id.operate);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onBind(int viewType) {
            // The argument is used as an adapter position here as well; position 1 is
            // selectedList[0].
            TitleImageBean bean = getSelectedList().get(viewType - 1);
            imageView.setImageResource(bean.getImage());
            titleView.setText(bean.getTitle());

            // When only one channel is selected its delete icon is hidden, so the selection can
            // never be emptied from the UI; onClick enforces the same rule.
            if (getSelectedList().size() == 1) {
                operateView.setVisibility(View.GONE);
            } else {
                operateView.setVisibility(View.VISIBLE);
            }

            operateView.setImageResource(R.mipmap.my_channel_delete);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();

            // Ignores taps on the last remaining channel and on positions below 1;
            // getAdapterPosition can report -1 while a layout change is still pending.
            if (getSelectedList().size() == 1 || position < 1) return;

            LogUtil.e("position === " + position);

            TitleImageBean bean = getSelectedList().remove(position - 1);

            notifyItemRemoved(position);

            // The removed bean is found by indexOf in mBeanList, because the same TitleImageBean
            // object appears in both lists.
            int index = getIndexedBeanList().indexOf(bean);

            getStatusBeanList().get(index).setStatus(false);
            // The bean's row sits after the header and the now-shorter selected block. Example:
            // selected [A,B,C] and mBeanList ["Group", A, D]; tapping A at position 1 leaves
            // [B,C], A is at index 1, so row 1+1+2 = 4 is refreshed to show the add icon.
            notifyItemChanged(index + 1 + getSelectedList().size(), 50);

            // Once only one channel is left, row 1 is rebound so its delete icon disappears.
            if (getSelectedList().size() == 1) {
                notifyItemChanged(1, 50);
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // Drag state is owned by the ItemTouchHelper passed in at construction; the long press
            // is consumed so no click follows.
            itemTouchHelper.startDrag(this);
            return true;
        }
    }

    /**
     * Row for a channel in mBeanList: it shows a selected or add icon from the bean's status, and
     * a tap adds the channel to selectedList.
     */
    public final class UnselectedViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        /// Members ///////////////////////////////////////////////////////////////////////////////

        public TextView titleView;
        public ImageView imageView;
        public ImageView operateView;

        /// Constructors //////////////////////////////////////////////////////////////////////////

        public UnselectedViewHolder(View view) {
            super(view);
        }

        /// Override Methods //////////////////////////////////////////////////////////////////////

        @Override
        public void initView() {
            titleView = (TextView) findViewById(R.id.text_view);
            imageView = (ImageView) findViewById(R.id.image_view);
            operateView = (ImageView) findViewById(R.id.operate);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBind(int viewType) {
            // Turns the position back into an mBeanList index by skipping the top header and the
            // selected block.
            TitleImageBean bean = getUnselectedList().get(viewType - 1 - getSelectedList().size());
            titleView.setText(bean.getTitle());
            imageView.setImageResource(bean.getImage());

            if (bean.isStatus()) {
                operateView.setImageResource(R.mipmap.my_channel_selected);
            } else {
                operateView.setImageResource(R.mipmap.my_channel_add);
            }

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            TitleImageBean bean = getUnselectedBeanList().get(position - 1 - getSelectedList().size());
            // Channels that are already selected do nothing when tapped; they stay in mBeanList
            // with the selected icon.
            if (!bean.isStatus()) {
                // No more than 8 channels can be selected; the 9th tap shows the limit toast
                // instead.
                if (getSelectedList().size() < 8) {
                    bean.setStatus(true);
                    getSelectedList().add(bean);
                    // The appended channel's position equals the new list size, because selected
                    // rows start at position 1. Example: going from 3 to 4 selected inserts at
                    // position 4.
                    notifyItemInserted(getSelectedList().size());
                    // Rebinds every row from the new selected block onward, including this tapped
                    // row, which must now show the selected icon.
                    notifyItemRangeChanged(getSelectedList().size(), getItemCount(), 50);
                    // 刷新第一个已选项的删除按钮显示
                    notifyItemChanged(1, 50);
                } else {
                    ToastUtil.showToastBottom(R.string.new_my_channel_manager_toast_limit);
                }

            }
        }
    }

    /**
     * from and to are adapter positions, and both must fall inside the selected block (1 to
     * selectedList.size()), because each is shifted by one to index selectedList. Example: from 1
     * to 3 moves selectedList[0] to index 2.
     */
    @Override
    public void onItemMoved(int from, int to) {
        TitleImageBean bean = getSelectedList().get(from - 1);
        getSelectedList().remove(from - 1);
        getSelectedList().add(to - 1, bean);
        notifyItemMoved(from, to);
    }

    /// Methods ///////////////////////////////////////////////////////////////////////////////////

    private static final int TYPE_FIRST = 0x11;

    /**
     * The three view-type constants only need to be distinct from one another.
     */
    private static final int TYPE_SECOND = 0x111;

    private static final int HEAD = 0x1;

    // Gets

    private List<?> getTitleList() {
        // Every getter below returns the same raw mBeanList under a different element type. The
        // casts are unchecked, so only positions that getItemViewType has routed to the matching
        // holder may be read through the TitleImageBean views.
        return mBeanList;
    }

    private List<TitleImageBean> getIndexedBeanList() {
        return mBeanList;
    }

    private List<TitleImageBean> getStatusBeanList() {
        return mBeanList;
    }

    private List<TitleImageBean> getUnselectedList() {
        return mBeanList;
    }

    private List<TitleImageBean> getUnselectedBeanList() {
        return mBeanList;
    }

    private List<TitleImageBean> getSelectedList() {
        return selectedList;
    }

}
