/*
 * Edit and delete callbacks keyed by list position.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

public interface OnPointClick {
    void OnEdit(int position);

    void OnDelete(int position);
}
