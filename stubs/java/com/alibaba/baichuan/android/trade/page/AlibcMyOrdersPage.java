// Stand-in for the Alibaba Baichuan trade SDK's orders page (not served by any registry): holds the order tab asked for.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    public final int status;
    public final boolean allOrder;

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }

    @Override
    public String toString() {
        return "orders page " + status;
    }
}
