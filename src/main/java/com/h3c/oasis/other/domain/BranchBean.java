/*
 * A branch (region) header row in the shop list; ShopListBean mixes these with ShopBean rows and
 * tells them apart by type.
 */
package com.h3c.oasis.other.domain;

public class BranchBean {
}
