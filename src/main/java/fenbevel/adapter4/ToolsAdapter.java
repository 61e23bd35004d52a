/*
 * Renders tool entries, each with an icon, a title, an optional badge image, a red dot and an
 * optional hint image. The holder's initView wires a click on the whole row. onBind maps a
 * ToolsBean's fields and flags onto view visibility and loads the hint with Glide. onClick
 * forwards the tapped bean to the adapter's other-click listener, keyed by the bean's icon
 * resource id.
 */
package fenbevel.adapter4;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.ToolsBean;

import java.util.List;

/**
 * action-tools adapter
 */
public final class ToolsAdapter extends BeanRecyclerAdapter<ToolsBean> {


    public ToolsAdapter(Context mContext, List<ToolsBean> beanList) {
        super(mContext, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself. A single
        // layout serves every view type.
        return new ToolsHolder(mLayoutInflater.inflate(R.layout.list_min_mode_device_operate_new
                , viewGroup, false));
    }


    public final class ToolsHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        // ----------------------------view----------------------------
        public ImageView iconView;


        // ----------------------------view----------------------------

        public TextView titleText;
        public ImageView signView;
        public View redCircleView;
        public ImageView gifView;


        public ToolsHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void initView() {
            // ----------------------------view----------------------------
            findViewById(R.id.linear_layout).setOnClickListener(this);

            iconView = findViewById(R.id.image_view);
            titleText = findViewById(R.id.text_view);
            signView = findViewById(R.id.sign);
            redCircleView = findViewById(R.id.red_circle_view);
            gifView = findViewById(R.id.gif_view);


            // ----------------------------view----------------------------


        }

        @Override
        public void onBind(int position) {
            ToolsBean bean = mBeanList.get(position);

            // ----------------------------view----------------------------
            iconView.setImageResource(bean.getImage());
            titleText.setText(bean.getName());
            // A sign of 0 means no badge. Any other value is passed to setImageResource as a
            // drawable id.
            if (0 != bean.getSign()) {
                signView.setImageResource(bean.getSign());
                signView.setVisibility(View.VISIBLE);

            } else {
                signView.setVisibility(View.GONE);

            }

            // Visibility is set in both directions because holders are recycled. A dot shown for
            // one bean must be cleared when the holder is rebound to another.
            redCircleView.setVisibility(bean.isDisplayRedCircle() ? View.VISIBLE : View.GONE);


            // 完成点击到的引导
            if (bean.isCompleteGif()) {
                // The completion hint takes priority: the early return below means isDisplayGif is
                // never checked when isCompleteGif is true.
                gifView.setVisibility(View.VISIBLE);

                // Skips the load when the context is an Activity that is already destroyed,
                // because Glide.with rejects a destroyed Activity. The hint view is still left
                // visible in that case.
                if ((mContext instanceof Activity) &&
                        (null == mContext || ((Activity) mContext).isDestroyed())) {
                    return;
                }

                // asBitmap decodes click_complete as a still image, whereas the isDisplayGif
                // branch uses asGif so its resource animates.
                Glide.with(mContext)
                        .asBitmap().load(R.mipmap.click_complete)
                        .into(gifView);
                return;
            }


            // Reached only when isCompleteGif is false.
            if (bean.isDisplayGif()) {
                gifView.setVisibility(View.VISIBLE);

                if ((mContext instanceof Activity) &&
                        (null == mContext || ((Activity) mContext).isDestroyed())) {
                    return;
                }

                Glide.with(mContext)
                        .asGif().load(R.mipmap.click_optimize_gif)
                        .into(gifView);

                return;
            }


            // Reached only when neither hint flag is set. Hiding here also clears a hint left
            // visible on a recycled holder.
            gifView.setVisibility(View.GONE);


            // ----------------------------view----------------------------


        }


        @Override
        public void onClick(View v) {

            // Clicks that ViewUtil.isClickIllegal rejects are dropped before any lookup.
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            // getAdapterPosition returns -1 while the row is being removed or a layout is pending.
            // The range check keeps mBeanList.get from throwing.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            ToolsBean bean = mBeanList.get(position);

            // The icon resource id is passed as the first argument, so the listener tells tools
            // apart by their image, not by a view id.
            mOtherClickListener.onOtherClickListener(bean.getImage(), position, bean);
        }


    }


}
