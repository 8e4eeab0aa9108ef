package common

import android.content.Context
import core.ContextLookups
import core.ScopeHolder

/** The screen the context belongs to. */
fun scopeHolder(context: Context): ScopeHolder = ContextLookups.findScopeHolder(context)
