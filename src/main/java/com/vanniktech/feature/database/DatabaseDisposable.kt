package com.vanniktech.feature.database

import com.squareup.sqldelight.Query
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Keeps a query observed until disposed; disposing removes the query listener.
 */
class DatabaseDisposable internal constructor(private val disposable: Disposable) : Disposable by disposable

/**
 * Runs the query off the main thread now and after every change of its tables, and hands each
 * result to [callback] on the main thread.
 */
fun <T : Any> Query<T>.observeList(callback: (List<T>) -> Unit) = observe(this, { executeAsList() }, callback)

/**
 * Like [observeList] for a query of at most one row; while the query finds no row nothing is
 * handed on.
 */
fun <T : Any> observeSingle(query: Query<T>, callback: (T) -> Unit) = observe(query, { listOfNotNull(executeAsOneOrNull()) }) { it.forEach(callback) }

private fun <T : Any, R : Any> observe(query: Query<T>, read: Query<T>.() -> R, callback: (R) -> Unit) = DatabaseDisposable(
  Observable.create<Unit> { emitter ->
    val listener = object : Query.Listener {
      override fun queryResultsChanged() = emitter.onNext(Unit)
    }
    emitter.setCancellable { query.removeListener(listener) }
    query.addListener(listener)
    // This first emission makes the callback get the current rows right away, before any table
    // changes.
    emitter.onNext(Unit)
  }
    .observeOn(Schedulers.io())
    .map { query.read() }
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(callback) { Timber.w(it) },
)

/**
 * Lets `compositeDisposable += query.observeList { }` dispose the observation together with the
 * rest.
 */
operator fun CompositeDisposable.plusAssign(databaseDisposable: DatabaseDisposable) {
  add(databaseDisposable)
}
