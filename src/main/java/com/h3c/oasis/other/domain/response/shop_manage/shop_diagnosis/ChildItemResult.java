/*
 * One result entry of a shop diagnosis check (configuration or running state) for one device.
 */
package com.h3c.oasis.other.domain.response.shop_manage.shop_diagnosis;

public class ChildItemResult {
}
