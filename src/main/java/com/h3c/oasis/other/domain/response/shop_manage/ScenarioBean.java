/*
 * Adds no fields or methods to BaseResponse; it only gives that response a type of its own.
 */
package com.h3c.oasis.other.domain.response.shop_manage;

import com.h3c.oasis.base.domain.BaseResponse;

public class ScenarioBean extends BaseResponse{
}
