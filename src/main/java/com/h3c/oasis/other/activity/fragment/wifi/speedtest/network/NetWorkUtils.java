/*
 * Runs latency tests against fixed sets of app URLs and reduces the recorded traces to one best
 * result per URL. testAll or testAll4 resets the cancel flag, clears the trace store, builds the
 * URL list for a category and starts a chain of testOne calls. Each request's callback, on error
 * or completion, starts the next, so requests run one after another, three per URL. After the last
 * URL, calculationTestResult sorts the stored traces by time, picks the fastest of each
 * consecutive three, clears the store and posts a TraceResult on EventBus. The static testCancel
 * flag halts the chain between requests.
 */
package com.h3c.oasis.other.activity.fragment.wifi.speedtest.network;

import android.util.Log;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.activity.fragment.wifi.net.methods.SpeedTestApiMethods;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fenbevel.appLinks.GameAppLink;
import fenbevel.appLinks.LiveStreamAppLink;
import fenbevel.appLinks.SocialAppLink;
import fenbevel.network.TraceResult;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * desc  : 网络相关工具类
 */
public final class NetWorkUtils {

    private static final String TAG = "NetWorkUtils";
    /**
     * Shared by every test chain: setTestCancel sets it, testAll and testAll4 reset it to false,
     * and it is checked before each request and before results are calculated.
     */
    private static boolean testCancel;

    /**
     * Returns end minus start only when both events are present, otherwise 0; for start 1000 and
     * end 1250 it returns 250. If end precedes start the result is negative.
     */
    public static long getEventCostTime(Map<String, Long> map, String eventStart, String eventEnd) {
        if (map.containsKey(eventStart) && map.containsKey(eventEnd)) {
            Long eventEndTime = map.get(eventEnd);
            Long eventStartTime = map.get(eventStart);
            return eventEndTime - eventStartTime;
        } else {
            return 0;
        }
    }

    /**
     * 时长检查
     **/
    public static void timeoutChecker(String traceId) {
        // A null or empty trace id returns before any lookup in the trace store.
        if (traceId == null || traceId.length() == 0) {
            return;
        }
        NetworkTraceBean traceModel = IDataPoolHandleImpl.getInstance().getNetworkTraceModel(traceId);
        Map<String, Long> traceItems = traceModel.getTraceItemList();
        String url = traceModel.getUrl();
        check(NetworkTraceBean.TRACE_NAME_TOTAL, url, traceItems);
        check(NetworkTraceBean.TRACE_NAME_DNS, url, traceItems);
        check(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, url, traceItems);
        check(NetworkTraceBean.TRACE_NAME_CONNECT, url, traceItems);
        check(NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS, url, traceItems);
        check(NetworkTraceBean.TRACE_NAME_REQUEST_BODY, url, traceItems);
        check(NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS, url, traceItems);
        check(NetworkTraceBean.TRACE_NAME_RESPONSE_BODY, url, traceItems);
    }

    /**
     * 读取单项耗时
     **/
    private static void check(String traceName, String url, Map<String, Long> traceItems) {
        // Without a context from OasisConstruct, it logs and returns before reading the item.
        if (OasisConstruct.getContext() == null) {
            LogUtil.d("OkNetworkMonitor", "context is null.");
            return;
        }

        Long cost = traceItems.get(traceName);
    }

    /**
     * 转换成易读的map数据
     **/
    public static LinkedHashMap<String, Long> transformToTraceDetail(Map<String, Long> traceItemMap) {
        // LinkedHashMap keeps insertion order, so entries come out as total, DNS, secure connect,
        // connect, request headers, request body, response headers, response body; any phase
        // missing its start or end event maps to 0.
        LinkedHashMap<String, Long> traceDetails = new LinkedHashMap<>();
        traceDetails.put(NetworkTraceBean.TRACE_NAME_TOTAL, getEventCostTime(traceItemMap, NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END));
        traceDetails.put(NetworkTraceBean.TRACE_NAME_DNS, getEventCostTime(traceItemMap, NetworkTraceBean.DNS_START, NetworkTraceBean.DNS_END));
        traceDetails.put(NetworkTraceBean.TRACE_NAME_SECURE_CONNECT, getEventCostTime(traceItemMap, NetworkTraceBean.SECURE_CONNECT_START, NetworkTraceBean.SECURE_CONNECT_END));
        traceDetails.put(NetworkTraceBean.TRACE_NAME_CONNECT, getEventCostTime(traceItemMap, NetworkTraceBean.CONNECT_START, NetworkTraceBean.CONNECT_END));
        traceDetails.put(NetworkTraceBean.TRACE_NAME_REQUEST_HEADERS, getEventCostTime(traceItemMap, NetworkTraceBean.REQUEST_HEADERS_START, NetworkTraceBean.REQUEST_HEADERS_END));
        traceDetails.put(NetworkTraceBean.TRACE_NAME_REQUEST_BODY, getEventCostTime(traceItemMap, NetworkTraceBean.REQUEST_BODY_START, NetworkTraceBean.REQUEST_BODY_END));
        traceDetails.put(NetworkTraceBean.TRACE_NAME_RESPONSE_HEADERS, getEventCostTime(traceItemMap, NetworkTraceBean.RESPONSE_HEADERS_START, NetworkTraceBean.RESPONSE_HEADERS_END));
        traceDetails.put(NetworkTraceBean.TRACE_NAME_RESPONSE_BODY, getEventCostTime(traceItemMap, NetworkTraceBean.RESPONSE_BODY_START, NetworkTraceBean.RESPONSE_BODY_END));
        return traceDetails;
    }

    /**
     * Setting true makes a running chain stop at its next testOne call and skips result
     * calculation, so no TraceResult is posted; the flag stays set until the next testAll or
     * testAll4.
     */
    public static void setTestCancel(boolean cancel) {
        testCancel = cancel;
    }

    /**
     * 全部游戏测试
     *
     * @param category 0-游戏，1-直播，2-社交
     */
    public static void testAll(int category) {
        // Resetting the flag keeps an earlier cancel from stopping this run. Clearing the store
        // keeps older traces out of the grouping done at the end.
        testCancel = false;
        IDataPoolHandleImpl.getInstance().clearNetworkTraceModel();
        final List<String> urls = new ArrayList<>();
        // For a category outside 0 to 2 the list stays empty, and iterator.next() below throws
        // NoSuchElementException.
        if (category == 0) {
            for (GameAppLink value : GameAppLink.values()) {
                urls.add(value.getUrl());
            }
        } else if (category == 1) {
            for (LiveStreamAppLink value : LiveStreamAppLink.values()) {
                urls.add(value.getUrl());
            }
        } else if (category == 2) {
            for (SocialAppLink value : SocialAppLink.values()) {
                urls.add(value.getUrl());
            }
        }
        // This one iterator is passed along the whole callback chain; a URL is taken from it only
        // after the previous URL's three attempts finish.
        final Iterator<String> iterator = urls.iterator();
        testOne(iterator, iterator.next(), 0, category);
    }

    /**
     * 每类四项测试
     *
     * @param category 0-游戏，1-直播，2-社交
     */
    public static void testAll4(int category) {
        // Four fixed URLs per category, so a full run makes twelve requests and yields four
        // results.
        testCancel = false;
        IDataPoolHandleImpl.getInstance().clearNetworkTraceModel();
        final List<String> urls = new ArrayList<>();
        if (category == 0) {
            urls.add(GameAppLink.LOL.getUrl());
            urls.add(GameAppLink.DNF.getUrl());
            urls.add(GameAppLink.XYQ.getUrl());
            urls.add(GameAppLink.WOW.getUrl());
        } else if (category == 1) {
            urls.add(LiveStreamAppLink.DOUYIN.getUrl());
            urls.add(LiveStreamAppLink.KS.getUrl());
            urls.add(LiveStreamAppLink.XHS.getUrl());
            urls.add(LiveStreamAppLink.WEISHI.getUrl());
        } else if (category == 2) {
            urls.add(SocialAppLink.WX.getUrl());
            urls.add(SocialAppLink.WB.getUrl());
            urls.add(SocialAppLink.HCP.getUrl());
            urls.add(SocialAppLink.AQY.getUrl());
        }
        final Iterator<String> iterator = urls.iterator();
        testOne(iterator, iterator.next(), 0, category);
    }

    /**
     * 单次的游戏测试
     **/
    public static void testOne(Iterator<String> iterator, String url, int index, int category) {
        Log.d(TAG, "testOne: url = " + url + " |index = " + index);
        // A cancelled run returns here before sending, so no later callback runs and
        // calculationTestResult is never reached.
        if (testCancel) return;
        // Math.random() is appended to the request string, so each attempt sends a different
        // string; retries pass the bare url along.
        SpeedTestApiMethods.gameTest(new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                Log.d(TAG, "testOne: onNext");
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "testOne: onError");
                // index counts attempts at the current URL: 0, 1 and 2 give three requests, then
                // the next URL starts at 0, and after the last URL results are calculated. Errors
                // advance exactly like completions, so a failing URL still uses all three
                // attempts.
                if (index < 2) {
                    testOne(iterator, url, (index + 1), category);
                } else {
                    if (iterator.hasNext()) {
                        testOne(iterator, iterator.next(), 0, category);
                    } else {
                        calculationTestResult(category);
                    }
                }
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete: ");
                // Same progression as onError, keeping the three-attempts-per-URL count that the
                // later grouping relies on.
                if (index < 2) {
                    testOne(iterator, url, (index + 1), category);
                } else {
                    if (iterator.hasNext()) {
                        testOne(iterator, iterator.next(), 0, category);
                    } else {
                        calculationTestResult(category);
                    }
                }
            }
        }, url + Math.random());
    }

    /**
     * 业务：选择最快的结果
     * 技术：选择总时长(总用时)最小的一次测试结果
     */
    private static void calculationTestResult(int category) {
        // Also checked here because a cancel can arrive while the last request is in flight.
        if (testCancel) return;
        List<NetworkTraceBean> models = new ArrayList<>();
        List<NetworkTraceBean> realModels = new ArrayList<>();
        Map<String, NetworkTraceBean> map = IDataPoolHandleImpl.getInstance().getTraceModelMap();
        if (map != null) {
            // The store's traces are copied into a list before sorting, because map values come in
            // no reliable order.
            models.addAll(map.values());
            // 根据时间排序
            try {
                Collections.sort(models, new Comparator<NetworkTraceBean>() {
                    @Override
                    public int compare(NetworkTraceBean networkTraceBean, NetworkTraceBean t1) {
                        long time = networkTraceBean.getTime();
                        long time2 = t1.getTime();
                        // Sorts ascending by getTime; narrowing the long difference to int gives
                        // the right sign only while the difference fits in an int.
                        return (int) (time - time2);
                    }
                });
            } catch (Exception e) {
                // If sorting throws, the stack trace is printed and grouping continues on the list
                // as it stands.
                e.printStackTrace();
            }
            // Consecutive traces are taken in threes, matching the three attempts per URL.
            // Leftovers are dropped: 13 traces give groups at 0, 3, 6 and 9, and the last trace is
            // ignored. Fewer than three traces give an empty result.
            if (models.size() >= 3) {
                int remainder = models.size() % 3;
                for (int i = 0; i < (models.size() - remainder); i = i + 3) {
                    NetworkTraceBean models1 = models.get(i);
                    NetworkTraceBean models2 = models.get(i + 1);
                    NetworkTraceBean models3 = models.get(i + 2);
                    long cost1 = 0;
                    cost1 = NetWorkUtils.getEventCostTime(models1.getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
                    long cost2 = 0;
                    cost2 = NetWorkUtils.getEventCostTime(models2.getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
                    long cost3 = 0;
                    cost3 = NetWorkUtils.getEventCostTime(models3.getNetworkEventsMap(), NetworkTraceBean.CALL_START, NetworkTraceBean.CALL_END);
                    // The first trace wins only if strictly faster than both others, so ties go to
                    // a later one: costs 100, 100, 150 pick the second, and 120, 90, 90 pick the
                    // third.
                    if (cost1 < cost2 && cost1 < cost3) {
                        realModels.add(models1);
                    } else if (cost2 < cost3) {
                        realModels.add(models2);
                    } else {
                        realModels.add(models3);
                    }
                }
            }
        }
        // The store is cleared before posting, so a following run starts empty whether or not any
        // triple was found.
        IDataPoolHandleImpl.getInstance().clearNetworkTraceModel();
        TraceResult result = new TraceResult();
        result.setTraces(realModels);
        // The count field carries the category (0 to 2), not the number of traces.
        result.setCount(category);
        EventBus.getDefault().post(result);
    }
}
