/*
 * Handles the response to a request for a point's acceptance history on behalf of
 * WirelessAcceptancePointActivity. Every outcome first hides the activity's hud, then either fills
 * historyAdapter or shows an error message.
 */
package fenbevel.acceptance2;

import com.h3c.oasis.other.activity.fragment.wifi.bean.URLErrorCode;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.WirelessAcceptancePointActivity;
import com.h3c.oasis.other.activity.fragment.wifi.wirelessAcceptance.bean.WireAcceptanceRecord;

import java.util.List;

public final class PointHttpObserver extends HttpObserverImpl {

  public final WirelessAcceptancePointActivity activity;

  public PointHttpObserver(WirelessAcceptancePointActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onError(Throwable e) {
    activity.hud.dismiss();
    // A failure with no server response is reported with code -1 and the "get" action.
    URLErrorCode.showErrorMsgByCode(activity, -1, "get");
  }

  @Override
  public void onCookieInvalid() {
    activity.hud.dismiss();
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onNext(Object t) {
    // The unchecked cast relies on the request returning a list of WireAcceptanceRecord, and code
    // 1 marks success.
    BaseJsonResponse<List<WireAcceptanceRecord>> json = (BaseJsonResponse<List<WireAcceptanceRecord>>) t;
    activity.hud.dismiss();
    if (json.getCode() == 1) {
      List<WireAcceptanceRecord> list = json.getData();
      activity.historyAdapter.setData(list);
    } else {
      URLErrorCode.showErrorMsgByCode(activity, json.getCode(), "get");
    }
  }
}
