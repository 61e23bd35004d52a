/*
 * Reports the result of an upload started from WirelessAcceptanceTestActivity. It dismisses that
 * activity's HUD and shows a toast with either the success text, the server's own message, or a
 * failure text.
 */
package com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance;

import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.UploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class UploadResultObserver implements Observer<UploadResponse> {
        public final WirelessAcceptanceTestActivity mActivity;
        public UploadResultObserver(WirelessAcceptanceTestActivity mActivity) {
            this.mActivity = mActivity;
        }
        /**
         * The Disposable is not kept, so this request cannot be cancelled through this observer.
         */
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(UploadResponse response) {
            mActivity.hud.dismiss();
            LogUtil.d("WirelessAcceptanceTestActivity","onNext: " + response.getMessage());
            // Only an exact, case-sensitive match of "success" counts as success; any other
            // message is shown to the user as-is.
            if(response.getMessage().equals("success")) {
                ToastUtil.showToastBottom(mActivity.getString(R.string.acceptance_criteria_upload_success));
            } else {
                ToastUtil.showToastBottom(response.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            mActivity.hud.dismiss();
            ToastUtil.showToastBottom(mActivity.getString(R.string.acceptance_criteria_upload_failed));
        }

        @Override
        public void onComplete() {
            LogUtil.d("WirelessAcceptanceTestActivity","onComplete: ");
        }

}
