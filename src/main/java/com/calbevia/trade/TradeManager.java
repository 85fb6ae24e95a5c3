/*
 * Opens Alibaba Baichuan trade pages in H5 mode. The product detail page also records the product
 * in the history, and the shopping cart first sends a logged-out user through LoginHelper. One
 * shared instance is created on first use.
 */
package com.calbevia.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.calbevia.model.ProductBean;
import com.calbevia.presenter.ProductHistoryPresenterImpl;

public class TradeManager {
    private static TradeManager instance;

    public static TradeManager getInstance() {
        if(instance==null) {
            synchronized (TradeManager.class) {
                instance = new TradeManager();
            }
        }
        return instance;
    }

    private TradeManager() {

    }

    /**
     * 打开详情
     */
    public void openProductDetail(Activity activity, ProductBean model, final AlibcTradeCallback callback) {
        // A null model is ignored: nothing opens and nothing is saved.
        if (null != model) {
            // The page is chosen by the product's openIid.
            AlibcDetailPage detailPage = new AlibcDetailPage(model.getOpenIid());
            AlibcTaokeParams alibcTaokeParams = null;
            // Taoke parameters go with the request only for products whose isTaoKe is true; other
            // products pass null.
            if(model.isTaoKe()) {
                alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID","","");
            }

            // Same H5 show parameters as showCart.
            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
            AlibcTrade.show(activity, detailPage, alibcShowParams, alibcTaokeParams, null, callback);


            // The product is saved as soon as show is called, without waiting for the result sent
            // to callback.
            ProductHistoryPresenterImpl.instance.saveProduct(model);
        }
    }


    /**
     * 购物车
     */
    public void openCart(final Activity activity, final AlibcTradeCallback callback) {
        // A logged-in user gets the cart at once. Otherwise the login flow runs, and the cart
        // opens only if it succeeds.
        if(!LoginHelper.isLoggedOut()) {
            showCart(activity, callback);
        } else {
            LoginHelper.login(activity, new AlibcLoginCallback() {
                @Override
                public void onSuccess() {
                    showCart(activity, callback);
                }

                // A failed login leaves callback uncalled; LoginHelper has already shown a toast
                // and logged the error.
                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    private void showCart(Activity activity, final AlibcTradeCallback callback){
        // No taoke parameters are sent for the cart.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.H5, false);
        AlibcTrade.show(activity, new AlibcMyCartsPage(), showParams, null, null, callback);
    }
}
