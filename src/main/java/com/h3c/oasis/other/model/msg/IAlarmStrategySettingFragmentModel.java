/*
 * Declares two reads of alarm strategy settings, a default one and an app one, each delivering an
 * untyped Object to its callback.
 */
package com.h3c.oasis.other.model.msg;

import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

/**
 * 警告策略设置模块model层接口
 */
public interface IAlarmStrategySettingFragmentModel extends IBaseHttpModel
{
    void getDefaultStrategy(final OasisCallback<Object> callback);

    void getAppStrategy(final OasisCallback<Object> callback);
}
