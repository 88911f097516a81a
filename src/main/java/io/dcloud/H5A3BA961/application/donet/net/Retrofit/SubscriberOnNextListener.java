/*
 * Callback interface with the three RxJava Observer events: next value, error and completion.
 */
package io.dcloud.H5A3BA961.application.donet.net.Retrofit;

public interface SubscriberOnNextListener<T> {
      void onNext(T t);
      void onError(Throwable e);
      void onCompleted();
}
