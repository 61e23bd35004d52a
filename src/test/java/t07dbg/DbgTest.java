package t07dbg;

import com.google.gson.JsonObject;
import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.testing.AppDriver;
import com.h3c.oasis.testing.CloudLogin;
import com.h3c.oasis.testing.CloudStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;
import stubs.cloud.CloudStore;
import stubs.cloud.ProjectRoutes;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    static <T> OasisCallback<T> cb(String tag) {
        return new OasisCallback<T>() {
            @Override public void onSuccess(T o) { System.out.println("DBG " + tag + " success " + o); }
            @Override public void onNetworkError() { System.out.println("DBG " + tag + " neterr"); }
            @Override public void onFailure(String msg) { System.out.println("DBG " + tag + " fail " + msg); }
            @Override public void onRequestTimeOut() { System.out.println("DBG " + tag + " timeout"); }
            @Override public void onCookieInvalid() { System.out.println("DBG " + tag + " cookie"); }
            @Override public void onAnalyticDataError() { System.out.println("DBG " + tag + " analytic"); }
            @Override public void onGetDataError() { System.out.println("DBG " + tag + " getdata"); }
            @Override public void onLackLicense(int license) { System.out.println("DBG " + tag + " license"); }
            @Override public void onPermissionDeny() { System.out.println("DBG " + tag + " deny"); }
            @Override public void onBackLoginSuccess() { System.out.println("DBG " + tag + " backlogin"); }
        };
    }

    @Test
    public void dbg() throws Exception {
        CloudServer cloud = CloudStandIn.start();
        CloudStore.Account owner = cloud.store().register("dbg", "Good-pass2", "13800000099");
        JsonObject shop = ProjectRoutes.addProject(cloud.store(), owner, "Mall East");
        ProjectRoutes.addWirelessNetwork(cloud.store(), shop, "East-Guest", "");
        CloudLogin.login("dbg", "Good-pass2");
        new fenbevel.minmode.model.NetworkListModel().getWirelessNetwork(shop.get("shopId").getAsLong(), cb("wireless"));
        new com.h3c.oasis.other.model.main.impl.MinModeHomeFragmentModel().getShopList(1, cb("shops"));
        new com.h3c.oasis.other.model.main.impl.MinModeHomeFragmentModel().getRootRegionId(cb("root"));
        AppDriver.settle(5000);
        System.out.println("DBG isCloudNet " + com.h3c.oasis.base.common.CommonConstants.isCloudNetApp() + " cacheRoot " + com.h3c.oasis.base.manager.UserManager.isCacheRootRegionId());
        com.h3c.oasis.other.domain.shop.ShopBean bean = new com.h3c.oasis.other.domain.shop.ShopBean();
        bean.setShopId(shop.get("shopId").getAsLong());
        com.h3c.oasis.other.domain.message.min_mode.MinModeNetMessage message = new com.h3c.oasis.other.domain.message.min_mode.MinModeNetMessage();
        message.setShopBean(bean);
        message.setNetworkType(com.h3c.oasis.other.R.id.wireless_recycler_view);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(message);
        android.app.Activity a = AppDriver.openInStacks(com.h3c.oasis.other.activity.fragment.min_mode.impl.MinModeNetListFragment.class, null).get();
        AppDriver.settle(3000);
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) AppDriver.find(a, "id:recycler_view");
        System.out.println("DBG rv vis=" + rv.getVisibility() + " shown=" + rv.isShown() + " h=" + rv.getHeight() + " w=" + rv.getWidth() + " kids=" + rv.getChildCount() + " items=" + rv.getAdapter().getItemCount() + " lm=" + rv.getLayoutManager());
        android.view.View p = rv;
        while (p != null) { System.out.println("DBG parent " + p.getClass().getSimpleName() + " vis=" + p.getVisibility() + " h=" + p.getHeight()); p = p.getParent() instanceof android.view.View ? (android.view.View) p.getParent() : null; }
        System.out.println("DBG texts " + AppDriver.texts(a));
        cloud.stop();
    }
}
