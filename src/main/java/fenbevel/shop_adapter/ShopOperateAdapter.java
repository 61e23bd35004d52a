/*
 * Lists shops as rating cards like the plain shop card list, but each card's operate button opens
 * a popup menu with edit and delete entries. A button click records the row and shop in
 * selectedPosition and selectedShop. showOperatePopup then builds or reuses one PopupWindow and
 * places it beside the button. The popup's entries dismiss it and pass their view id with the
 * recorded position and shop to mOtherClickListener, while other taps on a card go to mListener.
 */
package fenbevel.shop_adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopHealthBean;
import fenbevel.popup.PopupWindowUtil;

import java.util.ArrayList;
import java.util.List;

public final class ShopOperateAdapter extends BeanRecyclerAdapter {

    /**
     * Shop of the row whose operate button was last clicked; the popup handlers read it when an
     * entry is tapped, not when the popup is built.
     */
    public ShopBean selectedShop;

    public int selectedPosition;

    /**
     * Created on first use and reused for every row afterwards, together with the triangle, line
     * and edit views below.
     */
    public PopupWindow popupWindow;

    public ImageView topTriangleView;

    public ImageView bottomTriangleView;

    public View lineView;

    public TextView editView;

    public ShopOperateAdapter(FragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopOperateViewHolder(mLayoutInflater.inflate(R.layout.list_shop_fragment_shop_card, parent, false));
    }

    public final class ShopOperateViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public View placeholderView;

        public ImageView shopImageView;

        public TextView shopNameView;

        public TextView shopTypeView;

        public TextView deviceCountView;

        public TextView apClientCountView;

        public ArrayList starViews;

        public ShopOperateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            shopImageView = itemView.findViewById(R.id.shop_image_view);
            shopNameView = itemView.findViewById(R.id.shop_name_view);
            shopTypeView = findViewById(R.id.shop_type_view);
            deviceCountView = findViewById(R.id.device_count_view);
            apClientCountView = findViewById(R.id.ap_client_count_view);
            starViews = new ArrayList<>();
            starViews.add(findViewById(R.id.star_view_1));
            starViews.add(findViewById(R.id.star_view_2));
            starViews.add(findViewById(R.id.star_view_3));
            starViews.add(findViewById(R.id.star_view_4));
            starViews.add(findViewById(R.id.star_view_5));
            findViewById(R.id.shop_info_layout).setOnClickListener(this);
            findViewById(R.id.shop_operate_view).setOnClickListener(this);

            // English text uses the smaller x20 dimension for the type label, health label and
            // scenario text. COMPLEX_UNIT_PX is needed because getDimensionPixelSize already
            // returns pixels.
            if (CommonConstants.isEnglishVersion()) {
                int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.x20);
                TextView typeTextView = findViewById(R.id.type_view);
                typeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                TextView healthTextView = findViewById(R.id.health_view);
                healthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                shopTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        @Override
        public void onBind(int index) {
            //隐藏placeholderView
            placeholderView.setVisibility(View.GONE);
            //判断是否是第一个列表数据，如果是第一个数据，显示placeholderView
            if (index == 0) {
                // Resetting to GONE first keeps a recycled holder that last showed row 0 from
                // carrying the top gap onto another row.
                placeholderView.setVisibility(View.VISIBLE);
            }
            ShopBean bean = (ShopBean) mBeanList.get(index);
            shopImageView.setImageResource(bean.getShopTypeByIndustryId());
            ViewUtil.setTextViewText(shopNameView, bean.getShopName());
            ViewUtil.setTextViewText(shopTypeView, bean.getScenarioName());
            deviceCountView.setText(bean.getDeviceCount());
            ShopHealthBean shopHealthBean = bean.getShopHealthBean();
            if (shopHealthBean != null) {
                String content = shopHealthBean.getApNum() + "/" + shopHealthBean.getClientCount();
                apClientCountView.setText(content);
                int score = shopHealthBean.getScenaroScore();
                // Same mapping as the plain list: score / 20 picks the last lit star, so 45 gives
                // 2 and lights three stars; zero, negative or missing health lights none.
                if (score <= 0) {
                    setStarLevel(-1);
                } else {
                    setStarLevel(score / 20);
                }
            } else {
                setStarLevel(-1);
                apClientCountView.setText(R.string.default_count_1_1);
            }
        }

        /**
         * Stars at or below index get image level 2 and the rest level 1; -1 leaves every star at
         * level 1.
         */
        public void setStarLevel(int index) {
            for (int i = 0; i < starViews.size(); i++) {
                ImageView imageView = (ImageView) starViews.get(i);
                if (i <= index) {
                    imageView.setImageLevel(2);
                } else {
                    imageView.setImageLevel(1);
                }
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            ShopBean bean = (ShopBean) mBeanList.get(position);
            // The selection is stored before the popup opens because the popup's handlers read
            // these fields. Any other click target, here the info layout, reports straight to
            // mListener.
            if (v.getId() == R.id.shop_operate_view) {
                selectedPosition = position;
                selectedShop = bean;
                showOperatePopup(v);
            } else {
                mListener.onItemClickListener(position, bean);
            }
        }
    }

    /**
     * 显示操作列表菜单
     *
     * @param triggerView
     */
    public void showOperatePopup(View triggerView) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.x30);
        int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
        int popupHeight = mContext.getResources().getDimensionPixelSize(R.dimen.x90);
        // The popup and its listeners are built once; the lambdas read selectedPosition and
        // selectedShop at tap time, so a reused popup always reports the latest selection.
        if (popupWindow == null) {
            View contentView = View.inflate(mContext, R.layout.popup_shop_operate, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            topTriangleView = contentView.findViewById(R.id.top_triangle_view);
            bottomTriangleView = contentView.findViewById(R.id.bottom_triangle_view);
            lineView = contentView.findViewById(R.id.line_view);
            editView = contentView.findViewById(R.id.edit_shop_view);
            TextView deleteView = contentView.findViewById(R.id.delete_shop_view);
            editView.setText(R.string.oasis_app_edit);
            deleteView.setText(R.string.oasis_app_delete);
            editView.setOnClickListener(view -> {
                popupWindow.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.edit_shop_view, selectedPosition, selectedShop);
            });
            deleteView.setOnClickListener(view -> {
                popupWindow.dismiss();
                mOtherClickListener.onOtherClickListener(R.id.delete_shop_view, selectedPosition, selectedShop);
            });
            PopupWindowUtil.setBackgroundColor(0, popupWindow);
        }
        // Shops whose custom type is 45 get only the delete entry. Their edit entry and its
        // divider are hidden, which also makes the upward offset below count one popupHeight
        // instead of two.
        if (selectedShop.getCustomType() == 45) {
            editView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            editView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        int[] location = new int[2];
        triggerView.getLocationOnScreen(location);
        // By default the popup drops below the button but is pulled up by half the button height
        // plus x5, so it starts at about the button's middle, with the top triangle shown.
        int yOffset = -(triggerView.getHeight() / 2 + mContext.getResources().getDimensionPixelSize(R.dimen.x5));
        // location[1] is the button's top y on screen, despite the variable name.
        int startX = location[1];
        int screenHeight = DisplayUtil.getScreenHeightPixel(mContext);
        //靠近屏幕底部时,显示在点击View的上面
        if ((screenHeight - startX) < (screenHeight / 5)) {
            // Above-button placement lifts the popup by half the button height, half the padding,
            // one popupHeight per visible entry and the x10 dimension. For example, a 2000 px
            // screen with the button top at 1700 leaves 300, under the 400 threshold, so it opens
            // upward.
            yOffset = -(triggerView.getHeight() / 2 + padding / 2 + popupHeight * (editView.getVisibility() == View.VISIBLE ? 2 : 1) + mContext.getResources().getDimensionPixelSize(R.dimen.x10));
            topTriangleView.setVisibility(View.GONE);
            bottomTriangleView.setVisibility(View.VISIBLE);
        } else {
            topTriangleView.setVisibility(View.VISIBLE);
            bottomTriangleView.setVisibility(View.GONE);
        }
        // Shifts the popup left of the button's left edge. For example, popupWidth 200, padding 30
        // and button width 40 give -(200 - 30 - 15 - 20) = -135.
        int xOffset = -(popupWidth - padding - padding / 2 - triggerView.getWidth() / 2);
        // showAsDropDown applies both offsets relative to the anchor's bottom-left corner.
        popupWindow.showAsDropDown(triggerView, xOffset, yOffset);
    }
}
