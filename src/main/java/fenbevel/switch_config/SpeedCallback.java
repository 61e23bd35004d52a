/*
 * Handles the reply to the LAN information request made by PortConfigModel.getPortSpeed. It finds
 * the lan_list entry whose interfaceName equals the requested name, ignoring case, and formats its
 * up and down speeds as strings with a unit. It reports the pair to the wrapped callback, and any
 * transport or parse failure becomes onFailure with an empty message.
 */
package fenbevel.switch_config;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.callback.OkHttpCallback;
import com.h3c.oasis.base.utils.JsonUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import fenbevel.assist.FormatUtil;
import fenbevel.minmode.StringFormatter;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpeedCallback extends OkHttpCallback {

    /**
     * Raw OasisCallback; onRequestResponse passes it a List<String> or null.
     */
    public final OasisCallback callback;

    public final String interfaceName;

    public SpeedCallback(OasisCallback callback, String interfaceName) {
        this.callback = callback;
        this.interfaceName = interfaceName;
    }

    /**
     * This method is called when the HTTP request fails.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        super.onFailure(call, e);
        // super.onFailure runs first, then the caller is told, always with an empty message.
        callback.onFailure("");
    }

    /**
     * This method is called when the HTTP request be responded.
     */
    @Override
    public void onRequestResponse(Call call, Response response) {
        try {
            String jsonString = getResponseResult(response);
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray lanJsonArray = jsonObject.getJSONArray("lan_list");
            List<String> result = null;
            for (int i = 0; i < lanJsonArray.length(); i++) {
                JSONObject lan = lanJsonArray.getJSONObject(i);
                String interfaceNameStr =
                    JsonUtil.getStringFromJSON(lan, "interfaceName");
                // Entries without an interfaceName are skipped; if the field interfaceName is
                // itself null, equalsIgnoreCase throws and the catch below reports onFailure("").
                if (interfaceNameStr == null
                    || !interfaceName.equalsIgnoreCase(interfaceNameStr)) {
                    continue;
                }
                result = new ArrayList<>();
                String speedUp = lan.getString("speed_up");
                String speedDown = lan.getString("speed_down");
                // Index 0 holds the upload speed and index 1 the download speed; text that
                // Double.parseDouble cannot read throws NumberFormatException and ends in
                // onFailure.
                result.add(formatSpeed(Double.parseDouble(speedUp)));
                result.add(formatSpeed(Double.parseDouble(speedDown)));
                break;
            }
            // Gets null when no entry matched the interface name.
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onFailure("");
        }
    }

    // Picks Kbps, Mbps, Gbps or Tbps by the size of the value.
    public static String formatSpeed(double bitPerSecond) {
        // The "#.#" pattern keeps at most one decimal digit and drops a zero fraction.
        DecimalFormat df = new DecimalFormat("#.#");
        StringBuilder sb = new StringBuilder();
        // The cutoffs are 1000, 1024*1000 = 1,024,000 and 1024*1024*1000 = 1,048,576,000, all
        // within int range; for example, 999 takes the Kbps branch, 5000 is passed with 1024.0
        // under Mbps, and 2,000,000 is passed with 1,048,576 under Gbps.
        if (bitPerSecond < 1000) {
            return StringFormatter.formatWithUnit(df, bitPerSecond, sb, "Kbps");
        } else if (bitPerSecond < 1024 * 1000) {
            return FormatUtil.formatRatio(bitPerSecond, 1024.0, df, sb, "Mbps");
        } else if (bitPerSecond < 1024 * 1024 * 1000) {
            return FormatUtil.formatRatio(bitPerSecond, 1024.0 * 1024, df, sb,
                "Gbps");
        } else {
            return FormatUtil.formatRatio(bitPerSecond, 1024.0 * 1024 * 1024, df,
                sb, "Tbps");
        }
    }

}
