package com.vanniktech.rx

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException

/**
 * Lets callers write disposables += subscription.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
  add(disposable)
}

// The subscribeThrowing variants have no error handling of their own: an error is rethrown as
// OnErrorNotImplementedException and crashes, so a broken stream never goes unnoticed.
private val throwing: (Throwable) -> Unit = { throw OnErrorNotImplementedException(it) }

/**
 * Each variant returns the Disposable, which the caller must keep and dispose, for example through
 * a CompositeDisposable.
 */
@CheckReturnValue fun <T : Any> Observable<T>.subscribeThrowing(onNext: (T) -> Unit): Disposable = subscribe({ onNext(it) }, throwing)

@CheckReturnValue fun <T : Any> Single<T>.subscribeThrowing(onSuccess: (T) -> Unit): Disposable = subscribe({ onSuccess(it) }, throwing)

@CheckReturnValue fun <T : Any> Maybe<T>.subscribeThrowing(onSuccess: (T) -> Unit): Disposable = subscribe({ onSuccess(it) }, throwing)

