/*
 * Handles the region floor-plan response for the shop health map fragment. On failure it dismisses
 * the HUD, shows the default map image and makes the error view visible. On success it stores the
 * RegionInfo and flags points whose AP serial matches a weak-signal AP. It then shows or hides the
 * floor-plan layout and parses each point's coordinates. The resulting AP entries go into
 * apList, regionApList and the region AP adapter before updateApList runs with the refresh flag given at
 * construction.
 */
package fenbevel.shophealth;

import android.text.TextUtils;
import android.view.View;

import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.CurrentApInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.PointInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.RegionInfo;
import com.h3c.oasis.other.activity.fragment.shop_manage.bean.WeakSignalAp;
import com.h3c.oasis.other.activity.fragment.shop_manage.impl.ShopHealthManageRegionMapFragment;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 查询区域平面图
 *
 */
public final class RegionMapResponseObserver extends HttpObserverImpl {
    public final ShopHealthManageRegionMapFragment fragment;
    public final boolean refresh;
    
    public RegionMapResponseObserver(ShopHealthManageRegionMapFragment shopHealthManageRegionMapFragment, boolean refresh) {
        this.fragment = shopHealthManageRegionMapFragment;
        this.refresh = refresh;
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onError(Throwable e) {
        ProgressUtil.hudDismiss(this.fragment.progressHud);
    }
    
    @Override // com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl
    public final void onNext(Object obj) {
        BaseJsonResponse baseJsonResponse = (BaseJsonResponse) obj;
        // A non-zero code and a null data body both count as failure. The early return leaves
        // every region field on the fragment untouched.
        if (baseJsonResponse.getCode() != 0 || baseJsonResponse.getData() == null) {
            ProgressUtil.hudDismiss(ShopHealthManageRegionMapFragment.getHud(this.fragment));
            ShopHealthManageRegionMapFragment.getMapImage(this.fragment).setImage(R.mipmap.default_map);
            this.fragment.positionLayout.setVisibility(View.VISIBLE);
            return;
        }
        // regionInfo and pointInfos are replaced on every successful response, and pointInfos must
        // be set before the weak-signal marking below.
        this.fragment.regionInfo = (RegionInfo) baseJsonResponse.getData();
        this.fragment.pointInfos = this.fragment.regionInfo.getPointInfo();
        // 将与弱信号AP序列号相同的点位标记为告警
        if (this.fragment.weakSignalAps != null) {
            for (int i = 0; i < this.fragment.weakSignalAps.size(); i++) {
                WeakSignalAp weakSignalAp = this.fragment.weakSignalAps.get(i);
                if (!TextUtils.isEmpty(weakSignalAp.getApSN()) && this.fragment.pointInfos != null && this.fragment.pointInfos.size() > 0) {
                    for (int i2 = 0; i2 < this.fragment.pointInfos.size(); i2++) {
                        // Serials are compared after lowercasing with Locale.ROOT, and empty
                        // serials on either side are skipped. Example: weak AP "ab12" sets alarm 1
                        // on a point whose serial is "AB12".
                        if (!TextUtils.isEmpty(this.fragment.pointInfos.get(i2).getApSN()) && this.fragment.pointInfos.get(i2).getApSN().toLowerCase(Locale.ROOT).equals(weakSignalAp.getApSN().toLowerCase(Locale.ROOT))) {
                            this.fragment.pointInfos.get(i2).setAlarm(1);
                        }
                    }
                }
            }
        }
        this.fragment.originalMapUrl = this.fragment.regionInfo.getAreaMap();
        this.fragment.simulationMapUrl = this.fragment.regionInfo.getSimulation();
        this.fragment.weakFieldMapUrl = this.fragment.regionInfo.getWeakField();
        // The layout is hidden when simulation and weakField are both empty, or both equal the
        // literal text "null". Otherwise it is shown: the simulation text gets the survey
        // background, and the weak-field and original drawing texts have their backgrounds cleared.
        if (TextUtils.isEmpty(this.fragment.simulationMapUrl) && TextUtils.isEmpty(this.fragment.weakFieldMapUrl) || "null".equals(this.fragment.simulationMapUrl) & "null".equals(this.fragment.weakFieldMapUrl)) {
            this.fragment.engineerCardView.setVisibility(View.GONE);
        } else {
            this.fragment.engineerCardView.setVisibility(View.VISIBLE);
            ShopHealthManageRegionMapFragment.getSimulationText(this.fragment).setBackground(this.fragment.getResources().getDrawable(R.drawable.engineering_survey_img_bg, null));
            ShopHealthManageRegionMapFragment.getSimulationText(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.blank, null));
            ShopHealthManageRegionMapFragment.getWeakFieldText(this.fragment).setBackground(null);
            ShopHealthManageRegionMapFragment.getWeakFieldText(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.text_color_333, null));
            ShopHealthManageRegionMapFragment.getOriginalDrawingText(this.fragment).setBackground(null);
            ShopHealthManageRegionMapFragment.getWeakFieldText(this.fragment).setTextColor(this.fragment.getResources().getColor(R.color.text_color_333, null));
        }
        // Each point is copied into a new CurrentApInfo. The single resulting list feeds
        // apList, regionApList and the adapter, so all three hold the same objects.
        if (this.fragment.pointInfos != null && this.fragment.pointInfos.size() > 0) {
            ArrayList<CurrentApInfo> pointApList = new ArrayList<>();
            for (PointInfo pointInfo : this.fragment.pointInfos) {
                try {
                    // Coord is read as "x-y", so "120.5-80" gives sx 120.5 and sy 80. A null
                    // coord, a missing part or a non-number throws, and the point is then reset to
                    // an empty coord at 0,0.
                    pointInfo.setSx(Float.parseFloat(pointInfo.getCoord().split("-")[0]));
                    pointInfo.setSy(Float.parseFloat(pointInfo.getCoord().split("-")[1]));
                } catch (Exception e) {
                    pointInfo.setCoord("");
                    pointInfo.setSx(0.0f);
                    pointInfo.setSy(0.0f);
                }
                CurrentApInfo currentApInfo = new CurrentApInfo();
                currentApInfo.setCoord(pointInfo.getCoord());
                currentApInfo.setPointId(pointInfo.getPointId());
                currentApInfo.setPointName(pointInfo.getPointName());
                currentApInfo.setApSN(pointInfo.getApSN());
                currentApInfo.setApName(pointInfo.getApName());
                pointApList.add(currentApInfo);
            }
            // The entries are appended to whatever apList and regionApList already hold, while the
            // adapter receives only this response's list.
            this.fragment.apList.addAll(pointApList);
            this.fragment.regionApList.addAll(pointApList);
            this.fragment.regionApAdapter.setData(pointApList);
        }
        // Runs on every success path, including when there are no points; the failure path returns
        // before reaching it.
        ShopHealthManageRegionMapFragment.updateApList(this.fragment, true, this.refresh);
    }
}
