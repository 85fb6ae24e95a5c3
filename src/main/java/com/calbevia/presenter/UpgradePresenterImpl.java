/*
 * Asks RetrofitWrapper.apiHostHash for version information and passes it to an UpgradeView,
 * showing loading first and reporting failures through showError on the main thread.
 */
package com.calbevia.presenter;

import com.calbevia.contract.UpgradeView;
import com.calbevia.model.APIResult;
import com.calbevia.model.UpgradeBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.VersionApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本升级视图操作
 *
 */

public class UpgradePresenterImpl implements UpgradePresenter{
    private UpgradeView view;

    public UpgradePresenterImpl(UpgradeView view){
        this.view = view;
    }

    @Override
    public void checkUpgrade() {
        view.showLoading();
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(VersionApi.class)
                .getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure carries code -1 rather than a server code, the same
                        // as the null-result branch below.
                        view.showError(-1, "加载失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((APIResult<UpgradeBean>)o);
                    }

                    public void onResult(APIResult<UpgradeBean> result){
                        // Three outcomes: success shows the UpgradeBean; a null result gives code
                        // -1 and the same text as a failed request; anything else shows the
                        // server's code and message.
                        if(result != null && result.isSuccess()){
                            view.showUpgrade(result.getData());
                        } else if(result == null){
                            view.showError(-1, "加载失败");
                        } else {
                            view.showError(result.getCode(), result.getMessage());
                        }
                    }
                });
    }
}
