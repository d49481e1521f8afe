/*
 * Builds the app's whole data layer once, in the constructor, from the application object, and
 * hands each piece to Dagger through @Provides methods that return the stored fields. Helpers are
 * created before the managers that take them. As a result, every manager built here shares the
 * same RetrofitHelper and DatabaseHelper. BaseDataManager is the exception: it is not held in a
 * field but built inside its provider from arguments Dagger injects.
 */
package cn.com.calvelor.www.di.module;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.IMHelper;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.DbOpenHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BaseDataManager;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.MessageDataManager;
import cn.com.calvelor.www.data.manager.ProfileDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.di.ContextLife;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    /**
     * Application object that every context-needing helper below is built from; it is also
     * returned as-is by provideApplicationContext.
     */
    private final BaseApplication mApplication;
    private DbOpenHelper mDbOpenHelper;
    private PreferencesHelper mPreferencesHelper;
    private DatabaseHelper mDatabaseHelper;
    private BadgeManager mBadgeManager;
    private IMHelper mIMHelper;
    private RetrofitHelper mRetrofitHelper;

    private AccountDataManager mAccountDataManager;
    private ShuttleDataManager mShuttleDataManager;
    private BusDataManager mBusDataManager;
    private ConfigDataManager mConfigDataManager;
    private BicycleDataManager mBicycleDataManager;
    private ProfileDataManager mProfileDataManager;
    private MessageDataManager mMessageDataManager;

    public AppModule(BaseApplication application) {
        mApplication = application;
        // Order matters: each object is created after everything it takes, because a field not yet
        // assigned is still null when passed. For example, moving the DatabaseHelper line above
        // DbOpenHelper would hand it null, and moving AccountDataManager below ShuttleDataManager
        // or BusDataManager would give those two a null account manager.
        mDbOpenHelper = new DbOpenHelper(mApplication);
        mPreferencesHelper = new PreferencesHelper(mApplication);
        mDatabaseHelper = new DatabaseHelper(mDbOpenHelper);
        mBadgeManager = new BadgeManager(mApplication, mPreferencesHelper);
        mIMHelper = new IMHelper(mApplication, mBadgeManager);
        mRetrofitHelper = new RetrofitHelper(mApplication, mPreferencesHelper);
        mAccountDataManager = new AccountDataManager(mRetrofitHelper, mDatabaseHelper, mIMHelper, mPreferencesHelper, mBadgeManager);
        mShuttleDataManager = new ShuttleDataManager(mRetrofitHelper, mDatabaseHelper, mAccountDataManager);
        mBusDataManager = new BusDataManager(mRetrofitHelper, mDatabaseHelper, mAccountDataManager);
        mConfigDataManager = new ConfigDataManager(mRetrofitHelper, mDatabaseHelper);
        mBicycleDataManager = new BicycleDataManager(mRetrofitHelper, mDatabaseHelper);
        mProfileDataManager = new ProfileDataManager(mRetrofitHelper, mDatabaseHelper);
        mMessageDataManager = new MessageDataManager(mRetrofitHelper, mDatabaseHelper, mPreferencesHelper);
    }

    /**
     * Returns the same application instance the constructor used for every helper, not a new
     * context.
     */
    @ContextLife
    @Provides
    @Singleton
    BaseApplication provideApplicationContext() {
        return mApplication;
    }

    /**
     * Each of these returns the field set in the constructor, so injection sites get the very
     * instances the managers were built with rather than fresh copies.
     */
    @Provides @Singleton DbOpenHelper provideDbOpenHelper() { return mDbOpenHelper; }
    @Provides @Singleton IMHelper provideImHelper() { return mIMHelper; }
    @Provides @Singleton PreferencesHelper providePreferencesHelper() { return mPreferencesHelper; }
    @Provides @Singleton RetrofitHelper provideRetrofitHelper() { return mRetrofitHelper; }
    @Provides @Singleton DatabaseHelper provideDatabaseHelper() { return mDatabaseHelper; }
    @Provides @Singleton BadgeManager provideBadgeManagerHelper() { return mBadgeManager; }

    @Provides
    @Singleton
    BaseDataManager provideBaseDataManager(RetrofitHelper retrofitHelper, DatabaseHelper databaseHelper) {
        return new BaseDataManager(retrofitHelper, databaseHelper);
    }

    /**
     * Like the manager providers after it, this returns a constructor-built field. So, for
     * example, an injected AccountDataManager is the same object that ShuttleDataManager and
     * BusDataManager already hold.
     */
    @Provides
    @Singleton
    BicycleDataManager provideBicycleDataManager() {
        return mBicycleDataManager;
    }

    @Provides
    @Singleton
    ProfileDataManager provideProfileDataManager() {
        return mProfileDataManager;
    }

    @Provides
    @Singleton
    ShuttleDataManager provideShuttleDataManager() {
        return mShuttleDataManager;
    }

    @Provides
    @Singleton
    BusDataManager provideBusDataManager() { return mBusDataManager; }

    @Provides
    @Singleton
    ConfigDataManager provideConfigDataManager() {
        return mConfigDataManager;
    }

    @Provides
    @Singleton
    MessageDataManager provideMessageDataManager() {
        return mMessageDataManager;
    }

    @Provides
    @Singleton
    AccountDataManager provideAccountDataManager() {
        return mAccountDataManager;
    }
}
