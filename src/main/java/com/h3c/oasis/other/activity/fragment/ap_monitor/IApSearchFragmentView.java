/*
 * Presenter callbacks for the AP search screen, giving the search result on success or an error
 * code and message on failure.
 */
package com.h3c.oasis.other.activity.fragment.ap_monitor;

import com.h3c.oasis.base.view.IBaseView;
import com.h3c.oasis.other.domain.response.ap_monitor.ApListInfoDetailBeanData;

/**
 *
 * AP信息搜索Fragment
 *
 */
public interface IApSearchFragmentView extends IBaseView {

    void searchApInfoDetailSuccess(ApListInfoDetailBeanData bean);

    void searchApInfoDetailFailure(int code, String message);

}
