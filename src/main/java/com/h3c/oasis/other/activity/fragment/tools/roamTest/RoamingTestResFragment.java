/*
 * Shows one roaming-test result and can render it into a single tall bitmap. The
 * RoamingTestHistory arrives as a sticky RoamingResMessage on EventBus. Registering in onCreate
 * lets that event set history before initView, which returns early when history is still null.
 * initView then feeds four rows (top summary, results, delay chart, dBm chart) to
 * RoamingTestAdapter. Tapping share, when WeChat is installed, scrolls the list to the top and
 * runs ShareBitmapTask a second later; createBitmap and shotRecyclerView draw the title bar and
 * every row into one bitmap.
 */
package com.h3c.oasis.other.activity.fragment.tools.roamTest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.OasisWXUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.roaming.RoamingResMessage;
import com.h3c.oasis.other.domain.roaming.RoamingTestHistory;
import com.h3c.oasis.other.domain.roaming.RoamingTopBean;

import java.util.ArrayList;
import java.util.List;

import fenbevel.adapter5.RoamingTestAdapter;
import fenbevel.popup.RecyclerViewUtil;
import fenbevel.roaming.ShareBitmapTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测试结果fragment
 */

public class RoamingTestResFragment extends BaseRoamingFragment<IBasePresenter> implements
        View.OnClickListener{
    /**
     * The title's operate image, reused as the share button.
     */
    public ImageView shareButton;

    public static RoamingTestActivity getFragmentActivity(RoamingTestResFragment fragment) {
        return fragment.mActivity;
    }

    public static RoamingTestActivity getHostActivity(RoamingTestResFragment fragment) {
        return fragment.mActivity;
    }

    public static RoamingTestActivity getOwnerActivity(RoamingTestResFragment fragment) {
        return fragment.mActivity;
    }

    public static ImageView getShareButton(RoamingTestResFragment fragment) {
        return fragment.shareButton;
    }
    public RecyclerView recyclerView;
    /**
     * A raw list holding mixed row objects; its index order must match the layout array passed to
     * RoamingTestAdapter.
     */
    public ArrayList dataList;
    public RoamingTestHistory history;

    @Override
    public int getContentView() {
        return R.layout.fragment_roaming_test_res;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Without a history the view is left with no listeners, no title and no adapter.
        if (history == null){
            return ;
        }

        shareButton = (ImageView) findViewById(R.id.operate_image_view);
        shareButton.setOnClickListener(this);
        shareButton.setImageResource(R.mipmap.img_title_share);
        findViewById(R.id.back).setOnClickListener(this);
        initTitleView(getString(R.string.testing_res));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setItemAnimator(null);
        // dataList is the list returned by RecyclerViewUtil.attachLayoutManager; the rows below
        // are appended to it.
        dataList = RecyclerViewUtil.attachLayoutManager(recyclerView, layoutManager);

        // Row order is top summary, results list, delay chart, dBm chart; createBitmap later draws
        // them in this same order.
        RoamingTopBean topBean = history.getTopBean();
        dataList.add(topBean);
        dataList.add(history.getRoamingResults());
        dataList.add(history.getRoamTestDelayBean());
        dataList.add(history.getRoamTestDbmBean());
        // One layout per row position; both chart rows share item_roaming_test_chart_rssi.
        RoamingTestAdapter adapter = new RoamingTestAdapter(mActivity,dataList, new int[]{
                R.layout.item_roaming_test_res_top, R.layout.item_roaming_test_list,
                R.layout.item_roaming_test_chart_rssi, R.layout.item_roaming_test_chart_rssi});
        recyclerView.setAdapter(adapter);
        // Prepares the loading view that the share branch shows.
        initLoadingView();
    }

    @Override
    public void onClick(View v) {
        if (isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back){
            mActivity.finishCurrFragment();
        } else if (id == R.id.operate_image_view){
            OasisWXUtil wXUtil = OasisWXUtil.getInstance(mActivity);
            // Without WeChat installed the tap does nothing at all.
            if (wXUtil.isWeiXinAppInstall(mActivity)){
                // Disabled so repeated taps cannot queue more share tasks while one is pending.
                shareButton.setEnabled(false);

                showLoadingView(R.string.oasis_loading);
                try {
                    // Scrolls to the top, then waits 1000 ms before ShareBitmapTask runs, so the
                    // list has settled when the task starts. If either call throws, a failure
                    // toast is shown and loading is hidden.
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.postDelayed(new ShareBitmapTask(this, wXUtil), 1000);
                } catch (Exception e) {
                    ToastUtil.showToastBottom(R.string.oasis_share_failure);
                    hideLoadingView();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onParamsEvent(RoamingResMessage messageEvent) {
        // Removing the sticky event stops a later registration from receiving this stale result
        // again.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        history = messageEvent.getRoamingTestHistory();
    }

    //扎成bitmap
    public Bitmap createBitmap(){
        // The width is the title bar's width. The height is the title bar's height plus the height
        // of every row. The method returns null if the list has no adapter or anything throws.
        try {
            LinearLayout topLayout = (LinearLayout) findViewById(R.id.title_layout);
            int height = topLayout.getHeight();
            int width = topLayout.getWidth();

            int recyclerHeight = 0;
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null) {
                return null;
            }

            int count = adapter.getItemCount();

            // 分配内存
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // 取内存大小的1/8作为缓存
            int cacheSize = maxMemory / 8;
            // LruCache counts each entry as 1 unless sizeOf is overridden, so cacheSize acts as an
            // entry limit. With maxMemory at 256 MB it is 262144 / 8 = 32768, far more than the
            // four rows, so no row bitmap is evicted before drawing.
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);

            // 生成高度
            recyclerHeight += height;
            // Each row is rebuilt off-screen: a new holder is created, bound, measured at the
            // list's exact width with unlimited height, and laid out. Rows that are scrolled out
            // of view are captured too.
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView,
                        adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // When no drawing cache is produced, the on-screen child at the same index is
                // captured by shotRecyclerView, whose list gives the bitmap at index 0 and its
                // height at index 1.
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                    recyclerHeight += holder.itemView.getMeasuredHeight();
                } else {
                    ConstraintLayout rootLayout = (ConstraintLayout)recyclerView.getChildAt(i);
                    List<Object> shot = shotRecyclerView(rootLayout);
                    if (shot != null) {
                        Bitmap bitmap = (Bitmap) shot.get(0);
                        recyclerHeight += (int)shot.get(1);
                        bitmaCache.put(String.valueOf(i), bitmap);
                    }
                }

            }
            // 创建对应大小的bitmap
            Bitmap bigBitmap = Bitmap.createBitmap(width, recyclerHeight,
                    Bitmap.Config.ARGB_4444);
            Canvas bigCanvas = new Canvas(bigBitmap);
            // The background is filled with color_f2f3f5 before anything is drawn on top.
            bigCanvas.drawColor(getColor(R.color.color_f2f3f5));
            Paint paint = new Paint();

            //画顶部布局
            topLayout.draw(bigCanvas);

            // Rows are stacked at a running offset that starts under the title bar. With a title
            // of 150 and rows of 300 and 800, they are drawn at y = 150 and y = 450, and the next
            // row at 1250.
            int iHeight = height;
            //画内容
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = bitmaCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0, iHeight, paint);
                iHeight += bitmap.getHeight();

                bitmap.recycle();
            }
            return bigBitmap;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Draws rootLayout at its current on-screen size into a new bitmap. It returns a two-element
     * list, [bitmap, height], or null when the inner list has no adapter or anything throws.
     */
    public List<Object> shotRecyclerView(ConstraintLayout rootLayout) {
        try{
            int height = rootLayout.getHeight();
            int width = rootLayout.getWidth();
            RecyclerView recyclerView = rootLayout.findViewById(R.id.recycler_view);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter == null){
                return null;
            }
            int count = adapter.getItemCount();
            // 分配内存
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // 取内存大小的8分之一作为缓存
            int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
            // For each row of the inner RecyclerView found by R.id.recycler_view, binds, measures,
            // lays out and builds a drawing cache, just as createBitmap does for the outer list.
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView,
                        adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmaCache.put(String.valueOf(i), drawingCache);
                }
            }

            // Sized from rootLayout's current width and height, so the capture shows the layout
            // exactly as it is laid out on screen.
            Bitmap bigBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas bigCanvas = new Canvas(bigBitmap);
            bigCanvas.drawColor(getColor(R.color.color_f2f3f5));

            rootLayout.draw(bigCanvas);
            // The order must stay bitmap then Integer height, because createBitmap reads index 0
            // as a Bitmap and index 1 as an int.
            List<Object> data = new ArrayList<>();
            data.add(bigBitmap);
            data.add(height);
            return data;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
