/*
 * View contract for the Wi-Fi config screen, which receives success or failure callbacks for
 * adding, modifying and deleting service templates.
 */
package com.h3c.oasis.other.activity.fragment.wifi_config;

import com.h3c.oasis.base.view.IBaseView;

public interface IAPWiFiConfigView extends IBaseView {
    void addServiceTemplateSuccess();

    void addServiceTemplateFailure(int code, String o);

    void modifyServiceTemplateSuccess();

    void modifyServiceTemplateFailure(int code, String o);

    void deleteWlanServiceSuccess();

    void deleteWlanServiceFailure(int code, String o);
}
