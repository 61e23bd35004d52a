/*
 * Shows a list of items in a popup anchored to a view, with a small triangle pointing at the
 * anchor. Subclasses render each row through onBind, and callers supply items with setDataList
 * before calling showPopupWindow. The popup opens below the anchor. It is lifted above the anchor,
 * with the triangle moved to the bottom, when the space below is smaller than the estimated list
 * height. Tapping a row dismisses the popup and passes that row's position and item to the
 * listener.
 */
package com.h3c.oasis.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class OasisPopupWindow<Bean> {
    private final Context context;
    private PopupWindow popupWindow;
    /**
     * Triangle size in pixels, used in both offset calculations; width and itemHeight are also
     * pixel sizes read from dimensions.
     */
    private final int imageD;
    private OnItemClickListener<Bean> listener;
    private PopupAdapter adapter;
    private List<Bean> dataList;
    private RecyclerView recyclerView;
    private final int itemHeight;
    private int width;
    private ImageView bottomImageView;
    private ImageView topImageView;

    public OasisPopupWindow(Context context) {
        this(context, true);
    }

    /**
     * isRight chooses which pair of triangle views is used, so it fixes the arrow's side for the
     * life of the popup.
     */
    public OasisPopupWindow(Context context, boolean isRight) {
        this.context = context;
        imageD = context.getResources().getDimensionPixelSize(R.dimen.x30);
        width = context.getResources().getDimensionPixelSize(R.dimen.x200);
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.x90);
        initPopupAndView(isRight);
    }

    public OasisPopupWindow(Context context, OnItemClickListener<Bean> listener) {
        this(context, true);
        this.listener = listener;
    }

    private void initPopupAndView(boolean isRight) {
        View view = View.inflate(context, R.layout.popup_oasis_list, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (isRight) {
            topImageView = view.findViewById(R.id.right_top_triangle_view);
            bottomImageView = view.findViewById(R.id.right_bottom_triangle_view);
        } else {
            topImageView = view.findViewById(R.id.left_top_triangle_view);
            bottomImageView = view.findViewById(R.id.left_bottom_triangle_view);
        }
        topImageView.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PopupAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 根据不同的视图来定义
     */
    public abstract void onBind(Bean bean, TextView textView);

    /**
     * xy[0] puts the point width - imageD - imageD/2 from the popup's left edge over the anchor's
     * centre. With width 200, imageD 30 and an anchor 100 wide, xy[0] = -(200 - 30 - 15 - 50) =
     * -105. Height is estimated from at most 4.5 rows, with the space measured from the anchor's
     * top. With itemHeight 90 and 3 items the needed space is 90 × 3 × 1.5 + 30 = 435; if less is
     * left, the popup is lifted by 270 + 15 + the anchor height. dataList must not be null.
     */
    private void calculateDropDownXY(View anchorView, int[] xy) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int y = location[1];
        /*
         * 默认top 在中间点
         * */
        xy[0] = -(width - imageD - imageD / 2 - anchorView.getWidth() / 2);
        // 如果显示不下全部内容，则 右下
        int bottomHeight = DisplayUtil.getScreenHeightPixel(context) - y;
        int allShowHeight = 0;
        float rowSize = 4.5f;
        if (dataList.size() < 5) {
            rowSize = dataList.size();
        }

        allShowHeight = Math.round(itemHeight * rowSize * 1.5f + imageD);
        xy[1] = -imageD / 2;
        if (bottomHeight < allShowHeight) {
            //计算Popup的Y轴偏移量
            int yOffset = Math.round(itemHeight * rowSize + (float) imageD / 2 + anchorView.getHeight());
            xy[1] = -yOffset;
            topImageView.setVisibility(View.GONE);
            bottomImageView.setVisibility(View.VISIBLE);
        } else {
            topImageView.setVisibility(View.VISIBLE);
            bottomImageView.setVisibility(View.GONE);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Stores the caller's list, not a copy, then lets the list height wrap its rows and redraws.
     */
    public void setDataList(List<Bean> dataList) {
        this.dataList = dataList;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(layoutParams);
        adapter.notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<Bean> listener) {
        this.listener = listener;
    }

    /**
     * Use this rather than sizing the view directly, because calculateDropDownXY reads the stored
     * width to line the triangle up.
     */
    public void setPopupWindowWidth(int width) {
        this.width = width;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = width;
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * A null or empty list shows nothing, which also keeps calculateDropDownXY from reading a null
     * list.
     */
    public void showPopupWindow(View anchorView) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        int[] xy = new int[2];
        calculateDropDownXY(anchorView, xy);
        // 设置位置，imageD/2，用于控制三角形的角居中
        popupWindow.showAsDropDown(anchorView, xy[0], xy[1]);
    }

    /**
     * x and y are added on top of the computed offsets.
     */
    public void showPopupWindow(View anchorView, int x, int y) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        int[] xy = new int[2];
        calculateDropDownXY(anchorView, xy);
        // 设置位置，imageD/2，用于控制三角形的角居中
        popupWindow.showAsDropDown(anchorView, xy[0] + x, xy[1] + y);
    }

    /**
     * Private constructor, so only the outer popup creates the adapter; it reads the outer
     * dataList directly.
     */
    public class PopupAdapter extends RecyclerView.Adapter<ViewHolder> {

        private PopupAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.popup_oasis_adapter, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Bean bean = dataList.get(position);
            // The first row hides its divider, so lines appear only between rows.
            holder.lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            onBind(bean, holder.textView);
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }
    }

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
        public void onClick(View v) {
            // Dismisses before notifying. The position is read at click time rather than at bind
            // time.
            popupWindow.dismiss();
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClickListener(position, dataList.get(position));
            }
        }
    }
}
