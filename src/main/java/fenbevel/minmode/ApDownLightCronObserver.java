/*
 * Loads which APs have the scheduled light-off enabled and mirrors it on the AP down-light
 * fragment. It marks matching ApInfoBean entries, saves the partial flag, device serials and task
 * mode, and switches the dark-mode or custom-mode selection. After storing the mode it requests
 * the schedule detail, passing a CronDetailObserver that holds this observer and fills the time
 * views. Both callbacks stop the loading state and do nothing once the fragment view is gone.
 */
package fenbevel.minmode;

import android.view.View;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeAPDownLightFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.domain.min_mode.ApInfoBean;
import com.h3c.oasis.other.domain.min_mode.RequestGetCronDetail;
import com.h3c.oasis.other.domain.min_mode.ResponseCronDevices;

import java.util.ArrayList;

/**
 * 定时关灯生效设备列表
 */
public final class ApDownLightCronObserver extends HttpObserverImpl {

    /**
     * Also read by CronDetailObserver through its owner field.
     */
    public final MinModeAPDownLightFragment fragment;

    public ApDownLightCronObserver(MinModeAPDownLightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        if (MinModeAPDownLightFragment.isFragmentViewGone(fragment)) {
            return;
        }
        // On error the current AP list is still pushed to the adapter, so the list shows as it
        // stands, and then a get-failure toast appears.
        super.onError(e);
        MinModeAPDownLightFragment.refreshOrHideLoading(fragment);
        MinModeAPDownLightFragment.getAdapter(fragment).setData(MinModeAPDownLightFragment.getApList(fragment));
        ToastUtil.showToastBottom(R.string.oasis_get_failure);
    }

    @Override
    public void onNext(Object value) {
        BaseJsonResponse response = (BaseJsonResponse) value;
        if (MinModeAPDownLightFragment.isViewDestroyed(fragment)) {
            return;
        }
        MinModeAPDownLightFragment.refreshOrHideLoading(fragment);
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                ResponseCronDevices data = (ResponseCronDevices) response.getData();
                // isAllDevices is saved as given. A value of 1 means every AP; any other value
                // means only the listed serials.
                MinModeAPDownLightFragment.setSavedPartial(fragment, data.getIsAllDevices());
                if (data.getIsAllDevices() == 1) {
                    // 全部定时生效
                    MinModeAPDownLightFragment.getPortionTakeEffectView(fragment).setText(R.string.all_take_effect);
                    // Flags are only set to true here, never cleared, so entries keep any true
                    // flag they already had.
                    for (int i = 0; i < MinModeAPDownLightFragment.getApList(fragment).size(); i++) {
                        // 开启定时生效
                        ((ApInfoBean) MinModeAPDownLightFragment.getApList(fragment).get(i)).setLightOffTiming(true);
                    }
                } else {
                    // 部分定时生效
                    MinModeAPDownLightFragment.getPortionTakeEffectView(fragment).setText(R.string.portion_take_effect);
                    MinModeAPDownLightFragment.setSavedSns(fragment, data.getDevSns());
                    ArrayList<String> sns = data.getDevSns();
                    for (int i = 0; i < MinModeAPDownLightFragment.getApList(fragment).size(); i++) {
                        // Serials match case-insensitively, and the inner loop stops at the first
                        // hit. For example, a saved serial ab01 marks the AP whose getApSN returns
                        // AB01.
                        for (int j = 0; j < sns.size(); j++) {
                            // 开启定时生效
                            if (sns.get(j).equalsIgnoreCase(((ApInfoBean) MinModeAPDownLightFragment.getApList(fragment).get(i)).getApSN())) {
                                ((ApInfoBean) MinModeAPDownLightFragment.getApList(fragment).get(i)).setLightOffTiming(true);
                                break;
                            }
                        }
                    }
                }
                // The adapter receives the list only after all flags are set.
                MinModeAPDownLightFragment.getAdapter(fragment).setData(MinModeAPDownLightFragment.getApList(fragment));
                // setMode must run before the request below, because the request's task type is
                // read back through getMode.
                MinModeAPDownLightFragment.setMode(fragment, data.getTaskType());
                MinModeAPDownLightFragment.setSavedMode(fragment, data.getTaskType());;
                RequestGetCronDetail getCronDetail = new RequestGetCronDetail();
                getCronDetail.setShopId(MinModeAPDownLightFragment.getShopInfo(fragment).getShopId());
                getCronDetail.setTaskType(MinModeAPDownLightFragment.getMode(fragment));
                // The detail request is sent before the mode UI is updated; CronDetailObserver
                // handles its reply.
                EngineeringMethods.getCronDetail(getCronDetail, new CronDetailObserver(this));
                // Mode 0 selects the dark-mode option and hides the custom time layout. Any other
                // mode selects custom and shows that layout. Each case swaps the two rounded
                // backgrounds between the option layouts.
                if (MinModeAPDownLightFragment.getMode(fragment) == 0) {
                    // 深夜模式
                    MinModeAPDownLightFragment.getDarkModeSelect(fragment).setImageResource(R.mipmap.select_true);
                    MinModeAPDownLightFragment.getCustomSelect(fragment).setImageResource(R.mipmap.msg_unselected);
                    MinModeAPDownLightFragment.getDarkModeLayout(fragment)
                            .setBackground(fragment.getResources()
                            .getDrawable(R.drawable.rounded_rectangle_bg_4f7eff_line_4f7eff_radius_10, null));
                    MinModeAPDownLightFragment.getCustomLayout(fragment)
                    .setBackground(fragment.getResources()
                            .getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line_ddd_radius_10, null));
                    MinModeAPDownLightFragment.getCustomModeLayout(fragment).setVisibility(View.GONE);
                } else {
                    // 自定义模式
                    MinModeAPDownLightFragment.getCustomSelect(fragment).setImageResource(R.mipmap.select_true);
                    MinModeAPDownLightFragment.getDarkModeSelect(fragment).setImageResource(R.mipmap.msg_unselected);
                    MinModeAPDownLightFragment.getCustomModeLayout(fragment).setVisibility(View.VISIBLE);
                    MinModeAPDownLightFragment.getCustomLayout(fragment).
                            setBackground(fragment.getResources()
                            .getDrawable(R.drawable.rounded_rectangle_bg_4f7eff_line_4f7eff_radius_10, null));
                    MinModeAPDownLightFragment.getDarkModeLayout(fragment).
                            setBackground(fragment.getResources()
                            .getDrawable(R.drawable.rounded_rectangle_bg_ffffff_line_ddd_radius_10, null));
                }
            } else {
                // 无定时生效项
                MinModeAPDownLightFragment.getAdapter(fragment).setData(MinModeAPDownLightFragment.getApList(fragment));
            }
        } else {
            // A non-zero code shows the server message and leaves the adapter, saved values and
            // mode untouched.
            ToastUtil.showToastBottom(response.getMessage());
        }
    }
}
