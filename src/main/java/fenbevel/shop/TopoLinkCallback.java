/*
 * Turns a topology link response into parent links on a list of devices, then hands the model's
 * root topology bean to the callback. Entries in "rootsUpPorts" attach a device directly under the
 * root device. Entries in "links" attach a device under its source device, with port and status
 * detail. Any device still without a parent is hung under the root as unlinked. The tree is built
 * and the root updated only after all three passes, so their order matters.
 */
package fenbevel.shop;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.model.impl.BaseListModel;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.ui.topo.TopoBean;
import com.h3c.oasis.other.ui.topo.TopoDeviceBean;
import com.h3c.oasis.other.ui.topo.TopoParentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TopoLinkCallback extends BaseListModel.CodeJsonCallback<TopoBean> {
    public final ShopCommonTopoModel model;
    /**
     * Raw list that every loop reads as TopoDeviceBean elements, so an element of another type
     * raises ClassCastException while iterating; the same list is later passed to buildTree.
     */
    public final List deviceList;

    public TopoLinkCallback(ShopCommonTopoModel model, OasisCallback callback, int errorResId, ArrayList deviceList) {
        // Qualified superclass call: CodeJsonCallback is an inner class of BaseListModel, so the
        // model instance becomes its enclosing object.
        model.super(callback, errorResId);
        this.model = model;
        this.deviceList = deviceList;
    }

    public final void onResponseSuccess(JSONObject response) throws JSONException {
        int linkLength;
        JSONObject data = response.getJSONObject("data");
        TopoBean rootBean = ShopCommonTopoModel.createOasisRootTopo(this.model);
        TopoDeviceBean rootDevice = rootBean.getDeviceBean();
        String linkInfo = "rootsUpPorts";
        JSONArray rootArray = JsonUtil.getJSONArrayFromJSON(data, linkInfo);
        int rootLength;
        if (!ArrayUtil.isEmpty(rootArray)) {
            rootLength = rootArray.length();
            for (int i = 0; i < rootLength; i++) {
                // Each root entry must carry an int rootId, or getInt throws a JSONException that
                // escapes this method; e.g. {rootId:5} gives device 5 a parent with the root
                // device's identity and link status 0.
                int rootId = rootArray.getJSONObject(i).getInt("rootId");
                for (TopoDeviceBean node : (List<TopoDeviceBean>) this.deviceList) {
                    if (node.getIdentity() == rootId) {
                        TopoParentBean rootParent = new TopoParentBean();
                        rootParent.setParentId(rootDevice.getIdentity());
                        rootParent.setLinkStatus(0);
                        node.addParentBean(rootParent);
                        rootParent.setLinked(true);
                        // Only the first device with a matching identity gets the parent; later
                        // duplicates are left for the fallback pass.
                        break;
                    }
                }
            }
        }
        linkInfo = "links";
        JSONArray linksArray = JsonUtil.getJSONArrayFromJSON(data, linkInfo);
        if (!ArrayUtil.isEmpty(linksArray)) {
            linkLength = linksArray.length();
            for (int i = 0; i < linkLength; i++) {
                JSONObject linkObj = linksArray.getJSONObject(i);
                int desId = JsonUtil.getIntFromJSON(linkObj, "desId");
                int srcId = JsonUtil.getIntFromJSON(linkObj, "srcId");
                // Links whose desId is -1 are skipped; otherwise e.g. {srcId:5, desId:7,
                // srcPort:"G1", desPort:"G2", status:1} adds parent 5 to device 7 with those ports
                // and that status.
                if (desId != -1) {
                    for (TopoDeviceBean node : (List<TopoDeviceBean>) this.deviceList) {
                        if (node.getIdentity() == desId) {
                            TopoParentBean linkParent = new TopoParentBean();
                            linkParent.setParentId(srcId);
                            linkParent.setParentPort(JsonUtil.getStringFromJSON(linkObj, "srcPort"));
                            linkParent.setChildPort(JsonUtil.getStringFromJSON(linkObj, "desPort"));
                            linkParent.setLinkStatus(JsonUtil.getIntFromJSON(linkObj, "status"));
                            node.addParentBean(linkParent);
                            linkParent.setLinked(true);
                            break;
                        }
                    }
                }
            }
        }
        // Fallback pass: a device that still has an empty parent list gets a model-created parent
        // pointing at the root and marked unlinked, so every device leaves here with at least one
        // parent.
        for (TopoDeviceBean node : (List<TopoDeviceBean>) this.deviceList) {
            if (ArrayUtil.isEmpty(node.getParentList())) {
                TopoParentBean parent = ShopCommonTopoModel.createParentBean(this.model, rootDevice.getIdentity());
                parent.setLinked(false);
                node.addParentBean(parent);
            }
        }
        ShopCommonTopoModel.attachRemainingDevices(this.model, rootDevice, this.deviceList);
        ShopCommonTopoModel.arrangeChildren(this.model, rootDevice);
        callback.onSuccess(rootBean);
    }
}
