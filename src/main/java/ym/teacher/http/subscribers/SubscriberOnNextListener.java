/*
 * Result callback with one required onNext and empty completion, error and cancel hooks that
 * subclasses may override.
 */
package ym.teacher.http.subscribers;

public abstract class SubscriberOnNextListener<T> {
    public void onCompleted(){}

    public void onError(Throwable e){}

    public void onCancle(){}
    public abstract void onNext(T t);
}
