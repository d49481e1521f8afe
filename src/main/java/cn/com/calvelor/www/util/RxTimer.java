/*
 * Runs a callback on the Android main thread every intervalTime milliseconds using an Rx interval.
 * A delay timer stops after its first tick, while a loop timer keeps ticking until stop is called.
 * The counting start also stops once its count reaches zero and passes the remaining count to its
 * listener. Both start overloads share one subscription, so only one of them runs at a time, and
 * stop followed by start begins a fresh interval.
 */
package cn.com.calvelor.www.util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 基于Rx的计时器
 */
public class RxTimer {

    public enum RxTimerType{
        loop , delay
    }

    public interface OnRxTimerTickListener
    {
        void onRxTimerTick();
    }

    public interface OnRxTimerTickCountListener
    {
        void onRxTimerTick(int timeCounts);
    }

    /*实例*/
    private Observable< Long > timeObservable;

    /*订阅*/
    private Subscription subscription;

    /*计时器类型:循环、延时*/
    private RxTimerType timerType = RxTimerType.delay;

    /*TickListener*/
    private OnRxTimerTickListener mTimerTickListener;

    /*TickCountListener*/
    private OnRxTimerTickCountListener mTimerTickCountListener;

    /*计时器剩余次数*/
    private int timeCounts;

    /**
     * 构造方法
     *
     * @param intervalTime 时间间隔
     */
    public RxTimer( int intervalTime ){

        // With a non-positive interval the observable stays null and both start methods do
        // nothing.
        if (intervalTime > 0)
            timeObservable = Observable.interval(intervalTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }

    /**
     * 构造方法
     *
     * @param timerType RxTimerType
     * @param intervalTime 时间间隔
     */
    public RxTimer(RxTimerType timerType, int intervalTime ){

        this.timerType = timerType;

        if (intervalTime > 0)
            timeObservable = Observable.interval(intervalTime, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }


    /**
     * 开启计时器
     *
     * @param tickListener 计时 Listener
     */
    public void start( OnRxTimerTickListener tickListener ){

        // The listener is assigned before the running check, and the tick callback reads the field
        // each time. So calling start on a running timer swaps the listener without restarting the
        // interval.
        this.mTimerTickListener = tickListener;

        if (timeObservable != null && (subscription == null || subscription.isUnsubscribed()))
        {
            subscription = timeObservable
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {

                            /*ticker..............*/
                            if( mTimerTickListener != null )
                                mTimerTickListener.onRxTimerTick();

                            // A loop timer leaves the subscription running, so ticks go on every
                            // interval until stop(). A delay timer unsubscribes after this first
                            // tick, which interval emits one interval after start.
                            if( timerType == RxTimerType.loop ) {
                                // Calls take(0) on the observable.
                                timeObservable.take( 0 );
                            } else {
                                stop();
                            }
                        }
                    }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                 });
        }
    }

    /**
     * 开启计时器
     *
     * @param tickListener 计时 Listener
     * @param timeCounts 计时器触发次数
     */
    public void start(int timeCounts, OnRxTimerTickCountListener tickListener ){

        // This is also reset while the timer is already running, so a second call changes the
        // remaining count of the current run.
        this.timeCounts = timeCounts;
        this.mTimerTickCountListener = tickListener;

        if (timeObservable != null && (subscription == null || subscription.isUnsubscribed()))
        {

            subscription = timeObservable
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {

                            // Counts down first, then stops, and only then reports. With
                            // timeCounts 3, a loop timer reports 2, 1 and 0 and stops at 0, while
                            // a delay timer reports 2 and stops. A count of 0 or less reports 0 on
                            // the first tick.
                            RxTimer.this.timeCounts--;

                            //修正值
                            if (RxTimer.this.timeCounts <= 0)
                                RxTimer.this.timeCounts = 0;

                            if (RxTimer.this.timeCounts == 0) {
                                stop();
                            } else {
                                if( timerType == RxTimerType.loop ) {
                                    timeObservable.take( 0 );
                                } else {
                                    stop();
                                }
                            }


                            /*ticker..............*/
                            if( mTimerTickCountListener != null )
                                mTimerTickCountListener.onRxTimerTick(RxTimer.this.timeCounts);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 关闭计时器
     */
    public void stop(){

        // Calling this on a stopped or never-started timer does nothing.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

}
