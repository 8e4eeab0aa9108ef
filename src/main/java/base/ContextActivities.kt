package base

import android.content.Context
import core.ContextLookups

/** The screen a context belongs to. */
object ContextActivities {
  @JvmStatic fun activityOf(context: Context): BaseActivity = ContextLookups.findScopeHolder(context) as BaseActivity
}

/** An action that does nothing, e.g. the negative button of a confirmation. */
class NoOpAction(@Suppress("UNUSED_PARAMETER") arity: Int) : () -> Unit {
  override fun invoke() = Unit
}
