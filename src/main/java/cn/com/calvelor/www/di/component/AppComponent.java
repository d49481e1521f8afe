/*
 * Root singleton component built from AppModule. It publishes the application context, networking,
 * storage, the event bus and the data managers, so dependent components such as ActivityComponent
 * can inject them.
 */
package cn.com.calvelor.www.di.component;

import cn.com.calvelor.www.base.BaseApplication;
import cn.com.calvelor.www.data.local.DatabaseHelper;
import cn.com.calvelor.www.data.local.PreferencesHelper;
import cn.com.calvelor.www.data.manager.AccountDataManager;
import cn.com.calvelor.www.data.manager.BadgeManager;
import cn.com.calvelor.www.data.manager.BicycleDataManager;
import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.manager.ConfigDataManager;
import cn.com.calvelor.www.data.manager.HomeDataManager;
import cn.com.calvelor.www.data.manager.MessageDataManager;
import cn.com.calvelor.www.data.manager.ShuttleDataManager;
import cn.com.calvelor.www.data.remote.RetrofitHelper;
import cn.com.calvelor.www.di.ContextLife;
import cn.com.calvelor.www.di.module.AppModule;
import cn.com.calvelor.www.util.RxEventBus;

import dagger.Component;

import javax.inject.Singleton;

/**
 * A component whose lifetime is the life of the application.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * The binding must carry the same ContextLife qualifier value, or Dagger cannot match this
     * method and the graph fails to build.
     */
    @ContextLife("Application")
    BaseApplication getContext();  // 提供App的Context

    /**
     * Only objects listed here are visible to dependent components, so a binding with no method
     * here cannot be injected downstream.
     */
    RetrofitHelper retrofitHelper();    //提供http的帮助类

    PreferencesHelper preferencesHelper();

    DatabaseHelper databaseHelper();

    RxEventBus eventBus();

    BadgeManager badgeManager();

    BicycleDataManager bicycleDataManager();

    HomeDataManager homeDataManager();

    AccountDataManager accountDataManager();

    ConfigDataManager configDataManager();

    BusDataManager busDataManager();

    ShuttleDataManager shuttleDataManager();

    MessageDataManager messageDataManager();

}
