/*
 * A saved scheme of the user in a scheme list reply; it has the fields of the SaveSchemeBean
 * request that stored it (system, scheme id and name, picture, creation time, user).
 */
package com.h3c.oasis.other.domain.response.ai_adapter;

import com.h3c.oasis.other.domain.requset.ai_adapter.SaveSchemeBean;

public class OasisSchemeBean extends SaveSchemeBean {
}
