/*
 * Keeps the current user's saved quick-network entries in memory and mirrors every change into a
 * preferences store named quick_net. Call loadBeans first, because it creates the store, the list
 * and the key that the other methods use. Every edit goes through the synchronized applyChange,
 * which changes the shared list according to an operation code and then writes the whole list
 * back. Entries are matched by their time value.
 */
package fenbevel.quicknet;

import android.annotation.SuppressLint;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;
import com.h3c.oasis.other.utils.QNUtil;
import com.h3c.oasis.other.utils.SPUtils;

import java.util.ArrayList;

import fenbevel.jsonbuild.StringBuilderUtil;

public final class QuickNetManager {
    /**
     * Operation codes for applyChange; any other value reaches the default branch and changes
     * nothing.
     */
    private static final int SAVE_BEAN = 2;
    private static final int REPLACE_BEAN = 3;
    private static final int RESET_UP_STATUS = 4;
    private static final int DISCARD_BEAN = 5;

    @SuppressLint("StaticFieldLeak")
    public SPUtils sp;
    /**
     * Built as the prefix plus the user name plus the domain, so each account and domain has its
     * own list; only loadBeans sets it.
     */
    public String dbKey;
    public ArrayList<XiaobeiOpeningBean> beans;

    public static final class InstanceHolder {
        public static final QuickNetManager INSTANCE = new QuickNetManager();
    }


    public synchronized ArrayList<XiaobeiOpeningBean> getBeans() {
        return beans;
    }

    public void loadBeans() {
        sp = new SPUtils(OasisConstruct.getContext(), "quick_net");
        beans = new ArrayList<>();
        dbKey = StringBuilderUtil.startBuilder("quick_net_bean")
                .append(UserManager.getUserName())
                .append(CommonConstants.getDomain())
                .toString();

        beans.addAll(sp.getDataList(dbKey, XiaobeiOpeningBean.class));
        //加载时重置上设备状态和编辑状态
        for (XiaobeiOpeningBean bean : beans) {
            bean.setUpStatus(0);
            bean.setEdit(false);
        }
        // The reset flags are written straight back, so up status and edit state never survive a
        // reload.
        sp.setDataList(dbKey, beans);
    }

    /**
     * Returns true for an equal entry or for any entry with the same time, so two distinct objects
     * with the same time count as present.
     */
    public boolean containsBean(XiaobeiOpeningBean bean) {
        if (beans.contains(bean)) {
            return true;
        }
        for (int i = 0; i < beans.size(); i++) {
            if (bean.getTime() == beans.get(i).getTime()) {
                return true;
            }
        }
        return false;
    }

    //按时间替换已保存的项目
    public void replaceBean(XiaobeiOpeningBean bean) {
        applyChange(REPLACE_BEAN, bean);
    }

    //保存本地项目
    public void saveBean(XiaobeiOpeningBean bean) {
        applyChange(SAVE_BEAN, bean);
    }

    //重置所有项目的上设备状态
    public void resetUpStatus() {
        applyChange(RESET_UP_STATUS, null);
    }

    //删除缓存项目
    public void discardBean(XiaobeiOpeningBean bean) {
        applyChange(DISCARD_BEAN, bean);
    }

    public synchronized void applyChange(int operation, XiaobeiOpeningBean bean) {
        final ArrayList<XiaobeiOpeningBean> localBeans = beans;
        switch (operation) {
            case SAVE_BEAN:
                // New entries go to the front, so the list runs newest first; no duplicate check
                // is made here.
                beans.add(0, bean);
                sp.setDataList(dbKey, beans);
                QNUtil.writeQuickNetLog("保存本地项目");
                break;
            case RESET_UP_STATUS:
                for (XiaobeiOpeningBean beanEach : localBeans) {
                    beanEach.setUpStatus(0);
                }
                sp.setDataList(dbKey, beans);
                break;
            case REPLACE_BEAN:
                // Replaces only the first entry with a matching time; if nothing matches, the
                // unchanged list is still written back.
                for (int i = 0; i < localBeans.size(); i++) {
                    long boTiTm = bean.getTime();
                    if (boTiTm == localBeans.get(i).getTime()) {
                        localBeans.set(i, bean);
                        break;
                    }
                }
                sp.setDataList(dbKey, beans);
                break;
            case DISCARD_BEAN:
                // A single remaining entry is dropped without comparing times and this account's
                // list is written back empty; otherwise the first time match is removed and the
                // list is rewritten.
                if (localBeans.size() == 1) {
                    localBeans.clear();
                    sp.setDataList(dbKey, beans);
                } else {
                    for (int i = 0; i < localBeans.size(); i++) {
                        long boTiTm = bean.getTime();
                        if (boTiTm == localBeans.get(i).getTime()) {
                            localBeans.remove(i);
                            break;
                        }
                    }
                    sp.setDataList(dbKey, beans);
                }
                break;
            default:
                break;
        }
    }
}
