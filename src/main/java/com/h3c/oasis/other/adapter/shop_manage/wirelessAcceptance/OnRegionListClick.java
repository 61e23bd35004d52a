/*
 * Callbacks for editing or deleting a region, creating a point, and editing or deleting a point
 * addressed by parent and child index.
 */
package com.h3c.oasis.other.adapter.shop_manage.wirelessAcceptance;

public interface OnRegionListClick {
    void regionEdit(int position);

    void regionDelete(int position);

    void pointCreate();

    void pointEdit(int parent, int child);

    void pointDelete(int parent, int child);
}
