/*
 * Runs network Observables on the io scheduler and delivers their results on the Android main
 * thread to an HttpObserver. All three entry points treat an emitted String equal to the login
 * page name as a cue to start the background login instead of passing it on. The two progress
 * variants first check that the host is still alive, then show a HUD and dismiss it on the first
 * result or error. On error they check connectivity, and they show a network toast instead of
 * passing on offline or unknown-host failures.
 */
package com.h3c.oasis.other.activity.fragment.wifi.net;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.model.callback.OasisCallbackImpl;
import com.h3c.oasis.base.model.impl.BackstageLoginModel;
import com.h3c.oasis.base.rxjava.OasisObserver;
import com.h3c.oasis.base.utils.NetworkUtil;
import com.h3c.oasis.base.utils.ToastUtil;
import com.h3c.oasis.other.R;
import com.h3c.oasis.other.activity.fragment.wifi.view.kprogresshud.KProgressHUD;
import com.h3c.oasis.other.utils.wuwei.ProgressUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class ApiSubscribe {

    /**
     * Compared with equals against each emitted String; no other String value is intercepted.
     */
    private static final String LOGIN_HTML = "login.html";

    /**
     * Declared void, so this is a static method sharing the class name, not a constructor. It
     * shows no progress and does no liveness check, so callbacks run even if the calling screen is
     * gone.
     */
    public static void ApiSubscribe(Observable observable, HttpObserver httpObserver) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        httpObserver.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {

                        // On the login marker the value never reaches onNext. After the login
                        // attempt the caller gets onError with a bare Throwable that has no
                        // message, whether the login succeeded or the cookie was invalid.
                        if (o instanceof String && o.equals(LOGIN_HTML)) {
                            BackstageLoginModel instance = BackstageLoginModel.getInstance();
                            // If no login model instance exists, the marker is dropped and the
                            // caller hears nothing.
                            if (instance != null) {
                                instance.backstageLogin(new OasisCallbackImpl<Object>() {
                                    @Override
                                    public void onBackLoginSuccess() {
                                        httpObserver.onError(new Throwable());
                                    }


                                    @Override
                                    public void onCookieInvalid() {
                                        httpObserver.onError(new Throwable());
                                    }
                                });
                            }
                        } else {
                            httpObserver.onNext(o);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        httpObserver.onError(e);
                    }

                    // Completion is not forwarded, because HttpObserver has no completion
                    // callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void ApiSubscribeWithProgress(
            final Fragment fragment,
            Observable observable,
            HttpObserver httpObserver
    ) {
        // Returns before subscribing if the fragment has no activity or that activity is ending,
        // so no request is made and no callback fires.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
            return;
        }
        final KProgressHUD hud = ProgressUtil.showHud(fragment.getActivity(), OasisConstruct.getContext().getString(R.string.oasis_getting));
        // Posting show to the UI thread lets this method be called from a background thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hud.show();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        httpObserver.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The HUD is dismissed before the liveness check, so it closes even if the
                        // screen has gone; the result is then dropped.
                        ProgressUtil.hudDismiss(hud);
                        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        if (o instanceof String && o.equals(LOGIN_HTML)) {
                            // Unlike the other two entry points, this one reports the login
                            // outcome through onBackLoginSuccess or onCookieInvalid, which lets
                            // the caller tell the two apart.
                            BackstageLoginModel.getInstance().backstageLogin(new OasisCallbackImpl<Object>() {
                                @Override
                                public void onBackLoginSuccess() {
                                    httpObserver.onBackLoginSuccess();
                                }

                                @Override
                                public void onCookieInvalid() {
                                    httpObserver.onCookieInvalid();
                                }
                            });
                        } else {
                            httpObserver.onNext(o);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressUtil.hudDismiss(hud);
                        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing()) {
                            return;
                        }
                        // Connectivity is checked asynchronously. The caller's onError runs only
                        // when the network is available and the error is not an
                        // UnknownHostException; otherwise only a toast is shown, so a DNS failure
                        // never reaches the caller.
                        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean available) {
                                if (available) {
                                    if (e instanceof UnknownHostException) {
                                        ToastUtil.showToastBottom(R.string.oasis_network_error);
                                    } else {
                                        httpObserver.onError(e);
                                    }
                                } else {
                                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as the fragment overload, with liveness taken from the activity itself. The login
     * marker is reported as onError, as in the plain variant.
     */
    public static void ApiSubscribeWithProgress(
            final Activity activity,
            Observable observable,
            HttpObserver httpObserver
    ) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        final KProgressHUD hud = ProgressUtil.showHud(activity, OasisConstruct.getContext().getString(R.string.oasis_getting));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hud.show();
            }
        });
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        httpObserver.onSubscribe(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        ProgressUtil.hudDismiss(hud);
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        if (o instanceof String && o.equals(LOGIN_HTML)) {
                            BackstageLoginModel.getInstance().backstageLogin(new OasisCallbackImpl<Object>() {
                                @Override
                                public void onBackLoginSuccess() {
                                    httpObserver.onError(new Throwable());
                                }

                                @Override
                                public void onCookieInvalid() {
                                    httpObserver.onError(new Throwable());
                                }
                            });
                        } else {
                            httpObserver.onNext(o);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        ProgressUtil.hudDismiss(hud);
                        // Same rule as the fragment overload: only errors on an available network
                        // that are not UnknownHostException reach the caller.
                        NetworkUtil.checkNetworkIsAvailable(new OasisObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean available) {
                                if (available) {
                                    if (e instanceof UnknownHostException) {
                                        ToastUtil.showToastBottom(R.string.oasis_network_error);
                                    } else {
                                        httpObserver.onError(e);
                                    }
                                } else {
                                    ToastUtil.showToastBottom(R.string.oasis_network_error);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
