/*
 * OkHttp callback that reads data.rowCount from a JSON reply and sets the QR fragment's shop
 * image. The image is the normal picture when the count is above zero and the empty picture
 * otherwise. Parsing runs on the callback thread, and the image change is posted to the UI thread.
 */
package fenbevel.shophealth;

import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopQRCodeFragment;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public final class QrRowCountCallback extends OkHttpCallback {
    public final ShopQRCodeFragment qrFragment;

    public QrRowCountCallback(final ShopQRCodeFragment qrFragment) {
        this.qrFragment = qrFragment;
    }

    @Override
    public final void onRequestResponse(final Call call, final Response response) {
        // Checked before parsing so nothing is done once the view is gone.
        if (ShopQRCodeFragment.isViewDestroyed(qrFragment)) {
            return;
        }
        try {
            final JSONObject jsonDataObject = new JSONObject(getResponseResult(response));
            final int rowCount = JsonUtil.getIntFromJSON(jsonDataObject.getJSONObject("data"), "rowCount");
            ShopQRCodeFragment.getFragmentActivity(qrFragment).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Checked again on the UI thread, since the view can be destroyed between
                    // posting and running.
                    if (ShopQRCodeFragment.isDestroyViewFlag(qrFragment)) {
                        return;
                    }
                    // For example, rowCount 3 shows the normal image, while 0 or a negative count
                    // shows the empty one.
                    qrFragment.shopImageView.setImageResource(rowCount > 0 ?
                                                              R.mipmap.shop_health_manage_normal_img :
                                                              R.mipmap.shop_health_manage_empty_img);
                }
            });
        } catch (final Exception ex) {
            // 解析失败时不更新图片
        }
    }
}
