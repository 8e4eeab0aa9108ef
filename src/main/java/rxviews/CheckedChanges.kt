package rxviews

import com.jakewharton.rxbinding3.widget.checkedChanges
import controls.ToggleView
import io.reactivex.Observable
import io.reactivex.Observer

/** The checked state of the toggle: the current one at once, then each change. */
class CheckedChanges(private val toggleView: ToggleView) : Observable<Boolean>() {
  override fun subscribeActual(observer: Observer<in Boolean>) {
    toggleView.button.checkedChanges().subscribe(observer)
  }
}
