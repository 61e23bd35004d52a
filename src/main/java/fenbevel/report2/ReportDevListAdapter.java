/*
 * Shows device-type rows with a collapsible description in a RecyclerView. Each
 * ReportDevListViewHolder keeps two 300 ms value animators, one running 0→1 and one running 1→0,
 * which feed onAnimationUpdate. That callback scales the description's height by the current
 * fraction. The full height is measured on the first toggle click and stored on the bean. The
 * bean's isDisplayDesc flag records the expanded state so it survives rebinding. Delete clicks go
 * to the inherited mListener with the delete view id.
 */
package fenbevel.report2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.utils.AnimatorUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.report.bean.ReportDevListBean;

@SuppressWarnings("all")
public final class ReportDevListAdapter extends BeanRecyclerAdapter<ReportDevListBean> {
    public ReportDevListAdapter(BaseStacksFragmentActivity context) {
        super(context, null);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflateLayout(R.layout.list_edit_report_dev_list, parent);

        return new ReportDevListViewHolder(view);
    }

    public final class ReportDevListViewHolder extends BaseRecyclerAdapter<ReportDevListBean, ReportDevListBean>.ClickViewHolder implements ValueAnimator.AnimatorUpdateListener {
        public ReportDevListViewHolder(View itemView) { super(itemView); }

        public TextView typeView;
        public TextView modelCountView;
        public ImageView deleteView;
        public ImageView displayDescView;
        public TextView descView;

        @Override
        public final void initView() {
            this.typeView = this.findViewById(R.id.dev_type_view);
            this.modelCountView = this.findViewById(R.id.dev_model_count_view);
            this.deleteView = this.findViewById(R.id.delete_dev_list_view);
            this.deleteView.setOnClickListener(this);
            this.displayDescView = this.findViewById(R.id.display_desc_view);
            this.displayDescView.setOnClickListener(this);
            this.descView = this.findViewById(R.id.dev_desc_view);

            // Both animators call back into this holder, so the height they drive is whatever
            // descHeight holds while they run.
            showAnimator = AnimatorUtil.getValueAnimator(300, new DecelerateInterpolator(), this, 0, 1f);
            hideAnimator = AnimatorUtil.getValueAnimator(300, new DecelerateInterpolator(), this, 1f, 0);
        }

        @Override
        public final void onBind(int position) {
            ReportDevListBean bean = mBeanList.get(position);

            this.deleteView.setVisibility(bean.isAdd() ? View.VISIBLE : View.GONE);
            // The expand arrow appears only for saved rows that have a description; a rotation of
            // 90 marks the expanded state.
            if (!bean.isAdd() && !TextUtils.isEmpty(bean.getDevDesc())) {
                this.displayDescView.setVisibility(View.VISIBLE);
                this.displayDescView.setRotation(bean.isDisplayDesc() ? 90 : 0);
                this.descView.setVisibility(bean.isDisplayDesc() ? View.VISIBLE : View.GONE);
            } else {
                this.displayDescView.setVisibility(View.GONE);
            }
            ViewUtil.setTextViewText(this.typeView, bean.getTypeName());
            // Example: model "M1" with count 3 gives "M1（3", then the unit string, then "）".
            String modelCount = bean.getDevModel() + "（" + bean.getDevCount() + getString(R.string.unit_tai) + "）";
            this.modelCountView.setText(modelCount);
            ViewUtil.setTextViewText(this.descView, bean.getDevDesc());
            // Restores the height measured for this bean, so a recycled holder never animates with
            // another row's height.
            this.descHeight = bean.getDescViewHeight();
            this.descView.setVisibility(TextUtils.isEmpty(bean.getDevDesc()) || (!bean.isAdd() && !bean.isDisplayDesc()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public final void onClick(View v, int position) {  //点击事件
            ReportDevListBean bean = mBeanList.get(position);
            // Arrow clicks toggle the description; delete clicks are forwarded to the listener.
            int id = v.getId();
            if (id == R.id.display_desc_view) {
                String desc = bean.getDevDesc();
                if (TextUtils.isEmpty(desc)) return;
                // Zero means the height has not been measured yet; the current laid-out height is
                // taken and cached on the bean so later binds reuse it.
                if (0 == descHeight) {
                    descHeight = descView.getHeight();
                    bean.setDescViewHeight(descHeight);
                }
                // A height that is still zero, for example before layout, cannot be animated, so
                // the else branch only toggles visibility.
                if (descHeight > 0) {
                    // The view is made visible first so the animated height is drawn, including
                    // while collapsing.
                    descView.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator;
                    boolean isShow = bean.isDisplayDesc();
                    if (isShow) {
                        hideAnimator.start();
                        objectAnimator = ObjectAnimator.ofFloat(displayDescView, "rotation", 90f, 0f);
                    } else {
                        showAnimator.start();
                        objectAnimator = ObjectAnimator.ofFloat(displayDescView, "rotation", 0f, 90f);
                    }
                    objectAnimator.setInterpolator(new DecelerateInterpolator());
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                    // The flag flips as soon as the animation starts, so a second tap reads the
                    // new state.
                    bean.setDisplayDesc(!isShow);
                } else {
                    descView.setVisibility(descView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            } else if (id == R.id.delete_dev_list_view) {
                mListener.onItemClickListener(R.id.delete_dev_list_view, bean);
            }
        }

        /**
         * Created in initView: show runs from fraction 0 to 1 and hide from 1 to 0, each over 300
         * ms with deceleration.
         */
        public ValueAnimator showAnimator;
        public ValueAnimator hideAnimator;
        // Measured full height of the description view, used to animate expand/collapse
        public int descHeight;

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            float curValue = (float) animation.getAnimatedValue();
            // The cast requires descView's parent to be a FrameLayout. Example: descHeight 120 at
            // fraction 0.5 gives a height of Math.round(60.0) = 60.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) descView.getLayoutParams();
            params.height = Math.round(descHeight * curValue);
            descView.setLayoutParams(params);
        }
    }
}
