/*
 * Declares the acknowledgements-page model, whose single request delivers a list of string pairs
 * asynchronously through an OasisCallback.
 */
package com.h3c.oasis.other.model.me;

import com.h3c.oasis.base.domain.common.StrStrBean;
import com.h3c.oasis.base.model.IBaseHttpModel;
import com.h3c.oasis.base.model.callback.OasisCallback;

import java.util.List;

/**
 * 鸣谢页model
 */
public interface IGratitudeFragmentModel extends IBaseHttpModel {
  void getKnownUserInfo(OasisCallback<List<StrStrBean>> oasisCallback);
}
