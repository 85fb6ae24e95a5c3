// Stand-in for the Alibaba Baichuan trade SDK's TradeResult (not served by any registry): no trade ever completes here.
package com.alibaba.baichuan.android.trade.model;

/**
 * Empty here; the SDK's TradeResult carries a result type and a payment result.
 */
public class TradeResult {
}
