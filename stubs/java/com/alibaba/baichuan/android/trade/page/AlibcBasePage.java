// Stand-in for the Alibaba Baichuan trade SDK's page base class (not served by any registry).
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
