// Stand-in for the Alibaba Baichuan trade SDK's AlibcTrade (not served by any registry): no shop is opened here.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlibcTrade {

    /** Code reported to the callback: there is no trade service to open the page. */
    public static final int ERROR_NO_TRADE_SERVICE = -1;

    /** One show() call as it was asked for. */
    public static class Request {
        public final AlibcBasePage page;
        public final AlibcShowParams showParams;
        public final AlibcTaokeParams taokeParams;

        Request(AlibcBasePage page, AlibcShowParams showParams, AlibcTaokeParams taokeParams) {
            this.page = page;
            this.showParams = showParams;
            this.taokeParams = taokeParams;
        }
    }

    /** Every page asked for, oldest first; tests read (and may clear) it. */
    public static final List<Request> requests = new ArrayList<>();

    /**
     * Records the page and reports a failure to the callback: no shop can be opened here.
     */
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams,
                            AlibcTradeCallback callback) {
        // The requests list exists only in this stub, for tests to read; the SDK's AlibcTrade
        // keeps no such list.
        requests.add(new Request(page, showParams, taokeParams));
        if (callback != null) {
            callback.onFailure(ERROR_NO_TRADE_SERVICE, "no trade service: " + page);
        }
    }
}
