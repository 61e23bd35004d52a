/*
 * Lists an AP's Wi-Fi networks in a RecyclerView and switches between browse and edit mode. Each
 * holder reads its APWiFiBean from the shared mBeanList to draw the enabled state, radio bands and
 * password row. In edit mode a row tap flips the bean's selection and reports it through
 * mOtherClickListener. Outside edit mode the tap goes to mListener. Selection and password
 * visibility are stored on the beans, so a rebind keeps them.
 */
package fenbevel.apwifi2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.adapter.holder.BaseRecyclerViewHolder;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi_config.bean.APWiFiBean;

import java.util.List;

/**
 * AP的wifi的适配器
 * */
public final class ApWifiAdapter extends BeanRecyclerAdapter {
    /**
     * All holders share this flag and read it on every bind and click. Change it through
     * setEditMode so that selections are reset and rows are redrawn.
     */
    public boolean editMode;

    public ApWifiAdapter(BaseStacksFragmentActivity activity, List list) {
        super(activity, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, and the view type argument is ignored.
        return new ApWifiViewHolder(getItemView(R.layout.list_ap_wifi_manage, viewGroup));
    }

    /**
     * Entering or leaving edit mode clears every bean's selection before the redraw, so each edit
     * session starts with nothing checked. Every element of mBeanList must be an APWiFiBean, or
     * the cast fails.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (Object wiFiBean : mBeanList) {
            ((APWiFiBean) wiFiBean).setAppSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once in initView and refilled in onBind. The click handlers read the
     * current adapter position instead of a stored index, so they act on the right bean after the
     * list shifts.
     */
    public final class ApWifiViewHolder extends BaseRecyclerViewHolder {
        public View placeholderView;
        public ImageView selectStatusView;
        public ImageView wifiImageView;
        public ImageView nextView;
        public TextView ssidView;
        public LinearLayout radioTypeLayout;
        public TextView type24View;
        public TextView type5View;

        public LinearLayout pswLayout;
        public TextView wifiPswView;
        public TextView pswView;
        public ImageView showHidePswView;

        public ApWifiViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void initView() {
            placeholderView = findViewById(R.id.placeholder_view);
            findViewById(R.id.constraint_layout).setOnClickListener(v -> {
                int position = getAdapterPosition();
                // While the row is detached or waiting for layout, getAdapterPosition returns a
                // negative value, and the bounds check drops the tap.
                if (position >= 0 && position < mBeanList.size()) {
                    if (editMode) {
                        APWiFiBean beanEdit = (APWiFiBean) mBeanList.get(position);
                        // A bean named "1" cannot be selected, and onBind also hides its check
                        // box.
                        if ("1".equals(beanEdit.getName())) {
                            return;
                        }
                        beanEdit.setAppSelect(!beanEdit.isAppSelect()); //切换选择状态
                        // Only this row is redrawn, so its check box icon matches the flipped
                        // flag. The change is then reported with the check box id as the source.
                        ApWifiAdapter.this.notifyItemChanged(position);
                        mOtherClickListener.onOtherClickListener(R.id.select_status_view, position, beanEdit);

                    } else {
                        // The tap is dropped when ViewUtil.isClickIllegal returns true. Selection
                        // toggles in edit mode skip this check.
                        if (ViewUtil.isClickIllegal()) {
                            return;
                        }
                        APWiFiBean beanClick = (APWiFiBean) mBeanList.get(position);
                        mListener.onItemClickListener(position, beanClick);
                    }
                }
            });
            selectStatusView = (ImageView) findViewById(R.id.select_status_view);
            wifiImageView = (ImageView) findViewById(R.id.wifi_image_view);
            nextView = (ImageView) findViewById(R.id.next_view);
            ssidView = (TextView) findViewById(R.id.ssid_view);
            radioTypeLayout = (LinearLayout) findViewById(R.id.radio_type_layout);
            type24View = (TextView) findViewById(R.id.type_24_view);
            type5View = (TextView) findViewById(R.id.type_5_view);

            pswLayout = (LinearLayout) findViewById(R.id.psw_layout);
            wifiPswView = (TextView) findViewById(R.id.wifi_psw_view);
            pswView = (TextView) findViewById(R.id.psw_view);
            showHidePswView = (ImageView) findViewById(R.id.show_hide_psw_view);
            // Flips the bean's show flag and updates the text and icon in place, without notifying
            // the adapter. onBind applies the same rule, so the state survives a rebind.
            showHidePswView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0 && position < mBeanList.size()) {
                    APWiFiBean mBean = (APWiFiBean) mBeanList.get(position);
                    mBean.setAppShowPsw(!mBean.isAppShowPsw());
                    String pskPassPhraseKey = mBean.getPskPassPhraseKey();
                    if (mBean.isAppShowPsw()) {
                        pswView.setText(pskPassPhraseKey);
                        showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
                    } else {
                        // A hidden password is always shown as this fixed eight-character mask,
                        // whatever its real length.
                        pswView.setText("********");
                        showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
                    }
                }
            });

        }

        @Override
        public final void onBind(int position) {
            // Only the first row shows the placeholder view.
            placeholderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            APWiFiBean bean = (APWiFiBean) mBeanList.get(position);
            // The check box shows checked only when edit mode is on and the bean is selected. It
            // is visible in edit mode except for a bean named "1". The next arrow shows only
            // outside edit mode.
            selectStatusView.setImageResource((editMode && bean.isAppSelect()) ? R.mipmap.check_box_3_true : R.mipmap.check_box_3_false);
            selectStatusView.setVisibility(editMode && !"1".equals(bean.getName()) ? View.VISIBLE : View.GONE);
            nextView.setVisibility(editMode ? View.GONE : View.VISIBLE);
            wifiImageView.setImageResource(bean.isEnable() ? R.mipmap.ap_wifi_open_img : R.mipmap.ap_wifi_close_img);
            ViewUtil.setTextViewText(ssidView, bean.getSSID());


            List<String> radio = bean.getRadio();
            boolean has24 = false;
            boolean has5 = false;
            // Scans every radio string. Once a flag is set it is not tested again, so it stays
            // true. For example, ["2.4G", "5G"] sets both, and a single "2.4G/5G" also sets both.
            // A null list or null entries leave both false.
            for (int i = 0; radio != null && i < radio.size(); i++) {
                String radioStr = radio.get(i);
                if (!has24 && radioStr != null) {
                    has24 = radioStr.contains("2.4G");
                }
                if (!has5 && radioStr != null) {
                    has5 = radioStr.contains("5G");
                }
            }
            type24View.setVisibility(has24 ? View.VISIBLE : View.GONE);
            type5View.setVisibility(has5 ? View.VISIBLE : View.GONE);
            // The band row appears only for an enabled network with at least one recognised band.
            // A disabled network hides it even when bands were found.
            if (bean.isEnable() && (has24 || has5)) {
                radioTypeLayout.setVisibility(View.VISIBLE);
            } else {
                radioTypeLayout.setVisibility(View.GONE);
            }


            // A disabled network shows the not-enabled text and returns early. The password views
            // keep whatever an earlier binding set, but pswLayout is hidden, so they are not
            // visible.
            if (!bean.isEnable()) {
                pswLayout.setVisibility(View.GONE);
                wifiPswView.setText(R.string.oasis_wifi_not_enable);
                return;
            }

            boolean pSK = bean.isPSK();
            // There are three outcomes. A PSK network with an empty key shows the encryption label
            // and no password row. A PSK network with a key shows the row, masked or in plain text
            // depending on isAppShowPsw. A non-PSK network shows the unencrypted label.
            if (pSK) {
                String pskPassPhraseKey = bean.getPskPassPhraseKey();
                if (TextUtils.isEmpty(pskPassPhraseKey)) {
                    pswLayout.setVisibility(View.GONE);
                    wifiPswView.setText(R.string.oasis_encryption);
                } else {
                    pswLayout.setVisibility(View.VISIBLE);
                    wifiPswView.setText(R.string.oasis_psw_wifi_psw);
                    if (bean.isAppShowPsw()) {
                        pswView.setText(pskPassPhraseKey);
                        showHidePswView.setImageResource(R.mipmap.oasis_psw_display_img);
                    } else {
                        pswView.setText("********");
                        showHidePswView.setImageResource(R.mipmap.oasis_psw_hide_img);
                    }
                }
            } else {
                pswLayout.setVisibility(View.GONE);
                wifiPswView.setText(R.string.oasis_app_unencrypted);
            }

        }


    }
}
