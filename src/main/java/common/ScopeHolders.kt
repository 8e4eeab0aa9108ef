package common

import android.content.Context
import core.ColorAttrResolver
import core.ScopeHolder

/** The screen the context belongs to. */
fun scopeHolder(context: Context): ScopeHolder = ColorAttrResolver.findScopeHolder(context)
