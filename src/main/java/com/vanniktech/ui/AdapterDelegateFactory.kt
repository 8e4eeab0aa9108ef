package com.vanniktech.ui

import com.google.android.material.chip.Chip
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.vanniktech.feature.R

/**
 * Adapter delegates shared by several lists.
 */
object AdapterDelegateFactory {
  /**
   * One action as a chip (icon and label) for a horizontal row of actions; a tap hands the action
   * to actionDelegate.
   */
  fun actionHorizontal(actionDelegate: ActionDelegate): AdapterDelegate<List<Action>> = adapterDelegate<Action, Action>(R.layout.ui_item_action_horizontal) {
    // The root of ui_item_action_horizontal must be a Chip, otherwise this cast throws.
    val chip = itemView as Chip

    bind {
      chip.text = item.displayString(context)
      val icon = item.icon()
      // Set in both cases, because a recycled chip would otherwise keep the icon of its previous
      // item.
      chip.isChipIconVisible = icon != null
      if (icon != null) {
        chip.setChipIconResource(icon)
      }
      // Set on each bind, so the click hands over the current item and not one from an earlier
      // bind.
      chip.setOnClickListener { actionDelegate.onActionClicked(item) }
    }
  }
}
