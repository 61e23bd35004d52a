/*
 * Response holding a flat list of Branch records, each tied to its parent through parentId, with
 * two lookups over that list. getRooterBranchId picks a root branch and getBranch finds one by id.
 * Both scan data in list order, so the order given to setData decides which entry wins when
 * several match.
 */
package com.h3c.oasis.base.domain;

import java.util.List;

public class RegionIdBean extends BaseResponse {

    /**
     * Returns -1 when data is null or empty. For example, parents [5, 0, 0] give the second
     * entry's id, while parents [5, 7] give the first entry's id.
     */
    public long getRooterBranchId() {
        if (data == null || data.size() == 0) {
            return -1;
        }
        // the first branch without a parent is the root; otherwise fall back to the first one
        for (Branch b : data) {
            if (b.getParentId() <= 0) {
                return b.getId();
            }
        }
        return data.get(0).getId();
    }

    /**
     * Inner, non-static class, so any Branch created in code needs an enclosing RegionIdBean
     * instance.
     */
    public class Branch {
        public long id;
        public long parentId;
        public String name;
        public long ownerId;

        public boolean checked;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public long getParentId() {
            return parentId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOwnerId(long ownerId) {
            this.ownerId = ownerId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public List<Branch> data;

    /**
     * Linear scan that returns the first entry whose id equals branchId, or null if none does;
     * data must be non-null here because it is not checked.
     */
    public Branch getBranch(long branchId) {
        for (Branch b : data) {
            if (b.getId() == branchId) {
                return b;
            }
        }
        return null;
    }

    public List<Branch> getData() {
        return data;
    }

    public void setData(List<Branch> data) {
        this.data = data;
    }
}
