package schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

object MainThread {
  @JvmStatic fun scheduler() = AndroidSchedulers.mainThread()
}
