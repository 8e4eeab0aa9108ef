/*
 * Shows a ranking list that follows the delegate's current key: each key emitted by rankingsFlow
 * starts collecting that key's rankings, which fill the recycler and set up the floating button.
 * An empty list is shown as a single EmptyRankingItem header row. Tapping a rank row updates the
 * ranking place in the lifecycle scope. setUp must run before the view shows data, since delegate
 * is lateinit.
 */
package com.vanniktech.feature.locationhistory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.ui.VanniktechFrameLayout
import common.scopeHolder
import databinding.RankingBinding
import domain.EmptyRankingItem
import domain.RankingDelegate
import domain.RankingItem
import domain.RankingRow
import domain.appComponent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import rx.plusAssign
import rx.subscribeNext

internal class LocationHistoryRankingView(
  context: Context,
  attrs: AttributeSet?,
) : VanniktechFrameLayout(context, attrs) {
  val binding: RankingBinding = RankingBinding.inflate(LayoutInflater.from(context), this)
  lateinit var delegate: RankingDelegate
  private val disposables = CompositeDisposable()
  /**
   * The adapter is lazy so that headerDelegate and adapterDelegateRank, which are declared below,
   * are initialized before it reads them; an eager initializer here would see them still null.
   */
  private val adapter by lazy(LazyThreadSafetyMode.NONE) {
    AsyncListDifferDelegationAdapter(diffCallback<RankingRow>(), headerDelegate, adapterDelegateRank)
  }

  private val headerDelegate = adapterDelegate<EmptyRankingItem, RankingRow>(2131492974) {}

  private val adapterDelegateRank = adapterDelegate<RankingItem, RankingRow>(2131492975) {
    itemView.setOnClickListener {
      val scopeHolder = scopeHolder(context)
      val place = item.value
      scopeHolder.lifecycleScope.launch {
        scopeHolder.appComponent.updateRankingPlace(place.id)
      }
    }
  }

  fun setUp(delegate: RankingDelegate) {
    this.delegate = delegate

    binding.recycler.run {
      adapter = this@LocationHistoryRankingView.adapter
      addDivider()
    }

    val scopeHolder = scopeHolder(context)
    // disposables is added to compositeDisposable so that disposing the view also cancels the
    // scope of the latest key.
    compositeDisposable += disposables
    compositeDisposable += delegate.rankingsFlow()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeNext { key ->
        // The scope of the previous key is cancelled, so its collection stops writing stale data.
        disposables.clear()
        val scope = MainScope()
        // Each emitted key gets a fresh MainScope whose cancel is registered here, so disposal
        // stops its collection.
        disposables += Disposable.fromAction { scope.cancel() }
        scope.launch {
          scopeHolder.appComponent.rankings(key).collect { rankingListState ->
            val size = rankingListState.list.size
            // For example, zero entries give [EmptyRankingItem] and a hidden fab, while three
            // entries give three RankingItem rows and a visible fab.
            adapter.setItems(if (rankingListState.list.isEmpty()) listOf(EmptyRankingItem) else rankingListState.list.map(::RankingItem))
            binding.fab.isVisible = size > 0
            // The listener is set again on every emission so that the dialog gets the latest state
            // and key.
            binding.fab.setOnClickListener {
              showRankingDialog(this@LocationHistoryRankingView, scopeHolder, rankingListState, key)
            }
          }
        }
      }
  }
}
