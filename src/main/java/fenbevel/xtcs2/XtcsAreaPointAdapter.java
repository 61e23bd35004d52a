/*
 * Shows a mixed list of one summary row, area rows and point rows, choosing each row's layout from
 * the runtime type of its element in mBeanList. The summary row has a search box and an "only
 * unpassed" toggle. It stores the trimmed keyword and the toggle in adapter fields and reports
 * each change through mOtherClickListener, which does the filtering. Area and point rows each open
 * a popup that is created once, placed above or below the tapped button. A popup action dismisses
 * it and forwards the action id with operateTargetPosition and area or point, which the row click
 * set just before. Tapping a point name goes to mListener instead.
 */
package fenbevel.xtcs2;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.listener.OnOtherClickListener;
import com.h3c.oasis.base.utils.DisplayUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.activity.OasisActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSAreaBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointBean;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.xtcs.bean.XTCSPointCountBean;
import fenbevel.popup.PopupWindowUtil;

import java.util.List;

/**
 * 描述：区域和点位列表Adapter
 */
public final class XtcsAreaPointAdapter
        extends BeanRecyclerAdapter<Object> {
    /**
     * 选择区域后出现的操作弹窗
     */
    public PopupWindow areaOperatePopup;

    /**
     * 区域操作弹窗顶部的三角指示
     * 弹窗显示在点击位置下方时可见
     */
    public ImageView areaTopTriangle;

    /**
     * 区域操作弹窗底部的三角指示
     * 弹窗显示在点击位置上方时可见
     */
    public ImageView areaBottomTriangle;

    /**
     * 当前操作的列表位置
     */
    public int operateTargetPosition = 0;

    /**
     * 选择点位后出现的操作弹窗
     */
    public PopupWindow pointOperatePopup;

    /**
     * 点位操作弹窗顶部的三角指示
     * 弹窗显示在点击位置下方时可见
     */
    public ImageView pointTopTriangle;

    /**
     * 点位操作弹窗底部的三角指示
     * 弹窗显示在点击位置上方时可见
     */
    public ImageView pointBottomTriangle;

    /**
     * 搜索条件关键字
     */
    public String searchKeyword;

    /**
     * 是否仅显示不合格点位
     */
    public boolean onlyDisplayUnpass;

    /**
     * 区域对象引用
     */
    public XTCSAreaBean area;

    /**
     * 点位对象引用
     */
    public XTCSPointBean point;

    /**
     * 构造方法
     *
     * @param context
     * @param beanList
     */
    public XtcsAreaPointAdapter(BaseStacksFragmentActivity context, List<Object> beanList) {
        // The holders below read their rows from mBeanList by adapter position, so the list may
        // mix XTCSPointCountBean, XTCSAreaBean and XTCSPointBean elements in any order.
        super(context, beanList);
    }

    /**
     * 根据列表位置定义列表的展示样式类型
     *
     * @param position 列表位置
     * @return
     */
    @Override
    public final int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so onCreateViewHolder can pass viewType
        // straight to the inflater without a separate mapping.
        int type;

        // Any element that is neither a count bean nor an area bean, including null, falls into
        // the point layout; PointHolder then shows empty text for it.
        Object item = mBeanList.get(position);
        if (item instanceof XTCSPointCountBean) {
            //点位统计
            type = R.layout.list_xtcs_point_count;
        } else if (item instanceof XTCSAreaBean) {
            //区域
            type = R.layout.list_xtcs_area_info;
        } else {
            //点位
            type = R.layout.list_xtcs_point_info;
        }

        return type;
    }

    /**
     * 创建布局的ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Each branch inflates with attachToRoot false so that RecyclerView does the attaching. An
        // unrecognised viewType ends up as a PointHolder, matching the fallback in
        // getItemViewType.
        if (viewType == R.layout.list_xtcs_point_count) {
            //点位统计
            View countView = mLayoutInflater.inflate(viewType, parent, false);
            holder = new PointCountHolder(countView);
        } else if (viewType == R.layout.list_xtcs_area_info) {
            //区域
            View areaView = mLayoutInflater.inflate(viewType, parent, false);
            holder = new AreaHolder(areaView);
        } else {
            //点位
            View pointView = mLayoutInflater.inflate(viewType, parent, false);
            holder = new PointHolder(pointView);
        }

        return holder;
    }

    /**
     * 操作列表的ViewHolder
     */
    public final class AreaHolder
            extends BaseRecyclerViewHolder
            implements View.OnClickListener {

        /**
         * 列表Item标题
         */
        public TextView areaNameView;

        /**
         * 控制该holder内控件与数据绑定关系
         *
         * @param itemView
         */
        public AreaHolder(View itemView) {
            super(itemView);
        }

        /**
         * 初始化控件
         */
        @Override
        public final void initView() {
            // Only the operate button gets this holder as its click listener; tapping the rest of
            // an area row does nothing here.
            areaNameView = findViewById(R.id.area_name_view);

            //设置点击事件
            findViewById(R.id.area_operate_view).setOnClickListener(this);
        }

        /**
         * 绑定列表数据
         *
         * @param position 列表位置
         */
        @Override
        public final void onBind(int position) {
            // Ignores out-of-range positions. When the element is not an area, the name is cleared
            // so a recycled holder does not keep showing a previous area's name.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object item = mBeanList.get(position);
            if (item instanceof XTCSAreaBean) {
                XTCSAreaBean areaBean = (XTCSAreaBean) item;
                ViewUtil.setTextViewText(areaNameView, areaBean.getAreaName());
            } else {
                // Plain empty text, rather than ViewUtil, because there is no bean value to
                // format.
                areaNameView.setText("");
            }
        }

        /**
         * 列表Item点击事件
         *
         * @param view
         */
        @Override
        public final void onClick(View view) {
            // Clicks rejected by ViewUtil.isClickIllegal return before any adapter field is
            // changed, so a dropped tap leaves area and operateTargetPosition as they were.
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or has
            // not been laid out yet; the range check drops such clicks.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object item = mBeanList.get(position);
            if (item instanceof XTCSAreaBean
                    && view.getId() == R.id.area_operate_view) {
                //区域操作入口
                area = (XTCSAreaBean) item;
                operateTargetPosition = position;

                // Closes the soft keyboard for whatever view has focus, typically the summary
                // row's search box, then pulls focus onto this row so the popup does not open over
                // the keyboard.
                if (mContext instanceof OasisActivity) {
                    OasisActivity oasisActivity = (OasisActivity) mContext;
                    oasisActivity.hideSoftKeyboard(oasisActivity.getCurrentFocus());
                }

                itemView.requestFocus();
                showAreaOperatePopup(view);
            }
        }
    }

    /**
     * 显示对区域能进行的操作
     * <p>
     * 包括：编辑，删除，添加点位
     *
     * @param dependView 弹出窗口的依附的位置
     */
    public final void showAreaOperatePopup(View dependView) {
        //水平偏移
        int popupMarginRight = mContext.getResources().getDimensionPixelSize(R.dimen.x30);
        //编辑，删除，添加点位View宽度
        int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
        //编辑，删除，添加点位View高度
        int popupHeight = mContext.getResources().getDimensionPixelSize(R.dimen.x90);

        // The popup, its triangle references and its three button listeners are built on first use
        // and reused afterwards. Later calls only reposition it and switch the triangles. The last
        // constructor argument makes the window focusable.
        if (areaOperatePopup == null) {
            View areaOperateView = View.inflate(mContext, R.layout.popup_xtcs_area_operate, null);
            areaOperatePopup = new PopupWindow(areaOperateView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            areaTopTriangle = areaOperateView.findViewById(R.id.top_triangle_view);
            areaBottomTriangle = areaOperateView.findViewById(R.id.bottom_triangle_view);

            //编辑
            areaOperateView.findViewById(R.id.edit_area_view)
                    .setOnClickListener(view -> {
                        // Each action dismisses the popup first, then hands its own view id, the
                        // stored position and the stored area to mOtherClickListener, which
                        // decides what edit, delete or add point actually does.
                        areaOperatePopup.dismiss();
                        mOtherClickListener.onOtherClickListener(R.id.edit_area_view, operateTargetPosition, area);
                    });
            //删除
            areaOperateView.findViewById(R.id.delete_area_view)
                    .setOnClickListener(view -> {
                        areaOperatePopup.dismiss();
                        mOtherClickListener.onOtherClickListener(R.id.delete_area_view, operateTargetPosition, area);
                    });
            //添加点位
            areaOperateView.findViewById(R.id.add_point_view)
                    .setOnClickListener(view -> {
                        areaOperatePopup.dismiss();
                        mOtherClickListener.onOtherClickListener(R.id.add_point_view, operateTargetPosition, area);
                    });

            //背景透明
            PopupWindowUtil.setBackgroundColor(0, areaOperatePopup);
        }

        //获取点击view的屏幕坐标
        int[] location = new int[2];
        // Only the y coordinate on screen is used, to judge how much room lies between the tapped
        // button and the bottom of the screen.
        dependView.getLocationOnScreen(location);
        int popupY = location[1];

        //开始揭露弹窗时的水平偏移。这个偏移在x轴上进行。负数为左移
        int showX = -(popupWidth - popupMarginRight - (popupMarginRight / 2) - (dependView.getWidth() / 2));
        //开始揭露弹窗时的垂直偏移。这个偏移在y轴上进行。负数为上移
        int yOffset = -(dependView.getHeight() / 2 + mContext.getResources().getDimensionPixelSize(R.dimen.x5));

        // showX moves the popup left so its right part lines up with the button's centre. For
        // example, with a popupWidth of 400px, a popupMarginRight of 60px and an 80px-wide button,
        // showX = -(400 - 60 - 30 - 40) = -270.
        int screenHeight = DisplayUtil.getScreenHeightPixel(mContext);
        // On a 2000px-tall screen the threshold is 500. A button at y=1600 leaves 400px below it,
        // so the popup is lifted above the button and the bottom triangle points down at it. A
        // button at y=1400 leaves 600px, so the popup drops below with the top triangle. The lift
        // counts three popupHeight units, one per area action.
        if (screenHeight - popupY < screenHeight / 4) {
            //点击view到屏幕底部的距离，如果<屏幕高度的1/4，底部空间不足，控件需要上移
            yOffset = -(dependView.getHeight() / 2 + popupHeight * 3 + (popupMarginRight / 2)
                    + mContext.getResources().getDimensionPixelSize(R.dimen.x10));

            // Only one triangle is visible at a time. Both are set on every call because the popup
            // instance is reused and may still show the previous call's state.
            areaTopTriangle.setVisibility(View.GONE);
            areaBottomTriangle.setVisibility(View.VISIBLE);
        } else {
            areaTopTriangle.setVisibility(View.VISIBLE);
            areaBottomTriangle.setVisibility(View.GONE);
        }

        // showAsDropDown measures the offsets from the anchor's bottom-left corner, so a negative
        // showX moves the popup left and a negative yOffset moves it up from there.
        areaOperatePopup.showAsDropDown(dependView, showX, yOffset);
    }

    /**
     * 点位操作ViewHolder
     */
    public final class PointHolder
            extends BaseRecyclerViewHolder
            implements View.OnClickListener {
        /**
         * 列表Item的标题
         */
        public TextView pointNameView;

        /**
         * 测试次数
         */
        public TextView testTimeCountView;

        /**
         * 控制该holder内控件与数据绑定关系
         *
         * @param itemView
         */
        public PointHolder(View itemView) {
            super(itemView);
        }

        /**
         * 初始化控件
         */
        @Override
        public final void initView() {
            // Both the name text and the operate button use this holder's onClick, which tells
            // them apart by view id.
            pointNameView = findViewById(R.id.point_name_view);
            testTimeCountView = findViewById(R.id.test_time_count_view);

            pointNameView.setOnClickListener(this);
            findViewById(R.id.point_operate_view).setOnClickListener(this);
        }

        /**
         * 绑定列表数据
         *
         * @param position 列表位置
         */
        @Override
        public final void onBind(int position) {
            // Ignores out-of-range positions. For non-point elements the name is cleared and the
            // count falls back to default_count_1, so recycled holders show no stale values.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object item = mBeanList.get(position);
            if (item instanceof XTCSPointBean) {
                XTCSPointBean pointBean = (XTCSPointBean) item;
                ViewUtil.setTextViewText(pointNameView, pointBean.getPointName());

                // The count is turned into text with String.valueOf before it reaches ViewUtil.
                ViewUtil.setTextViewText(testTimeCountView,
                        String.valueOf(pointBean.getCount()));
            } else {
                pointNameView.setText("");
                testTimeCountView.setText(R.string.default_count_1);
            }
        }

        /**
         * 列表点击事件
         *
         * @param view
         */
        @Override
        public final void onClick(View view) {
            // A rejected click returns before the position check, so neither mListener nor the
            // popup state is touched.
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object item = mBeanList.get(position);
            // Only point elements react; this guards against a PointHolder bound to some other
            // element through the fallback view type.
            if (!(item instanceof XTCSPointBean)) {
                return;
            }

            XTCSPointBean pointBean = (XTCSPointBean) item;
            // Tapping the name reports the point to mListener as an item click and does not change
            // operateTargetPosition or point.
            if (view.getId() == R.id.point_name_view) {
                //点位名称
                mListener.onItemClickListener(position, pointBean);
            } else if (view.getId() == R.id.point_operate_view) {
                //点位操作入口
                operateTargetPosition = position;
                // Stored before the popup opens because the popup's edit and delete lambdas read
                // point and operateTargetPosition when tapped.
                point = pointBean;

                if (mContext instanceof OasisActivity) {
                    OasisActivity oasisActivity = (OasisActivity) mContext;
                    oasisActivity.hideSoftKeyboard(oasisActivity.getCurrentFocus());
                }

                itemView.requestFocus();
                showPointOperatePopup(view);
            }
        }
    }

    /**
     * 显示对点位能进行的操作
     * <p>
     * 包括：编辑，删除
     *
     * @param dependView 弹出窗口的依附的位置
     */
    public final void showPointOperatePopup(View dependView) {
        //水平偏移
        int popupMarginRight = mContext.getResources().getDimensionPixelSize(R.dimen.x30);
        //编辑，删除View宽度
        int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.x200);
        //编辑，删除View高度
        int popupHeight = mContext.getResources().getDimensionPixelSize(R.dimen.x90);

        // Built once and reused, like the area popup, but with only edit and delete actions, each
        // of which dismisses the popup and then reports its id, operateTargetPosition and point.
        if (pointOperatePopup == null) {
            View pointOperateView = View.inflate(mContext, R.layout.popup_xtcs_point_operate, null);
            pointOperatePopup = new PopupWindow(pointOperateView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            pointTopTriangle = pointOperateView.findViewById(R.id.top_triangle_view);
            pointBottomTriangle = pointOperateView.findViewById(R.id.bottom_triangle_view);

            //编辑
            pointOperateView.findViewById(R.id.edit_point_view)
                    .setOnClickListener(view -> {
                        pointOperatePopup.dismiss();
                        mOtherClickListener.onOtherClickListener(R.id.edit_point_view, operateTargetPosition, point);
                    });
            //删除
            pointOperateView.findViewById(R.id.delete_point_view)
                    .setOnClickListener(view -> {
                        pointOperatePopup.dismiss();
                        mOtherClickListener.onOtherClickListener(R.id.delete_point_view, operateTargetPosition, point);
                    });

            //背景透明
            PopupWindowUtil.setBackgroundColor(0, pointOperatePopup);
        }

        //获取点击view的屏幕坐标
        int[] location = new int[2];
        dependView.getLocationOnScreen(location);
        // Only the vertical screen position matters; it decides whether the popup opens above or
        // below the button.
        int popupY = location[1];

        //开始揭露弹窗时的水平偏移。这个偏移在x轴上进行。负数为左移
        int showX = -(popupWidth - popupMarginRight - (popupMarginRight / 2) - (dependView.getWidth() / 2));
        //开始揭露弹窗时的垂直偏移。这个偏移在y轴上进行。负数为上移
        int yOffset = -(dependView.getHeight() / 2 + mContext.getResources().getDimensionPixelSize(R.dimen.x5));

        int screenHeight = DisplayUtil.getScreenHeightPixel(mContext);
        // The same quarter-screen test as the area popup. Here the lift counts two popupHeight
        // units, because this popup has two actions.
        if (screenHeight - popupY < screenHeight / 4) {
            //点击view到屏幕底部的距离，如果<屏幕高度的1/4，底部空间不足，控件需要上移
            yOffset = -(dependView.getHeight() / 2 + popupHeight * 2 + (popupMarginRight / 2)
                    + mContext.getResources().getDimensionPixelSize(R.dimen.x10));

            pointTopTriangle.setVisibility(View.GONE);
            pointBottomTriangle.setVisibility(View.VISIBLE);
        } else {
            pointTopTriangle.setVisibility(View.VISIBLE);
            pointBottomTriangle.setVisibility(View.GONE);
        }

        // Negative offsets move the popup left and up relative to the button's bottom-left corner,
        // as in showAreaOperatePopup.
        pointOperatePopup.showAsDropDown(dependView, showX, yOffset);
    }

    /**
     * 是否仅显示不合格点位
     */
    public final boolean isOnlyDisplayUnpass() {
        // False until the summary row's toggle is tapped; each tap flips it.
        return onlyDisplayUnpass;
    }

    /**
     * 搜索条件关键字
     */
    public final String getSearchKeyword() {
        // Holds the trimmed text of the search box, and stays null until the first text change
        // sets it.
        return searchKeyword;
    }

    /**
     * 点位统计ViewHolder
     */
    public final class PointCountHolder
            extends BaseRecyclerViewHolder
            implements View.OnClickListener {

        /**
         * 总点位数统计
         */
        public TextView totalCountView;

        /**
         * 已测点位数统计
         */
        public TextView testedCountView;

        /**
         * 合格点位数统计
         */
        public TextView passCountView;

        /**
         * 不合格点位数统计
         */
        public TextView unpassCountView;

        /**
         * 清除搜索框内容
         */
        public ImageView cleanConditionView;

        /**
         * 仅显示不合格点位按钮状态
         */
        public ImageView onlyDisplayUnpassStatusView;

        /**
         * 搜索框
         */
        public EditText searchEditView;

        /**
         * 控制该holder内控件与数据绑定关系
         *
         * @param itemView
         */
        public PointCountHolder(View itemView) {
            super(itemView);
        }

        /**
         * 初始化控件
         */
        @Override
        public final void initView() {
            // The title text is set in code rather than coming from the layout.
            TextView titleView = findViewById(R.id.title_view);
            titleView.setText(R.string.oasis_xtcs_point_count_1);

            // One listener, this holder, serves the summary area, the clear icon and the toggle;
            // onClick tells them apart by view id.
            View.OnClickListener itemClickListener = PointCountHolder.this;
            findViewById(R.id.point_count_layout).setOnClickListener(itemClickListener);

            totalCountView = findViewById(R.id.total_point_count_view);
            testedCountView = findViewById(R.id.tested_point_count_view);
            passCountView = findViewById(R.id.pass_point_count_view);
            unpassCountView = findViewById(R.id.unpass_point_count_view);

            searchEditView = findViewById(R.id.search_edit_view);
            cleanConditionView = findViewById(R.id.clean_condition_view);
            cleanConditionView.setOnClickListener(itemClickListener);

            //仅显示不合格点位
            findViewById(R.id.only_display_unpass_layout).setOnClickListener(itemClickListener);
            onlyDisplayUnpassStatusView = findViewById(R.id.only_display_unpass_status_view);

            // Runs after every edit, including the setText("") made by the clear icon. Clearing
            // therefore also hides the icon and reports an empty keyword.
            searchEditView.addTextChangedListener(new OasisTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Visibility follows the untrimmed text, so spaces alone still show the clear
                    // icon while the stored keyword becomes empty.
                    String keyword = searchEditView.getText().toString();
                    if (keyword.length() == 0) {
                        cleanConditionView.setVisibility(View.GONE);
                    } else {
                        cleanConditionView.setVisibility(View.VISIBLE);
                    }

                    // The keyword is trimmed before it is stored and reported. Position 0 is
                    // passed because the search has no target row.
                    XtcsAreaPointAdapter.this.searchKeyword = keyword.trim();
                    mOtherClickListener.onOtherClickListener(R.id.search_edit_view,
                            0, XtcsAreaPointAdapter.this.searchKeyword);
                }
            });
        }

        /**
         * 绑定列表数据
         *
         * @param position 列表位置
         */
        @Override
        public final void onBind(int position) {
            // Ignores out-of-range positions before any view is touched.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            // The checkbox image is redrawn from the adapter field on every bind, so a recycled or
            // rebound summary row keeps the current toggle state.
            if (onlyDisplayUnpass) {
                onlyDisplayUnpassStatusView.setImageResource(R.mipmap.check_box_2_true);
            } else {
                onlyDisplayUnpassStatusView.setImageResource(R.mipmap.check_box_false);
            }

            Object item = mBeanList.get(position);
            if (item instanceof XTCSPointCountBean) {
                XTCSPointCountBean countBean = (XTCSPointCountBean) item;
                // Each count is passed with default_count_1 as the fallback text, the same string
                // shown below when the element is not a count bean.
                ViewUtil.setTextViewText(totalCountView, countBean.getTotalCount(), R.string.default_count_1);
                ViewUtil.setTextViewText(testedCountView, countBean.getTestedPointCount(), R.string.default_count_1);
                ViewUtil.setTextViewText(passCountView, countBean.getPassPointCount(), R.string.default_count_1);
                ViewUtil.setTextViewText(unpassCountView, countBean.getUnpassPointCount(), R.string.default_count_1);
            } else {
                totalCountView.setText(R.string.default_count_1);
                testedCountView.setText(R.string.default_count_1);
                passCountView.setText(R.string.default_count_1);
                unpassCountView.setText(R.string.default_count_1);
            }
        }

        /**
         * 列表点击事件
         *
         * @param view
         */
        @Override
        public final void onClick(View view) {
            // A click rejected here leaves onlyDisplayUnpass and the search box unchanged.
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            // The position itself is not used afterwards; the check only blocks clicks while the
            // row has no valid adapter position.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            if (view.getId() == R.id.clean_condition_view) {
                // Clearing is left to the text watcher, which hides the clear icon, stores the
                // empty keyword and reports it.
                searchEditView.setText("");
            } else if (view.getId() == R.id.only_display_unpass_layout) {
                //是否仅显示不合格的点位
                onlyDisplayUnpass = !onlyDisplayUnpass;

                // The image is updated at once rather than waiting for a rebind, then the new
                // value is reported with position 0.
                if (onlyDisplayUnpass) {
                    onlyDisplayUnpassStatusView.setImageResource(R.mipmap.check_box_2_true);
                } else {
                    onlyDisplayUnpassStatusView.setImageResource(R.mipmap.check_box_false);
                }

                mOtherClickListener.onOtherClickListener(R.id.only_display_unpass_layout,
                        0, onlyDisplayUnpass);
            } else if (view.getId() == R.id.point_count_layout) {
                //点位统计跳转
                mOtherClickListener.onOtherClickListener(R.id.point_count_layout, 0, null);
            }
        }
    }
}
