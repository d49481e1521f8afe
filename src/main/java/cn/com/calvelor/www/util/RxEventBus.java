package cn.com.calvelor.www.util;

import rx.subjects.PublishSubject;
import rx.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * RxBus，消息总线，实现了观察者模式
 */
@Singleton
public class RxEventBus {

    /**
     * A single subject shared by every poster and subscriber for the app's lifetime.
     */
    private final PublishSubject<Object> mBusSubject = PublishSubject.create();

    @Inject
    public RxEventBus() {}

    /**
     * 发送消息
     * @param o 事件对象
     */
    public void post( Object o ){
         // Every current subscriber receives o, in no type order.
         mBusSubject.onNext(o);
    }

    /**
     * 注册(订阅者)
     * @return 消息订阅者
     */
    public Observable<Object> observable(){
        return mBusSubject;
    }

    /**
     * 根据事件类型筛选事件消息
     */
    public <T> Observable<T> filteredObservable( Class<T> eventType ){
        // Delegates to ofType with the event type.
        return mBusSubject.ofType(eventType);
    }

}
