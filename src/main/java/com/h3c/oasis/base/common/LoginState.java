/*
 * Holds the signed-in user's session as a process-wide singleton backed by a preferences file, and
 * switches its answers between the user's own account and a managed tenant. getInstance loads the
 * saved login flag and every user field from storage once. loginStatueChanged replaces those
 * fields in memory, writes each one back, then clears any tenant. cacheTenantInfo and
 * clearTenantInfo write tenant fields only to storage and never to memory, so the tenant-aware
 * getters reread storage on every call. Those getters return tenant values only when the in-memory
 * MSP flag and the stored manage-tenant flag are both true.
 */
package com.h3c.oasis.base.common;

import android.content.Context;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.domain.UserInfoBean;
import com.h3c.oasis.base.utils.SpUtil;

import static com.h3c.oasis.base.common.CommonConstants.*;

public class LoginState {
    private static volatile LoginState mInstance;

    /**
     * Mirrors the stored login flag; it is set on the first getInstance and replaced only by
     * loginStatueChanged.
     */
    private static boolean mLoginStatue;
    /**
     * Public and static, so other code can change its fields directly, but such changes are not
     * written to storage the way this class's setters write them.
     */
    public static UserInfoBean mUserInfoBean;

    private LoginState() {
        super();
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from loading
     * storage twice. Every field has a fallback, so a fresh install yields logged-out, id -1,
     * empty strings and false flags.
     */
    public static LoginState getInstance() {
        if (null == mInstance) {
            synchronized (LoginState.class) {
                if (null == mInstance) {
                    //通过SP初始化
                    Context context = OasisConstruct.getContext();
                    mLoginStatue = SpUtil.getValue(
                            context,
                            SP_FILE_NAME_USER_INFO,
                            SP_KEY_LOGIN_STATE,
                            false);

                    mUserInfoBean = new UserInfoBean();
                    mUserInfoBean.setLoginType(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_LOGIN_TYPE, 0));
                    mUserInfoBean.setId(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_ID, -1L));
                    mUserInfoBean.setUserName(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_NAME, ""));
                    mUserInfoBean.setCookie(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_COOKIE, ""));
                    mUserInfoBean.setSessionId(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_SESSION_ID, ""));
                    mUserInfoBean.setPhone(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_PHONE, ""));
                    mUserInfoBean.setEmail(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_EMAIL, ""));
                    mUserInfoBean.setInfos(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_INFO, ""));

                    mUserInfoBean.setRooterBranchId(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_ROOTER_BRANCH_ID, -1L));
                    mUserInfoBean.setHomeShopId(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_HOME_SHOP_ID, -1L));
                    mUserInfoBean.setMsp(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_IS_MSP, false));
                    mUserInfoBean.setHasTenant(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_HAS_TENANT, false));
                    mUserInfoBean.setRefreshToken(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_REFRESH_TOKEN, ""));
                    mUserInfoBean.setCASTGC(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_CASTGC, ""));
                    mUserInfoBean.setUserRoleCode(SpUtil.getValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_ROLE_CODE, ""));

                    // Assigned only after both static fields are loaded, so the first caller never
                    // gets an instance whose mUserInfoBean is still null.
                    mInstance = new LoginState();

                }
            }
        }
        return mInstance;
    }

    /**
     * 切换到租户态信息
     */
    public void cacheTenantInfo(long tenantId, String tenantName, String tenantCompany, long regionId, String roleCode) {
        // Only storage changes; mUserInfoBean keeps the MSP's own values, so returning to the
        // MSP's own view needs only clearTenantInfo. The manage-tenant flag set here turns on the
        // tenant branch in getOasisUserId, getUserName and the related getters, but only if the
        // user is also marked MSP.
        Context context = OasisConstruct.getContext();
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_IS_MANAGE_TENANT, true);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_ID, tenantId);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_NAME, tenantName);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_COMPANY, tenantCompany);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_REGION_ID, regionId);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_ROLE_CODE, roleCode);
    }

    /**
     * 退出管理的租户
     */
    public void clearTenantInfo() {
        // Resets each tenant key to the same fallback the getters use (-1 or empty), so later
        // reads behave as if no tenant had been cached. Writing false to the manage flag alone
        // already sends the getters back to mUserInfoBean.
        Context context = OasisConstruct.getContext();
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_ID, -1L);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_IS_MANAGE_TENANT, false);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_NAME, "");
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_COMPANY, "");
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_REGION_ID, -1L);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_ROLE_CODE, "");
    }

    public String getCASTGC() {

        return mUserInfoBean.getCASTGC();
    }

    public String getCookie() {

        return mUserInfoBean.getCookie();
    }

    public int getLoginType() {
        return mUserInfoBean.getLoginType();
    }

    /**
     * Always returns the user's own role code, unlike getUserRoleCode, which switches to the
     * tenant's role while a tenant is managed.
     */
    public String getLoinRoleCode() {
        return mUserInfoBean.getUserRoleCode();
    }

    /**
     * 返回管理的租户名
     */
    public String getManageTenantName() {
        // Reads storage with no MSP check, so it returns the last cached tenant name, or empty
        // after clearTenantInfo.
        return SpUtil.getValue(
                OasisConstruct.getContext(),
                SP_FILE_NAME_USER_INFO,
                SP_KEY_TENANT_NAME,
                "");
    }

    /**
     * 获取 OASIS Msp的用户Id
     */
    public long getMspId() {
        // Always returns the account's own id, whatever tenant is managed; getOasisUserId is the
        // tenant-aware variant.
        return mUserInfoBean.getId();
    }

    public String getMspName() {
        return mUserInfoBean.getUserName();
    }

    public String getMspPhone() {
        return mUserInfoBean.getPhone();
    }


    /**
     * 普通用户返回的是普通用户id
     * MSP返回管理的租户id
     */
    public long getOasisUserId() {
        // Example: an MSP with id 7 that cached tenant 42 gets 42; after clearTenantInfo, or for a
        // non-MSP user, it gets 7.
        if (isOasisMspUser() && isManageTenant()) {
            return SpUtil.getValue(
                    OasisConstruct.getContext(),
                    SP_FILE_NAME_USER_INFO,
                    SP_KEY_TENANT_ID,
                    -1L);
        }
        return mUserInfoBean.getId();
    }

    public long getRooterBranchId() {
        // In tenant mode the tenant's region id stands in for the root branch id, and
        // setRooterBranchId writes to that same key.
        if (isOasisMspUser() && isManageTenant()) {
            return SpUtil.getValue(
                    OasisConstruct.getContext(),
                    SP_FILE_NAME_USER_INFO,
                    SP_KEY_TENANT_REGION_ID,
                    -1L);
        }
        return mUserInfoBean.getRooterBranchId();
    }

    public String getSessionId() {
        return mUserInfoBean.getSessionId();
    }

    public String getUserName() {
        if (isOasisMspUser() && isManageTenant()) {
            return SpUtil.getValue(
                    OasisConstruct.getContext(),
                    SP_FILE_NAME_USER_INFO,
                    SP_KEY_TENANT_NAME,
                    "");
        }
        return mUserInfoBean.getUserName();
    }

    public String getUserRoleCode() {
        if (isOasisMspUser() && isManageTenant()) {
            return SpUtil.getValue(
                    OasisConstruct.getContext(),
                    SP_FILE_NAME_USER_INFO,
                    SP_KEY_TENANT_ROLE_CODE,
                    "");
        } else {
            return mUserInfoBean.getUserRoleCode();
        }
    }

    /**
     * Here -1 is the fallback used when nothing was stored, so it means not cached. In tenant mode
     * the tenant region key is tested instead of the user's own branch id.
     */
    public boolean isCacheRooterBranchId() {
        if (isOasisMspUser() && isManageTenant()) {
            return SpUtil.getValue(
                    OasisConstruct.getContext(),
                    SP_FILE_NAME_USER_INFO,
                    SP_KEY_TENANT_REGION_ID,
                    -1L) != -1;
        }
        return mUserInfoBean.getRooterBranchId() != -1;
    }

    public boolean isLogined() {
        return mLoginStatue;
    }

    /**
     * 是否管理某个租户
     */
    public boolean isManageTenant() {
        return SpUtil.getValue(
                OasisConstruct.getContext(),
                SP_FILE_NAME_USER_INFO,
                SP_KEY_IS_MANAGE_TENANT,
                false);
    }

    public boolean isOasisMspUser() {
        return mUserInfoBean.isMsp();
    }

    /**
     * Synchronized, as updateUserPhone is, but the other setters are not. It copies the new bean
     * into the existing mUserInfoBean instead of replacing it. It then persists each field under
     * the same keys getInstance reads, so the next process start rebuilds the same state.
     */
    public synchronized void loginStatueChanged(boolean newLoginStatue, UserInfoBean  newUserInfoBean) {

        mLoginStatue = newLoginStatue;

        mUserInfoBean.copy(newUserInfoBean);

        Context context = OasisConstruct.getContext();

        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_LOGIN_STATE, mLoginStatue);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_LOGIN_TYPE, newUserInfoBean.getLoginType());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_ID, newUserInfoBean.getId());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_NAME, newUserInfoBean.getUserName());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_COOKIE, newUserInfoBean.getCookie());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_SESSION_ID, newUserInfoBean.getSessionId());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_PHONE, newUserInfoBean.getPhone());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_EMAIL, newUserInfoBean.getEmail());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_INFO, newUserInfoBean.getInfos());

        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_ROOTER_BRANCH_ID, newUserInfoBean.getRooterBranchId());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_HOME_SHOP_ID, newUserInfoBean.getHomeShopId());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_IS_MSP, newUserInfoBean.isMsp());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_HAS_TENANT, newUserInfoBean.isHasTenant());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_REFRESH_TOKEN, newUserInfoBean.getRefreshToken());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_CASTGC, newUserInfoBean.getCASTGC());
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_ROLE_CODE, newUserInfoBean.getUserRoleCode());

        // A new login always starts outside tenant mode, so tenant values from an earlier session
        // cannot show up in the new user's getters.
        clearTenantInfo();
    }

    /**
     * Writes storage and memory together, so the value survives a restart and readers see it at
     * once.
     */
    public void setIsHasTenant(boolean isHasTenant) {
        SpUtil.putValue(OasisConstruct.getContext(), SP_FILE_NAME_USER_INFO, SP_KEY_HAS_TENANT, isHasTenant);
        mUserInfoBean.setHasTenant(isHasTenant);
    }

    public void setMspStatus(boolean isMspUser) {
        // This flag alone flips every tenant-aware getter, because tenant mode needs both it and
        // the stored manage-tenant flag.
        SpUtil.putValue(OasisConstruct.getContext(), SP_FILE_NAME_USER_INFO, SP_KEY_IS_MSP, isMspUser);
        mUserInfoBean.setMsp(isMspUser);
    }

    /**
     * Uses the passed context, not OasisConstruct's. In tenant mode only the stored tenant region
     * id changes, and mUserInfoBean keeps the MSP's own branch id; otherwise both memory and
     * storage are updated.
     */
    public void setRooterBranchId(Context context, long rooterBranchId) {
        if (isOasisMspUser() && isManageTenant()) {
            SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_REGION_ID, rooterBranchId);
        } else {
            mUserInfoBean.setRooterBranchId(rooterBranchId);
            SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_ROOTER_BRANCH_ID, rooterBranchId);
        }
    }

    /**
     * Ignored unless tenant mode is already on, so it can only overwrite a tenant id that
     * cacheTenantInfo set up.
     */
    public void setTenantUserId(long tenantUserId) {
        if (isOasisMspUser() && isManageTenant()) {
            SpUtil.putValue(OasisConstruct.getContext(), SP_FILE_NAME_USER_INFO, SP_KEY_TENANT_ID, tenantUserId);
        }
    }

    public synchronized void updateUserPhone(String phone) {
        Context context = OasisConstruct.getContext();
        mUserInfoBean.setPhone(phone);
        SpUtil.putValue(context, SP_FILE_NAME_USER_INFO, SP_KEY_USER_PHONE, phone);
    }
}
