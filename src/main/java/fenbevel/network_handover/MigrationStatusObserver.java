/*
 * Turns the migration-status reply for NetworkReceiverListActivity into five Boolean flags, one
 * per display slot, and hands them to the list adapter. Four named services map to fixed slots (0,
 * 2, 3 and 4). Every other service is folded into slot 1. A status of 1 or 4 marks a slot true,
 * and slots with no matching service stay at their default true. A failing code goes to
 * NetWorkHttpCode.error, and a network error shows a toast.
 */
package fenbevel.network_handover;

import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.activity.NetworkReceiverListActivity;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.NetWorkHttpCode;
import com.h3c.oasis.other.activity.fragment.tools.network_handover.bean.ShopMigrationStatus;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 迁移状态信息
 */
public final class MigrationStatusObserver extends HttpObserverImpl {
    public final NetworkReceiverListActivity activity;

    public MigrationStatusObserver(NetworkReceiverListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(Object o) {
        BaseJsonResponse<List<ShopMigrationStatus>> response = (BaseJsonResponse<List<ShopMigrationStatus>>) o;
        ProgressUtil.hudDismiss(NetworkReceiverListActivity.getProgressHud(activity));
        if (response.getCode() == 0) {
            // An empty list is treated as failure, so the adapter keeps its old data.
            if (response.getData() == null || response.getData().size() == 0) {
                ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
                return;
            }
            List<ShopMigrationStatus> list = response.getData();
            // Starting from all true means a service missing from the reply shows as true.
            ArrayList<Boolean> flags = new DefaultFlagList(this);

            // Running result for slot 1, shared across all services not matched by name.
            boolean flag = true;

            for (int i = 0; i < list.size(); i++) {
                String svcName = list.get(i).getSvcName();
                if (svcName.equals("scenarioserver")) {
                    flags.set(0, list.get(i).getStatus() == 1 || list.get(i).getStatus() == 4);
                } else if (svcName.equals("oasis-device-group")){
                    flags.set(2, list.get(i).getStatus() == 1 || list.get(i).getStatus() == 4);
                } else if (svcName.equals("oasis-rest-shop")){
                    flags.set(3, list.get(i).getStatus() == 1 || list.get(i).getStatus() == 4);
                } else if (svcName.equals("base")){
                    flags.set(4, list.get(i).getStatus() == 1 || list.get(i).getStatus() == 4);
                } else if (flag){
                    // 其余服务合并为第 1 项，有一个不成功即为 false
                    flag = (list.get(i).getStatus() == 1 || list.get(i).getStatus() == 4);
                    flags.set(1, flag);
                }
            }
            // The adapter always gets exactly five entries in slot order.
            NetworkReceiverListActivity.getAdapter(activity).setData(flags);
        } else {
            NetWorkHttpCode.error(response.getCode(), activity);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        ProgressUtil.hudDismiss(NetworkReceiverListActivity.getProgressHud(activity));
        ToastUtil.showToastBottom(activity.getString(R.string.oasis_get_failure));
    }
}
