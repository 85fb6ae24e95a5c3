// Stand-in for the Alibaba Baichuan trade SDK's cart page (not served by any registry).
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {

    @Override
    public String toString() {
        return "cart page";
    }
}
