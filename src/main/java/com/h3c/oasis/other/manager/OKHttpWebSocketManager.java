/*
 * Wraps one OkHttp WebSocket and relays its events to a CallBack on the thread that built this
 * object. connect() opens the socket with this object as listener. The listener methods update
 * state and post coded messages, and handleMessage turns the codes into callback calls: 1
 * connected, 17 connecting, 273 disconnected, 69905 data, 4369 error. close() records its code so
 * that a close with code 1001 does not report onDisconnected.
 */
package com.h3c.oasis.other.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.utils.LogUtil;
import com.h3c.oasis.other.R;

import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import okio.ByteString;

public final class OKHttpWebSocketManager extends WebSocketListener implements Handler.Callback {

    private static final int STATE_CONNECTED = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_DISCONNECTED = 3;
    private static final int MSG_CODE_1 = 1;
    private static final int MSG_CODE_273 = 273;
    public RealWebSocket webSocket;
    public OKHttpWebSocketManager.CallBack callBack;
    /**
     * A value of -1 means no local close is pending; close() sets it and onClosed compares it with
     * 1001.
     */
    public int closeCode = -1;
    /**
     * Bound to the constructing thread's Looper, so every callback runs there.
     */
    public Handler handler = new Handler(this);
    public int state = STATE_DISCONNECTED;

    public OKHttpWebSocketManager() {
        Executors.newFixedThreadPool(2);
    }

    public final void setCallBack(OKHttpWebSocketManager.CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Data is dropped without notice unless the socket exists and onOpen has already marked it
     * connected.
     */
    public final void send(String data) {
        if (webSocket != null && state == STATE_CONNECTED) {
            webSocket.send(data);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (callBack != null) {
            switch (msg.what) {
                case MSG_CODE_1:
                    callBack.onConnected();
                    break;
                case 17:
                    callBack.onConnecting();
                    break;
                case MSG_CODE_273:
                    callBack.onDisconnected();
                    break;
                case 69905:
                    callBack.onNotifyDate(msg.obj == null ? "" : msg.obj.toString());
                    break;
                case 4369:
                    // An empty or missing error text is replaced by the localized unknown-reason
                    // string.
                    if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                        callBack.onError(msg.obj.toString());
                    } else {
                        callBack.onError(CommonConstants.getString(R.string.activity_ble_remote_assist_unknown_reason));
                    }
                    break;
                default:
                    return true;
            }
        }

        return true;
    }

    public interface CallBack {
        void onConnected();

        void onConnecting();

        void onDisconnected();

        void onNotifyDate(String data);

        void onError(String message);
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        state = STATE_DISCONNECTED;
        LogUtil.e("连接断开 === " + reason);
        this.webSocket = null;
        if (closeCode == 1001) {
            closeCode = -1;
        } else {
            handler.sendEmptyMessage(MSG_CODE_273);
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        LogUtil.e("正在断开连接 === " + " " + code + "  ---  " + reason);
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        t.printStackTrace();
        LogUtil.e("连接失败");
        state = STATE_DISCONNECTED;
        this.webSocket = null;
        closeCode = -1;
        Message msg = new Message();
        msg.what = 4369;
        msg.obj = CommonConstants.getString(R.string.oasis_network_error);
        handler.sendMessage(msg);
    }

    @Override
    public final void onMessage(final WebSocket webSocket, final ByteString bytes) {
        LogUtil.e("收到数据 == " + bytes.utf8());
        Message msg = new Message();
        msg.what = 69905;
        msg.obj = bytes.utf8();
        handler.sendMessage(msg);
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        LogUtil.e("连接成功");
        LogUtil.e(webSocket.request().headers().toString());
        state = STATE_CONNECTED;
        handler.sendEmptyMessage(MSG_CODE_1);
    }

    /**
     * Builds a new client for each call; state stays CONNECTING until onOpen or onFailure runs on
     * OkHttp's thread.
     */
    public final void connect(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        Request request = new Request.Builder().url(url).build();
        state = STATE_CONNECTING;
        LogUtil.e("正在建立连接");
        webSocket = (RealWebSocket) okHttpClient.newWebSocket(request, this);
    }

    public final int getState() {
        return state;
    }

    /**
     * Does nothing when no socket exists. The code is stored before close() so onClosed can see
     * it.
     */
    public final void close(int code, String reason) {
        if (webSocket != null) {
            this.closeCode = code;
            webSocket.close(code, reason);
        }
    }

    @Override
    public final void onMessage(final WebSocket webSocket, final String text) {
        LogUtil.e("收到数据 == " + text);
        Message msg = new Message();
        msg.what = 69905;
        msg.obj = text;
        handler.sendMessage(msg);
    }
}
