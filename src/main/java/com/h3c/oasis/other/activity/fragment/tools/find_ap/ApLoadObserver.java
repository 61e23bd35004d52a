/*
 * Receives each scan result from FindApActivity.loadAps on the main thread, stores it on the
 * activity and forwards it to the activity's handler as a Message that carries the list and its
 * load type. It also ends the pull-to-refresh animation: as failed on error, as successful on
 * completion.
 */
package com.h3c.oasis.other.activity.fragment.tools.find_ap;

import android.os.Bundle;
import android.os.Message;

import com.h3c.oasis.other.activity.fragment.wifi.bean.AreaApBeanList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

class ApLoadObserver implements Observer<Object> {
    public final FindApActivity activity;
    public final int type;
    public final boolean immediate;

    public ApLoadObserver(int type, FindApActivity activity, boolean immediate) {
        this.activity = activity;
        this.type = type;
        this.immediate = immediate;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object o) {
        activity.apList = (List<AreaApBeanList>) o;
        int delay;
        if (immediate) {
            delay = 0;
        } else {
            delay = 10000;
        }
        Message message = new Message();
        // Type 0 is sent as code 101 so that handler can tell the unsorted load apart; other types
        // are sent unchanged.
        message.what = type == FindApActivity.DEFAULT_TYPE ? 101 : type;
        Bundle data = new Bundle();
        data.putSerializable("key", (Serializable) o);
        // The list travels in the Bundle under "key". The queue is then cleared of earlier
        // messages, so this result replaces any update still pending.
        message.setData(data);

        //取消前一次的刷新数据
        activity.handler.removeCallbacksAndMessages(null);
        //加入新任务
        activity.handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void onError(Throwable e) {
        activity.refreshLayout.finishRefresh(false);
    }

    @Override
    public void onComplete() {
        activity.refreshLayout.finishRefresh(true);
    }
}
