// Stand-in for the Alibaba Baichuan trade SDK's OpenType (not served by any registry): the open type the app asks for.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    /**
     * Only H5 here; the SDK's OpenType also has Native.
     */
    H5
}
