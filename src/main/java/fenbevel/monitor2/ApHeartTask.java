/*
 * Builds one LED heartbeat request for the AP shown in the fragment and passes it to the
 * fragment's presenter through timerLedHeart on each timer tick. Shop ID, controller SN and AP
 * details are read from the fragment's shopInfoBean and apDetailBean on every run, so later
 * changes to those beans appear in the next heartbeat. Once the fragment's view is destroyed, each
 * run does nothing, but the task does not cancel itself.
 */
package fenbevel.monitor2;

import com.h3c.oasis.other.activity.fragment.ap_monitor.impl.ApInfoDetailFragment;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.presenter.ap_monitor.IApInfoDetailFragmentPresenter;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Timer task that sends the LED heartbeat request for the AP shown in the fragment.
 */
public final class ApHeartTask extends TimerTask {
    public final ApInfoDetailFragment fragment;

    public ApHeartTask(ApInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (!ApInfoDetailFragment.isViewDestroyed(fragment)) {
            LedHeartRequest heartRequest = new LedHeartRequest();
            heartRequest.setShopId(fragment.shopInfoBean.getShopId());
            // The request's device SN comes from getAcSN, while the AP entry below gets its own SN
            // from getApSN.
            heartRequest.setDevSN(fragment.apDetailBean.getAcSN());
            ArrayList<LedHeartRequest.AP> apList = new ArrayList<>();
            // The AP entry is created by the request itself and then wrapped as the only element
            // of the AP list.
            LedHeartRequest.AP ap = heartRequest.getAPObj();
            ap.setApGroupName(fragment.apDetailBean.getApGroupName());
            ap.setApDevSN(fragment.apDetailBean.getApSN());
            ap.setApMode(fragment.apDetailBean.getApModel());
            ap.setApName(fragment.apDetailBean.getApName());
            apList.add(ap);
            heartRequest.setApList(apList);
            ApInfoDetailFragment.peekPresenter(fragment).timerLedHeart(heartRequest);
        }
    }
}
