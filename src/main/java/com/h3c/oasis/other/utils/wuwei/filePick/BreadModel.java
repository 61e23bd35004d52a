/*
 * One breadcrumb of the file browser path: the folder name shown on its button.
 */
package com.h3c.oasis.other.utils.wuwei.filePick;

public class BreadModel {

    private final String curName;

    public BreadModel(String curName) {
        this.curName = curName;
    }

    public String getCurName() {
        return curName;
    }
}
