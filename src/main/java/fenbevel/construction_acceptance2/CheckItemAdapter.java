/*
 * Renders a mixed acceptance checklist in one RecyclerView, choosing each row's layout from the
 * bean's class. The layout resource id itself is the view type, so onCreateViewHolder inflates it
 * directly. OperateCheckItemBean rows are headers showing a type string. CAECheckItem rows show an
 * index, a name with an approval prefix and badge, and two options whose choice is written back
 * into the bean. EnclosureBean rows summarise upload state and forward upload or scan taps to
 * mOtherClickListener. The readOnly flag blocks option changes and switches enclosure rows to the
 * scan layout.
 */
package fenbevel.construction_acceptance2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAECheckItem;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.EnclosureBean;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.OperateCheckItemBean;

import java.util.List;

public final class CheckItemAdapter extends BeanRecyclerAdapter {

    /**
     * Read in onBind and onClick, not only at construction. Because the field is public and
     * mutable, changing it takes effect on the next bind or click.
     */
    public boolean readOnly;

    public CheckItemAdapter(@NonNull BaseStacksFragmentActivity activity, @Nullable List list,
                     boolean readOnly) {
        super(activity, list);
        this.readOnly = readOnly;
    }

    @Override
    public int getItemViewType(int position) {
        Object bean = mBeanList.get(position);
        if (bean instanceof OperateCheckItemBean) {
            return R.layout.item_construction_acceptance_examine;
        } else if (bean instanceof EnclosureBean) {
            return R.layout.item_construction_acceptance_examine_enclosure;
        } else {
            return R.layout.item_construction_acceptance_examine_detail;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // The final else also receives the enclosure layout. Any view type not matched above gets
        // an EnclosureViewHolder.
        if (viewType == R.layout.item_construction_acceptance_examine) {
            View view = mLayoutInflater.inflate(viewType, parent, false);
            return new OperateItemViewHolder(view);
        } else if (viewType == R.layout.item_construction_acceptance_examine_detail) {
            View view = mLayoutInflater.inflate(viewType, parent, false);
            return new CheckItemViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(viewType, parent, false);
            return new EnclosureViewHolder(view);
        }
    }

    public final class OperateItemViewHolder extends BaseRecyclerViewHolder {

        public TextView nameView;

        public OperateItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            nameView = (TextView) findViewById(R.id.construction_acceptance_examine_name);
        }

        @Override
        public void onBind(int position) {
            // Out-of-range positions are ignored rather than throwing, and every holder in this
            // adapter repeats this guard.
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object o = mBeanList.get(position);
            // The instanceof check leaves the row untouched if the bean at this position is not a
            // header bean.
            if (o instanceof OperateCheckItemBean) {
                OperateCheckItemBean checkItem = (OperateCheckItemBean) o;

                ViewUtil.setTextViewText(nameView, checkItem.getType());
            }
        }
    }

    public final class CheckItemViewHolder extends BaseRecyclerViewHolder
            implements View.OnClickListener {

        public TextView indexView, nameView, statusView;
        public ImageView okImageView, errImageView;

        public CheckItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            indexView = (TextView) findViewById(R.id.construction_acceptance_index);
            nameView = (TextView) findViewById(R.id.construction_acceptance_name);
            statusView = (TextView) findViewById(R.id.construction_acceptance_status);
            TextView okView, errView;
            okView = (TextView) findViewById(R.id.construction_acceptance_check_ok_text_view);
            // Both option labels are set in code when the holder is set up, so every check row
            // shows the same pair whatever the layout holds.
            okView.setText(R.string.construction_checked);
            errView = (TextView) findViewById(R.id.construction_acceptance_check_err_text_view);
            errView.setText(R.string.construction_not_involved);
            okImageView = (ImageView) findViewById(R.id.construction_acceptance_check_ok_image_view);
            errImageView = (ImageView) findViewById(R.id.construction_acceptance_check_err_image_view);

            // The listeners sit on the option containers, not on the image views, so a tap
            // anywhere in an option counts.
            findViewById(R.id.construction_acceptance_check_ok).setOnClickListener(this);
            findViewById(R.id.construction_acceptance_check_err).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            Object o = mBeanList.get(position);
            if (o instanceof CAECheckItem) {
                CAECheckItem checkItem = (CAECheckItem) o;
                // The index is followed by an ideographic comma. For example, index 3 is shown as
                // "3、".
                String indexStr = checkItem.getIndex() + "\u3001";
                indexView.setText(indexStr);

                // checkStatus is the review result and drives only the badge and name prefix. The
                // user's own choice is the separate status field, read further down.
                String state = checkItem.getCheckStatus();
                if ("pass".equals(state)) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_26b481);
                    statusView.setText(R.string.construction_approved);
                    // With checkStatus "pass" and name "Cabling", the name view shows the approved
                    // prefix string followed by "Cabling".
                    String name = CheckItemAdapter.this.getString(R.string.oasis_construction_approved)
                            + checkItem.getName();
                    nameView.setText(name);
                } else if ("unpass".equals(state)) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setBackgroundResource(R.drawable.rounded_rectangle_bg_ff2a27);
                    statusView.setText(R.string.construction_not_approved);
                    String name = CheckItemAdapter.this.getString(R.string.oasis_construction_not_approved)
                            + checkItem.getName();
                    nameView.setText(name);
                } else {
                    // Clearing the text as well as hiding the badge keeps a recycled holder from
                    // showing an earlier row's result.
                    statusView.setVisibility(View.GONE);
                    statusView.setText("");
                    ViewUtil.setTextViewText(nameView, checkItem.getName());
                }

                // Only "pass" and "uninvolved" count as a choice. Null or any other value shows
                // both options unchecked.
                state = checkItem.getStatus();
                if ("pass".equals(state)) {
                    okImageView.setImageResource(R.mipmap.radio_button_2_check_true);
                    errImageView.setImageResource(R.mipmap.radio_button_2_check_false);
                } else if ("uninvolved".equals(state)) {
                    okImageView.setImageResource(R.mipmap.radio_button_2_check_false);
                    errImageView.setImageResource(R.mipmap.radio_button_2_check_true);
                } else {
                    okImageView.setImageResource(R.mipmap.radio_button_2_check_false);
                    errImageView.setImageResource(R.mipmap.radio_button_2_check_false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // In read-only mode both option taps are ignored. Unlike the other holders, this
            // listener does not consult ViewUtil.isClickIllegal.
            if (readOnly) {
                return;
            }

            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                Object o = mBeanList.get(position);
                if (o instanceof CAECheckItem) {
                    CAECheckItem checkItem = (CAECheckItem) o;

                    // Only the two option containers use this listener, so any tap other than the
                    // ok option records "uninvolved".
                    if (v.getId() == R.id.construction_acceptance_check_ok) {
                        checkItem.setStatus("pass");
                    } else {
                        checkItem.setStatus("uninvolved");
                    }
                    // The bean is changed in place, and only this row is notified. A non-null
                    // payload lets RecyclerView's default animator reuse the same holder instead
                    // of cross-fading it while the radio images are redrawn from the new status.
                    notifyItemChanged(position, 1);
                }
            }
        }
    }

    public final class EnclosureViewHolder extends BaseRecyclerViewHolder
            implements View.OnClickListener {

        public ImageView uploadStatusView;
        public TextView descView;
        public LinearLayout uploadLayout, scanLayout;

        public EnclosureViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            uploadStatusView = (ImageView) findViewById(R.id.upload_status_view);
            descView = (TextView) findViewById(R.id.upload_desc_view);
            uploadLayout = (LinearLayout) findViewById(R.id.upload_enclosure_layout);
            scanLayout = (LinearLayout) findViewById(R.id.scan_enclosure_layout);

            findViewById(R.id.click_upload_enclosure_view).setOnClickListener(this);
            findViewById(R.id.scan_enclosure_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }

            // In read-only mode the bean is not inspected. Only the scan entry is shown.
            if (readOnly) {
                uploadLayout.setVisibility(View.GONE);
                scanLayout.setVisibility(View.VISIBLE);
            } else {
                uploadLayout.setVisibility(View.VISIBLE);
                scanLayout.setVisibility(View.GONE);

                Object o = mBeanList.get(position);
                if (o instanceof EnclosureBean) {
                    EnclosureBean fileBean = (EnclosureBean) o;
                    // Status 0 shows the upload prompt with the selected icon. Any nonzero status
                    // shows the red icon with one of two warnings.
                    if (fileBean.getStatus() == 0) {
                        descView.setText(R.string.construction_upload_enclosure);
                        uploadStatusView.setImageResource(R.mipmap.msg_selected);
                    } else {
                        // enclosureType is compared with status. For example, type 3 with status 1
                        // shows the some-files-not-uploaded text, while type 1 with status 1, or
                        // type 1 with status 2, shows the not-uploaded text.
                        if (fileBean.getEnclosureType() > fileBean.getStatus()) {
                            uploadStatusView.setImageResource(R.mipmap.tan_hao_bg_red_img);
                            descView.setText(R.string.oasis_some_file_not_upload);
                        } else {
                            uploadStatusView.setImageResource(R.mipmap.tan_hao_bg_red_img);
                            descView.setText(R.string.construction_not_upload_enclosure);
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }

            int position = getAdapterPosition();
            if (position >= 0 && position < mBeanList.size()) {
                Object o = mBeanList.get(position);
                // Both the upload and the scan views report here, so the view id passed on is what
                // tells the host which action was tapped.
                if (o instanceof EnclosureBean) {
                    EnclosureBean enclosureBean = (EnclosureBean) o;
                    mOtherClickListener.onOtherClickListener(v.getId(), position,
                            enclosureBean);
                }
            }
        }
    }
}
