/*
 * Validates the area name typed into an EditDialog. If the name passes, it shows progress and asks
 * the map fragment to save the trimmed name. onPositiveEvent returns false both on rejection and
 * on acceptance.
 */
package fenbevel.shophealth;

import android.text.TextUtils;

import com.h3c.oasis.base.ui.EditDialog;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import java.io.UnsupportedEncodingException;

public final class AreaNameInputListener implements EditDialog.PositiveButtonListener {

    public final ShopHealthManageRegionMapFragment mapFragment;

    public AreaNameInputListener(final ShopHealthManageRegionMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final boolean onPositiveEvent(final String content) {
        // Null or empty input and whitespace-only input both get the same prompt toast.
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(content.trim())) {
                ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_name);
                return false;
            } else {
                try {
                    // The limit is on GB2312 byte length, not on characters. ASCII takes one byte
                    // and a Chinese character two, so ten Chinese characters (20 bytes) pass and
                    // eleven (22 bytes) are rejected.
                    if (content.trim().getBytes("gb2312").length > 20) {
                        ToastUtil.showToastBottom(((OtherStacksActivity) ShopHealthManageRegionMapFragment.getHostActivity(mapFragment)).getString(R.string.region_character_length_exceeds_limit));
                        return false;
                    }
                } catch (final UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Progress is shown first. The trimmed name, not the raw content, is what gets
                // saved.
                ShopHealthManageRegionMapFragment.showProgress(mapFragment, ShopHealthManageRegionMapFragment.getProgressHud(mapFragment));
                ShopHealthManageRegionMapFragment.saveArea(mapFragment, content.trim());
                return false;
            }
        } else {
            ToastUtil.showToastBottom(R.string.oasis_xtcs_input_area_name);
            return false;
        }
    }
}
