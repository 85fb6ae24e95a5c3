// Stand-in for the Alibaba Baichuan trade SDK's AlibcShowParams (not served by any registry): holds how a page was asked to open.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;
    public final boolean needPush;

    public AlibcShowParams(OpenType openType, boolean needPush) {
        this.openType = openType;
        this.needPush = needPush;
    }
}
