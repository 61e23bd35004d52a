/*
 * Shows why creating a scan-opening project failed and lets the user retry or leave. The failure
 * details arrive as a sticky ScanOpeningAddErrorMessage. Error types 1 and 2 get fixed titles, and
 * any other type shows the message's own text. Retry closes this screen and posts
 * ScanOpeningRetryMessage. For type 2, back and exit first delete the shop named by the message's
 * shop id, and they close the screen or the activity only if the delete succeeds.
 */
package com.h3c.oasis.other.activity.fragment.scanOpening;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.h3c.oasis.base.listener.OasisOnTouchListener;
import com.h3c.oasis.base.presenter.IBasePresenter;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.ui.LoadingView;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.base.utils.ViewUtil;
import com.h3c.oasis.base.view.fragment.BaseStacksFragment;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningAddErrorMessage;
import com.h3c.oasis.other.activity.fragment.scanOpening.message.ScanOpeningRetryMessage;
import com.h3c.oasis.other.activity.fragment.wifi.net.BaseJsonResponse;
import com.h3c.oasis.other.activity.fragment.wifi.net.HttpObserverImpl;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.EngineeringMethods;
import com.h3c.oasis.other.activity.impl.OtherStacksActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanOpeningErrorFragment extends BaseStacksFragment<IBasePresenter, OtherStacksActivity> implements View.OnClickListener {

    /**
     * Set by the sticky event when the fragment registers in onCreate; if it is null, initView
     * closes the screen.
     */
    public ScanOpeningAddErrorMessage errorMessage;

    public TextView retryView;
    public TextView exitView;
    public TextView errorTitleView;
    public TextView errorReasonView;

    /**
     * Uses the loading view id from the base module; it must be set up before onBack or onfinish
     * call showLoadingView.
     */
    @Override
    public void initLoadingView() {
        mLoadingView = (LoadingView) findViewById(com.h3c.oasis.base.R.id.loading_view);
        mLoadingView.setOnTouchListener(new OasisOnTouchListener());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_scan_opening_error;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (errorMessage == null) {
            mActivity.finishCurrFragment();
            return;
        }

        initLoadingView();
        initBackView(this);

        initTitleView(R.string.create_network_project);

        errorTitleView = findViewById(R.id.network_errror_title);
        errorReasonView = findViewById(R.id.network_errror_reson);
        retryView = findViewById(R.id.retry);
        exitView = findViewById(R.id.exit);

        retryView.setOnClickListener(this);
        exitView.setOnClickListener(this);

        // Types 1 and 2 use fixed titles; every other type shows the text from getErrorMsg.
        if (errorMessage.getErrorType() == 1) {
            errorTitleView.setText(R.string.add_project_failed);
        } else if (errorMessage.getErrorType() == 2) {
            errorTitleView.setText(R.string.add_device_failed);

        } else {
            errorTitleView.setText(errorMessage.getErrorMsg());

        }
        // The reason view is always hidden, so only the title carries the error.
        errorReasonView.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressedEvent() {
        // For type 2, back goes through onBack so the shop is deleted first; returning true keeps
        // the default back handling from also closing the screen.
        if (errorMessage.getErrorType() == 2) {
            onBack();
            return true;
        }
        return super.onBackPressedEvent();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isClickIllegal()) {
            return;
        }

        hideSoftKeyboard();

        int id = v.getId();
        if (id == R.id.back) {
            onBack();
        } else if (id == R.id.retry) {
            // Closes first, then posts; the retry message is not sticky, so only subscribers
            // registered at that moment receive it.
            mActivity.finishCurrFragment();
            EventBus.getDefault().post(new ScanOpeningRetryMessage());
        } else if (id == R.id.exit) {
            onfinish();
        }
    }

    /**
     * Closes only this fragment, while onfinish closes the whole activity; otherwise the two
     * methods match.
     */
    public void onBack() {
        if (errorMessage.getErrorType() == 2) {
            // The project was created but adding the device failed: remove the project before leaving
            showLoadingView();
            EngineeringMethods.deleteShop(errorMessage.getShopId(), new HttpObserverImpl() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isDestroyView) {
                        return;
                    }

                    // After a failed delete, the loading view stays up until the network check
                    // answers. The toast then tells a server failure apart from a lost connection,
                    // and the screen stays open so the user can try again.
                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                        @Override
                        public void onNext(Object obj) {
                            boolean isNetworkAvailable = (boolean) obj;
                            hideLoadingView();

                            if (isNetworkAvailable) {
                                ToastUtil.showToastBottom(R.string.oasis_operate_failure);

                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_network_error);

                            }
                        }
                    });
                }

                @Override
                public void onNext(Object o) {
                    BaseJsonResponse response = (BaseJsonResponse) o;
                    if (isDestroyView) {
                        return;
                    }

                    // Any response that reaches onNext counts as success, so this fragment closes.
                    hideLoadingView();
                    mActivity.finishCurrFragment();
                }
            });
        } else {
            mActivity.finishCurrFragment();
        }
    }

    /**
     * Same cleanup as onBack, but success finishes the whole activity.
     */
    public void onfinish() {
        if (errorMessage.getErrorType() == 2) {
            showLoadingView();
            EngineeringMethods.deleteShop(errorMessage.getShopId(), new HttpObserverImpl() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (isDestroyView) {
                        return;
                    }

                    NetworkUtil.checkNetworkIsAvailable(new OasisObserver() {
                        @Override
                        public void onNext(Object obj) {
                            boolean isNetworkAvailable = (boolean) obj;
                            hideLoadingView();

                            if (isNetworkAvailable) {
                                ToastUtil.showToastBottom(R.string.oasis_operate_failure);

                            } else {
                                ToastUtil.showToastBottom(R.string.oasis_network_error);

                            }
                        }
                    });
                }

                @Override
                public void onNext(Object o) {
                    BaseJsonResponse response = (BaseJsonResponse) o;
                    if (isDestroyView) {
                        return;
                    }

                    hideLoadingView();
                    mActivity.finish();
                }
            });
        } else {
            // No shop needs cleaning up, so the activity closes at once.
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Drops any leftover error message so a later instance doesn't show a stale error.
        EventBus.getDefault().removeStickyEvent(ScanOpeningAddErrorMessage.class);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParamsEvent(ScanOpeningAddErrorMessage message) {
        // Removing the sticky event stops it being delivered again to the next subscriber.
        EventBus.getDefault().removeStickyEvent(message);
        errorMessage = message;
    }
}
