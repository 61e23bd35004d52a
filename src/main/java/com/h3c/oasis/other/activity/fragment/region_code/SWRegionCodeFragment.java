/*
 * Lets the user view and change a device's region code within a shop. The shop and device arrive
 * in a sticky EventBus message that is delivered once onCreate registers. initView then builds the
 * screen and, after 200 ms, asks the presenter whether the device supports region codes; a
 * positive answer fetches the code list. The list fills regionList, and filteredRegionList (the
 * adapter's backing list) is refilled from it by the search box or when the picker opens, while
 * the side bar and letter header follow the first visible item. Confirming sends the selected
 * code, held in pendingRegion until the presenter reports success, and configuring blocks back
 * navigation meanwhile.
 */
package com.h3c.oasis.other.activity.fragment.region_code;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.common.RequestStatus;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.listener.OnItemClickListener;
import com.h3c.oasis.base.ui.NewNoticeDialog;
import com.h3c.oasis.base.utils.ArrayUtil;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeBean;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RegionCodeMessage;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqCfgRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqGetRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.ReqSyncRegionCode;
import com.h3c.oasis.other.activity.fragment.region_code.bean.RespGetRegionCode;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.device.DeviceBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.h3c.oasis.other.presenter.region_code.ISWRegionCodePresenter;
import com.h3c.oasis.other.ui.SideBarSortView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import fenbevel.adapter2.RegionCodeAdapter;
import fenbevel.regioncode.SWRegionCodePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SWRegionCodeFragment extends BaseStacksFragment<ISWRegionCodePresenter, OtherStacksActivity>
        implements ISWRegionCodeView, View.OnClickListener, SideBarSortView.OnIndexChangedListener, OnItemClickListener<RegionCodeBean> {

    /**
     * Both are set by onParamsEvent and must be present before initView runs; deviceBean can later
     * be replaced by getDevInfoOfShopSuccess.
     */
    public ShopInfoBean shopInfo;
    public DeviceBean deviceBean;

    public ConstraintLayout contentLayout;
    public TextView currRegionCodeView;
    public LinearLayout commonLayout;
    public TextView commonTextView;

    public FrameLayout selectRegionCodeLayout;
    public EditText conditionEditView;
    public ImageView cleanConditionView;
    public TextView cancelView;

    public TextView letterTextView;
    public SideBarSortView sideBarSortView;
    public RecyclerView recyclerView;
    public RegionCodeAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * Full list from the last successful fetch; the selection flags live on its beans, so a pick
     * survives changes to the filter.
     */
    public Vector regionList;
    /**
     * This same Vector instance is given to the adapter, so it is always cleared and refilled in
     * place rather than reassigned.
     */
    public Vector filteredRegionList;
    /**
     * Letters taken from the fetch response; onSideBarScrollUpdateItem ignores side-bar letters
     * that are not in it.
     */
    public ArrayList letterList;

    /* 当前选择的区域码 */
    public RegionCodeBean currRegion;
    /* 设备确认时的待定的区域码 */
    public RegionCodeBean pendingRegion;

    /* 查询关键字 */
    public String searchKeyword;

    /* 是否正在配置 */
    public boolean configuring;

    @Override
    public int getContentView() {
        return R.layout.fragment_sw_region_code;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every request below is built from these two objects, so without the sticky parameters
        // the fragment closes before touching any view.
        if (shopInfo == null || deviceBean == null) {
            mActivity.finishCurrFragment();
            return;
        }
        initBackView(this);
        initTitleView(R.string.oasis_region_code);
        initLoadingView();

        contentLayout = (ConstraintLayout) findViewById(R.id.content_layout);
        currRegionCodeView = (TextView) findViewById(R.id.curr_region_code_view);
        currRegionCodeView.setOnClickListener(this);
        findViewById(R.id.sync_dev_view).setOnClickListener(this);

        commonLayout = (LinearLayout) findViewById(R.id.common_layout);
        commonTextView = (TextView) findViewById(R.id.common_text_view);
        findViewById(R.id.refresh_view).setOnClickListener(this);

        selectRegionCodeLayout = (FrameLayout) findViewById(R.id.select_region_code_layout);
        // Hides the keyboard when the picker takes focus; the requestFocus calls in onClick rely
        // on this to dismiss it.
        selectRegionCodeLayout.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                hideSoftKeyboard();
            }
        });
        selectRegionCodeLayout.setOnClickListener(view1 -> hideSoftKeyboard());
        findViewById(R.id.close_select_view).setOnClickListener(this);
        conditionEditView = (EditText) findViewById(R.id.condition_edit_view);
        cleanConditionView = (ImageView) findViewById(R.id.clean_condition_view);
        cleanConditionView.setOnClickListener(this);
        // The clear icon follows the raw text, but the header, side bar and filter use the trimmed
        // text, so a query of only spaces counts as no search.
        conditionEditView.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String conditionText = conditionEditView.getText().toString();
                cleanConditionView.setVisibility(conditionText.length() > 0 ? View.VISIBLE : View.GONE);
                conditionText = conditionText.trim();
                if (conditionText.length() > 0) {
                    letterTextView.setText(R.string.oasis_best_match);
                    sideBarSortView.setVisibility(View.GONE);
                    cancelView.setVisibility(View.VISIBLE);
                } else {
                    updateSideBarLetter();
                    sideBarSortView.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.GONE);
                }
                // filterRegionList returns early when the trimmed text equals the previous keyword
                // ignoring case, so typing "a" after "A" does not refilter.
                filterRegionList(SWRegionCodeFragment.this, conditionText.trim());
            }
        });
        // Caps the query at 20 characters.
        conditionEditView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        cancelView = (TextView) findViewById(R.id.cancel_view);
        cancelView.setOnClickListener(this);

        letterTextView = (TextView) findViewById(R.id.letter_text_view);
        sideBarSortView = (SideBarSortView) findViewById(R.id.side_bar_sort_view);
        sideBarSortView.setIndexChangedListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        regionList = new Vector();
        filteredRegionList = new Vector();
        letterList = new ArrayList();
        adapter = new RegionCodeAdapter(mActivity, filteredRegionList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // During a search the header shows the best-match label, so only scrolling an unfiltered
        // list updates the letter.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (TextUtils.isEmpty(searchKeyword)) {
                    updateSideBarLetter();
                }
            }
        });
        findViewById(R.id.sure_view).setOnClickListener(this);

        showLoadingView();
        // The 200 ms delay means the view can be gone by the time this runs, hence the check
        // before calling the presenter.
        new Handler().postDelayed(() -> {
            if (!isDestroyView && mPresenter != null) {
                mPresenter.checkSWIsSupportRegionCode(deviceBean.getDevSn());
            }
        }, 200);
    }

    @Override
    public boolean onBackPressedEvent() {
        // Back is swallowed while a configuration request is pending; after that it first closes
        // the picker layer, and only then leaves the fragment.
        if (configuring) {
            ToastUtil.showToastBottom(R.string.configuring_in_progress_please_wait);
            return true;
        }
        if (selectRegionCodeLayout.getVisibility() == View.VISIBLE) {
            selectRegionCodeLayout.setVisibility(View.GONE);
            return true;
        } else {
            return super.onBackPressedEvent();
        }
    }

    @Override
    public void onClick(View v) {
        // Returns without acting when ViewUtil.isClickIllegal reports true.
        if (ViewUtil.isClickIllegal()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back) {
            if (configuring) {
                ToastUtil.showToastBottom(R.string.configuring_in_progress_please_wait);
                return;
            }
            hideSoftKeyboard();
            mActivity.finishCurrFragment();
        } else if (id == R.id.curr_region_code_view) {
            if (regionList.size() == 0) {
                ToastUtil.showToastBottom(R.string.oasis_no_select_region_code);
                return;
            }
            // Clearing searchKeyword first makes the watcher's filterRegionList call for the empty
            // text return early, so the full list is rebuilt by the lines below instead.
            searchKeyword = "";
            conditionEditView.setText("");

            selectRegionCodeLayout.setVisibility(View.VISIBLE);

            filteredRegionList.clear();
            filteredRegionList.addAll(regionList);
            layoutManager.setStackFromEnd(false);
            adapter.setBeanList(filteredRegionList);
            recyclerView.scrollToPosition(0);

            // Resets the selection to the applied code, compared by identity, which discards any
            // unconfirmed pick from an earlier opening.
            Iterator itr = regionList.iterator();
            while (itr.hasNext()) {
                RegionCodeBean bean = (RegionCodeBean) itr.next();
                bean.setAppSelected(bean == currRegion);
            }

            // Header and side bar start at the first item's initial, taken from getRegion for
            // English or OEM builds and from getAppPinYin otherwise; unlike updateSideBarLetter,
            // this letter is not upper-cased.
            String letter = "";
            if (filteredRegionList.size() > 0) {
                String name;
                RegionCodeBean bean = (RegionCodeBean) filteredRegionList.get(0);
                if (CommonConstants.isEnOrOEM()) {
                    name = bean.getRegion();
                }else{
                    name = bean.getAppPinYin();
                }
                if (name != null && name.length() > 0) {
                    letter = String.valueOf(name.charAt(0));
                    sideBarSortView.onUpdateSideBarText(letter);
                }
            }
            letterTextView.setText(letter);
            selectRegionCodeLayout.requestFocus();
        } else if (id == R.id.sync_dev_view) {
            // Asks the presenter to read the code from the device. On success a delayed re-fetch
            // follows, and the loading view stays up until that fetch answers.
            showLoadingView(R.string.oasis_read_device);
            ReqSyncRegionCode req = new ReqSyncRegionCode();
            req.setShopId(String.valueOf(shopInfo.getShopId()));
            req.setShopName(shopInfo.getShopName());
            req.setDevModel(deviceBean.getDevModel());
            req.setDevName(deviceBean.getDevAlias());
            req.setDevSN(deviceBean.getDevSn());
            mPresenter.reqSyncRegionCodeFormDev(req);
        } else if (id == R.id.refresh_view) {
            showLoadingView();
            mPresenter.checkSWIsSupportRegionCode(deviceBean.getDevSn());
        } else if (id == R.id.close_select_view) {
            hideSoftKeyboard();
            selectRegionCodeLayout.setVisibility(View.GONE);
        } else if (id == R.id.clean_condition_view) {
            conditionEditView.setText("");
        } else if (id == R.id.cancel_view) {
            conditionEditView.setText("");
            hideSoftKeyboard();
            cancelView.setVisibility(View.GONE);
            selectRegionCodeLayout.requestFocus();
        } else if (id == R.id.sure_view) {
            // Searches regionList rather than the filtered list, so a pick hidden by the current
            // search still counts.
            Iterator itr = regionList.iterator();
            pendingRegion = null;
            while (itr.hasNext()) {
                RegionCodeBean bean = (RegionCodeBean) itr.next();
                if (bean.isAppSelected()) {
                    pendingRegion = bean;
                    break;
                }
            }
            if (pendingRegion == null) {
                ToastUtil.showToastBottom(R.string.oasis_please_select_region_code);
                return;
            }

            ReqCfgRegionCode req = new ReqCfgRegionCode();
            req.setShopId(String.valueOf(shopInfo.getShopId()));
            req.setShopName(shopInfo.getShopName());
            req.setDevModel(deviceBean.getDevModel());
            req.setDevName(deviceBean.getDevAlias());
            req.setDevSN(deviceBean.getDevSn());
            req.setRegionCode(pendingRegion.getRegionCode());

            // Stays true until either configuration callback resets it.
            configuring = true;
            showLoadingView(R.string.oasis_app_save);
            mPresenter.reqConfigRegionCode(req);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any pending parameter message so that a later registration cannot receive a stale
        // shop and device.
        EventBus.getDefault().removeStickyEvent(RegionCodeMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(RegionCodeMessage message) {
        // Removing the event on receipt means it is applied only once even though it is sticky.
        EventBus.getDefault().removeStickyEvent(message);
        shopInfo = message.getShopBean();
        deviceBean = message.getDeviceBean();
    }

    @Override
    public void onSideBarScrollUpdateItem(String letter) {
        // A letter missing from letterList only resyncs the side bar to the first visible item,
        // with no jump.
        String findLetter = letter.toUpperCase();
        LogUtil.e("RegionCode", findLetter);
        if (!letterList.contains(findLetter)) {
            updateSideBarLetter();
            return;
        }
        String name;
        // stays at the list size when no item starts with the letter
        int jumpIndex = filteredRegionList.size();
        for (int i = 0; i < filteredRegionList.size(); ++i) {
            RegionCodeBean bean = (RegionCodeBean) filteredRegionList.get(i);
            if (CommonConstants.isEnOrOEM()) {
                name = bean.getRegion();
            } else {
                name = bean.getAppPinYin();
            }
            if (name != null && name.toUpperCase().startsWith(findLetter)) {
                jumpIndex = i;
                break;
            }
        }
        // Example: with 30 items, items 20 to 29 visible and the first match at 25, the list
        // cannot scroll further, so 25 never reaches the top. The header then shows the first
        // visible item's letter instead of the tapped one.
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        if (lastIndex != filteredRegionList.size() - 1 || jumpIndex <= firstIndex) {
            letterTextView.setText(findLetter);
        } else {
            String letter2 = "";
            if (firstIndex >= 0 && firstIndex < filteredRegionList.size()) {
                RegionCodeBean bean = (RegionCodeBean) filteredRegionList.get(firstIndex);
                if (CommonConstants.isEnOrOEM()) {
                    name = bean.getRegion();
                } else {
                    name = bean.getAppPinYin();
                }
                if (name != null && name.length() > 0) {
                    letter2 = String.valueOf(name.charAt(0)).toUpperCase();
                    sideBarSortView.onUpdateSideBarText(letter2);
                    letterTextView.setText(letter2);
                }
            }
        }
        // stackFromEnd is set back to false whenever the list is refilled or the picker opens.
        layoutManager.scrollToPositionWithOffset(jumpIndex, 0);
        layoutManager.setStackFromEnd(true);
    }

    /**
     * Shows the upper-cased initial of the first visible item; nothing changes when no item is
     * visible or its name is empty.
     */
    public final void updateSideBarLetter() {
        String name;
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        if (firstIndex >= 0 && firstIndex < filteredRegionList.size()) {
            RegionCodeBean bean = (RegionCodeBean) filteredRegionList.get(firstIndex);
            if (CommonConstants.isEnOrOEM()) {
                name = bean.getRegion();
            } else {
                name = bean.getAppPinYin();
            }
            if (name != null && name.length() > 0) {
                String letter = String.valueOf(name.charAt(0)).toUpperCase();
                LogUtil.e("RegionCode", letter);
                sideBarSortView.onUpdateSideBarText(letter);
                letterTextView.setText(letter);
            }
        }
    }

    @Override
    public void checkSWIsSupportRegionCodeSuccess(boolean isSupport) {
        // A supported device goes on to fetch the code list. Otherwise a single-button notice
        // closes the fragment when it is confirmed.
        if (isSupport) {
            showLoadingView();
            ReqGetRegionCode req = new ReqGetRegionCode();
            req.setShopId(String.valueOf(shopInfo.getShopId()));
            req.setShopName(shopInfo.getShopName());
            req.setDevName(deviceBean.getDevAlias());
            req.setDevSN(deviceBean.getDevSn());
            req.setDevModel(deviceBean.getDevModel());
            mPresenter.getRegionCodeList(req);
        } else {
            hideLoadingView();
            createNoticeDialog(R.string.oasis_the_type_device_not_support)
                    .setSureView(v -> mActivity.finishCurrFragment())
                    .setHideCancelView(true).show();
        }
    }

    @Override
    public void checkSWIsSupportRegionCodeFailure(int code, String message) {
        // Shows the error panel, whose refresh view reruns the support check; only special error
        // codes include the server message in the text.
        hideLoadingView();
        commonLayout.setVisibility(View.VISIBLE);
        String msg = RequestStatus.isSpecialErrorCode(code)
                ? getString(R.string.oasis_load_fail_refresh_s, message)
                : getString(R.string.oasis_load_fail_refresh);
        commonTextView.setText(msg);
    }

    @Override
    public void getRegionCodeListSuccess(RespGetRegionCode resp) {
        // A null region list leaves regionList empty, and a null letter list leaves letterList
        // unchanged.
        List<RegionCodeBean> respRegionList = resp.getRegionList();
        regionList.clear();
        if (respRegionList != null) {
            regionList.addAll(respRegionList);
        }
        List<String> respLetterList = resp.getLetterList();
        if (respLetterList != null) {
            letterList.clear();
            letterList.addAll(respLetterList);
        }
        // The applied code is matched by regionCode; when the code is empty or matches nothing,
        // the header text is blank and no item starts out selected.
        currRegion = null;
        if (!TextUtils.isEmpty(resp.getRegionCode())) {
            Iterator itr = regionList.iterator();
            while (itr.hasNext()) {
                RegionCodeBean bean = (RegionCodeBean) itr.next();
                if (bean.getRegionCode().equals(resp.getRegionCode())) {
                    currRegion = bean;
                    break;
                }
            }
        }
        String text = currRegion == null ? "" : (
                CommonConstants.isEnOrOEM() ? currRegion.getRegion() : currRegion.getRegionCN());
        ViewUtil.setTextViewText(currRegionCodeView, text);

        contentLayout.setVisibility(View.VISIBLE);
        commonLayout.setVisibility(View.GONE);
        hideLoadingView();
    }

    @Override
    public void getRegionCodeListFailure(int code, String message) {
        hideLoadingView();
        commonLayout.setVisibility(View.VISIBLE);
        message = RequestStatus.isSpecialErrorCode(code)
                ? getString(R.string.oasis_load_fail_refresh_s, message)
                : getString(R.string.oasis_load_fail_refresh);
        commonTextView.setText(message);
    }

    @Override
    public void getDevInfoOfShopSuccess(DeviceBean deviceBean) {
        // A missing device or a status other than 1 stops the chain with a notice whose button
        // only dismisses it.
        if (deviceBean == null) {
            hideLoadingView();
            createNoticeDialog(R.string.oasis_not_get_device_info).setHideCancelView(true)
                    .setSureView(v -> {}).show();
            return;
        }
        if (deviceBean.getStatus() != 1) {
            hideLoadingView();
            createNoticeDialog(R.string.oasis_dev_offline_not_config).setHideCancelView(true)
                    .setSureView(v -> {}).show();
            return;
        }
        // Replaces the stored device and restarts the chain at the support check.
        this.deviceBean = deviceBean;
        mPresenter.checkSWIsSupportRegionCode(deviceBean.getDevSn());
    }

    @Override
    public void getDevInfoOfShopFailure(int code, String errorMsg) {
        hideLoadingView();
        commonLayout.setVisibility(View.VISIBLE);
        String msg = RequestStatus.isSpecialErrorCode(code)
                ? getString(R.string.oasis_load_fail_refresh_s, errorMsg)
                : getString(R.string.oasis_load_fail_refresh);
        commonTextView.setText(msg);
    }

    @Override
    public void reqConfigRegionCodeSuccess() {
        hideLoadingView();
        configuring = false;
        ToastUtil.showToastBottom(R.string.oasis_config_success);
        selectRegionCodeLayout.setVisibility(View.GONE);
        currRegion = pendingRegion;
        pendingRegion = null;

        String text = CommonConstants.isEnOrOEM() ? currRegion.getRegion() : currRegion.getRegionCN();
        ViewUtil.setTextViewText(currRegionCodeView, text);
    }

    @Override
    public void reqConfigRegionCodeFailure(int code, String message) {
        // pendingRegion and the open picker are left as they are, so the user can confirm again.
        // Non-special codes show the raw message.
        hideLoadingView();
        configuring = false;
        String msg = RequestStatus.isSpecialErrorCode(code)
                ? getString(R.string.oasis_config_failure_s, message)
                : message;
        createNoticeDialog(msg).setHideCancelView(true).show();
    }

    @Override
    public void reqSyncRegionCodeFormDevSuccess() {
        ToastUtil.showToastBottom(R.string.oasis_read_config_success);
        // After 500 ms the list is fetched again through requestRegionCodeList, which first checks
        // that the view is still alive.
        new Handler().postDelayed(() -> requestRegionCodeList(), 500);
    }

    @Override
    public void reqSyncRegionCodeFormDevFailure(int code, String message) {
        hideLoadingView();
        String msg = RequestStatus.isSpecialErrorCode(code)
                ? getString(R.string.oasis_read_config_failure_s, message)
                : message;
        createNoticeDialog(msg).setHideCancelView(true).show();
    }

    /**
     * Static helper that rebuilds the fragment's filtered list. It matches by substring on
     * getRegion or getRegionCN, not on getAppPinYin, which the side bar uses. Example: "chi" is
     * stored as "CHI" and keeps every bean whose upper-cased name contains "CHI".
     */
    public static void filterRegionList(SWRegionCodeFragment fragment, String keyword) {
        // Also returns when nothing is loaded, leaving searchKeyword unchanged, so the same
        // keyword is tried again on the next edit.
        if (keyword.equalsIgnoreCase(fragment.searchKeyword) || ArrayUtil.isEmpty(fragment.regionList)) {
            return;
        }
        fragment.searchKeyword = keyword.toUpperCase();
        fragment.filteredRegionList.clear();
        if (TextUtils.isEmpty(fragment.searchKeyword)) {
            fragment.filteredRegionList.addAll(fragment.regionList);
        } else {
            String name;
            Iterator itr = fragment.regionList.iterator();
            while (itr.hasNext()) {
                RegionCodeBean bean = (RegionCodeBean) itr.next();
                if (CommonConstants.isEnOrOEM()) {
                    name = bean.getRegion();
                } else {
                    name = bean.getRegionCN();
                }
                if (name != null && name.toUpperCase().contains(fragment.searchKeyword)) {
                    fragment.filteredRegionList.add(bean);
                }
            }
        }
        // Returns to top anchoring, undoing the stackFromEnd set by a side-bar jump.
        fragment.layoutManager.setStackFromEnd(false);
        fragment.adapter.setBeanList(fragment.filteredRegionList);
    }

    /**
     * An Integer is treated as a string resource id, and anything else goes through toString. The
     * dialog cannot be dismissed by back or an outside tap.
     */
    public final NewNoticeDialog createNoticeDialog(Object message) {
        String msg = message instanceof Integer
                ? getString((Integer) message)
                : message.toString();
        return NewNoticeDialog.getInstance(mActivity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setMessage(msg)
                .setMsgGravityByLine();
    }

    @Override
    public ISWRegionCodePresenter initPresenter() {
        return new SWRegionCodePresenter(this);
    }

    @Override
    public void onItemClickListener(int position, RegionCodeBean info) {
        // Tapping the current pick does nothing. Otherwise every bean in the full list is cleared
        // so that only one stays selected across filters.
        if (info.isAppSelected()) {
            return;
        }
        Iterator itr = regionList.iterator();
        while (itr.hasNext()) {
            RegionCodeBean bean = (RegionCodeBean) itr.next();
            bean.setAppSelected(false);
        }
        info.setAppSelected(true);
        adapter.setBeanList(filteredRegionList);
    }

    private void requestRegionCodeList() {
        // Guards the delayed call from reqSyncRegionCodeFormDevSuccess in case the view was
        // destroyed within the 500 ms.
        if (isDestroyView || mPresenter == null) {
            return;
        }
        showLoadingView();
        ReqGetRegionCode req = new ReqGetRegionCode();
        req.setShopId(String.valueOf(shopInfo.getShopId()));
        req.setShopName(shopInfo.getShopName());
        req.setDevName(deviceBean.getDevAlias());
        req.setDevSN(deviceBean.getDevSn());
        req.setDevModel(deviceBean.getDevModel());
        mPresenter.getRegionCodeList(req);
    }
}
