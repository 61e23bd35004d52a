package fenbevel.quicknet3;

import com.h3c.oasis.base.model.callback.OasisCallback;
import com.h3c.oasis.base.utils.JsonUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNDeviceListBean;
import com.h3c.oasis.other.activity.fragment.tools.quicknet.domain.QNProjectBean;
import com.h3c.oasis.other.utils.QNUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceListCallback extends QuickNetCallback<QNDeviceListBean>
{
    public DeviceListCallback(OasisCallback<QNDeviceListBean> callback)
    {
        super(callback);
    }

    @Override
    public final void parseResult(JSONObject json) throws JSONException
    {
        final int errorCode = json.getInt("error_code");
        if (errorCode == 0)
        {
            JSONObject data = json.getJSONObject("data");
            String project_name = data.getString("project_name");
            JSONArray deviceArray = data.getJSONArray("dev_list");

            ArrayList<QNProjectBean> projectList = new ArrayList<>();
            QNProjectBean project = new QNProjectBean();
            project.setPass_auth(true);
            project.setProject_name(project_name);

            ArrayList<QNDeviceBean> devList = new ArrayList<>();
            QNDeviceBean dev = null;
            for (int i = 0; i < deviceArray.length(); i++)
            {
                JSONObject object = deviceArray.getJSONObject(i);
                dev = new QNDeviceBean();
                dev.setMember_id(JsonUtil.getIntFromJSON(object, "member_id"));
                dev.setRole(JsonUtil.getStringFromJSON(object, "role"));
                dev.setIp_address(JsonUtil.getStringFromJSON(object, "ip_address"));
                dev.setMac_address(JsonUtil.getStringFromJSON(object, "mac_address"));
                dev.setHostname(JsonUtil.getStringFromJSON(object, "hostname"));
                dev.setModel(JsonUtil.getStringFromJSON(object, "model"));
                dev.setSoftware_ver(JsonUtil.getStringFromJSON(object, "software_ver"));
                dev.setSys_name(JsonUtil.getStringFromJSON(object, "sys_name"));
                dev.setStatus(JsonUtil.getStringFromJSON(object, "status"));
                dev.setSerial_number(JsonUtil.getStringFromJSON(object, "serial_number"));
                dev.setDevice_type(JsonUtil.getIntFromJSON(object, "device_type"));
                dev.setPass_auth(JsonUtil.getBooleanFromJSON(object, "pass_auth") == 1);
                devList.add(dev);
            }

            project.setDev_list(devList);
            projectList.add(project);

            QNDeviceListBean bean = new QNDeviceListBean();
            bean.setProjectList(projectList);
            bean.setTotalOtherDevs(JsonUtil.getIntFromJSON(data, "total_other_devs"));
            callback.onSuccess(bean);
        }
        else
        {
            String reqFailReason = QNUtil.getReqFailReason(errorCode, R.string.oasis_get_dev_failure, R.string.oasis_get_dev_failure_s);
            callback.onFailure(reqFailReason);
        }
    }
}
