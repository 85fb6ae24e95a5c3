// Stand-in for the Alibaba Baichuan trade SDK's product detail page (not served by any registry): holds the item id asked for.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    public final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String toString() {
        return "detail page " + itemId;
    }
}
