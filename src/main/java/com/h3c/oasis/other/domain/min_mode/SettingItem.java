/*
 * Wraps a list of ToolsBean entries, exposed both through its accessors and as a public field.
 */
package com.h3c.oasis.other.domain.min_mode;

import com.h3c.oasis.other.domain.ToolsBean;

import java.util.List;

public class SettingItem {
    public List<ToolsBean> getToolsBeans() {
        return toolsBeans;
    }

    public void setToolsBeans(List<ToolsBean> toolsBeans) {
        this.toolsBeans = toolsBeans;
    }

    public List<ToolsBean> toolsBeans;

}
