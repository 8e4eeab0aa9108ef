package disposables;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds subscriptions so they can be ended together; disposing it ends every one added, and any
 * added later is ended at once.
 */
public final class DisposableBag implements Disposable {
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Once the bag is disposed, this disposes the argument at once and returns false.
   */
  public boolean add(Disposable disposable) {
    return disposables.add(disposable);
  }

  @Override
  public void dispose() {
    disposables.dispose();
  }

  @Override
  public boolean isDisposed() {
    return disposables.isDisposed();
  }
}
