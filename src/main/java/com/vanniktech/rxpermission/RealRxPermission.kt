package com.vanniktech.rxpermission

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.subjects.AsyncSubject

/**
 * Asks Android for runtime permissions. Requests go through an invisible Fragment attached to the
 * FragmentActivity behind the given context; without such an activity, permissions that are not
 * granted yet are reported as DENIED.
 */
class RealRxPermission private constructor(private val context: Context) {
  /**
   * Reads the current state on each call; nothing is cached.
   */
  fun isGranted(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

  /**
   * Runtime permissions and policy revocation exist only from API 23, so below that this is always
   * false.
   */
  fun isRevokedByPolicy(permission: String) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
    context.packageManager.isPermissionRevokedByPolicy(permission, context.packageName)

  /**
   * Emits one Permission per name, in the given order, then completes.
   */
  @CheckReturnValue fun requestEach(vararg permissions: String): Observable<Permission> = Observable.defer {
    // A granted permission wins over a policy revocation. Null marks names that only the dialog
    // can answer. Duplicate names collapse into one key here, but each occurrence is still emitted
    // below.
    val known = permissions.associateWith { permission ->
      when {
        isGranted(permission) -> Permission.State.GRANTED
        isRevokedByPolicy(permission) -> Permission.State.REVOKED_BY_POLICY
        else -> null
      }
    }
    val unknown = known.filterValues { it == null }.keys.toList()
    // The fragment transactions below must run on the main thread, which the subscribeOn at the
    // end ensures.
    val activity = context.findFragmentActivity()

    when {
      // Nothing is left to ask, so every value is non-null. An empty vararg completes without
      // emitting.
      unknown.isEmpty() -> Observable.fromIterable(permissions.map { Permission(it, known.getValue(it)!!) })
      // An application or service context has no FragmentActivity, so no dialog can be shown.
      activity == null -> Observable.fromIterable(permissions.map { Permission(it, known.getValue(it) ?: Permission.State.DENIED) })
      else -> RxPermissionFragment.request(activity, unknown.toTypedArray())
        .map { results -> permissions.map { Permission(it, known.getValue(it) ?: results.getValue(it)) } }
        .flatMapObservable { Observable.fromIterable(it) }
    }
  }
    .subscribeOn(AndroidSchedulers.mainThread())

  companion object {
    fun getInstance(context: Context) = RealRxPermission(context)
  }
}

/**
 * Unwraps ContextWrapper layers until a FragmentActivity is found. Returns null when the chain
 * ends without one.
 */
private fun Context.findFragmentActivity(): FragmentActivity? {
  var context: Context? = this
  while (context != null) {
    if (context is FragmentActivity) return context
    context = (context as? ContextWrapper)?.baseContext
  }
  return null
}

/**
 * Headless fragment that runs one permission request and removes itself once answered.
 */
internal class RxPermissionFragment : Fragment() {
  // Keeps the answer for a subscriber that comes later: the answer may arrive while the request is
  // still being launched.
  private val subject = AsyncSubject.create<Map<String, Permission.State>>()
  /**
   * Set only by request. It is not saved in the instance state, so it is null after the system
   * recreates the fragment.
   */
  private var pending: Array<String>? = null

  /**
   * Registered while the fragment is constructed, because registerForActivityResult must be called
   * before the fragment is created.
   */
  private val launcher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
    val states = pending.orEmpty().associateWith { permission ->
      when {
        results[permission] == true -> Permission.State.GRANTED
        // Android shows the rationale only while it would still show the dialog again.
        shouldShowRequestPermissionRationale(permission) -> Permission.State.DENIED
        else -> Permission.State.DENIED_NOT_SHOWN
      }
    }
    // onNext comes before onComplete, so AsyncSubject holds this map as its single value.
    subject.onNext(states)
    subject.onComplete()
    // The answer may arrive after the activity has saved its state; committing normally would then
    // throw.
    parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
  }

  override fun onCreate(savedInstanceState: android.os.Bundle?) {
    super.onCreate(savedInstanceState)
    val permissions = pending
    if (permissions == null) {
      // Recreated by the system without a caller waiting for the answer.
      parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    } else {
      launcher.launch(permissions)
    }
  }

  companion object {
    /**
     * Deferred, so each subscription adds a new fragment and asks again.
     */
    fun request(activity: FragmentActivity, permissions: Array<String>) = io.reactivex.Single.defer {
      val fragment = RxPermissionFragment()
      // Must be set before the commit: commitNow runs onCreate synchronously, and onCreate reads
      // pending.
      fragment.pending = permissions
      // The nanoTime suffix keeps tags distinct when several requests run at once.
      activity.supportFragmentManager.beginTransaction().add(fragment, "rx-permission-${System.nanoTime()}").commitNowAllowingStateLoss()
      // Subscribers that come after the answer still get it, because AsyncSubject replays its last
      // value.
      fragment.subject.firstOrError()
    }
  }
}
