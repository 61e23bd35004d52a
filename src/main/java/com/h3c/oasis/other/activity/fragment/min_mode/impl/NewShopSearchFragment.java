/*
 * Lets the user find a shop by name and open its management screen. The full list is fetched from
 * the server when the view is built and again on pull-to-refresh. ShopSearchCallback hands the
 * result back through updateShopsOf, which swaps it into mShops on the UI thread. Typing in the
 * condition field filters mShops into mFilteredShops, the list the adapter shows, by
 * case-insensitive substring of the shop name. mCurrKeyword remembers the last applied keyword so
 * repeats are skipped. Tapping a row posts the shop as a sticky message and pushes
 * MinModeShopManageFragment.
 */
package com.h3c.oasis.other.activity.fragment.min_mode.impl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h3c.oasis.base.adapter.BaseRecyclerAdapter;
import com.h3c.oasis.base.adapter.BeanRecyclerAdapter;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.listener.OasisTextWatcher;
import com.h3c.oasis.base.manager.UserManager;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.utils.OkHttpUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.activity.BaseStacksFragmentActivity;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;
import com.h3c.oasis.other.domain.message.min_mode.MinModeShopManageMessage;
import com.h3c.oasis.other.domain.shop.ShopBean;
import com.h3c.oasis.other.domain.shop.ShopInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import fenbevel.minmode.ShopSearchCallback;
import fenbevel.minmode.UserNameAppender;

import org.greenrobot.eventbus.EventBus;

public class NewShopSearchFragment extends BaseStacksFragment<IBasePresenter,
        OtherStacksActivity> implements View.OnClickListener, OnRefreshListener {
    public TextView mConditionEditText;
    public ShopSearchAdapter mShopSearchAdapter;
    /**
     * Subset of mShops matching mCurrKeyword. The adapter is built on this same Vector, so
     * filtering changes what the list shows.
     */
    public Vector<ShopInfoBean> mFilteredShops;
    /**
     * Lowercased keyword last applied, or null to force the next filterShops call to run.
     */
    public String mCurrKeyword;
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Full list from the last non-null fetch; it stays empty until the first response arrives.
     */
    public Vector<ShopInfoBean> mShops;

    @Override
    public int getContentView() {
        return R.layout.fragment_new_shop_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initBackView(this);
        initLoadingView();
        mConditionEditText = (TextView) findViewById(R.id.condition_edit_text);
        mConditionEditText.setHint(R.string.main_shop_hint_search_shop);
        ImageView conditionDeleteImageView = (ImageView) findViewById(R.id.condition_delete_image_view);
        conditionDeleteImageView.setOnClickListener(this);
        // Hidden at start because the field starts empty; afterTextChanged then toggles it by text
        // length.
        conditionDeleteImageView.setVisibility(View.GONE);
        mConditionEditText.addTextChangedListener(new OasisTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                conditionDeleteImageView.setVisibility(s.length() > 0 ? View
                        .VISIBLE : View.GONE);

                // Trimmed so leading or trailing spaces alone don't change the filter.
                String searchKey = mConditionEditText.getText().toString().trim();
                filterShops(searchKey);
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mShops = new Vector<>();
        mFilteredShops = new Vector<>();
        mShopSearchAdapter = new ShopSearchAdapter(mActivity, mFilteredShops);
        recyclerView.setAdapter(mShopSearchAdapter);

        // The spinner stays up until updateShops hides it on the UI thread.
        showLoadingView();
        String url = CommonConstants.getReqUrl(R.string.get_shop_ids);
        // UserNameAppender adds the current user name to the request URL, which is then sent with
        // the session cookie.
        url = UserNameAppender.append(new StringBuilder().append(url));
        OkHttpUtil.asyncRequest(url, UserManager.getCookie()).enqueue(new ShopSearchCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        if (v.getId() == R.id.back) {
            mActivity.finishCurrFragment();
        } else if (v.getId() == R.id.condition_delete_image_view) {
            // Clearing the text fires afterTextChanged, which hides this button and restores the
            // full list.
            mConditionEditText.setText("");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same request as the initial load; updateShops ends the refresh animation when the
        // response is handed back.
        String url = CommonConstants.getReqUrl(R.string.get_shop_ids);
        url = UserNameAppender.append(new StringBuilder().append(url));
        OkHttpUtil.asyncRequest(url, UserManager.getCookie()).enqueue(new ShopSearchCallback(this));
    }

    /**
     * Synchronized so two calls cannot interleave the clear and refill of the shared Vector.
     */
    public final synchronized void filterShops(String newKeyword) {
        // Before any shops are loaded, typing does nothing; updateShops reapplies the current text
        // once data arrives.
        if (mShops.size() == 0) {
            return;
        }

        // Skips the work when the keyword equals the last one ignoring case. A null mCurrKeyword
        // never matches, so any keyword passes.
        if (newKeyword.equalsIgnoreCase(mCurrKeyword)) {
            return;
        }

        mCurrKeyword = newKeyword.toLowerCase();

        mFilteredShops.clear();
        // An empty keyword shows every shop. Otherwise the keyword "Cafe", stored as "cafe", keeps
        // "My Cafe" and drops "Bakery"; shops with a null name are left out.
        if (TextUtils.isEmpty(mCurrKeyword)) {
            mFilteredShops.addAll(mShops);
        } else {
            for (ShopInfoBean shopInfoBean : mShops) {
                String shopName = shopInfoBean.getShopName();
                if (shopName != null) {
                    shopName = shopName.toLowerCase();
                    if (shopName.contains(mCurrKeyword)) {
                        mFilteredShops.add(shopInfoBean);
                    }
                }
            }
        }
        mShopSearchAdapter.setBeanList(mFilteredShops);
    }

    public final void updateShops(final ArrayList<ShopInfoBean> newShops) {
        // OkHttp delivers enqueued callbacks off the main thread, so list and view changes are
        // posted to the UI thread, and a destroyed view is left alone.
        mActivity.runOnUiThread(() -> {
            if (isDestroyView) {
                return;
            }

            hideLoadingView();
            mRefreshLayout.finishRefresh();
            // A null result keeps the old list, though loading and refresh are still ended.
            if (newShops != null) {
                mShops.clear();
                mShops.addAll(newShops);
                mShopSearchAdapter.setBeanList(mShops);
                // Reset so filterShops cannot skip an unchanged keyword. It then rebinds the
                // adapter to the filtered subset, unless the new list is empty, in which case the
                // adapter keeps the empty mShops.
                mCurrKeyword = null;
                filterShops(mConditionEditText.getText().toString().trim());
            }
        });
    }

    public final class ShopSearchAdapter extends BeanRecyclerAdapter {
        public ShopSearchAdapter(BaseStacksFragmentActivity activity, List<ShopInfoBean> beanList) {
            super(activity, beanList);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ShopSearchViewHolder(getItemView(R.layout.list_new_shop_search, viewGroup));
        }

        public final class ShopSearchViewHolder extends BaseRecyclerAdapter<ShopInfoBean, ShopInfoBean>.ClickViewHolder {
            public final TextView titleView;

            public ShopSearchViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) findViewById(R.id.text_view);
                titleView.setOnClickListener(this);
            }

            @Override
            public void onBind(int position) {
                ShopInfoBean shopInfoBean = (ShopInfoBean) mBeanList.get(position);
                String shopName = shopInfoBean.getShopName();
                ViewUtil.setTextViewText(titleView, shopName);
            }

            @Override
            public void onClick(View view, int position) {
                hideSoftKeyboard();
                ShopInfoBean shopInfoBean = (ShopInfoBean) mBeanList.get(position);
                ShopBean shopBean = new ShopBean();
                // Both id and shopId take the shop's id.
                shopBean.setId(shopInfoBean.getShopId());
                shopBean.setShopId(shopInfoBean.getShopId());
                shopBean.setShopName(shopInfoBean.getShopName());

                MinModeShopManageMessage message =
                        new MinModeShopManageMessage(shopBean);
                // Posted sticky so MinModeShopManageFragment, opened by the next line, can still
                // receive the shop after it registers.
                EventBus.getDefault().postSticky(message);

                NewShopSearchFragment.this.mActivity.nextFragment
                        (MinModeShopManageFragment.class);
            }
        }
    }

    // Static accessors for ShopSearchCallback in fenbevel.minmode.
    public static boolean isViewDestroyed(NewShopSearchFragment fragment) {
        return fragment.isDestroyView;
    }

    public static boolean isViewDestroyedCheck(NewShopSearchFragment fragment) {
        return fragment.isDestroyView;
    }

    /**
     * Callable from a network thread because updateShops posts its own work to the UI thread.
     */
    public static void updateShopsOf(NewShopSearchFragment fragment, ArrayList<ShopInfoBean> shops) {
        fragment.updateShops(shops);
    }
}
