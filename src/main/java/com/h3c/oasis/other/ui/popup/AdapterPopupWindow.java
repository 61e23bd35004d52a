/*
 * Shows a popup menu anchored to a list item view and reports taps on its entries, with the item
 * they apply to, to a listener. The caller stores the current item and position with
 * setOperateData before calling showPopupWindow. onClick then dismisses the popup and passes the
 * tapped view id, that position and that item to the listener. The menu normally opens below the
 * anchor with the top triangle shown. When the anchor sits in the bottom fifth of the screen, the
 * menu moves above it and shows the bottom triangle instead.
 */
package com.h3c.oasis.other.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;

import java.util.List;

/**
 * @Description: 适配器的菜单
 */
public class AdapterPopupWindow<Bean> extends BasePopupWindow implements View.OnClickListener {

    public final OnOtherClickListener<Bean> mListener;
    private Bean operateBean;
    private int operatePosition;
    /**
     * Ids of the clickable entries in the inflated layout. The list size also sets the menu height
     * used when the menu flips above the anchor, which assumes each entry is itemHeight tall.
     */
    private final List<Integer> viewIdList;

    /**
     * Pixel sizes read once in initView from dimension resources and used only to work out offsets
     * in showPopupWindow.
     */
    private int imageD;
    private int itemHeight;
    private int width;

    private ImageView topImageView, bottomImageView;

    public AdapterPopupWindow(Context context, int layoutRes, List<Integer> viewIdList, OnOtherClickListener<Bean> listener) {
        super(context, layoutRes);
        this.viewIdList = viewIdList;
        this.mListener = listener;
        initView();
    }

    private void initView() {
        imageD = context.getResources().getDimensionPixelSize(R.dimen.x30);
        width = context.getResources().getDimensionPixelSize(R.dimen.x200);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.x90);

        topImageView = popupView.findViewById(R.id.top_triangle_view);
        bottomImageView = popupView.findViewById(R.id.bottom_triangle_view);

        for (int j = 0; j < viewIdList.size(); j++) {
            int viewId = viewIdList.get(j);
            // Every id in the list must exist in the inflated layout, because the found view is
            // used without a null check.
            popupView.findViewById(viewId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        //防止点击过快
        if (ViewUtil.isClickIllegal()) return;
        int viewId = v.getId();
        // The popup closes before the listener runs, so the listener always sees the menu already
        // dismissed.
        popupWindow.dismiss();
        mListener.onOtherClickListener(viewId, operatePosition, operateBean);
    }

    /**
     * 设置当前操作数据
     */
    public void setOperateData(Bean operateBean, int operatePosition) {
        this.operateBean = operateBean;
        this.operatePosition = operatePosition;
    }

    @Override
    public void showPopupWindow(View parentView) {
        int location[] = new int[2];

        parentView.getLocationOnScreen(location);
        int yPosition = location[1];

        // If the dimensions resolved to width 200 and imageD 30, an anchor 100 wide gives xOffset
        // = -(200 - 30 - 15 - 50) = -105, moving the menu 105 px left of the anchor's left edge.
        int xOffset = -(width - imageD - (imageD / 2) - parentView.getWidth() / 2);
        // Pulls the menu up by half the anchor height plus the x5 gap, so it starts near the
        // anchor's middle rather than its bottom edge.
        int yOffset = -(parentView.getHeight() / 2 + context.getResources().getDimensionPixelSize(R.dimen.x5));
        int screenHeight = DisplayUtil.getScreenHeightPixel(context);
        // Compares the space from the anchor's top to the screen bottom with a fifth of the
        // screen. On a 2000 px screen, an anchor at y 1700 leaves 300 < 400, so the menu flips
        // above.
        if (screenHeight - yPosition < screenHeight / 5) {
            // Lifts the menu by its full height (one itemHeight per entry), plus half a triangle,
            // half the anchor and the x10 gap.
            yOffset = -(itemHeight * viewIdList.size() + (imageD / 2) + parentView.getHeight() / 2 + context.getResources().getDimensionPixelSize(R.dimen.x10));
            topImageView.setVisibility(View.GONE);
            bottomImageView.setVisibility(View.VISIBLE);
        } else {
            topImageView.setVisibility(View.VISIBLE);
            bottomImageView.setVisibility(View.GONE);
        }
        //靠右偏移xOffset
        popupWindow.showAsDropDown(parentView, xOffset, yOffset);
    }
}
