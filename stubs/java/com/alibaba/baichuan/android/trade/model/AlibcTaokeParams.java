// Stand-in for the Alibaba Baichuan trade SDK's AlibcTaokeParams (not served by any registry): holds the taoke ids given.
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
    public final String pid;
    public final String unionId;
    public final String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
