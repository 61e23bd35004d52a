/*
 * Lists DeviceBean rows showing icon, name, status label, serial, model and custom type, and
 * routes taps to two listeners. Each holder registers itself for both the row frame and the
 * operate icon. A frame tap goes to mListener with position and bean. An operate tap stores the
 * bean in selectedBean and opens a lazily created edit/remove DeviceActionPopupWindow, whose
 * choice reaches mOtherClickListener with the bean's current index before selectedBean is cleared.
 */
package fenbevel.adapter4;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.domain.common.IntStrBean;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.device.DeviceInfoBean;
import com.h3c.oasis.other.domain.device.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class DeviceInfoAdapter extends BeanRecyclerAdapter<DeviceBean> {

    /**
     * Created on first use and then reused, so its data list and item listener are set only once.
     */
    public DeviceActionPopupWindow menuPopup;
    /**
     * Holds the bean whose operate icon was last tapped until a menu choice reports and clears it.
     */
    public DeviceBean selectedBean;

    public DeviceInfoAdapter(BaseStacksFragmentActivity stacksFragmentActivity,
                             Vector<DeviceBean> mListBeans) {
        super(stacksFragmentActivity, mListBeans);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.list_new_device_list_device, parent, false);
        return new DeviceInfoViewHolder(itemView);
    }

    public final class DeviceInfoViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public View placeholderView;
        public ImageView deviceImageView;
        public TextView nameView;
        public TextView statusView;
        public TextView snView;
        public TextView modelView;
        public TextView customTypeView;

        public DeviceInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            deviceImageView = (ImageView) findViewById(R.id.device_image_view);
            nameView = (TextView) findViewById(R.id.device_name_view);
            statusView = (TextView) findViewById(R.id.device_status_view);
            snView = (TextView) findViewById(R.id.device_sn_view);
            modelView = (TextView) findViewById(R.id.device_model_view);
            customTypeView = (TextView) findViewById(R.id.device_custom_type_view);
            findViewById(R.id.frame_layout).setOnClickListener(this);
            findViewById(R.id.device_operate_view).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            // Only position 0 shows the placeholder; the else branch matters because holders are
            // recycled across positions.
            placeholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            DeviceInfoBean deviceBean = mBeanList.get(position);
            // The icon follows the custom type through DeviceUtil.getDevImageRes, unlike the mixed
            // list, which uses one AP image for every entry.
            deviceImageView.setImageResource(DeviceUtil.getDevImageRes(deviceBean.getCustomType()));
            ViewUtil.setTextViewText(nameView, deviceBean.getDevAlias());
            statusView.setVisibility(deviceBean.getStatus() == 1 ?
                    View.GONE : View.VISIBLE);
            String snStr = DeviceInfoAdapter.this.getString(R.string.oasis_sn_colon_2)
                    + deviceBean.getDevSn();
            snView.setText(snStr);
            String customTypeStr = deviceBean.getCustomTypeStr();
            ViewUtil.setTextViewText(customTypeView, customTypeStr, R.string.oasis_app_unknown);
            // A null or empty model becomes the unknown_device_model string, so the line is never
            // just the bare label.
            String modelStr = DeviceInfoAdapter.this.getString(R.string.oasis_model_colon)
                    + (TextUtils.isEmpty(deviceBean.getDevModel())
                    ? DeviceInfoAdapter.this.getString(R.string.unknown_device_model) : deviceBean.getDevModel());
            modelView.setText(modelStr);
        }

        @Override
        public void onClick(View v) {
            // Hiding the keyboard comes before the isClickIllegal check, so it happens even for
            // ignored taps.
            DeviceInfoAdapter.this.hideSoftKeyboard();
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition can be NO_POSITION (-1) during layout or removal, and the upper
            // bound guards against a list that shrank since binding.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            DeviceBean bean = mBeanList.get(position);
            if (v.getId() == R.id.device_operate_view) {
                selectedBean = bean;
                showPopupMenu(v);
            } else {
                mListener.onItemClickListener(position, bean);
            }
        }

    }

    public final void showPopupMenu(View anchorView) {
        if (menuPopup == null) {
            List<IntStrBean> beans = new ArrayList<>();
            beans.add(new IntStrBean(R.string.oasis_app_edit));
            beans.add(new IntStrBean(R.string.oasis_app_remove));
            menuPopup = new DeviceActionPopupWindow(mContext);
            menuPopup.setDataList(beans);
            menuPopup.setListener((position, data) -> {
                // The int value is the string resource id the entry was built with, so the
                // reported code is oasis_app_edit or oasis_app_remove.
                int actionResId = ((IntStrBean) data).getIntValue();
                mOtherClickListener.onOtherClickListener(
                        actionResId, mBeanList.indexOf(selectedBean), selectedBean);
                selectedBean = null;
            });
        }
        menuPopup.showPopupWindow(anchorView);
    }

}
