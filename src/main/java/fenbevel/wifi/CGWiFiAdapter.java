/*
 * Shows Wi-Fi entries (CGWiFiBean) as RecyclerView rows with the SSID, then either the passphrase,
 * masked or plain, or an unencrypted label, plus a selection marker while editing. The
 * adapter-wide editMode flag is read by every holder when binding and when clicking. Per-row state
 * lives on the beans (appSelected, appHidePsw), so it survives view recycling and rebinding. Taps
 * on the eye icon flip a bean's hide flag and rebind that row, while taps on the row itself are
 * passed to mOtherClickListener as a delete or edit action with the position and bean.
 */
package fenbevel.wifi;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.domain.cloud_gateway.CGServiceSecurity;
import com.h3c.oasis.other.domain.cloud_gateway.CGWiFiBean;

import java.util.List;

public final class CGWiFiAdapter extends BeanRecyclerAdapter {

    /**
     * Read by every holder in onBind and onClick; assigning it directly instead of through
     * setEditMode neither clears selections nor refreshes the rows.
     */
    public boolean editMode;

    public CGWiFiAdapter(BaseStacksFragmentActivity activity, List beanList) {
        super(activity, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiViewHolder(mLayoutInflater.inflate(R.layout.list_cg_wifi_manage, parent, false));
    }

    /**
     * Clears appSelected on every bean, so entering or leaving edit mode always starts with
     * nothing selected, then rebinds all rows so the markers appear or disappear.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (int i = 0; i < getBeanList().size(); i++) {
            CGWiFiBean wiFiBean = (CGWiFiBean) mBeanList.get(i);
            wiFiBean.setAppSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every bean's selection to the same value and rebinds all rows, so one call checks or
     * unchecks the whole list.
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < getBeanList().size(); i++) {
            CGWiFiBean wiFiBean = (CGWiFiBean) mBeanList.get(i);
            wiFiBean.setAppSelected(select);
        }
        notifyDataSetChanged();
    }

    public final class WifiViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public TextView ssidView;
        public ImageView selectStatusView;
        public TextView passwordView;
        public TextView passwordNameView;
        public ImageView lookView;

        public WifiViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            ssidView = (TextView) findViewById(R.id.ssid_view);
            selectStatusView = (ImageView) findViewById(R.id.select_status_view);
            passwordView = (TextView) findViewById(R.id.password_view);
            passwordNameView = (TextView) findViewById(R.id.password_view_name);
            lookView = (ImageView) findViewById(R.id.look_view);
            // The eye icon and the whole row share this holder as listener; onClick tells them
            // apart by view id.
            findViewById(R.id.look_view).setOnClickListener(this);
            findViewById(R.id.cg_wifi_item_layout).setOnClickListener(this);
        }

        @Override
        public void onBind(int position) {
            CGWiFiBean wiFiBean = (CGWiFiBean) mBeanList.get(position);
            ViewUtil.setTextViewText(ssidView, wiFiBean.getSSID());
            CGServiceSecurity serviceSecurity = wiFiBean.getServiceSecurity();
            // The marker icon reflects the bean's appSelected flag and is only shown in edit mode;
            // GONE removes its space from the row otherwise.
            if (editMode) {
                selectStatusView.setVisibility(View.VISIBLE);
                selectStatusView.setImageResource(wiFiBean.isAppSelected() ?
                        R.mipmap.radio_button_2_check_true
                        : R.mipmap.radio_button_check_false);
            } else {
                selectStatusView.setVisibility(View.GONE);
            }
            // When security is enabled the passphrase is shown, and the bean's appHidePsw flag
            // picks between masked dots with a closed-eye icon and readable text with an open-eye
            // icon.
            if (serviceSecurity.isEnable()) {
                //已加密
                ViewUtil.setTextViewText(passwordView, serviceSecurity.getPskPassPhraseKey());
                if (wiFiBean.isAppHidePsw()) {
                    lookView.setImageResource(R.mipmap.cg_no_look);
                    passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    lookView.setImageResource(R.mipmap.cg_look);
                    passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                lookView.setVisibility(View.VISIBLE);
                passwordNameView.setVisibility(View.VISIBLE);
            } else {
                //没有加密
                passwordView.setText(R.string.unencrypted);
                lookView.setVisibility(View.GONE);
                passwordNameView.setVisibility(View.GONE);
                // Recycled views may still carry the masking from an encrypted row, so the plain
                // transformation is set again here; without it the unencrypted label would be
                // drawn as dots.
                passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }

        @Override
        public void onClick(View v) {
            if (ViewUtil.isClickIllegal()) {
                return;
            }
            // getAdapterPosition returns a negative value when the row is being removed or is not
            // yet laid out; the range check also ignores a click on an index beyond the current
            // list.
            int position = getAdapterPosition();
            if (position < 0 || position >= mBeanList.size()) {
                return;
            }
            CGWiFiBean wiFiBean = (CGWiFiBean) mBeanList.get(position);
            int id = v.getId();
            if (id == R.id.look_view) {
                // Only the bean flag changes here; notifyItemChanged rebinds just this row, which
                // then swaps the icon and transformation in onBind.
                wiFiBean.setAppHidePsw(!wiFiBean.isAppHidePsw());
                notifyItemChanged(position);
            } else if (id == R.id.cg_wifi_item_layout) {
                // The string resource id serves as the action key: in edit mode a row tap asks for
                // deletion, otherwise for editing.
                if (editMode) {
                    //编辑
                    mOtherClickListener.onOtherClickListener(R.string.oasis_app_delete, position, wiFiBean);
                } else {
                    mOtherClickListener.onOtherClickListener(R.string.oasis_app_edit, position, wiFiBean);
                }

            }
        }
    }
}
