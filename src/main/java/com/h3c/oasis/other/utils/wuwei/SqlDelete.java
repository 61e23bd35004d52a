/*
 * Deletes multi-point test records through LitePal, children first, by querying each level on its
 * parent's foreign-key column. A project owns locations, a location owns test beans, a test bean
 * owns channel lists, and a channel list owns channel beans. deleteProject calls deleteLocation,
 * which calls deleteAllTestBean and deleteTestBean down to the bottom level. All methods are
 * static and share no state.
 */
package com.h3c.oasis.other.utils.wuwei;

import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestChanelBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestChanelList;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestLocationTestBean;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProject;
import com.h3c.oasis.other.activity.fragment.wifi.bean.OasisMultiPointTestProjectLocation;

import java.util.List;

import fenbevel.assist.TextConcatUtil;

import org.litepal.LitePal;

/**
 * 描述:    数据库玩意
 */
public class SqlDelete {

    /**
     * 删除所有的测试条目
     *
     * @param ls 测试条目列表
     */
    public static void deleteAllTestBean(List<OasisMultiPointTestLocationTestBean> ls) {
        // ls must not be null. An empty list deletes nothing.
        for (OasisMultiPointTestLocationTestBean bean : ls) {
            deleteTestBean(bean);
        }
    }

    /**
     * 删除测点
     *
     * @param location 被删除的测点
     * @return bool
     */
    public static boolean deleteLocation(OasisMultiPointTestProjectLocation location) {
        // The id is turned into a string by appending an empty string, because where() takes its
        // arguments as strings; id 5 becomes "5".
        List<OasisMultiPointTestLocationTestBean> list = LitePal
                .where("oasismultipointtestprojectlocation_id = ?", location.getId() + "")
                .find(OasisMultiPointTestLocationTestBean.class);
        if (list != null) {
            deleteAllTestBean(list);
        }
        // The result covers only the location row itself: true when exactly one row was removed.
        return location.delete() == 1;
    }

    /**
     * 删除测试项目
     *
     * @param p 被删除的测试项目
     * @return bool
     */
    public static boolean deleteProject(OasisMultiPointTestProject p) {
        // A null project counts as already deleted and returns true without touching the database.
        if (p == null) {
            return true;
        }
        List<OasisMultiPointTestProjectLocation> list = LitePal
                .where("oasismultipointtestproject_id = ?", p.getId() + "")
                .find(OasisMultiPointTestProjectLocation.class);
        if (list != null) {
            for (OasisMultiPointTestProjectLocation location : list) {
                deleteLocation(location);
            }
        }
        return p.delete() == 1;
    }

    /**
     * 删除测点的一条测试数据
     *
     * @param lf 被删除的测点测试条目
     */
    public static void deleteTestBean(OasisMultiPointTestLocationTestBean lf) {
        List<OasisMultiPointTestChanelList> mList = LitePal.where("oasismultipointtestlocationtestbean_id = ?", "" + lf.getId()).find(OasisMultiPointTestChanelList.class);
        // For each channel list, its channel beans are deleted first, then the list itself. The
        // test bean is deleted last, after all its lists.
        for (int i = 0; i < mList.size(); i++) {
            List<OasisMultiPointTestChanelBean> ls = LitePal
                    .where("oasismultipointtestchanellist_id = ?", TextConcatUtil.concat(mList.get(i).getId(), ""))
                    .find(OasisMultiPointTestChanelBean.class);
            for (OasisMultiPointTestChanelBean b : ls) {
                b.delete();
            }
            mList.get(i).delete();
        }
        lf.delete();
    }
}
