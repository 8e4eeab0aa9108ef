package disposal;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Ties a subscription to a CompositeDisposable, so it ends when that one is cleared or disposed.
 */
public final class Disposals {
  private Disposals() {
  }

  public static void add(final CompositeDisposable disposables, final Disposable disposable) {
    disposables.add(disposable);
  }

  /** Subscribes the consumer to the observable. */
  public static <T> Disposable subscribe(final io.reactivex.Observable<T> observable, final io.reactivex.functions.Consumer<? super T> consumer) {
    return observable.subscribe(consumer);
  }
}
