/*
 * Keeps a keyword history in the local greenDAO database and fetches a hot keyword list from the
 * server, passing both to one KeywordView. Saving stamps the current time, and loading takes the
 * newest rows by that time. Clearing deletes every row and then reloads, so the view ends with an
 * empty history. Database and server results are observed on the Android main thread, where the
 * view is called.
 */
package com.calbevia.presenter;

import com.calbevia.contract.KeywordView;
import com.calbevia.dao.KeywordBeanDao;
import com.calbevia.database.DatabaseManager;
import com.calbevia.model.APIResult;
import com.calbevia.model.KeywordBean;
import com.calbevia.net.RetrofitWrapper;
import com.calbevia.net.api.KeywordApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 关键字视图操作
 *
 */

public class KeywordPresenterImpl implements KeywordPresenter{
    private KeywordView view;
    /**
     * Reactive wrapper over the KeywordBean DAO, taken once from the shared DatabaseManager
     * session; getDao() gives back the plain DAO for building queries.
     */
    private org.greenrobot.greendao.rx.RxDao<KeywordBean, Long> keywordDao;

    public KeywordPresenterImpl(KeywordView view){
        this.view = view;
        keywordDao = DatabaseManager.getInstance()
                .getDaoSession().getKeywordBeanDao().rx();
    }

    /**
     * Reads at most 16 keywords, newest time first; any keyword beyond the 16 most recent stays
     * stored but is not shown.
     */
    @Override
    public void loadKeywords() {
        // The locally stored keywords go to showHistoryKeywords, while the server keywords from
        // loadHotKeywords go to showHotKeywords.
        keywordDao.getDao()
                .queryBuilder()
                .orderDesc(KeywordBeanDao.Properties.time)
                .limit(16)
                .rx()
                .list()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onLoaded((List<KeywordBean>)o);
                    }

                    public void onLoaded(List<KeywordBean> keywords){
                        // Copying into a fresh ArrayList means the view always gets a non-null
                        // list; a null query result shows as an empty history.
                        ArrayList<KeywordBean> temps = new ArrayList<KeywordBean>();
                        if(keywords != null){
                            temps.addAll(keywords);
                        }
                        view.showHistoryKeywords(temps);
                    }
                });

    }

    /**
     * The hot list is shown only when the server reports success; any other result or a failed
     * request leaves the view as it was.
     */
    @Override
    public void loadHotKeywords() {
        //从服务器获取关键字
        RetrofitWrapper.getInstance(RetrofitWrapper.apiHostHash)
                .createService(KeywordApi.class)
                .fetchFigureKeywords()
                .subscribeOn(Schedulers.io())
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
                        onResult((APIResult<ArrayList<KeywordBean>>) o);
                    }

                    public void onResult(APIResult<ArrayList<KeywordBean>> result){
                        if(result.isSuccess()){
                            view.showHotKeywords(result.getData());
                        }
                    }
                });
    }

    /**
     * Deletes every stored keyword, then calls loadKeywords from the delete's callback, so the
     * reload runs only after the delete; the reload reaches showHistoryKeywords with an empty
     * list.
     */
    @Override
    public void clearKeywords() {
        keywordDao.deleteAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1(){
                    @Override
                    public void call(Object o) {
                        onCleared((Void)o);
                    }

                    public void onCleared(Void v){
                        loadKeywords();
                    }
                });
    }

    @Override
    public void saveKeyword(KeywordBean keyword) {
        // Sets the time on the caller's object before writing, which puts this keyword first in
        // loadKeywords' newest-first order; insertOrReplace overwrites a row with the same key
        // instead of adding one.
        keyword.setTime(new Date());
        keywordDao.insertOrReplace(keyword)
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
                        onSaved((KeywordBean) o);
                    }

                    public void onSaved(KeywordBean bean){

                    }
                });

    }
}
