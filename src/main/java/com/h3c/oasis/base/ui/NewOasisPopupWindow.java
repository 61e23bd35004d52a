/*
 * Shows a list of items in a popup anchored to a view, with a small triangle pointing at the
 * anchor; subclasses fill each row's TextView in onBind. The constructor reads pixel dimensions
 * and builds the popup, the RecyclerView and its adapter, which all read the shared dataList.
 * setDataList must come before showPopupWindow, which does nothing for a null or empty list.
 * calculateDropDownXY uses width, imageD, itemHeight and the list size to pick offsets and whether
 * to open below or above, switching which triangle is visible. A row click dismisses the popup,
 * then reports the position and item to the listener.
 */
package com.h3c.oasis.base.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.R;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.utils.DisplayUtil;

import java.util.List;

/**
 * 封装好的popupWindow 自适应宽度最大200dp 显示在view的正下方，箭头如果在pop上方，pop和view的水平中心在同一条水平线上。
 * 后续如有个性化需求添加。
 *
 * 使用方法请看接下来的对象内容：PopupAdapter, ViewHolder，一起看意思更完整。
 * 进阶方法：添加popupWindow显示位置：setPopupWindowWidth 可以控制popupWindow的最大宽度，不想使用给一个很大的值
 *         每一个item的布局：在res/popup_new_oasis_adapter中修改相应的布局。
 *         每一个item的填充：在具体使用中重写onBind方法（模仿单字符串即可）
 * @param <Bean> 列表数据类型
 */
public abstract class NewOasisPopupWindow<Bean> {
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private List<Bean> dataList;
    private OnItemClickListener<Bean> listener;
    private View topImageView;
    private View bottomImageView;
    private final Context context;
    private PopupAdapter adapter;
    private int width;
    /**
     * Used only to estimate the list height when choosing whether to open above or below.
     */
    private final int itemHeight; // 每一个条目的高度 单位：像素
    /**
     * Enters both the horizontal offset that aligns the triangle and the vertical offsets.
     */
    private final int imageD; // 图标的宽 单位：像素
    private final boolean isRightPop;

    public NewOasisPopupWindow(Context context, boolean isRightPop) {
        this.context = context;
        this.isRightPop = isRightPop;
        imageD = context.getResources().getDimensionPixelSize(R.dimen.x30);
        width = context.getResources().getDimensionPixelSize(R.dimen.x200);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.x80);

        initPopupAndView(isRightPop);
    }

    public NewOasisPopupWindow(Context context) {
        this(context, true);
    }

    /**
     * 初始 三角ImageView的位置
     * @param isRightPop true 使用右侧的三角，false 使用左侧的三角
     */
    private void initPopupAndView(boolean isRightPop) {
        View popupView = View.inflate(context, R.layout.popup_new_oasis_list, null);
        // Focusable, so the popup takes input focus while open; the fully transparent background
        // leaves only the layout's own drawing visible.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // One side's triangle pair is fixed for the popup's life; calculateDropDownXY only toggles
        // between its top and bottom member.
        if (isRightPop) {
            topImageView = popupView.findViewById(R.id.right_top_triangle_view);
            bottomImageView = popupView.findViewById(R.id.right_bottom_triangle_view);
        } else {
            topImageView = popupView.findViewById(R.id.left_top_triangle_view);
            bottomImageView = popupView.findViewById(R.id.left_bottom_triangle_view);
        }
        topImageView.setVisibility(View.VISIBLE);

        recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new PopupAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 跳转至相应的位置
     * @param position 下标
     */
    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * 传入数据列表 改变控件高度为wrap_content
     * @param dataList 数据
     */
    public void setDataList(List<Bean> dataList) {
        // Kept by reference, so later changes to the list appear on the next bind; the cast
        // requires the RecyclerView's parent to be a LinearLayout.
        this.dataList = dataList;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(layoutParams);
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加监听，用于点击事件
     * @param listener 监听
     */
    public void setListener(OnItemClickListener<Bean> listener) {
        this.listener = listener;
    }

    /**
     * 设置弹窗的宽度
     * @param width 宽度 像素值
     */
    public void setPopupWindowWidth(int width) {
        // Also feeds the horizontal offset in calculateDropDownXY, keeping the triangle over the
        // anchor at the new width.
        this.width = width;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = width;
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 给指定view弹出列表展示
     * @param view beanView
     */
    public void showPopupWindow(View view) {
        // calculateDropDownXY reads dataList.size(), so it relies on this guard.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        int[] xy = new int[2];
        // 返回true表示向下 反之向上
        calculateDropDownXY(view, xy);
        popupWindow.showAsDropDown(view, xy[0], xy[1]);
    }

    public void showPopupWindow(View view, int xOff, int yOff) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        int[] xy = new int[2];
        // 返回true表示向下 反之向上
        boolean showDrop = calculateDropDownXY(view, xy);
        xy[0] += xOff;
        // yOff is negated when the popup opens upward, so a positive yOff always moves it further
        // from the anchor.
        xy[1] += (showDrop ? yOff : -yOff);
        popupWindow.showAsDropDown(view, xy[0], xy[1]);
    }

    /**
     * 构造时直接设置点击监听
     * @param context context
     * @param listener listener
     */
    public NewOasisPopupWindow(Context context, OnItemClickListener<Bean> listener) {
        this(context, true);
        this.listener = listener;
    }

    /**
     * 输入显示弹窗的xy方向
     * @param view 目标布局
     * @param xy 需要传入的参数
     * @return 返回true表示向下 反之向上
     */
    private boolean calculateDropDownXY(View view, int[] xy) {
        int[] viewXY = new int[2];
        view.getLocationOnScreen(viewXY); // 获取传入的目标控件在手机上的位置
        int viewY = viewXY[1];

        // showAsDropDown measures x from the anchor's left edge; this places the point 1.5 imageD
        // in from the popup's right edge (left edge for the left triangle) over the anchor's
        // centre. Example: width 200, imageD 30, anchor width 40 gives -(200 - 30 - 15 - 20) = -135,
        // and 155 - 135 = 20 is the anchor's centre.
        if (isRightPop) {
            xy[0] = -(width - imageD - imageD / 2 - view.getWidth() / 2);
        } else {
            xy[0] = -(imageD + imageD / 2 - view.getWidth() / 2);
        }
        // 控制三滑动条显示第一个条目的位置 使三角和beanView对其
        int screenHeight = DisplayUtil.getScreenHeightPixel(context);
        xy[1] = -imageD / 2;

        // 当下方的高度小于pop内容的高度时 显示在上方
        int max = Math.round(itemHeight * dataList.size() * 1.2f); // 要额外多显示一点
        if (screenHeight - viewY < max + imageD) {
            // 此时要展示上方位置
            xy[1] = -Math.round(itemHeight * dataList.size() + (imageD / 2f) + view.getHeight() + context.getResources().getDimensionPixelSize(R.dimen.x29));
            topImageView.setVisibility(View.GONE);
            bottomImageView.setVisibility(View.VISIBLE);
            return false;
        }
        topImageView.setVisibility(View.VISIBLE);
        bottomImageView.setVisibility(View.GONE);
        return true;
    }

    /**
     * 相应点击事件
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView textView;
        private final View lineView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            textView.setOnClickListener(this);
            lineView = itemView.findViewById(R.id.line_view);
        }

        @Override
        public void onClick(View view) {
            // The popup closes before the listener runs.
            popupWindow.dismiss();
            // 获取点击索引
            int position = getAdapterPosition();
            if (listener != null) {
                listener.onItemClickListener(position, dataList.get(position));
            }
        }
    }

    /**
     * 适配器类
     */
    public class PopupAdapter extends RecyclerView.Adapter<ViewHolder> {

        private PopupAdapter() {
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Bean data = dataList.get(position);
            // The divider is hidden on the first row, so lines appear only between rows.
            holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            onBind(data, holder.textView);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; RecyclerView
            // attaches the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.popup_new_oasis_adapter, parent, false);
            return new ViewHolder(itemView);
        }
    }

    /**
     * 构建每一个item的布局,很友好的给出一个TextView，根据需要对其进行操作
     * @param bean 本项的数据
     * @param tv TextView
     */
    public abstract void onBind(Bean bean, TextView tv);
}
