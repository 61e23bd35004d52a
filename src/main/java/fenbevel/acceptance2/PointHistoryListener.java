/*
 * Reacts to taps and swipe-deletes on rows of the point's acceptance history list in
 * WirelessAcceptancePointActivity. A tap opens the check-result screen for the record at that
 * position. A delete sends a deletion request for that record and, on success, removes the row and
 * posts a WireAcceptanceResMessage on the default EventBus. Both read the record from
 * historyAdapter's data by position, so pos must still index the same record.
 */
package fenbevel.acceptance2;

import android.content.Intent;

import com.h3c.oasis.base.common.LoginState;
import com.h3c.oasis.base.domain.BaseResponse;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.bean.URLErrorCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptanceCheckResActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.RequestPointTestResult;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceResMessage;
import com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance.AdapterWirelessAcceptanceHistory;

import fenbevel.minmode.UrlBuilder;

import org.greenrobot.eventbus.EventBus;

public final class PointHistoryListener implements AdapterWirelessAcceptanceHistory.onSwipeListener {

  public final WirelessAcceptancePointActivity activity;

  public PointHistoryListener(WirelessAcceptancePointActivity activity) {
    this.activity = activity;

  }

  @Override
  public void click(int pos) {

    // The chosen record is also stored in the activity's wireAcceptanceRecord, replacing any
    // earlier selection.
    activity.wireAcceptanceRecord = (WireAcceptanceRecord) activity.historyAdapter.getData().get(pos);

    Intent intent = new Intent(activity, WirelessAcceptanceCheckResActivity.class);
    intent.putExtra("record", activity.wireAcceptanceRecord);
    // The record's own acceptance criteria are passed separately from the record, together with
    // the activity's pointBean.
    intent.putExtra("acceptanceCriteria", activity.wireAcceptanceRecord.getAcceptanceCriteria());
    intent.putExtra("xtcsPointBean", activity.pointBean);
    activity.startActivity(intent);
  }

  @Override
  public void del(final int pos) {
    if (!activity.hud.isShowing()) activity.hud.show();
    RequestPointTestResult result = new RequestPointTestResult();
    result.setUserId(UserManager.getOasisUserId());
    // The point and history ids come from the record at pos, while the project and region ids come
    // from the activity's projectBean and areaBean.
    result.setPointId(((WireAcceptanceRecord) activity.historyAdapter.getData().get(pos)).getPointId());
    result.setHistoryId(((WireAcceptanceRecord) activity.historyAdapter.getData().get(pos)).getHistoryId());
    result.setProjectId(activity.projectBean.getProjectId());
    result.setRegionId(activity.areaBean.getAreaId());

    HttpObserverImpl observer = new HttpObserverImpl() {
      @Override
      public void onError(Throwable e) {
        activity.hud.dismiss();
        URLErrorCode.showErrorMsgByCode(activity, -1, "delete");
      }

      @Override
      public void onCookieInvalid() {
        activity.hud.dismiss();
      }

      @Override
      public void onNext(Object o) {
        // Only the code of the response is used, and 1 means the record was deleted.
        BaseResponse json = (BaseJsonResponse) o;
        if (json.getCode() == 1) {
          activity.hud.dismiss();
          ToastUtil.showToastBottom(activity.getString(R.string.oasis_delete_success));
          activity.historyAdapter.removePos(pos);
          //通知刷新验收结果
          EventBus.getDefault().post(new WireAcceptanceResMessage());
        } else {
          // On failure the hud is hidden and the error is shown with the server's code and the
          // "delete" action.
          activity.hud.dismiss();
          URLErrorCode.showErrorMsgByCode(activity, json.getCode(), "delete");
        }
      }
    };
    // The endpoint path is appended to the base URL and sent with the current login cookie.
    EngineeringMethods.deletePointTestResult(observer, UrlBuilder.appendBaseUrl(new StringBuilder(), "/v3/lvzhoujingling/togetherTestWifi/deletePointTestResult"),
        LoginState.getInstance().getCookie(), result);
  }
}
