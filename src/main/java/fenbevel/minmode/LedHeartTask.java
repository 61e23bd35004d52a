/*
 * Timer task that builds one LED request per run for the AP shown in the detail fragment and hands
 * it to the fragment's presenter.
 */
package fenbevel.minmode;

import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeApDetailFragment;
import com.h3c.oasis.other.domain.requset.ap_monitor.LedHeartRequest;
import com.h3c.oasis.other.presenter.min_mode.IMinModeApDetailFragmentPresenter;

import java.util.ArrayList;
import java.util.TimerTask;

public final class LedHeartTask extends TimerTask {

    public final MinModeApDetailFragment fragment;

    public LedHeartTask(MinModeApDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (MinModeApDetailFragment.isViewDestroyed(fragment)) return;
        // A fresh request is built on every run, so the fields are read from shopInfo and apInfoBean
        // at the moment the task fires. devSN is set from getAcSN, while the AP's own serial goes
        // into the AP entry.
        LedHeartRequest bean = new LedHeartRequest();
        bean.setShopId(fragment.shopInfo.getShopId());
        bean.setDevSN(fragment.apInfoBean.getAcSN());
        ArrayList<LedHeartRequest.AP> apList = new ArrayList<>();
        LedHeartRequest.AP apObj = bean.getAPObj();
        apObj.setApGroupName(fragment.apInfoBean.getApGroupName());
        apObj.setApDevSN(fragment.apInfoBean.getApSN());
        apObj.setApMode(fragment.apInfoBean.getApModel());
        apObj.setApName(fragment.apInfoBean.getApName());
        // The list always holds exactly this one AP object.
        apList.add(apObj);
        bean.setApList(apList);
        IMinModeApDetailFragmentPresenter presenter = (IMinModeApDetailFragmentPresenter)
                MinModeApDetailFragment.getBasePresenter(fragment);
        presenter.timerLedHeart(bean);
    }
}
