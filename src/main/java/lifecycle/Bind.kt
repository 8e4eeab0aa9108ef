package lifecycle

import disposables.DisposableBag
import io.reactivex.disposables.Disposable

/** Keeps the subscription with the others in the bag, so it ends when they end. */
fun bind(subscriptions: DisposableBag, subscription: Disposable) {
  subscriptions.add(subscription)
}
