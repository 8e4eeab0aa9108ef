package p2

import android.content.Context
import android.view.Menu
import menus.MenuTint

/** Tints the menu's icons in the toolbar's title colour. */
fun Menu.tintIcons(context: Context) = MenuTint.tint(this, context)
