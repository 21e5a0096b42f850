// Stand-in for the Alibaba trade SDK's setup calls: init reports success at once; the settings are
// taken and not used.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }

    public static void setTaokeParams(AlibcTaokeParams taokeParams) {
    }

    public static void setChannel(String type, String channel) {
    }

    public static void destory() {
    }
}
