/*
 * Single-method callback that receives each emitted result of type T.
 */
package cn.com.calvelor.www.data.remote.subscribers;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
