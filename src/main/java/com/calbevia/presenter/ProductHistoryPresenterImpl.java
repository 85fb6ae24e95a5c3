/*
 * Keeps a local product history in the greenDAO database. Saving stamps the current time and
 * inserts or replaces the row, loading reads the 30 newest by that time, and deleting removes one
 * row by key. The shared instance has no view, so saveProduct and deleteProduct work through it
 * but loadHistory shows nothing. A presenter built with a view can also display the list.
 */
package com.calbevia.presenter;

import com.calbevia.contract.ProductListView;
import com.calbevia.dao.ProductBeanDao;
import com.calbevia.database.DatabaseManager;
import com.calbevia.model.ProductBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 模型搜索历史结果商品列表视图控制器
 *
 */

public class ProductHistoryPresenterImpl implements ProductHistoryPresenter {
    /**
     * Set by the private constructor, which both constructors run, so every instance has a DAO.
     */
    org.greenrobot.greendao.rx.RxDao<ProductBean, Long> productDao;

    /**
     * Built at class load through the no-view constructor; its view field stays null.
     */
    public static final ProductHistoryPresenterImpl instance
            = new ProductHistoryPresenterImpl();

    private ProductHistoryPresenterImpl(){
        productDao = DatabaseManager.getInstance().getDaoSession().getProductBeanDao().rx();
    }

    private ProductListView view;
    public ProductHistoryPresenterImpl(ProductListView view){
        this();
        this.view = view;
    }

    /**
     * Not part of ProductHistoryPresenter, so callers need this class's type, such as the shared
     * instance; the caller's product has its time changed.
     */
    public void saveProduct(final ProductBean product){
        //历史记录
        product.setTime(new Date());
        productDao.insertOrReplace(product)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onSaved((ProductBean) o);
                    }

                    public void onSaved(ProductBean bean){
                    }
                });
    }

    @Override
    public void loadHistory() {
        //按时间获取三十条记录
        productDao.getDao()
                .queryBuilder()
                .orderDesc(ProductBeanDao.Properties.time)
                .limit(30)
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {
                        onLoaded((List<ProductBean>)o);
                    }


                    public void onLoaded(List<ProductBean> list){
                        // Guards the shared instance, whose view is null; a null list still shows
                        // as an empty one.
                        if(view != null){
                            ArrayList<ProductBean> temp = new ArrayList<>();
                            if(list != null){
                                temp.addAll(list);
                            }
                            view.showProducts(temp);
                        }
                    }
                });

    }

    @Override
    public void deleteProduct(long id) {
        // The view is not told about the delete, so the list it shows changes only when
        // loadHistory runs again.
        productDao.deleteByKey(id)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onDeleted((Void)o);
                    }

                    public void onDeleted(Void v) {
                    }
                });
    }
}
