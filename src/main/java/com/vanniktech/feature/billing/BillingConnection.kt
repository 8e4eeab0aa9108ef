package com.vanniktech.feature.billing

import com.vanniktech.rx.plusAssign
import core.ScopeHolder
import disposables.DisposableBag
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * The screen's connection to billing for the premium purchase: whether it is owned (false until the
 * store answers) and the purchase flow.
 */
class BillingConnection internal constructor(private val scopeHolder: ScopeHolder) {
  /**
   * Starts with false, so subscribers get a value before the store answers.
   */
  private val purchased = BehaviorSubject.createDefault(false)

  /**
   * Each call subscribes anew; the caller keeps the result to stop it. purchase calls it again to
   * refresh the owned state.
   */
  internal fun start(): Disposable = PurchaseInteractor(scopeHolder).isPurchased()
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(purchased::onNext, Timber::e)

  /**
   * Repeats are skipped, e.g. the true from onBought followed by the true from the new check.
   */
  fun purchased(): Observable<Boolean> = purchased.distinctUntilChanged()

  /** Starts the premium purchase; onBought runs once it is owned, onUnavailable when it can't be bought. */
  fun purchase(onBought: () -> Unit, onUnavailable: () -> Unit): Disposable = scopeHolder.purchaseIfNecessary(
    shouldPay = true,
    sku = PurchaseInteractor.SKU_PREMIUM,
    onBought = {
      purchased.onNext(true)
      onBought()
      start()
    },
    onUnavailable = {
      onUnavailable()
      start()
    },
  )
}

/**
 * Connects a screen to billing; the connection's work is added to disposables and ends with them.
 */
object BillingConnector {
  /**
   * The start subscription goes into disposables, so the owned state stops updating once they are
   * disposed.
   */
  @JvmStatic fun connect(scopeHolder: ScopeHolder, disposables: CompositeDisposable): BillingConnection = BillingConnection(scopeHolder).also {
    disposables += it.start()
  }

  /**
   * The same as above for a DisposableBag.
   */
  @JvmStatic fun connect(scopeHolder: ScopeHolder, disposables: DisposableBag): BillingConnection = BillingConnection(scopeHolder).also {
    disposables.add(it.start())
  }
}
