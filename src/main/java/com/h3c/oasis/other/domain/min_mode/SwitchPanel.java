/*
 * Describes the front panel of one switch member: its name, vendor type, port count and a list of
 * Board entries. Each Board carries its own name, a per-side port count, an untyped list of port
 * data and a vendor type of its own. All values are stored as given, with no cross-checks between
 * the panel and its boards.
 */
package com.h3c.oasis.other.domain.min_mode;

import java.util.List;

public class SwitchPanel {
    //交换机名称
    private String memberName;
    //板卡数据
    private List<Board> boardList;
    /**
     * The capitalised name is kept as it is. setVendorType assigns it without "this." because the
     * parameter name differs only in case.
     */
    private String VendorType;

    /**
     * Stored separately from boardList. Nothing here keeps it equal to the total of the boards'
     * ports.
     */
    private int portCount;

    public List<Board> getBoardList() {
        return boardList;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getPortCount() {
        return portCount;
    }

    public String getVendorType() {
        return VendorType;
    }

    public void setBoardList(List<Board> boardList) {
        this.boardList = boardList;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setPortCount(int portCount) {
        this.portCount = portCount;
    }

    public void setVendorType(String vendorType) {
        VendorType = vendorType;
    }

    /**
     * Static nested class, so a Board can be created without an enclosing SwitchPanel.
     */
    public static class Board {

        private String boardName;//板块名称
        private int oneSidePort;//一边的端口数
        //板卡端口数据
        private List<Object> panelDataList;
        /**
         * Separate from the panel-level VendorType. Nothing copies or compares the two.
         */
        private String VendorType;

        public String getBoardName() {
            return boardName;
        }

        public int getOneSidePort() {
            return oneSidePort;
        }

        public List<Object> getPanelDataList() {
            return panelDataList;
        }

        public String getVendorType() {
            return VendorType;
        }

        public void setBoardName(String boardName) {
            this.boardName = boardName;
        }

        public void setOneSidePort(int oneSidePort) {
            this.oneSidePort = oneSidePort;
        }

        public void setPanelDataList(List<Object> panelDataList) {
            this.panelDataList = panelDataList;
        }

        public void setVendorType(String vendorType) {
            VendorType = vendorType;
        }
    }
}
