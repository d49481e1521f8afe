/*
 * Holds the app's configuration in memory, loading it from the local database at construction and
 * then refreshing it from the server. iniConfig subscribes to the stored config; on a value or an
 * error it sets mConfig and mTimestamp when a reply is present, then calls refreshConfig.
 * refreshConfig sends mTimestamp, and when the reply carries a config it replaces the in-memory
 * copy and writes the reply back to the database. The getters read mConfig and return null until
 * some config has been loaded.
 */
package cn.com.calvelor.www.data.manager;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.model.BicycleConfigBean;
import cn.com.calvelor.www.data.model.CommentItem;
import cn.com.calvelor.www.data.model.ComplainItemBean;
import cn.com.calvelor.www.data.model.ConfigBean;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.http.request.GetConfigRequest;
import cn.com.calvelor.www.http.response.ConfigResponse;
import cn.com.calvelor.www.util.RxUtil;

import rx.functions.Action1;
import rx.Subscription;

import java.util.List;

import javax.inject.Inject;

public class ConfigDataManager extends BaseDataManager {

    /**
     * Null until a stored or downloaded config arrives; every getter checks for that.
     */
    private ConfigBean mConfig;
    /**
     * Timestamp of the config held, sent with each refresh request; it stays 0 while nothing has
     * been loaded.
     */
    private long mTimestamp = 0;
    /**
     * Subscription to the database read; iniConfig starts a new one only when this is null or
     * already unsubscribed.
     */
    private Subscription subscription;

    @Inject
    public ConfigDataManager(RetrofitHelper retrofitHelper, DatabaseHelper databaseHelper) {
        super(retrofitHelper, databaseHelper);
        // Loading starts in the constructor, so creating this manager starts a database read,
        // which then leads to a network request.
        iniConfig();
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription !=null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void iniConfig() {
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = mDatabaseHelper.getConfig().subscribe(new Action1<ConfigResponse>() {
                @Override
                public void call(ConfigResponse configResponse) {
                    onNext(configResponse);
                }

                // A null stored reply leaves the fields unchanged but still leads to
                // refreshConfig, so the server is asked even when nothing is stored.
                public void onNext(ConfigResponse configResponse) {
                    unsubscribe(subscription);
                    if (configResponse != null) {
                        ConfigDataManager.this.mConfig= configResponse.getConfig();
                        ConfigDataManager.this.mTimestamp = configResponse.getTimestamp();
                    }
                    refreshConfig();
                }

            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onError(throwable);
                }

                // A failed database read also goes on to refreshConfig, with mTimestamp at
                // whatever value it held before.
                public void onError(Throwable e) {
                    unsubscribe(subscription);
                    if (e != null) {
                        e.printStackTrace();
                    }
                    refreshConfig();
                }

            });
        }
    }

    private void refreshConfig() {
        GetConfigRequest request = new GetConfigRequest(mTimestamp);
        mRetrofitHelper.getConfig(request)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.<ConfigResponse>handleResult())
                .subscribe(new Action1<ConfigResponse>() {
                    @Override
                    public void call(ConfigResponse configResponse) {
                        onNext(configResponse);
                    }

                    public void onNext(final ConfigResponse configResponse) {
                        // A reply without a config leaves the held config and timestamp unchanged
                        // and is not written to the database.
                        if (configResponse.getConfig() != null) {
                            ConfigDataManager.this.mConfig = configResponse.getConfig();
                            ConfigDataManager.this.mTimestamp = configResponse.getTimestamp();
                            // Writes through the DatabaseHelper taken from the application
                            // component rather than mDatabaseHelper, and skips the write when that
                            // helper is null; the write's result is ignored and only errors are
                            // printed.
                            DatabaseHelper databaseHelper = BaseApplication.getAppComponent().databaseHelper();
                            if (databaseHelper != null) {
                                databaseHelper.setConfig(configResponse).subscribe(new Action1<ConfigResponse>() {
                                    @Override
                                    public void call(ConfigResponse configResponse1) {
                                        onNext(configResponse1);
                                    }

                                    public void onNext(ConfigResponse configResponse) {
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onError(throwable);
                                    }

                                    public void onError(Throwable e) {
                                        if (e != null) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns null while no config is held, as the other getters do.
     */
    public BicycleConfigBean getBicycleConfig() {
        return mConfig == null ? null : mConfig.getBicycleConfig();
    }

    public List<ComplainItemBean> getComplainItem() {
        return mConfig == null ? null : mConfig.getComplainItems();
    }

    public List<CommentItem> getCommentItems() {
        return mConfig==null ? null : mConfig.getCommentItems();
    }

    public String getQrCode() {
        return mConfig == null ? null : mConfig.getQrCode();
    }
}
