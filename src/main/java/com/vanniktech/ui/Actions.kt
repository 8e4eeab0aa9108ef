/*
 * Defines the four generic action-sheet actions, each pairing a drawable and a string resource
 * with the item it applies to.
 */
package com.vanniktech.ui

import android.content.Context
import com.vanniktech.feature.R

/**
 * The generic actions; data is the item the action applies to, which the handler casts back.
 */
data class ActionShare(val data: Any) : Action {
  /**
   * Returning a non-null id replaces Action's null default, so an icon is shown for this action.
   */
  override fun icon() = R.drawable.ic_share

  override fun displayString(context: Context): String = context.getString(R.string.share)
}

data class ActionEdit(val data: Any) : Action {
  override fun icon() = R.drawable.ic_edit

  override fun displayString(context: Context): String = context.getString(R.string.edit)
}

data class ActionDuplicate(val data: Any) : Action {
  override fun icon() = R.drawable.ic_duplicate

  override fun displayString(context: Context): String = context.getString(R.string.duplicate)
}

/**
 * As data classes, two actions of the same type are equal exactly when their data is equal.
 */
data class ActionDelete(val data: Any) : Action {
  override fun icon() = R.drawable.ic_delete

  override fun displayString(context: Context): String = context.getString(R.string.delete)
}
