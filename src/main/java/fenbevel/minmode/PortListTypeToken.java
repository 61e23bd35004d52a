package fenbevel.minmode;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.domain.response.device_monitor.if_manage.LocalInterFaceManageBean;

import java.util.List;

/**
 * 端口列表的泛型类型
 */
public final class PortListTypeToken
        extends TypeToken<List<LocalInterFaceManageBean>> {

}
